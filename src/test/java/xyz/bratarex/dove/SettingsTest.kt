/*
 * Drives the settings screen (xyz.bratarex.dove.activity.MainActivity) and checks its effects on
 * the named preference stores and the package manager. Each test opens a fresh activity and clicks
 * its bound views, then reads the stores through PreferenceHelper or reopens the screen to see
 * values restored. Dialogs are reached through Robolectric's latest-dialog shadow, and started
 * intents through the activity shadow.
 */
package xyz.bratarex.dove

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import b2.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xyz.bratarex.dove.activity.MainActivity
import xyz.bratarex.dove.activity.WebdavSettingActivity

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun store(name: String) = PreferenceHelper.store(Host.context, name)

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun statusShowsInactiveModuleAndVersion() {
        val b = open().binding
        assertEquals("模块未激活", b.statusText.text)
        assertEquals(R.drawable.fail, shadowOf(b.statusIcon.drawable).createdFromResId)
        assertEquals("模块版本1.0", b.versionText.text)
    }

    @Test
    fun switchesAndImageTypeAreStoredAndShownAgain() {
        val b = open().binding
        // Each switch is paired with its store and key: six live in dy, while hideIco and
        // startToast live in app.
        val switches = listOf(
            Triple(b.downloadVideoSwitch, "dy", "downloadVideo"), Triple(b.downloadMusicSwitch, "dy", "downloadMusic"),
            Triple(b.copywriterSwitch, "dy", "copywriter"), Triple(b.completerVibrationSwitch, "dy", "completerVibration"),
            Triple(b.matchingModelSwitch, "dy", "matchingModel"), Triple(b.uploadSwitch, "dy", "upload"),
            Triple(b.hideIcoSwitch, "app", "hideIco"), Triple(b.startToastSwitch, "app", "startToast")
        )
        // Initial states are recorded rather than assumed, so the check holds whatever the
        // defaults are.
        val before = switches.map { it.first.isChecked }
        assertTrue(b.pngRadio.isChecked)
        switches.forEach { it.first.performClick() }
        b.webpRadio.performClick()
        // The old value is passed as the default, so a key that was never written reads back
        // unchanged and fails the check.
        switches.forEachIndexed { i, (_, name, key) -> assertEquals(key, !before[i], store(name).getBoolean(key, before[i])) }
        assertEquals("webp", store("dy").getString("image_type", ""))
        // A second activity reads the stores back; every switch must show the flipped state, and
        // webp must still be chosen.
        val again = open().binding
        val shown = listOf(
            again.downloadVideoSwitch, again.downloadMusicSwitch, again.copywriterSwitch, again.completerVibrationSwitch,
            again.matchingModelSwitch, again.uploadSwitch, again.hideIcoSwitch, again.startToastSwitch
        ).map(Switch::isChecked)
        assertEquals(before.map { !it }, shown)
        assertTrue(again.webpRadio.isChecked)
    }

    @Test
    fun hideIconDisablesLauncherEntryAndBlanksUninstallName() {
        val b = open().binding
        val alias = ComponentName(Host.context, "xyz.bratarex.dove.Launcher")
        val pm = Host.context.packageManager
        // Hiding the icon must store hideIco true and disable the launcher alias in the package
        // manager.
        b.hideIcoSwitch.performClick()
        assertTrue(store("app").getBoolean("hideIco", false))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias))
        b.uninstallButton.performClick()
        // While the icon is hidden, the uninstall prompt's text differs from the plain-name prompt
        // that uninstallAsksThenDeletesOrCancels expects.
        assertEquals("确定要卸载‮‮‮吗？", latestDialog().findViewById<TextView>(android.R.id.message)!!.text)
        // Clicking again unhides the icon and must re-enable the alias.
        b.hideIcoSwitch.performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias))
    }

    @Test
    fun rowsOpenChannelNewVersionAndWebdav() {
        // Stored version 1.3 is newer than the module's 1.0, so the new-version card must be
        // visible on open and open the stored url.
        store("app").putString("versionName", "1.3")
        store("app").putString("newVersionDownloadUrl", "https://example.com/new.apk")
        val activity = open()
        val b = activity.binding
        assertEquals(View.VISIBLE, b.newVersionCard.visibility)
        b.tgChannelLayout.performClick()
        val channel = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, channel.action)
        assertEquals("https://t.me/example_channel", channel.dataString)
        b.newVersionCard.performClick()
        assertEquals("https://example.com/new.apk", shadowOf(activity).nextStartedActivity.dataString)
        // The file upload card must open the WebDAV settings screen.
        b.fileUploadCard.performClick()
        assertEquals(WebdavSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun isVersionLessComparesSharedParts() {
        val activity = open()
        // With no newer version stored, the card stays hidden.
        assertEquals(View.GONE, activity.binding.newVersionCard.visibility)
        // These two calls pin the comparison: 1.2 against 1.3 is less, but 1.2 against 1.2.1 is
        // not, because only the parts both versions have are compared.
        assertTrue(activity.isVersionLess("1.2", "1.3"))
        assertFalse(activity.isVersionLess("1.2", "1.2.1"))
    }

    @Test
    fun uninstallAsksThenDeletesOrCancels() {
        val activity = open()
        activity.binding.uninstallButton.performClick()
        val dialog = latestDialog()
        assertEquals("确定要卸载咕咕下载吗？", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Cancelling must start nothing; the wait pumps the looper until the dialog has closed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.waitFor { !dialog.isShowing }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        activity.binding.uninstallButton.performClick()
        // Confirming a second prompt must start a delete intent for this app's package.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.waitFor()
        val delete = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals("package:xyz.bratarex.dove", delete.dataString)
    }
}
