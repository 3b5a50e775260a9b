package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mobi.ixderia.littlegamecenter.util.CommonUtils;

/**
 * On old systems (API 19 and below) the room settings pick a background picture through this
 * empty screen: it opens the album and closes when the album returns.
 */
public class TransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.getAlbumIsCropPhone(this, false, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
