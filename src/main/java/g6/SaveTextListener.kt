package g6

import android.widget.EditText
import android.widget.TextView
import xyz.bratarex.dove.activity.WebdavSettingActivity

/** Saves the username (0) or the directory (1) into the webdav store and shows it in its row. */
class SaveTextListener(activity: WebdavSettingActivity, editText: EditText, n: Int) :
    SaveTextDialogListener(activity, editText, n) {
    override fun field(): Pair<String, TextView> =
        if (n == 0) "username" to activity.binding.usernameText else "dir" to activity.binding.dirText
}
