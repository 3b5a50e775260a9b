package mobi.ixderia.littlegamecenter.view;

import java.util.Comparator;

/**
 * Orders map keys alphabetically (String.compareTo), for signing request parameters.
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
