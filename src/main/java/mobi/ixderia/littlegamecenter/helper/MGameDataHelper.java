/*
 * Stores one game ID in a text file in an MGame folder under the external storage root, and reads
 * files back as text. setMGameID deletes the old file and then writes the new value, so the file
 * holds only the latest ID followed by a line break. readFileContent reads any path back as a
 * single string with its line breaks stripped. getInstance hands out one shared instance, and
 * setMGameID is synchronized on it so two saves cannot interleave their delete and write steps.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import mobi.ixderia.littlegamecenter.util.LogUtils;

public class MGameDataHelper {

    public static String TAG = "MGameDataHelper";
    /**
     * Volatile so that the double-checked null test in getInstance sees a fully built instance.
     */
    private volatile static MGameDataHelper sMGameDataHelper;
    /**
     * Computed once when the class loads. It ends with a slash so that fileName can be appended
     * directly.
     */
    public static String filePath = Environment.getExternalStorageDirectory().getPath() + "/MGame/";
    public static String fileName = "ID.txt";

    public static MGameDataHelper getInstance() {
        if(sMGameDataHelper == null) {
            synchronized (StateHelper.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first test and taking the lock.
                if(sMGameDataHelper == null) {
                    sMGameDataHelper = new MGameDataHelper();
                }
            }
        }
        return sMGameDataHelper;
    }

    public synchronized void setMGameID(String MGameID) {
        // Null or empty IDs are ignored, which leaves any saved ID in place.
        if(!TextUtils.isEmpty(MGameID)) {
            LogUtils.i(TAG, "准备要保存到本地的id：" + MGameID);
            // The delete is needed because writeTxtToFile appends. Without it, saving "12" and
            // then "34" would leave "12\r\n34\r\n", and readFileContent would return "1234".
            deleteDir(filePath + fileName);
            writeTxtToFile(MGameID, filePath, fileName);
        }
    }

    /**
     * 将字符串写入到文本文件中
     */
    private void writeTxtToFile(String strcontent, String filePath, String fileName) {
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                LogUtils.i(TAG, "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes content through to storage on each write. Seeking to the current
            // length appends, and after the delete in setMGameID that position is 0.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
            LogUtils.i(TAG, "保存文件成功:" + strFilePath);
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no signal that the save did not happen.
            LogUtils.i(TAG, "Error on write File:" + e);
        }
    }

    /**
     * 生成文件
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    private void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path level; writeTxtToFile calls mkdirs if the file
                // still does not exist.
                file.mkdir();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public void deleteDir(String path) {
        try {
            File dir = new File(path);
            if (dir.exists()) {
                // File.delete removes only a file or an empty directory; the result is logged, not
                // returned.
                boolean ifTrue = dir.delete();
                LogUtils.i(TAG, "删除文件：" + ifTrue + ", path:" + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "Exception e:" + e.getMessage());
        }
    }

    public String readFileContent(String path) {
        File file = new File(path);
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempStr;
            // readLine drops the line terminators and lines are appended with no separator, so
            // "abc\r\n" reads back as "abc".
            while ((tempStr = reader.readLine()) != null) {
                sbf.append(tempStr);
            }
            reader.close();
            return sbf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, returning whatever was read so far, which is an empty
        // string when the file cannot be opened.
        return sbf.toString();
    }
}
