/*
 * Gives a video or image a one-item popup menu at the anchor view. Choosing the item downloads the
 * url through DouYin, saves it through FileUtils under a fixed folder with a time-based name, and
 * toasts the outcome.
 */
package xyz.bratarex.dove.activity

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import k6.ImageEntity
import k6.VideoEntity
import xyz.bratarex.dove.hook.DouYin
import xyz.bratarex.dove.utils.FileUtils
import xyz.bratarex.dove.utils.XLog

fun videoActionPop(video: VideoEntity, anchor: View) = actionPop(anchor, "保存视频", video.url, "DouYinDownload/video", ".mp4")

fun imageActionPop(image: ImageEntity, anchor: View) = actionPop(anchor, "保存图片", image.url, "DouYinDownload/images", ".webp")

/** Pops the item's action at the anchor; choosing it saves the url's file off the main thread. */
private fun actionPop(anchor: View, title: String, url: String, folder: String, suffix: String) {
    // The anchor must have been created with an Activity context, or this cast throws.
    val activity = anchor.context as Activity
    val popup = PopupMenu(activity, anchor)
    popup.menu.add(title)
    popup.setOnMenuItemClickListener {
        // The download and save run on a new thread so the network read stays off the main thread.
        Thread {
            try {
                DouYin().download(url).use {
                    // The name is the current time in milliseconds plus the suffix; a time of 1000
                    // ms gives 1000.mp4.
                    FileUtils.saveToDownloadDir(it, folder, "${System.currentTimeMillis()}$suffix")
                }
                XLog.toast(activity, "下载成功")
            } catch (e: Exception) {
                // Any exception from the download or the save ends in this failure toast.
                XLog.toast(activity, "下载失败")
            }
        }.start()
        // Returning true reports the click as handled.
        true
    }
    popup.show()
}
