package mobi.ixderia.littlegamecenter.util;

import java.math.BigInteger;
import java.util.Random;

/**
 * Writes numbers as emoji and reads them back (the share code of CipherTextManager).
 * Each of the six sets holds four emoji, one per base-4 digit; an emoji is kept as its code
 * point in hex, e.g. "1f600".
 */
public class EmojiUtils {

    private static final String[][] EMOJI = {
            {"1f600", "1f601", "1f602", "1f603"},
            {"1f436", "1f431", "1f42d", "1f439"},
            {"1f34e", "1f350", "1f34a", "1f34b"},
            {"1f680", "1f681", "1f682", "1f683"},
            {"1f308", "1f319", "1f31f", "1f320"},
            {"1f3b5", "1f3b6", "1f3b8", "1f3b9"}};

    private static final Random RANDOM = new Random();

    /**
     * Converts a number string between bases, e.g. ("255", 10, 16) gives "ff"; "" stays "".
     */
    public static String baseNum(String num, int fromBase, int toBase) {
        if (num.isEmpty()) {
            return "";
        }
        return new BigInteger(num, fromBase).toString(toBase);
    }

    /**
     * Writes num in the given base, e.g. (100, 4) gives "1210".
     */
    public static String baseString(int num, int base) {
        return Integer.toString(num, base);
    }

    /**
     * Random int from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Hex code point of the emoji for digit num in set kind.
     */
    public static String getEmojiStrByNum(int kind, int num) {
        return EMOJI[kind % EMOJI.length][num];
    }

    /**
     * A random emoji (as text) of set kind.
     */
    public static String getEmojiByRandom(int kind) {
        String[] set = EMOJI[kind % EMOJI.length];
        return unicode2String(set[RANDOM.nextInt(set.length)]);
    }

    /**
     * Hex code points (separated by ",") to text.
     */
    public static String unicode2String(String unicode) {
        StringBuilder sb = new StringBuilder();
        for (String hex : unicode.split(",")) {
            sb.appendCodePoint(Integer.parseInt(hex.trim(), 16));
        }
        return sb.toString();
    }

    /**
     * Text to hex code points separated by ",".
     */
    public static String string2Unicode(String string) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); ) {
            int cp = string.codePointAt(i);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(Integer.toHexString(cp));
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * The digit an emoji (hex code point) stands for, or "" when it is in no set.
     */
    public static String getNumByEmoji(String unicode) {
        for (String[] set : EMOJI) {
            for (int i = 0; i < set.length; i++) {
                if (set[i].equalsIgnoreCase(unicode)) {
                    return String.valueOf(i);
                }
            }
        }
        return "";
    }
}
