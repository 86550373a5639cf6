/*
 * Copies an input stream into a file inside a named subfolder of a shared external-storage
 * directory and returns the file's path. Both methods run the same steps: make the subfolder if
 * absent, make the file if absent, then copy bytes in 1 KB chunks. saveToDownloadDir targets the
 * Pictures directory and saveToMusicDir the Music directory.
 */
package xyz.bratarex.dove.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static String saveToDownloadDir(InputStream inputStream, String folder, String fileName) throws IOException {
        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File tmp = new File(picture, folder);
        if (!tmp.exists()) {
            boolean mkdirs = tmp.mkdirs();
        }
        byte[] buf = new byte[1024];
        int len;
        File file = new File(tmp, fileName);
        if (!file.exists()) {
            boolean newFile = file.createNewFile();
        }
        // FileOutputStream opens without append, so any earlier content is replaced. Only the
        // output stream is closed here; the caller keeps ownership of inputStream.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // read returns -1 at end of stream, so a 2500-byte stream is written as 1024, 1024 and
            // 452 bytes.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
                outputStream.flush();
            }
        }
        return file.getPath();
    }

    public static String saveToMusicDir(InputStream inputStream, String folder, String fileName) throws IOException {
        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File tmp = new File(picture, folder);
        if (!tmp.exists()) {
            boolean mkdirs = tmp.mkdirs();
        }
        byte[] buf = new byte[1024];
        int len;
        File file = new File(tmp, fileName);
        if (!file.exists()) {
            boolean newFile = file.createNewFile();
        }
        try (OutputStream outputStream = new FileOutputStream(file)) {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
                outputStream.flush();
            }
        }
        return file.getPath();
    }
}
