/*
 * Checks the WebDAV settings screen. Each of the four rows shows its stored value or a default,
 * and tapping a row opens a dialog prefilled with the current value. Confirmed text is stored and
 * shown, while cancelled text changes nothing. Values are checked three ways: the row texts, the
 * webdav store under server, username, password and dir, and a freshly opened screen.
 */
package xyz.bratarex.dove

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import b2.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.bratarex.dove.activity.WebdavSettingActivity

@RunWith(RobolectricTestRunner::class)
class WebdavTest {
    private fun open() = Robolectric.buildActivity(WebdavSettingActivity::class.java).setup().get()

    private fun shown(a: WebdavSettingActivity) =
        with(a.binding) { listOf(serverText, usernameText, passwordText, dirText).map { it.text.toString() } }

    private fun rows(a: WebdavSettingActivity) = with(a.binding) { listOf(serverLayout, usernameLayout, passwordLayout, dirLayout) }

    /**
     * A depth-first search returning the first EditText under the view, or null when there is
     * none; the dialog's input field has no binding.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** Taps a row and answers its dialog with text, confirming or cancelling; returns the prefilled text. */
    private fun edit(row: View, text: String, button: Int): String {
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = editText(dialog.window!!.decorView)!!
        val prefilled = field.text.toString()
        field.setText(text)
        dialog.getButton(button).performClick()
        Host.waitFor()
        return prefilled
    }

    @Test
    fun rowsShowDefaultsAndDialogsStoreEdits() {
        val activity = open()
        val defaults = listOf("https://example.com", "admin", "123456", "/a/b")
        assertEquals(defaults, shown(activity))
        val edits = listOf("https://dav.example.org", "dove", "secret", "/backup")
        rows(activity).forEachIndexed { i, row ->
            assertEquals(defaults[i], edit(row, "cancelled", AlertDialog.BUTTON_NEGATIVE))
            // Confirming stores the edit and also checks that the dialog was prefilled with the
            // default.
            assertEquals(defaults[i], edit(row, edits[i], AlertDialog.BUTTON_POSITIVE))
        }
        assertEquals(edits, shown(activity))
        val store = PreferenceHelper.store(activity, "webdav")
        assertEquals(edits, listOf("server", "username", "password", "dir").map { store.getString(it, "") })
        // A new activity reads the same store, so the edits must persist.
        assertEquals(edits, shown(open()))
    }

    @Test
    fun saveButtonToasts() {
        // The save button must toast 保存成功.
        open().binding.saveButton.performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
    }
}
