package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where game packages are downloaded and unpacked, and the unpacking itself.
 * Packages go to files/game/zip/<file name of the url>, games to files/game/<game id>.
 */
public class GameDownloadUtils {

    private static File gameRoot(Context context) {
        File dir = context.getExternalFilesDir("game");
        return dir != null ? dir : new File(context.getFilesDir(), "game");
    }

    /**
     * The local file a package url is downloaded to.
     */
    public static String getGameDownloadPath(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        return new File(new File(gameRoot(context), "zip"), name).getAbsolutePath();
    }

    /**
     * The folder a game is unpacked to; a game without id is named after its package file.
     */
    public static String getGameUnzipPath(Context context, String gameId, String url) {
        String name = !TextUtils.isEmpty(gameId) ? gameId : new File(getGameDownloadPath(context, url)).getName().replace(".zip", "");
        return new File(gameRoot(context), name).getAbsolutePath();
    }

    /**
     * Unpacks a zip into outDir (created when missing); entries leaving outDir are refused.
     */
    public static void unZip(String zipPath, String outDir) throws IOException {
        File root = new File(outDir);
        root.mkdirs();
        String rootPath = root.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    int n;
                    while ((n = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
