package mobi.ixderia.littlegamecenter;

import android.os.Environment;

/**
 * App-wide constants. The server addresses come from system properties so that a build or a test
 * can point the app at another server; the defaults are the app's own hosts.
 */
public class Constant {

    /**
     * Base of every HTTP API path (BaseAppRequest appends the path).
     */
    public static final String BASE_HTTP_URL = System.getProperty("lgc.server.http", "https://api.littlegamecenter.example");

    /**
     * Host and port of the IM socket.
     */
    public static final String IM_HOST = System.getProperty("lgc.server.im.host", "im.littlegamecenter.example");
    public static final int IM_PORT = Integer.parseInt(System.getProperty("lgc.server.im.port", "9090"));

    /**
     * Key appended to the sorted params before they are hashed into the request sign.
     * Placeholder: the real key is handed out with the server.
     */
    public static final String mPrimaryKey = "LGC_SIGN_KEY_PLACEHOLDER";

    /**
     * Folder of the app's own files on external storage (shared images...).
     */
    public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LittleGameCenter";
}
