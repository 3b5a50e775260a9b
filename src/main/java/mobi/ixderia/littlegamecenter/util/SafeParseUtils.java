package mobi.ixderia.littlegamecenter.util;

/**
 * Number parsing that never throws: text that is not a number (or null) gives 0.
 */
public class SafeParseUtils {

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(int value) {
        return value;
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
