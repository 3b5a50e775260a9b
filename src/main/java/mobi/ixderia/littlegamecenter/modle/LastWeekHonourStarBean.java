/*
 * Holds last week's honour stars as two String lists, top_title and star_data; nothing here ties
 * their lengths or entries together.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Last week's honour stars
 */
public class LastWeekHonourStarBean {
    private List<String> top_title;
    private List<String> star_data;

    public List<String> getTop_title() {
        return top_title;
    }

    public List<String> getStar_data() {
        return star_data;
    }
}
