/*
 * Exercises the display screen under Robolectric, with ParseServer started before each test. A
 * helper builds the activity from an intent with the bean extra and, when given, the type extra.
 * The tests then click the binding's buttons and check several behaviours: the play and pause
 * labels, the share chooser, and the save popup with its toast and stored file. They also cover an
 * image loaded from a local file, rejection of a missing type, and the back button.
 */
package xyz.bratarex.dove

import android.content.Intent
import android.os.Environment
import android.view.View
import k6.ImageEntity
import k6.VideoEntity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import stub.ParseServer
import java.io.File
import java.io.Serializable
import xyz.bratarex.dove.activity.DisplayActivity

@RunWith(RobolectricTestRunner::class)
class DisplayTest {
    private lateinit var base: String

    @Before
    fun server() {
        base = ParseServer.start()
    }

    /**
     * Type 0 pairs with a video bean and 1 with an image bean; a null type leaves the extra out
     * entirely.
     */
    private fun open(type: Int?, bean: Serializable?) = Robolectric.buildActivity(
        DisplayActivity::class.java,
        Intent(Host.context, DisplayActivity::class.java).putExtra("bean", bean).also { if (type != null) it.putExtra("type", type) }
    ).setup().get()

    @Test
    fun videoPlaysPausesSharesAndSaves() {
        val video = VideoEntity("$base/abc123/1.mp4")
        // The url points at the test server's files, so the later save can be compared byte for
        // byte.
        val activity = open(0, video)
        val b = activity.binding
        assertEquals(View.VISIBLE, b.videoView.visibility)
        assertEquals("暂停", b.playPauseButton.text)
        // The label alternates: it shows 暂停 at start, 播放 after one click and 暂停 again after two.
        b.playPauseButton.performClick()
        assertEquals("播放", b.playPauseButton.text)
        b.playPauseButton.performClick()
        assertEquals("暂停", b.playPauseButton.text)

        b.shareButton.performClick()
        // Sharing must start a chooser that wraps a send intent whose text is the video url.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals(video.url, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        b.actionButton.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calling the listener directly runs the item's action without a popup shown on screen.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        // The save runs on a background thread, so the test pumps the main looper until a toast
        // appears instead of asserting at once.
        Host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast())
        // Exactly one file must exist in DouYinDownload/video under the public Pictures directory,
        // carrying the .mp4 suffix and the server file's exact bytes.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DouYinDownload/video")
        val saved = dir.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".mp4"))
        assertArrayEquals(File(ParseServer.FILES, "abc123/1.mp4").readBytes(), saved.readBytes())
    }

    @Test
    fun imageLoadsByGlideAndFailedSaveToasts() {
        // The url is a file: URI of the project's own drawable. Glide must display it, while
        // saving the same url is expected to end in the failure toast.
        val activity = open(1, ImageEntity(File("../src/main/res/drawable/ok.png").toURI().toString()))
        Host.waitFor { activity.binding.imageView.drawable != null }
        assertEquals(View.VISIBLE, activity.binding.imageView.visibility)
        activity.binding.actionButton.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("保存图片", popup.menu.getItem(0).title)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        Host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun badTypeToastsAndFinishes() {
        // With neither bean nor type, the screen must toast 参数异常 and finish.
        val activity = open(null, null)
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFinishes() {
        val activity = open(1, ImageEntity("$base/img456/1.webp"))
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
