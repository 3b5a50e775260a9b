package mobi.ixderia.littlegamecenter.tantan.view;

/**
 * Events of the card stack of CardLayoutHelper.
 */
public interface OnCardLayoutListener {

    void onStateChanged(CardLayoutHelper.State toState);

    /**
     * @param percentage how far the top card moved, 0..1 of the swipe distance
     * @param direction  below 0 to the left, above 0 to the right
     */
    void onSwipe(float percentage, float direction);

    /**
     * Fewer cards are left than the stack shows.
     */
    void onAdapterAboutToEmpty();
}
