/*
 * Drives a host's own party room and the helpers around it. ownRoom gets a room id from
 * createRoom, opens that room in the app and waits until isHost holds. The two music tests write
 * Song rows into the user's Realm and step through the background-music popup, comparing the title
 * shown and SpApi's play path. The mic test sends VoiceMgr two MikeSpeakerData updates. The last
 * test runs StateHelper's check before creating a room twice: once with no room open, then with an
 * own room left behind the float window. click finds a view by its text and clicks it.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.helper.StateHelper;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49, 52, 54: room music, VoiceMgr's mic and speaker state, and the check before a new room. */
@RunWith(AppTestRunner.class)
public class RoomHelpersTest {

    /** The app user's own party room, entered. */
    static VoiceRoomActivity ownRoom(String phone) throws Exception {
        // The Im is closed by try-with-resources before the app opens the room, so only the room
        // id is kept from it.
        String room;
        try (Im own = new Im(phone)) {
            room = own.createRoom(false);
        }
        Im.app();
        VoiceRoomActivity a = VoiceRoomTest.open(room);
        // open returns right after setup, so this waits through Launch.waitFor until isHost holds
        // before callers use host-only controls.
        Launch.waitFor(a::isHost);
        return a;
    }

    /**
     * Tests compare the path with SpApi.getPlayPath and the album name with the player's tv_name
     * title.
     */
    static Song song(String path, String name) {
        Song s = new Song();
        s.setPath(path);
        s.setAlbum_name(name);
        s.setAlbum_musician("Band");
        return s;
    }

    @Test
    public void hostPlaysTheStoredSongs() throws Exception {
        VoiceRoomActivity a = ownRoom("13944000061");
        Realm realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        // Both songs go in one transaction, A then B; the tests expect the newest-written song to
        // be listed first.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(song("/music/a.mp3", "Song A"), song("/music/b.mp3", "Song B"))));
        a.showBgMusic();
        View player = RoomDialogsTest.popup().getContentView();
        // With B listed before A, the player opens on B and next moves to A, and the stored play
        // path follows the click.
        assertEquals("Song B", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        player.findViewById(R.id.img_next).performClick();
        assertEquals("/music/a.mp3", SpApi.getPlayPath());
        assertEquals("Song A", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Deleting a song listed above the playing one brings the player back still naming the playing song. */
    @Test
    public void deletingAnEarlierSongKeepsThePlayingSongShown() throws Exception {
        VoiceRoomActivity a = ownRoom("13944000091");
        Realm realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(song("/music/a.mp3", "Song A"),
                song("/music/b.mp3", "Song B"), song("/music/c.mp3", "Song C"))));
        a.showBgMusic();
        View player = RoomDialogsTest.popup().getContentView();
        player.findViewById(R.id.img_last).performClick(); // from C, the newest, back round to A, the last
        assertEquals("Song A", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        player.findViewById(R.id.img_list).performClick();
        View songs = RoomDialogsTest.popup().getContentView();
        songs.findViewById(R.id.tv_right).performClick(); // edit
        RecyclerView list = songs.findViewById(R.id.list);
        // Measuring and laying the list out by hand creates its row holders; without a layout pass
        // findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // Song C
        // The list reads C, B, A, with A playing at position 2; deleting C moves A up to position
        // 1, and the player must still name A.
        songs.findViewById(R.id.btn_del).performClick();
        songs.findViewById(R.id.img_back).performClick(); // back to the player

        assertEquals("Song A", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("the song is gone", 2, realm.where(Song.class).findAll().size());
    }

    @Test
    public void micAndSpeakerStateKeepsWhatAnUpdateDoesNotName() throws Exception {
        Im.login("13944000071");
        // Both updates use SpApi's logged-in uid, so the second one updates the same entry as the
        // first.
        MikeSpeakerData first = new MikeSpeakerData();
        first.setUid(SpApi.getUserId());
        first.setMike_state(1);
        first.setSpeaker_state(1);
        VoiceMgr.getInstance().insertOrUpdate(first, true, true);
        MikeSpeakerData muted = new MikeSpeakerData();
        muted.setUid(SpApi.getUserId());
        muted.setMike_state(0);
        muted.setSpeaker_state(0);
        // The last flag is false here, and the test expects the speaker state to stay as it was.
        // quary then gives mic 0 from this update but speaker 1 from the first update.
        VoiceMgr.getInstance().insertOrUpdate(muted, true, false);
        assertEquals(0, VoiceMgr.getInstance().quary().isMike_state());
        assertEquals(1, VoiceMgr.getInstance().quary().isSpeaker_state());
    }

    @Test
    public void creatingAnotherRoomAsksTheOwnerToLeaveFirst() throws Exception {
        Im.login("13944000081");
        AtomicReference<Object> created = new AtomicReference<>();
        // First pass: with no room open, the callback is expected to run at once. created gets a
        // marker string only to show that it ran.
        StateHelper.getInstance().checkRoomStateBeforeCreate(Robolectric.buildActivity(Activity.class).setup().get(), "104", (bean, game) -> created.set("none"));
        Launch.waitFor(() -> created.get() != null);

        // Second pass: an own room is left open behind the float window, then the check is
        // repeated from another activity.
        VoiceRoomActivity a = ownRoom("13944000082");
        a.onBackPressed(); // to the float window
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset, so the assertNull below and the wait that follows see only the second callback.
        created.set(null);
        StateHelper.getInstance().checkRoomStateBeforeCreate(home, "104", (bean, game) -> created.set(bean));
        // This time a dialog is expected before any callback, and created stays null until its
        // confirm button is pressed.
        Launch.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNull(created.get());
        click(ask.getWindow().getDecorView(), home.getString(R.string.version_update_confirm_and_match));
        Launch.waitFor(() -> created.get() != null);
        // After confirming, the callback is expected to get a VoiceBean for the room that was
        // open, and SpApi's stored room id is cleared.
        assertEquals(a.mRoomId, ((VoiceBean) created.get()).getRoom_id());
        assertEquals("the room is left", "", SpApi.getVoiceRoomId());
    }

    /**
     * Searches depth-first from v. The first TextView whose text equals text exactly is clicked,
     * and performClick's result decides whether to stop. A match whose performClick returns false
     * lets the search go on to later siblings. Returns false when nothing matches.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
