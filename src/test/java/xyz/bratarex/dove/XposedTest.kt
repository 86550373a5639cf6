/*
 * Checks the module inside the video app under Robolectric, against ParseServer, which answers
 * each share link from the files kept under that link's code. Before each test, videoApp starts
 * the server and calls KeyStoreUtil.set for the app's data path. It then loads the module for the
 * app package and resumes a fresh activity. Tests copy text built by share, pick a dialog item
 * through choose, and check the final toast, saved files, scanned paths, vibration or clipboard.
 * Saved media are compared byte for byte with the server's files.
 */
package xyz.bratarex.dove

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.os.Vibrator
import de.robv.android.xposed.XposedBridge
import h4.HookStatusChecker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import stub.ParseServer
import java.io.File
import xyz.bratarex.dove.hook.DouYinOld
import xyz.bratarex.dove.utils.KeyStoreUtil

@RunWith(RobolectricTestRunner::class)
class XposedTest {
    private lateinit var screen: Activity

    @Before
    fun videoApp() {
        ParseServer.start()
        KeyStoreUtil("data/data/com.ss.android.ugc.aweme").set("")
        Host.loadModule("com.ss.android.ugc.aweme")
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        Host.resume(screen)
    }

    /**
     * The code becomes the link's path segment, and ParseServer serves the folder of that name
     * under FILES. For example, abc123 yields an mp4 and an mp3, while nothing0 has no folder, so
     * the server answers 404.
     */
    private fun share(code: String) = "4.89 HVl:/ 晚霞真好看 # 日落 https://v.douyin.com/$code/ 复制此链接"

    /** Copies the text and picks the dialog's item; returns the toast that ends the job. */
    private fun choose(text: String, item: Int): String {
        Host.copy(text)
        // The copy must already have opened a dialog; item indexes follow the order checked in
        // shareTextWithLinkShowsDialogOnce.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        Host.waitFor { ShadowToast.getTextOfLatestToast() !in listOf(null, "开始下载") }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * listFiles()!! throws when the folder was never created; sorting gives a fixed order.
     */
    private fun saved(type: String, folder: String) =
        File(Environment.getExternalStoragePublicDirectory(type), folder).listFiles()!!.sorted()

    /** The one file saved under folder: a copy of the stand-in's file source, with its extension. */
    private fun savedCopyOf(source: String, type: String, folder: String): File {
        val file = saved(type, folder).single()
        // The extension comes from the source name, for example mp4 from abc123/1.mp4.
        assertTrue(file.name.endsWith(source.substringAfterLast('.')))
        assertArrayEquals(File(ParseServer.FILES, source).readBytes(), file.readBytes())
        return file
    }

    @Test
    fun shareTextWithLinkShowsDialogOnce() {
        Host.copy("没有链接的文字")
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        Host.copy(share("abc123"))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("下载视频/图片", "下载music", "复制文案"), shadowOf(dialog).items.map { it.toString() })
        Host.copy(share("abc123"))
        // Copying the same text again leaves the same dialog as the latest, so no second dialog is
        // built.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun downloadVideoSavesScansAndVibrates() {
        assertEquals("下载成功", choose(share("abc123"), 0))
        val video = savedCopyOf("abc123/1.mp4", Environment.DIRECTORY_PICTURES, "DouYinDownload/video")
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.path))
        // The finished download vibrates for 100 ms.
        assertEquals(100L, shadowOf(screen.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
    }

    @Test
    fun downloadImagesSavesWebp() {
        assertEquals("下载成功", choose(share("img456"), 0))
        // The images are listed only after both of them have been scanned.
        Host.waitFor { ShadowMediaScannerConnection.getSavedPaths().size == 2 }
        val images = saved(Environment.DIRECTORY_PICTURES, "DouYinDownload/images")
        assertEquals(2, images.size)
        assertTrue(images.all { it.name.endsWith(".webp") })
    }

    @Test
    fun unknownLinkFails() {
        assertEquals("下载失败", choose(share("nothing0"), 0))
    }

    @Test
    fun downloadMusicSavesMp3() {
        assertEquals("下载成功", choose(share("abc123"), 1))
        savedCopyOf("abc123/2.mp3", Environment.DIRECTORY_MUSIC, "DouYinDownload/music")
    }

    @Test
    fun copyCaption() {
        assertEquals("复制成功", choose(share("abc123"), 2))
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The caption keeps only the text between the "HVl:/ " prefix and the link.
        assertEquals("晚霞真好看 # 日落", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun ownAppStatusAnswersTrue() {
        Host.loadModule("xyz.bratarex.dove")
        // invokeHooked runs the hooks registered by loadModule, with a null receiver because
        // isActive is called as a static method.
        assertEquals(true, XposedBridge.invokeHooked(HookStatusChecker::class.java.getMethod("isActive"), null))
        val home = xyz.bratarex.dove.actovity.MainActivity::class.java.getDeclaredMethod("isXposedActive")
        assertEquals(true, XposedBridge.invokeHooked(home, null))
    }

    @Test
    fun oldRunSavesOneVideo() {
        // run takes the bare link with no dialog, and saves straight into DouYinDownload rather
        // than a video subfolder.
        DouYinOld().run(screen, "https://v.douyin.com/abc123/")
        Host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast())
        savedCopyOf("abc123/1.mp4", Environment.DIRECTORY_PICTURES, "DouYinDownload")
    }
}
