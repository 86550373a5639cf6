package xyz.bratarex.dove

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.ParseServer

/** The start (not a test): opens the launcher entry against the stand-in server and prints what the home screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    private fun texts(view: View): List<CharSequence> = when {
        // A hidden view hides its whole subtree, so none of its texts are printed.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        println("server: " + ParseServer.start())
        val home = Host.launch()
        // Waits for the first text, then sleeps and idles so slower results such as the version
        // check show too.
        Host.waitFor { home.findViewById<TextView>(R.id.tv_announcement_title).text.isNotEmpty() }
        Thread.sleep(500)
        Host.waitFor()
        println("screen: " + home.javaClass.name)
        texts(home.window.decorView).forEach { println("  $it") }
    }
}
