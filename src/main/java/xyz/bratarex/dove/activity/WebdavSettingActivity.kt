/*
 * Edits the stored WebDAV connection settings. initView copies server, username, password and
 * directory from the "webdav" store into text views, each with its own default, and routes taps on
 * their four rows to onClick. onClick builds a fresh dialog around a new EditText prefilled with
 * that row's current text. It hands the confirm action to one of two listener classes, each given
 * the activity, the EditText and an int.
 */
package xyz.bratarex.dove.activity

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import b2.PreferenceHelper
import g6.DismissListener
import g6.SaveTextDialogListener
import g6.SaveTextListener
import i6.BaseActivity
import j6.WebdavSettingActivityBinding
import xyz.bratarex.dove.R

class WebdavSettingActivity : BaseActivity<WebdavSettingActivityBinding>(), View.OnClickListener {
    override fun initView() {
        setSupportActionBar(binding.toolbar)
        // Shows the up arrow on the toolbar that was set as the action bar just above.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        // getValue's result is cast to String, so each of these keys is expected to hold a string.
        binding.serverText.text = PreferenceHelper.store(this, "webdav").getValue("server", "https://example.com") as String
        binding.usernameText.text = PreferenceHelper.store(this, "webdav").getValue("username", "admin") as String
        binding.passwordText.text = PreferenceHelper.store(this, "webdav").getValue("password", "123456") as String
        binding.dirText.text = PreferenceHelper.store(this, "webdav").getValue("dir", "/a/b") as String
        binding.serverLayout.setOnClickListener(this)
        binding.usernameLayout.setOnClickListener(this)
        binding.passwordLayout.setOnClickListener(this)
        binding.dirLayout.setOnClickListener(this)
        binding.saveButton.setOnClickListener {
            "保存成功".toast()
        }
    }

    override fun onClick(v: View?) {
        // A new EditText and builder per tap means no dialog state carries over between rows.
        val editText = EditText(this)
        val builder = AlertDialog.Builder(this)
        builder.setView(editText);
        builder.setNegativeButton("取消", DismissListener.instance)
        when (v?.id) {
            R.id.ll_server -> {
                // Prefills from the text view rather than from storage, so the dialog starts with
                // whatever the screen currently shows.
                editText.setText(binding.serverText.text);
                builder.setTitle("请输入服务地址")
                // Server and password both use SaveTextDialogListener, told apart by the int 0 or
                // 1. Username and directory share SaveTextListener in the same way.
                builder.setPositiveButton("确认", SaveTextDialogListener(
                    this, editText, 0
                ));
            }

            R.id.ll_username -> {
                editText.setText(binding.usernameText.text)
                builder.setTitle("请输入账号")
                builder.setPositiveButton("确认", SaveTextListener(
                    this, editText, 0
                ));
            }

            R.id.ll_password -> {
                editText.setText(binding.passwordText.text)
                builder.setTitle("请输入密码")
                builder.setPositiveButton(
                    "确认", SaveTextDialogListener(
                        this, editText, 1
                    )
                )
            }

            R.id.ll_dir -> {
                editText.setText(binding.dirText.text)
                builder.setTitle("请输入目录")
                builder.setPositiveButton("确认", SaveTextListener(
                    this, editText, 1
                ));
            }
            else -> {
                // Taps from any other view return before a dialog is shown.
                return
            }
        }
        builder.create().show()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
