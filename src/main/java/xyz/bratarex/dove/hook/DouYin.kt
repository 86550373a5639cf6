/*
 * Inside the hooked short-video app, this code watches for plain-text clips built through
 * ClipData.newPlainText and, when the shared text is new, pulls a link and a caption out of it and
 * offers a three-item chooser dialog. A hook on Activity.onResume keeps the latest resumed
 * activity, which serves as the dialog and toast context, so no dialog appears until some activity
 * has resumed. A chosen download sends the link to a remote parse endpoint, then saves each
 * returned media URL on a background thread, registers it with the media scanner and vibrates.
 * KeyStoreUtil holds the last-seen share text so that repeated identical clips do not reopen the
 * dialog.
 */
package xyz.bratarex.dove.hook

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Vibrator
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedHelpers
import java.io.IOException
import java.io.InputStream
import java.util.regex.Matcher
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import xyz.bratarex.dove.entity.CloudDYResult
import xyz.bratarex.dove.entity.Constant
import xyz.bratarex.dove.utils.FileUtils
import xyz.bratarex.dove.utils.KeyStoreUtil
import xyz.bratarex.dove.utils.XLog

class DouYin {
    /**
     * A single client serves parseUrl and download. Both use blocking execute(), so they must run
     * off the main thread, which run() does by wrapping them in a Thread.
     */
    private val client = OkHttpClient()
    private val packageName = "com.ss.android.ugc.aweme"

    /**
     * Reads "type", "urls" and "musics" from the response's "data" object. Any missing key throws
     * a JSONException that propagates to the caller.
     */
    fun parseUrl(url: String): CloudDYResult {
        val request =
            Request.Builder().url(Constant.PARSE_REMOTE_BASE_URL + "/dy/urls")
                .post("{\"url\":\"$url\"}".toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
        // A null body becomes an empty string. JSONObject then throws on it, and run() reports
        // that as a failed download.
        val str = client.newCall(request).execute().body?.string()
        val response = JSONObject(str ?: "").getJSONObject("data")

        val result = CloudDYResult()
        result.type = response.getInt("type")
        result.urls = ArrayList()
        result.music = ArrayList()
        val urls = response.getJSONArray("urls")
        for (i in 0 until urls.length()) {
            result.urls.add(urls.getString(i))
        }
        val musics = response.getJSONArray("musics")
        for (i in 0 until musics.length()) {
            result.music.add(musics.getString(i))
        }
        return result
    }

    /**
     * On a successful status the caller owns the returned stream and must close it. Otherwise the
     * response is closed here and null is returned.
     */
    fun download(url: String): InputStream? {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()

        val response = client.newCall(request).execute()
        return if (response.isSuccessful)
            response.body?.byteStream()
        else {
            response.close()
            null
        }
    }

    private fun getRawUrl(text: String): String {
        val urlRegex = "http[s]?://[a-zA-Z0-9\\.]*?/[a-zA-Z0-9]*?/"
        val pattern: Pattern = Pattern.compile(urlRegex)
        val matcher: Matcher = pattern.matcher(text)
        return if (matcher.find()) {
            matcher.group(0) ?: ""
        } else ""
    }

    private fun getCopyWriting(text: String): String {
        val urlRegex = ":/ (.*?) http"
        val pattern: Pattern = Pattern.compile(urlRegex)
        val matcher: Matcher = pattern.matcher(text)
        return if (matcher.find()) {
            matcher.group(1) ?: ""
        } else ""
    }


    /**
     * type 1 saves every media URL, type 2 saves only the first music URL, and any other type
     * saves nothing but still counts as success. inputStream tracks the most recent stream so that
     * the finally block can close it.
     */
    fun run(context: Activity, url: String, type: Int) {
        Thread {
            var inputStream: InputStream? = null
            var exception: java.lang.Exception? = null
            try {
                try {
                    val dyRes = parseUrl(url)
                    if (type == 1) {
                        for (u in dyRes.urls) {
                            val stream = download(u)
                            inputStream = stream
                            // A parse type of 0 is saved as an .mp4 in the video folder, and every
                            // other type as a .webp in the images folder. Names come from the
                            // current time in milliseconds.
                            val result = if (dyRes.type == 0) {
                                FileUtils.saveToDownloadDir(
                                    stream,
                                    "DouYinDownload/video",
                                    "${System.currentTimeMillis()}.mp4"
                                )
                            } else {
                                FileUtils.saveToDownloadDir(
                                    stream,
                                    "DouYinDownload/images",
                                    "${System.currentTimeMillis()}.webp"
                                )
                            }
                            // Scanning makes the saved file visible to gallery and media apps.
                            MediaScannerConnection.scanFile(context, arrayOf(result), null, null)
                            XLog.toast(context, "下载成功")
                        }
                    } else if (type == 2) {
                        // With an empty music list nothing is downloaded and no toast appears, yet
                        // the vibration below still signals success.
                        if (dyRes.music.size > 0) {
                            val stream = download(dyRes.music[0])
                            inputStream = stream
                            val result = FileUtils.saveToMusicDir(
                                stream, "DouYinDownload/music", "${System.currentTimeMillis()}.mp3"
                            )
                            MediaScannerConnection.scanFile(context, arrayOf(result), null, null)
                            XLog.toast(context, "下载成功")
                        }
                    }
                } catch (e: Exception) {
                    exception = e
                }
                try {
                    // The phone vibrates only when the download steps raised nothing. A failure to
                    // vibrate is itself reported as a failed download.
                    if (exception == null) {
                        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(100)
                    }
                } catch (e: Exception) {
                    exception = e
                }

                if (exception != null) {
                    XLog.toast(context, "下载失败")
                    XLog.info("下载失败：${exception.message}")
                }
            } finally {
                try {
                    inputStream?.close()
                } catch (ignore: IOException) {
                }
            }
        }.start()
    }

    /**
     * If installing either hook throws, the exception is logged and any later hook is not
     * installed.
     */
    fun hook(classLoader: ClassLoader) {
        try {
            // This variable is shared by both hook callbacks and is overwritten by every onResume
            // of any activity in the process.
            var mainContext: Activity? = null
            XposedHelpers.findAndHookMethod(Activity::class.java, "onResume", object : XC_MethodHook() {
                override fun afterHookedMethod(param: MethodHookParam?) {
                    super.afterHookedMethod(param)
                    mainContext = param?.thisObject as Activity
                }
            })
            XposedHelpers.findAndHookMethod(ClipData::class.java,
                "newPlainText",
                CharSequence::class.java,
                CharSequence::class.java,
                object : XC_MethodHook() {
                    // This runs before the clip is built. args[1] is the clip's text, and a
                    // missing argument becomes the string "null".
                    override fun beforeHookedMethod(param: MethodHookParam?) {
                        super.beforeHookedMethod(param)
                        val keyStoreUtil = KeyStoreUtil("data/data/$packageName")
                        val res = keyStoreUtil.get("")
                        val shareText = param?.args?.get(1).toString()
                        // Identical text seen twice in a row is ignored, which suppresses
                        // duplicate clip calls while a dialog is pending.
                        if (res != shareText) {
                            // The text is stored before the dialog shows. Each dialog action later
                            // stores it with a trailing space, so sharing the same text again no
                            // longer matches and the dialog can reappear.
                            keyStoreUtil.set(shareText)
                            mainContext?.let {
                                val rawUrl = getRawUrl(shareText)
                                XLog.info(rawUrl)
                                val copyWriting = getCopyWriting(shareText)
                                // Without a recognisable link no dialog is shown, although the
                                // text is already stored.
                                if (rawUrl.isNotBlank()) {
                                    showDialog(
                                        it,
                                        downloadFile = {
                                            XLog.toast(mainContext!!, "开始下载")
                                            run(mainContext!!, rawUrl, 1)
                                            keyStoreUtil.set("$shareText ")
                                        },
                                        downloadMusic = {
                                            XLog.toast(mainContext!!, "开始下载")
                                            run(mainContext!!, rawUrl, 2)
                                            keyStoreUtil.set("$shareText ")
                                        },
                                        copyCopywriter = {
                                            val clipboardManager =
                                                mainContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                            clipboardManager.setPrimaryClip(
                                                ClipData.newPlainText(
                                                    "copyWriting",
                                                    copyWriting
                                                )
                                            )
                                            XLog.toast(
                                                mainContext!!,
                                                if (copyWriting.isNotBlank()) "复制成功" else "复制失败"
                                            )
                                            keyStoreUtil.set("$shareText ")
                                        },
                                        cancel = {
                                            keyStoreUtil.set("$shareText ")
                                        }
                                    )
                                }
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            XLog.info("hook ${packageName}失败，失败原因：${e.message}")
        }
    }

    /**
     * Each callback runs in response to one dialog outcome. Cancelling with back or a tap outside
     * the dialog calls cancel, just like an unexpected index.
     */
    private fun showDialog(
        context: Context,
        downloadFile: () -> Unit,
        downloadMusic: () -> Unit,
        copyCopywriter: () -> Unit,
        cancel: () -> Unit
    ) {
        // The order of these labels must match the indices in the when branches below: 0 is media,
        // 1 is music and 2 is the caption.
        val items = arrayOf<CharSequence>("下载视频/图片", "下载music", "复制文案")
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("请选择一项") //提示框标题
            .setItems(items) { _, which ->
                when (which) {
                    0 -> downloadFile()
                    1 -> downloadMusic()
                    2 -> copyCopywriter()
                    else -> cancel()
                }
            }.setOnCancelListener {
                cancel()
            }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
}
