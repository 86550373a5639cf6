/*
 * Settings screen for the module. It fills switches and a radio group from two preference stores,
 * "dy" and "app", then attaches listeners that write each change back, some through
 * ModelStore.updateSetting and some by putBoolean directly. It marks the hook as active when
 * either of two status checks returns true, shows the installed version name, and reveals an
 * update card when that version is lower than a stored one. Taps on three cards go through
 * onClick, which builds one Intent per view id. The uninstall button asks for confirmation before
 * handing removal of this package to the system.
 */
package xyz.bratarex.dove.activity

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import b2.PreferenceHelper
import com.highcapable.yukihookapi.hook.xposed.bridge.status.YukiHookModuleStatus
import g6.DismissListener
import h4.HookStatusChecker
import i6.BaseActivity
import j6.MainActivityBinding
import r5.ModelStore
import xyz.bratarex.dove.R

class MainActivity : BaseActivity<MainActivityBinding>(), View.OnClickListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Built lazily, so ModelStore is only created when a listener first calls it.
     */
    private val viewModel by lazy { ModelStore(this) }

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        // Switch states are restored before any listener is attached further down, so restoring
        // them writes nothing back. Each default applies when the key is absent.
        binding.downloadVideoSwitch.isChecked = PreferenceHelper.store(this, "dy").getBoolean("downloadVideo", true)
        binding.downloadMusicSwitch.isChecked = PreferenceHelper.store(this, "dy").getBoolean("downloadMusic", true)
        binding.copywriterSwitch.isChecked = PreferenceHelper.store(this, "dy").getBoolean("copywriter", true)
        binding.completerVibrationSwitch.isChecked = PreferenceHelper.store(this, "dy").getBoolean("completerVibration", true)
        // matchingModel and, below, hideIco default to off; every other switch defaults to on.
        binding.matchingModelSwitch.isChecked = PreferenceHelper.store(this, "dy").getBoolean("matchingModel", false)
        binding.uploadSwitch.isChecked = PreferenceHelper.store(this, "dy").getBoolean("upload", true)
        binding.hideIcoSwitch.isChecked = PreferenceHelper.store(this, "app").getBoolean("hideIco", false)
        binding.startToastSwitch.isChecked = PreferenceHelper.store(this, "app").getBoolean("startToast", true)
        // Only "png" and "webp" check a radio button. Any other stored value leaves both unchecked
        // until the user picks one.
        val imageType = PreferenceHelper.store(this, "dy").getValue("image_type", "png") as String
        when (imageType) {
            "png" -> {
                binding.pngRadio.isChecked = true
            }

            "webp" -> {
                binding.webpRadio.isChecked = true
            }
        }
        // Either check returning true counts as active, and the same condition picks both the icon
        // and the status text below.
        binding.statusIcon.setImageResource(
            if (HookStatusChecker.isActive() || YukiHookModuleStatus.a._____4()) {
                R.drawable.ok
            } else {
                R.drawable.fail
            }
        )
        binding.statusText.text =
            if (HookStatusChecker.isActive() || YukiHookModuleStatus.a._____4()) "运行中" else "模块未激活"
        binding.versionText.text = "模块版本" + packageManager.getPackageInfo(packageName, 0).versionName
        val newVersion = (packageManager.getPackageInfo(packageName, 0) ?: PackageInfo()).versionName ?: "0"
        // The update card appears only when the installed version is lower than versionName in the
        // "app" store. For example, installed 1.2 against stored 1.3 shows it.
        if (isVersionLess(newVersion, PreferenceHelper.store(this, "app").getString("versionName", "0"))) binding.newVersionCard.visibility =
            View.VISIBLE
        Thread {
            Looper.prepare()
        }.start()

        binding.tgChannelLayout.setOnClickListener(this)
        binding.newVersionCard.setOnClickListener(this)
        binding.fileUploadCard.setOnClickListener(this)
        // Each listener writes to the same store and key its switch was read from above, keeping
        // the screen and the stores in step.
        binding.downloadVideoSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(PreferenceHelper.store(this, "dy"), "downloadVideo", isChecked)
        }
        // Reads the switch's own isChecked instead of the callback argument; both hold the new
        // state by the time this runs.
        binding.downloadMusicSwitch.setOnCheckedChangeListener { _, _ ->
            PreferenceHelper.store(this, "dy").putBoolean("downloadMusic", binding.downloadMusicSwitch.isChecked)

        }
        binding.copywriterSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(PreferenceHelper.store(this, "dy"), "copywriter", isChecked)
        }
        binding.completerVibrationSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceHelper.store(this, "dy").putBoolean("completerVibration", isChecked)
        }
        binding.matchingModelSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(PreferenceHelper.store(this, "dy"), "matchingModel", isChecked)
        }
        binding.uploadSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceHelper.store(this, "dy").putBoolean("upload", isChecked)
        }
        binding.hideIcoSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(PreferenceHelper.store(this, "app"), "hideIco", isChecked)
            // hideIco is the only switch whose change also goes to a second ModelStore call,
            // toggleSetting, after the value is stored.
            viewModel.toggleSetting(isChecked)
        }
        binding.startToastSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceHelper.store(this, "app").putBoolean("startToast", isChecked)
        }
        // The confirmation message names the app by its label, unless hideIco is stored as true;
        // then a fixed string takes the label's place.
        binding.uninstallButton.setOnClickListener {
            packageManager.getApplicationInfo(packageName, 0).let { info ->
                packageManager.getApplicationLabel(info).toString()
            }.let { label ->
                AlertDialog.Builder(this)
                    .setTitle("卸载确认")
                    .setMessage(
                        String.format(
                            "确定要卸载%s吗？",
                            if (PreferenceHelper.store(this, "app").getBoolean("hideIco", false)) "‮‮‮" else label
                        )
                    )
                    .setNegativeButton("取消", DismissListener.instance)
                    .setPositiveButton(
                        "确认",
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // ACTION_DELETE with a package: URI for this app's own package hands
                            // the uninstall to the system.
                            startActivity(Intent(Intent.ACTION_DELETE).apply {
                                data = Uri.parse("package:$packageName")
                            })
                        }
                    )
                    .show()
            }
        }

        // Whichever radio changed, the stored value depends on webpRadio alone: if it is checked
        // the value is "webp", otherwise "png".
        binding.imageTypeGroup.setOnCheckedChangeListener { _, _ ->
            when (binding.webpRadio.isChecked) {
                true -> {
                    viewModel.updateSetting(PreferenceHelper.store(this, "dy"), "image_type", "webp")
                }
                else -> {
                    viewModel.updateSetting(PreferenceHelper.store(this, "dy"), "image_type", "png")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val intent = Intent()
        // Each matched id only fills in the intent. Any other id returns early, so startActivity
        // runs only for the three cards.
        when (v?.id) {
            R.id.ll_add_tg_channel -> {
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse("https://t.me/example_channel")
            }

            R.id.cv_new_version -> {
                intent.action = Intent.ACTION_VIEW
                intent.data =
                    Uri.parse(PreferenceHelper.store(this, "app").getString("newVersionDownloadUrl", ""))
            }
            R.id.cv_file_upload -> {
                // An explicit component opens the WebDAV settings screen inside this app.
                intent.component = ComponentName(this, WebdavSettingActivity::class.java)
            }
            else -> {
                return
            }
        }
        startActivity(intent)
    }

    /**
     * Compares dot-separated parts as integers from left to right and stops at the first
     * difference: "1.2" vs "1.10" gives 2 < 10, so it returns true. If the shorter list matches as
     * a prefix, as with "1.2" vs "1.2.1", the loop ends and it returns false. A part that is not a
     * plain integer makes toInt throw NumberFormatException.
     */
    fun isVersionLess(firstVersion: String, secondVersion: String): Boolean {
        val version1Array =
            firstVersion.split(".")
        val version2Array =
            secondVersion.split(".")
        for (i in 0 until minOf(version1Array.size, version2Array.size)) {
            if (version1Array[i].toInt() < version2Array[i].toInt()) {
                return true;
            } else if (version1Array[i].toInt() > version2Array[i].toInt()) {
                return false;
            }
        }
        return false;
    }
}
