/*
 * Lists the device's music for the room player. It loads entries from MediaStore once read
 * permission is held, asking for it first when needed, and shows them in a multiple-choice list.
 * mSongs and the list titles are filled in the same order, so a list position indexes mSongs. The
 * add button stores the checked songs in the user's Realm, posts RoomMusicEvent with them and
 * finishes. When nothing was added, onDestroy posts the event with null songs instead, so a close
 * posts one event either way.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

/**
 * 添加音乐: lists the songs on the device; the checked ones are stored (Realm) and handed to the
 * room's music player with RoomMusicEvent(songs, 0). Leaving without adding reopens the player.
 */
public class AddMusicActivity extends BaseAppActivity {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ = 1;
    private final List<Song> mSongs = new ArrayList<>();
    private ListView mList;
    /**
     * Set once chosen songs have been posted, so onDestroy does not post the null event as well.
     */
    private boolean mAdded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_music;
    }

    private String readPermission() {
        // From API 33 audio is read under the media-audio permission; older systems use external
        // storage read.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    protected void initView() {
        mList = findViewById(R.id.list);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChecked();
            }
        });
        if (ActivityCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        } else {
            // Loading waits for the permission result; if it is denied, the list is left without
            // an adapter.
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only one permission is requested.
        if (requestCode == REQUEST_READ && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSongs();
        }
    }

    private void loadSongs() {
        mSongs.clear();
        List<String> titles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // Columns are read by position in the projection order: DATA as the path, TITLE
                // stored as album name, ARTIST as musician.
                song.setPath(cursor.getString(0));
                song.setAlbum_name(cursor.getString(1));
                song.setAlbum_musician(cursor.getString(2));
                mSongs.add(song);
                titles.add(song.getAlbum_name() + " - " + song.getAlbum_musician());
            }
            cursor.close();
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
    }

    private void addChecked() {
        final List<Song> chosen = new ArrayList<>();
        // A position missing from the array reads as unchecked; the array may be null, which the
        // loop checks.
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mSongs.size(); i++) {
            if (checked != null && checked.get(i)) {
                chosen.add(mSongs.get(i));
            }
        }
        if (!chosen.isEmpty()) {
            // copyToRealmOrUpdate inserts the songs, or replaces stored ones that have the same
            // primary key.
            Realm realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(chosen);
                }
            });
            // The transaction runs synchronously, so the instance can be closed right after.
            realm.close();
            mAdded = true;
            EventBus.getDefault().post(new RoomMusicEvent(chosen, 0));
        }
        // The screen finishes even with nothing checked; mAdded then stays false and onDestroy
        // posts the null event.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!mAdded) {
            EventBus.getDefault().post(new RoomMusicEvent(null, 0));
        }
        super.onDestroy();
    }
}
