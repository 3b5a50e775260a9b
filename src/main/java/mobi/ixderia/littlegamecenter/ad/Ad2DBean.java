/*
 * Holds a list of entries, each with one ad string; the fields start as null and this class only
 * reads them, never sets them.
 */
package mobi.ixderia.littlegamecenter.ad;

import java.util.List;

/**
 * Ad places the game wants preloaded
 */
public class Ad2DBean {
    /**
     * Null until something outside this class fills it; there is no setter or initializer here.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String ad;

        public String getAd() {
            return ad;
        }
    }
}
