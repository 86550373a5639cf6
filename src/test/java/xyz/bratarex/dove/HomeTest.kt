/*
 * Checks the home screen that the launcher entry opens, running against ParseServer. The tests
 * cover the announcement from the server, a fallback title when the server is down, and the
 * new-version panel together with the settings screen's new-version card. A last test checks that
 * the settings card opens settings. Two different MainActivity classes are imported under aliases:
 * HomeActivity for home and SettingActivity for settings.
 */
package xyz.bratarex.dove

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.ParseServer
import xyz.bratarex.dove.activity.MainActivity as SettingActivity
import xyz.bratarex.dove.actovity.MainActivity as HomeActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun server() {
        ParseServer.start()
    }

    /**
     * Reads a TextView's current text by id from whatever activity is given.
     */
    private fun text(home: android.app.Activity, id: Int) = home.findViewById<TextView>(id).text.toString()

    @Test
    fun launcherEntryOpensHomeWithAnnouncement() {
        // Host.launch resolves the launcher intent's target activity, so this checks that the
        // manifest entry points at the home class.
        val home = Host.launch()
        assertEquals(HomeActivity::class.java, home.javaClass)
        Host.waitFor { text(home, R.id.tv_announcement_title) == "咕咕公告" }
        assertEquals("复制视频的分享链接，即可下载视频、图片、音乐和文案。", text(home, R.id.tv_announcement_message))
    }

    @Test
    fun noServerShowsFallbackTitle() {
        // Stopping the server before launch makes the announcement request fail. finally starts it
        // again even when the wait times out.
        ParseServer.stop()
        try {
            val home = Host.launch()
            Host.waitFor { text(home, R.id.tv_announcement_title) == "欢迎光临，咕咕咕" }
        } finally {
            ParseServer.start()
        }
    }

    @Test
    fun newerVersionShowsPanelAndSettingsCard() {
        val home = Host.launch()
        Host.waitFor { home.findViewById<View>(R.id.llt_info).visibility == View.VISIBLE }
        assertEquals(
            "有新版本啦！\n更新信息：\n修复图片下载\n下载链接：https://example.com/dove-1.1.apk", text(home, R.id.tv_info)
        )
        // A separately built settings activity sees the same newer version, so its card is visible
        // and opens the same apk link.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, settings.binding.newVersionCard.visibility)
        settings.binding.newVersionCard.performClick()
        val link = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/dove-1.1.apk", link.dataString)
    }

    @Test
    fun equalVersionLeavesPanelHidden() {
        val pm = Host.context.packageManager
        // The installed version name is set to 1.1, equal to the version the server offers, so no
        // update panel may appear.
        shadowOf(pm).getInternalMutablePackageInfo(Host.context.packageName).versionName = "1.1"
        val home = Host.launch()
        Host.waitFor { text(home, R.id.tv_announcement_title) == "咕咕公告" }
        // The version answer can arrive after the announcement, so the test sleeps, pumps the
        // looper again and only then asserts the panel is still hidden.
        Thread.sleep(500)
        Host.waitFor()
        assertEquals(View.GONE, home.findViewById<View>(R.id.llt_info).visibility)
    }

    @Test
    fun settingsCardOpensSettings() {
        val home = Host.launch()
        home.findViewById<View>(R.id.cv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
