package k6

import android.app.Activity
import android.content.Intent
import java.io.Serializable

/** A video shown by DisplayActivity. */
class VideoEntity(val url: String) : Serializable {
    /**
     * Sends the link text, not the video bytes. The null chooser title leaves the system default.
     */
    fun shareVideo(activity: Activity) = shareUrl(activity, url)
}

/** Sends the url as text through a chooser. */
fun shareUrl(activity: Activity, url: String) = activity.startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null)
)
