/*
 * Downloads a short video from a share link in two network steps: a remote parse service turns the
 * share URL into a direct media URL, and that URL is then fetched as a byte stream. run chains
 * both steps on a new thread, writes the stream to the downloads folder, asks the media scanner to
 * index the file and reports the result in a toast. One OkHttpClient per object serves all of its
 * requests.
 */
package xyz.bratarex.dove.hook;

import android.app.Activity;
import android.media.MediaScannerConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.bratarex.dove.entity.Constant;
import xyz.bratarex.dove.utils.FileUtils;
import xyz.bratarex.dove.utils.XLog;

public class DouYinOld {

    private final OkHttpClient client = new OkHttpClient();

    // 解析视频真实地址
    public String parseVideoUrl(String shareUrl) throws IOException, JSONException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Build the body with JSONObject so the URL is escaped properly
        String requestJson = new JSONObject().put("url", String.valueOf(shareUrl)).toString();

        // The body {"url": shareUrl} goes to the base address plus /dyzl, and a null shareUrl is
        // sent as the text null. The reply must be JSON with a string url field, or getString
        // throws JSONException.
        Request request = new Request.Builder()
                .url(Constant.PARSE_REMOTE_BASE_URL + "/dyzl")
                .post(RequestBody.create(requestJson, JSON))
                .build();

        Response response = client.newCall(request).execute();
        String info = Objects.requireNonNull(response.body()).string();
        JSONObject jsonObject = new JSONObject(info);
        return jsonObject.getString("url");
    }

    // 下载视频
    public InputStream download(String url) throws IOException {
        // On success the returned stream keeps the response open, so the caller must close it; run
        // does this in its finally block.
        InputStream inputStream = null;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Response response = client.newCall(request).execute();
        // A non-2xx reply is closed and returns null instead of throwing.
        if (response.isSuccessful()) {
            inputStream = Objects.requireNonNull(response.body()).byteStream();
        } else {
            response.close();
        }
        return inputStream;
    }

    public void run(Activity activity, String shareUrl) {
        new Thread(() -> {
            InputStream inputStream = null;
            try {
                // Any failure while parsing, downloading or saving lands in the catch below, so
                // the user sees the same failure toast whichever step broke. The file is named
                // with the current millisecond timestamp plus .mp4.
                inputStream = download(parseVideoUrl(shareUrl));
                // 保存到文件
                String path = FileUtils.saveToDownloadDir(inputStream, "DouYinDownload", System.currentTimeMillis() + ".mp4");
                XLog.info(path);
                // 尝试更新系统相册
                MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
                XLog.toast(activity, "下载成功");
            } catch (Exception e) {
                XLog.toast(activity, "下载失败");
                XLog.info("下载失败：" + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }).start();
    }

    public void hook() {
    }
}
