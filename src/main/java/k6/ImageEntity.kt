package k6

import android.app.Activity
import java.io.Serializable

/** An image shown by DisplayActivity. */
class ImageEntity(val url: String) : Serializable {
    /**
     * Shares the url as text, not the image file.
     */
    fun shareImage(activity: Activity) = shareUrl(activity, url)
}
