/*
 * Runs the module once inside Robolectric and prints what it produced. ParseServer.start sets the
 * server address in a system property before the module is loaded for the video app's package and
 * a bare activity is resumed. The share property's text is then copied, and the latest alert
 * dialog's item is clicked, or the dialog is cancelled. Last, it prints the files under the public
 * Pictures and Music folders, the clipboard text and every toast shown.
 */
package xyz.bratarex.dove

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stub.ParseServer

/**
 * The example (not a test): does the Xposed framework's part in the video app, copies the share
 * text of -Dshare=... and clicks the dialog item of -Ditem=... (0 download, 1 music, 2 caption, else cancel).
 */
@RunWith(RobolectricTestRunner::class)
class XposedExample {
    @Test
    fun run() {
        ParseServer.start()
        Host.loadModule("com.ss.android.ugc.aweme")
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        Host.resume(screen)
        Host.copy(System.getProperty("share", ""))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Lists the dialog's items joined by " | ", or prints "none" when copying opened no
        // dialog.
        println("dialog: " + (dialog?.let { shadowOf(it).items.joinToString(" | ") } ?: "none"))
        // toInt throws for a non-numeric property; the default 0 picks the download item.
        val item = System.getProperty("item", "0").toInt()
        // Only 0, 1 and 2 are clicked; for example, item=5 cancels the dialog instead.
        if (dialog != null && item in 0..2) {
            shadowOf(dialog).clickOnItem(item)
            // Null and "开始下载" are excluded, so the wait ends on a later toast that ends the job.
            Host.waitFor { ShadowToast.getTextOfLatestToast() !in listOf(null, "开始下载") }
            Thread.sleep(1000)
            Host.waitFor()
        } else {
            dialog?.cancel()
        }
        // walk is recursive, so files in nested folders such as DouYinDownload/video are listed
        // too.
        for (type in listOf(Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC)) {
            Environment.getExternalStoragePublicDirectory(type).walk().filter { it.isFile }
                .forEach { println("saved: $it (${it.length()} bytes)") }
        }
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        println("clipboard: " + (clip?.getItemAt(0)?.text ?: ""))
        // The text field is made accessible and read by reflection from each toast's shadow.
        val text = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }
        shadowOf(screen.application).shownToasts.forEach { println("toast: " + text.get(shadowOf(it))) }
    }
}
