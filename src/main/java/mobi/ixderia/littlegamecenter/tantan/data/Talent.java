package mobi.ixderia.littlegamecenter.tantan.data;

/**
 * One person on a swipe card.
 */
public class Talent {
    public int headerIcon;
    public String nickname;
    public String cityName;
    public String educationName;
    public String workYearName;
}
