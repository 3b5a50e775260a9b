/*
 * Shows a bottom music-control popup for a voice room and drives background music through a
 * VoiceAudio instance. The constructor loads detached copies of the saved songs from Realm,
 * reverses them, and restores the index of the song whose path SpApi last stored. playPosition,
 * isStop, and the SpApi play path and volume are the state shared by clicks, EventBus events and
 * playSong. getChildView binds the widgets of the main and volume layouts, show refreshes them,
 * and onClick and onGetGameLeaderEvent move playPosition and start, pause or resume playback. The
 * constructor registers on EventBus, and onDestroy is the matching unregister.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.util.BlurUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.voiceroom.AddMusicActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceAudio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMusicPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * Built on the first show and reused afterwards; its widgets are the ones getChildView stores
     * in the fields below.
     */
    CommonPopupWindow popupWindow;
    /**
     * Detached copies in the reverse of the order findAll returned. New batches from the event
     * handler are prepended at index 0.
     */
    List<Song> songs;
    View layout_content, layout_empty;

    ImageView img_voice, img_last, img_next, img_play, img_list;
    Button btn_add;
    TextView tv_name, tv_author, tv_empty, tv_play_time, tv_duration;
    SeekBar seek_bar;
    /**
     * Index into songs of the current track. onClick wraps it around, and it is looked up again
     * after songs are added or removed.
     */
    int playPosition = 0;
    VoiceAudio voiceAudio;
    VerticalSeekBar seek_bar_volume;
    CommonPopupWindow volumePw;
    /**
     * Stays true until playSong succeeds once. While it is true, the play button starts a track
     * instead of toggling pause.
     */
    boolean isStop = true;
    /**
     * Created lazily on the first list click. Its dismiss listener reopens this popup.
     */
    RoomMusicListPopouWindow musicListPopouWindow;
    BaseRoomActivity activity;

    public RoomMusicPopouWindow(BaseRoomActivity activity) {

        this.activity = activity;
        // copyFromRealm detaches the results, so the list stays usable after the Realm is closed
        // two lines below.
        Realm mRealm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        RealmResults<Song> songs = mRealm.where(Song.class).findAll();
        this.songs = mRealm.copyFromRealm(songs);
        mRealm.close();
        Collections.reverse(this.songs);
        // Restores the track that was last playing by matching the path SpApi saved. If no path
        // matches, playPosition stays 0.
        if (this.songs.size() > 0) {
            for (int i = 0; i < this.songs.size(); i++) {
                if (this.songs.get(i).getPath().equals(SpApi.getPlayPath())) {
                    playPosition = i;
                    break;
                }
            }
        }
        voiceAudio = new VoiceAudio();
        // Events reach onGetGameLeaderEvent only while registered; onDestroy undoes this
        // registration.
        EventBus.getDefault().register(this);
    }

    public void show() {
        // Returning early keeps a second call from re-showing a window that is already visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View upView = LayoutInflater.from(activity).inflate(R.layout.room_popou_view, null, false);
        // The builder runs only once. Later calls reuse the window and only refresh the widgets
        // below.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(upView)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
        }
        // img_play is null-checked, so the icon follows SpApi's playing flag only once it has been
        // bound.
        if (img_play != null) {
            img_play.setImageResource(SpApi.isBgPlaying() ? R.drawable.bg_play : R.drawable.bg_pause);
        }
        // Switches between the empty placeholder and the player controls, and shows the title and
        // musician of songs[playPosition].
        if (songs.size() > 0) {
            layout_empty.setVisibility(View.INVISIBLE);
            layout_content.setVisibility(View.VISIBLE);
            tv_name.setText(songs.get(playPosition).getAlbum_name());
            tv_author.setText(" - " + songs.get(playPosition).getAlbum_musician());
            if (SpApi.isBgPlaying()) {
                uptateProgress();
            }
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.INVISIBLE);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showVolume() {
        // This inflation is used only for measuring. The popup itself is built from the layout id,
        // with its width and height fixed to the measured size.
        View upView = LayoutInflater.from(activity).inflate(R.layout.room_volume_popou_view, null);
        CommonUtils.measureWidthAndHeight(upView);
        volumePw = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.room_volume_popou_view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(upView.getMeasuredWidth(), upView.getMeasuredHeight())
                .setBackGroundLevel(1f)
                .setViewOnclickListener(this)
                .create();
        // seek_bar_volume is the field set when getChildView handled the volume layout. Setting
        // the saved value (default 25) fires onProgressChanged when it differs from the bar's
        // current value, which reapplies it to the mixer.
        seek_bar_volume.setProgress(SpApi.getVoiceRoomBgVolume(25));
        // Show the volume popup just above the volume icon once it has been laid out
        img_voice.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the icon's screen position is read after layout. The popup's left edge
                // sits 5dp left of the icon and its bottom 5dp above the icon's top. For example,
                // an icon top at y=1500 with a 400px-tall popup gives y=1100 minus 5dp.
                int[] mInt = new int[2];
                img_voice.getLocationOnScreen(mInt);
                volumePw.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY,
                        mInt[0] - DensityUtil.dp2px(5), mInt[1] - upView.getMeasuredHeight() - DensityUtil.dp2px(5));
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // One callback serves both layouts, told apart by layoutResId. Any id other than the
        // volume layout is treated as the main player layout.
        if (layoutResId == R.layout.room_volume_popou_view) {
            seek_bar_volume = (VerticalSeekBar) view.findViewById(R.id.seek_bar_volume);
            seek_bar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Every progress change, from the user or from setProgress, goes to the mixer
                    // and is persisted. playSong and the next volume popup read that persisted
                    // value.
                    voiceAudio.controlAdjustAudioMixingVolume(seekBar.getProgress());
                    SpApi.setVoiceRoomBgVolume(seekBar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_play_time = (TextView) view.findViewById(R.id.tv_play_time);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            img_voice = (ImageView) view.findViewById(R.id.img_voice);
            img_last = (ImageView) view.findViewById(R.id.img_last);
            img_play = (ImageView) view.findViewById(R.id.img_play);
            img_next = (ImageView) view.findViewById(R.id.img_next);
            img_list = (ImageView) view.findViewById(R.id.img_list);
            btn_add = (Button) view.findViewById(R.id.btn_add);
            layout_empty = view.findViewById(R.id.layout_empty);
            layout_content = view.findViewById(R.id.layout_content);
            seek_bar = (SeekBar) view.findViewById(R.id.seek_bar);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            tv_empty = (TextView) view.findViewById(R.id.tv_empty);
            final ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
            // All controls share this object's onClick, which dispatches on the view id.
            img_voice.setOnClickListener(this);
            img_last.setOnClickListener(this);
            img_play.setOnClickListener(this);
            img_next.setOnClickListener(this);
            img_list.setOnClickListener(this);
            btn_add.setOnClickListener(this);
            seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the drag ends, so moving the thumb does not seek on every
                    // step.
                    voiceAudio.controlSetPosition(seekBar.getProgress());
                }
            });
            // Replace the background with a blurred copy of itself before the first draw
            img_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed first so the blur runs only on the first draw rather
                    // than on every later pre-draw.
                    img_bg.getViewTreeObserver().removeOnPreDrawListener(this);
                    img_bg.buildDrawingCache();

                    Bitmap bmp = img_bg.getDrawingCache();
                    // The drawing cache holds the image as rendered. It is blurred with radius 25
                    // and set back as the view's own image.
                    img_bg.setImageBitmap(BlurUtil.fastblur(activity, bmp, 25));
                    return true;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameLeaderEvent(RoomMusicEvent event) {
        // Runs on the main thread because it touches views. operate 0 adds songs, 1 removes songs
        // and 2 plays a chosen song.
        switch (event.operate) {
            case 00:
                // A null song list only reopens the popup.
                if (event.songs == null) {
                    show();
                    return;
                } else {
                    // The batch is reversed before being prepended, matching the reversal applied
                    // in the constructor.
                    Collections.reverse(event.songs);
                }
                // With an empty list, the first added song starts playing at once. Otherwise the
                // current track keeps playing, and its index is looked up again by saved path
                // because prepending shifted it.
                if (songs.size() == 0) {
                    playPosition = 0;
                    songs.addAll(playPosition, event.songs);
                    playSong();
                } else {
                    songs.addAll(0, event.songs);
                    playPosition = 0;
                    if (this.songs.size() > 0) {
                        for (int i = 0; i < this.songs.size(); i++) {
                            if (this.songs.get(i).getPath().equals(SpApi.getPlayPath())) {
                                playPosition = i;
                                break;
                            }
                        }
                    }
                }
                // Opens the song list popup, which also dismisses this one.
                img_list.performClick();
                break;
            case 01:
                // The current song is captured before removal so its new index can be found
                // afterwards.
                Song current = songs.get(playPosition);
                if (event.songs.contains(current)) {
                    voiceAudio.controlStopAudioMixing();
                    playPosition = 0;
                }
                songs.removeAll(event.songs);
                // indexOf returns -1 when the current song was removed, and max turns that into 0.
                // For example, with [A,B,C] playing C and A removed, C moves to index 1.
                playPosition = Math.max(0, songs.indexOf(current));
                if (musicListPopouWindow != null) {
                    // The removed songs are passed on with code 1 so an existing list popup can
                    // update.
                    musicListPopouWindow.dataChangeNotify(event.songs, 1);
                }
                break;
            case 02:
                for (int i = 0; i < songs.size(); i++) {
                    // Matching uses Song.equals against the first song in the event. If nothing
                    // matches, nothing plays.
                    if (songs.get(i).equals(event.songs.get(0))) {
                        playPosition = i;
                        playSong();
                        break;
                    }
                }
                break;
        }
    }

    public void onDestroy() {
        // Stops and pauses the mixer, resets the saved playing flag and volume to 25, then
        // unregisters the constructor's EventBus subscription.
        voiceAudio.controlStopAudioMixing();
        voiceAudio.controlPauseAudioMixing();
        SpApi.setRoomBgIsPlaying(false);
        SpApi.setVoiceRoomBgVolume(25);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_last:
                // Previous and next wrap around. With 3 songs, previous from 0 goes to 2, and next
                // from 2 goes to 0.
                playPosition--;
                if (playPosition < 0) {
                    playPosition = songs.size() - 1;
                }
                playSong();
                break;
            case R.id.img_next:
                playPosition++;
                if (playPosition >= songs.size()) {
                    playPosition = 0;
                }
                playSong();
                break;
            case R.id.img_play:
                // The first press goes through playSong. After that, the button pauses or resumes
                // based on SpApi's playing flag, and a pause is also recorded through
                // setClickPaust.
                if (isStop) {
                    playSong();
                } else {
                    if (SpApi.isBgPlaying()) {
                        voiceAudio.controlPauseAudioMixing();
                        GameApplication.getsInstance().setClickPaust(true);
                    } else {
                        voiceAudio.controlResumeAudioMixing();
                    }
                    // The path is saved so the constructor and the add event can find this track
                    // again.
                    SpApi.setPlayPath(songs.get(playPosition).getPath());
                }
                break;
            case R.id.img_voice:
                // The volume popup opens only when there are songs.
                if (songs.size() > 0) {
                    showVolume();
                }
                break;
            case R.id.btn_add:
                Intent intent = new Intent(activity, AddMusicActivity.class);
                activity.startActivity(intent);
                popupWindow.dismiss();
                break;
            case R.id.img_list:
                // The dismiss listener reopens this popup, so closing the list returns to the
                // player.
                if (musicListPopouWindow == null) {
                    musicListPopouWindow = new RoomMusicListPopouWindow(activity);
                    musicListPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            musicListPopouWindow.onDismiss();
                            RoomMusicPopouWindow.this.show();
                        }
                    });
                }
                musicListPopouWindow.show();
                // The player popup is hidden while the list is shown.
                popupWindow.dismiss();
                break;
        }
    }

    private void uptateProgress() {
    }


    private void playSong() {
        // Only the host of a VoiceRoomActivity plays music. For anyone else this call changes
        // nothing and isStop stays true.
        if (activity instanceof VoiceRoomActivity && ((VoiceRoomActivity) activity).isHost()) {
            voiceAudio.controlStartPlay(songs.get(playPosition).getPath());
            // The saved volume, default 25, is applied to each newly started track.
            voiceAudio.controlAdjustAudioMixingVolume(SpApi.getVoiceRoomBgVolume(25));
            tv_name.setText(songs.get(playPosition).getAlbum_name());
            tv_author.setText(" - " + songs.get(playPosition).getAlbum_musician());
            seek_bar.setProgress(0);
            // Saving the path lets the constructor and the add event restore playPosition later.
            SpApi.setPlayPath(songs.get(playPosition).getPath());
            isStop = false;
        }
    }

}
