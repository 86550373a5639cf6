/*
 * Home screen that, once created, starts two background threads. Each thread fetches JSON from a
 * URL in Constant. One fills in the announcement title and message. The other compares the remote
 * version name with the installed one and may show an update panel. Both threads do network and
 * parsing work off the main thread and post view changes through runOnUiThread; errors are printed
 * and otherwise swallowed. A settings card opens the activity imported as SettingActivity.
 */
package xyz.bratarex.dove.actovity

import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import b2.PreferenceHelper
import xyz.bratarex.dove.databinding.ActivityMainBinding
import xyz.bratarex.dove.entity.Constant
import xyz.bratarex.dove.activity.MainActivity as SettingActivity
import kotlin.concurrent.thread

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Created lazily on first use, and shared by both fetch threads.
     */
    private val okHttpClient by lazy {
        OkHttpClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each fetch starts its own thread and returns at once; binding must already be set
        // because those threads write to its views.
        getAnnouncement()
        checkAppVersion()
        click()
        Log.e(TAG, "onCreate: ${isXposedActive()}",)
    }

    private fun getAnnouncement() = thread {
        try {
            val request = Request.Builder()
                .get()
                .url(Constant.APP_ANNOUNCEMENT_URL)
                .build()
            // A null body becomes an empty string, which JSONObject rejects with an exception that
            // the catch below handles.
            val json = JSONObject(okHttpClient.newCall(request).execute().body?.string() ?: "")
            val jsonOBJData = json.getJSONObject("data")
            val title = jsonOBJData.getString("title")
            val message = jsonOBJData.getString("message")
            runOnUiThread {
                binding.tvAnnouncementTitle.text = title
                binding.tvAnnouncementMessage.text = message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Only the title gets a fallback; the message view keeps whatever text the layout gave
            // it.
            runOnUiThread { binding.tvAnnouncementTitle.text = "欢迎光临，咕咕咕" }
        }
    }

    private fun checkAppVersion() = thread {
        try {
            val request = Request.Builder()
                .get()
                .url(Constant.APP_VERSION_CHECK_URL)
                .build()
            val json = JSONObject(okHttpClient.newCall(request).execute().body?.string() ?: "")
            // Versions are compared as numbers: remote "1.3" against installed "1.2" gives 1.3 >
            // 1.2 and shows the panel, while a name that does not parse as a number throws and is
            // caught.
            val thisVersion =
                packageManager.getPackageInfo(packageName, 0).versionName.toDouble()
            val newVersion = json.getJSONObject("data")
                .getString("versionName").toDouble()
            if (newVersion > thisVersion) {
                val info = json.getJSONObject("data").getString("versionInfo")
                val url = json.getJSONObject("data").getString("downloadUrl")
                // The new version name and download URL are saved under "app" before the panel is
                // shown.
                PreferenceHelper.store(this, "app")
                    .putString("versionName", json.getJSONObject("data").getString("versionName"))
                PreferenceHelper.store(this, "app").putString("newVersionDownloadUrl", url)
                runOnUiThread {
                    binding.lltInfo.visibility = View.VISIBLE
                    binding.tvInfo.text = "有新版本啦！" + "\n更新信息：\n$info" + "\n下载链接：$url"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun click() {
        binding.cvSetting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    private fun isXposedActive(): Boolean {
        return false
    }
}
