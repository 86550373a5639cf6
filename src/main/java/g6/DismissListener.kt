/*
 * A stateless click listener that dismisses its dialog, so the one shared instance can serve any
 * dialog.
 */
package g6

import android.content.DialogInterface

/** Dismisses the dialog. */
class DismissListener : DialogInterface.OnClickListener {
    companion object {
        val instance = DismissListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
