package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A tap on the picture at index of the album pager.
 */
public class ViewPagerClickEvent {
    private final int index;

    public ViewPagerClickEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
