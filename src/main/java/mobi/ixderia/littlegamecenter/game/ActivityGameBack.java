package mobi.ixderia.littlegamecenter.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a game host (another process) when the game is left without a result: it brings the
 * app's task to the front and closes at once, so the screen that started the game shows again.
 */
public class ActivityGameBack extends Activity {

    public static void startChatActivity(Activity activity) {
        Intent intent = new Intent(activity, ActivityGameBack.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
