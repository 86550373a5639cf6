package n6

import android.app.Activity
import android.widget.Toast

/** Shows the text as a short Toast when run. */
class ErrorToast(private val activity: Activity, private val text: String) : Runnable {
    /**
     * Run it on the main thread; Toast needs a thread with a Looper.
     */
    override fun run() = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
