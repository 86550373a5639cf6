package g6

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import b2.PreferenceHelper
import xyz.bratarex.dove.activity.WebdavSettingActivity

/** Saves the server (0) or the password (1) into the webdav store and shows it in its row. */
open class SaveTextDialogListener(
    protected val activity: WebdavSettingActivity,
    private val editText: EditText,
    protected val index: Int
) : DialogInterface.OnClickListener {
    /** The store key and the row's text view that index chooses. */
    protected open fun field(): Pair<String, TextView> =
        if (index == 0) "server" to activity.binding.serverText else "password" to activity.binding.passwordText

    /**
     * Rows map as index 0 server and 1 password here, and 0 username and 1 dir in
     * SaveTextListener. Any index other than 0 picks the second key.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val (key, view) = field()
        // The text is stored before the row updates; an empty entry is stored as empty, not
        // skipped.
        PreferenceHelper.store(activity, "webdav").putString(key, editText.text.toString())
        view.text = editText.text
    }
}
