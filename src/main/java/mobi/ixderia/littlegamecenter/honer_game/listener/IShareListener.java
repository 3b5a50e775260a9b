package mobi.ixderia.littlegamecenter.honer_game.listener;

public interface IShareListener {

    /**
     * In saveSingleFile this is called on its worker thread, not the UI thread.
     */
    void saveSucc(String filePath);

    /**
     * Shown callers pass the success, failure or cancel message text here.
     */
    void shareSucc(String message);
}
