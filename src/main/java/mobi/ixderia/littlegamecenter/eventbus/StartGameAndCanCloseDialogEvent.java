package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A game is starting, so waiting dialogs may close.
 */
public class StartGameAndCanCloseDialogEvent {
    private final boolean startGame;

    public StartGameAndCanCloseDialogEvent(boolean startGame) {
        this.startGame = startGame;
    }

    public boolean isStartGame() {
        return startGame;
    }
}
