/*
 * Persists one string in the file <parent>/files/urlStore/store. The constructor creates the
 * directory and file up front and throws RuntimeException if either fails, so get and set have a
 * file to work on. set overwrites the whole file and get reads all of it back.
 */
package xyz.bratarex.dove.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class KeyStoreUtil {
    private final File file;

    public KeyStoreUtil(String parent) {
        File parentFile = new File(parent + "/files/urlStore");
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                throw new RuntimeException("创建目录失败");
            }
        }
        this.file = new File(parentFile, "store");
        if (!this.file.exists()) {
            try {
                if (!this.file.createNewFile()) {
                    throw new RuntimeException("创建文件失败");
                }
            } catch (IOException e) {
                throw new RuntimeException("创建文件失败:" + e.getMessage());
            }
        }
    }

    /**
     * @param default_value 默认值
     * @return 获取Key值
     */
    public String get(String default_value) {
        // A failed read throws IOException and yields default_value, but an empty file, as the
        // constructor leaves it, returns an empty string.
        try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(this.file))) {
            char[] chars = new char[10];
            int len;
            StringBuilder sb = new StringBuilder();
            // Reads ten chars per pass, so a 23-char value arrives as 10, 10 and 3.
            while ((len = inputStreamReader.read(chars)) != -1) {
                sb.append(new String(chars, 0, len));
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return default_value;
        }
    }

    /**
     * @param key 设置Key值
     * @return 是否成功
     */
    public boolean set(String key) {
        // Without append mode the file is truncated first, so setting abc after abcdef leaves abc.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file))) {
            outputStreamWriter.write(key);
            outputStreamWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
