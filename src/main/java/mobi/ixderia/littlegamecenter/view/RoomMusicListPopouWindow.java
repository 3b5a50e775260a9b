/*
 * Shows a bottom popup that lists the songs stored in the user's Realm database, with search, a
 * multi-select edit mode for deleting songs, and a button that leads to adding music. show()
 * builds the popup once, opens Realm and loads every song into allSongs and into musics, the
 * filtered list that backs the adapter. selectMus holds the songs checked in edit mode. Deleting
 * removes them from Realm and posts a RoomMusicEvent, and tapping a song outside edit mode posts
 * one with that song and closes the popup. dataChangeNotify applies outside additions and removals
 * to the same three lists.
 */
package mobi.ixderia.littlegamecenter.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.util.BlurUtil;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.voiceroom.AddMusicActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

import org.greenrobot.eventbus.EventBus;

public class RoomMusicListPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * Created lazily on the first show() and reused on later shows.
     */
    CommonPopupWindow popupWindow;
    TextView                 tv_hint;
    RecyclerView             list;
    TextView                 tv_right;
    EditText                 edt_search;
    CheckBox                 cb_all;
    Button                   btn_del;
    Button                   btn_add;
    Realm                    realm;
    RecyclerView.Adapter     adapter;
    ImageView                img_bg;
    /**
     * The adapter is built over this exact instance, so it is only changed in place with
     * clear/add/remove and never reassigned.
     */
    List<Song>               musics    = new ArrayList<>();
    /**
     * Detached copies of every stored song in reverse query order; the search filter always starts
     * from this list.
     */
    List<Song>               allSongs  = new ArrayList<>();
    BaseAppActivity          activity;
    /**
     * Written by the blur worker thread and read on the handler's thread once the message arrives.
     */
    Bitmap blurBmp;
    /**
     * Holds the same objects as musics, so contains/remove in the adapter match the rows being
     * shown.
     */
    List<Song>               selectMus = new ArrayList<>();
    boolean isEdit = false;
    PopupWindow.OnDismissListener dismissListener;

    /**
     * The blur runs on a worker thread, so the result is handed back here to touch img_bg on the
     * looper of the thread that built this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9) {
                if (blurBmp != null) {
                    img_bg.setImageBitmap(blurBmp);
                }
            }
        }
    };

    /**
     * The adapter is created here so it already exists when getChildView attaches it to the list.
     */
    public RoomMusicListPopouWindow(BaseAppActivity mActivity) {
        activity = mActivity;
        initAdapter();
    }

    public void show() {
        if (popupWindow != null && popupWindow.isShowing()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_music_list, null, false);
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(view)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(415))
                    .setBackGroundLevel(1f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
        }
        // Reapplied on every show because the add button clears the listener before dismissing.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        // onDismiss closes Realm, so it is reopened here before getMusicList queries it.
        if (realm == null || realm.isClosed()) realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        getMusicList();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes Realm so the next show() reopens it. Clearing the search makes the text watcher
     * refill musics from allSongs. Setting isEdit to true before the simulated tv_right click
     * makes the toggle land on false, which forces non-edit mode and clears selectMus.
     */
    public void onDismiss() {
        // 关闭数据库
        if (realm != null && !realm.isClosed()) realm.close();
        // 清空查找文件内容
        edt_search.setText("");
        // 切换非编辑模式
        isEdit = true;
        tv_right.performClick();
    }

    private void getMusicList() {
        tv_hint.setText(activity.getResources().getString(R.string.loading_now));
        // copyFromRealm detaches the results so they can sit in plain lists and be filtered after
        // Realm is closed.
        RealmResults<Song> rs = realm.where(Song.class).findAll();
        allSongs = realm.copyFromRealm(rs);
        Collections.reverse(allSongs);
        // Refilled in place because the adapter holds this list.
        musics.clear();
        musics.addAll(allSongs);
        adapter.notifyDataSetChanged();
        // The loading text set above is hidden once songs exist and is swapped for the empty
        // message when there are none.
        if (allSongs.size() == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(activity.getResources().getString(R.string.no_music));
        } else tv_hint.setVisibility(View.GONE);
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                popupWindow.dismiss();
                break;
            case R.id.tv_right:
                // Toggles edit mode: entering it hides the add button and shows select-all, the
                // delete button and each row's checkbox.
                isEdit = !isEdit;
                tv_right.setText(isEdit ? R.string.cancel : R.string.edit);
                btn_add.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                cb_all.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                cb_all.setChecked(false);
                btn_del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // Rebinds the rows so each checkbox follows the new isEdit value.
                adapter.notifyDataSetChanged();
                if (!isEdit) {
                    selectMus.clear();
                    updateAddBtn();
                }
                break;
            case R.id.btn_add:
                // The dismiss listener is removed so it does not run while moving to
                // AddMusicActivity; show() sets it again next time.
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMusicList", true);
                activity.gotoActivity(AddMusicActivity.class, bundle);
                break;
            case R.id.btn_del:
                if ((selectMus == null) || (selectMus.size() < 1)) return;
                //多选删除数据库操作
                realm.executeTransaction(new Realm.Transaction() {
                    @Override public void execute(Realm realm) {
                        for (Song song : selectMus) {
                            // Selected songs are detached copies, so the managed row has to be
                            // looked up again by its path.
                            Song song1 = realm.where(Song.class).equalTo("path", song.getPath()).findFirst();
                            song1.deleteFromRealm();
                            musics.remove(song);
                        }
                        EventBus.getDefault().post(new RoomMusicEvent(selectMus, 1));
                        tv_right.performClick();
                    }
                });
                break;
            case R.id.cb:
                // Checking select-all copies every currently shown song into the selection, so
                // with a search active only the filtered songs are selected.
                if (cb_all.isChecked()) {
                    selectMus.clear();
                    selectMus.addAll(musics);
                    adapter.notifyDataSetChanged();
                } else {
                    selectMus.clear();
                    adapter.notifyDataSetChanged();
                }
                // With no songs shown, the delete button and select-all state are left as they
                // are.
                if (musics.size() > 0) updateAddBtn();
                break;
        }
    }

    /**
     * Binds the popup's views, attaches the shared adapter and routes the back, edit, add, delete
     * and select-all clicks to onClick.
     */
    @Override public void getChildView(View view, int layoutResId) {
        edt_search = view.findViewById(R.id.edt_search);
        tv_right = view.findViewById(R.id.tv_right);
        tv_hint = view.findViewById(R.id.tv_hint);
        list = view.findViewById(R.id.list);
        cb_all = view.findViewById(R.id.cb);
        btn_del = view.findViewById(R.id.btn_del);
        btn_add = view.findViewById(R.id.btn_add);
        img_bg = view.findViewById(R.id.img_bg);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        tv_right.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        cb_all.setOnClickListener(this);
        view.findViewById(R.id.img_back).setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // A song is kept when its name or musician contains the text as a case-sensitive
            // substring, so "Lo" matches "Love" but not "love". Empty text restores the full list.
            @Override public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                musics.clear();
                if (TextUtils.isEmpty(s)) musics.addAll(allSongs);
                else {
                    for (Song song : allSongs) {
                        if (song.getAlbum_name().contains(s) || song.getAlbum_musician().contains(s)) musics.add(song);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Touches on the background or the list hide the keyboard; returning false lets the event
        // carry on to scrolling and clicks.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtil.hideKeyboard(view);
                return false;
            }
        });
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtil.hideKeyboard(view);
                return false;
            }
        });
        // Runs once, just before the first draw: it captures img_bg's current drawing cache and
        // blurs it with radius 25 on a worker thread, then the handler sets the result as the
        // background.
        img_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                img_bg.getViewTreeObserver().removeOnPreDrawListener(this);
                img_bg.buildDrawingCache();
                Bitmap bmp = img_bg.getDrawingCache();
                new Thread() {
                    @Override public void run() {
                        blurBmp = BlurUtil.fastblur(activity, bmp, 25);
                        handler.sendEmptyMessage(9);
                    }
                }.start();
                return true;
            }
        });
    }

    /**
     * 刷新列表数据
     */
    public void dataChangeNotify(List<Song> songs, int type) {
        // Type 0 adds songs and applies the current search text, so musics matches what the filter
        // would show. Type 1 removes the songs from the full, shown and selected lists.
        switch (type) {
            case 0:
                allSongs.addAll(songs);
                String s = edt_search.getText().toString();
                if (TextUtils.isEmpty(s)) musics.addAll(songs);
                else {
                    for (Song song : songs) {
                        if (song.getAlbum_name().contains(s) || song.getAlbum_musician().contains(s)) musics.add(song);
                    }
                }
                break;
            case 1:
                allSongs.removeAll(songs);
                musics.removeAll(songs);
                selectMus.removeAll(songs);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<Song>(activity, musics, R.layout.music_list_item) {
            @Override public void contentConvert(RecyclerViewViewHolder holder, Song song, int posi) {
                CheckBox      cb      = holder.getView(R.id.cb);
                TextView      tvName  = holder.getView(R.id.tv_name);
                TextView      tvSiger = holder.getView(R.id.tv_singer);
                ImageView          imgPlay    = holder.getView(R.id.img_play);
                LottieAnimationView lottie_view = holder.getView(R.id.lottie_view);
                tvName.setText(song.getAlbum_name());
                tvSiger.setText(song.getAlbum_musician());
                // Rows are recycled, so the check state is always read from selectMus and never
                // left on the reused view.
                cb.setChecked(selectMus.contains(song));
                imgPlay.setVisibility(song.getPath().equals(SpApi.getPlayPath()) ? View.VISIBLE : View.INVISIBLE);
                boolean playing = SpApi.isBgPlaying();
                imgPlay.setVisibility(View.GONE);

                // The animation is shown only on the row whose path equals the saved play path
                // while background playback is on; every other row hides it.
                if (playing && song.getPath().equals(SpApi.getPlayPath())) {
                    GiftAnimUtil.getInstance().loadLottieAnimFromFolder(lottie_view,
                            "", "lottie/music/data.json");
                } else {
                    lottie_view.clearAnimation();
                    lottie_view.setVisibility(View.GONE);
                }
                cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // Replaced on each bind so the listener refers to the song now shown in this
                // recycled row.
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (cb.isChecked()) selectMus.add(song);
                        else selectMus.remove(song);
                        updateAddBtn();
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // In edit mode a row tap goes through the checkbox, so it updates the
                        // selection the same way as a direct checkbox tap.
                        if (isEdit) {
                            cb.performClick();
                        } else {
                            // Outside edit mode the tapped song is sent alone in a type 2 event,
                            // and the popup closes.
                            List<Song> chooseMusics = new ArrayList<>();
                            chooseMusics.add(song);
                            EventBus.getDefault().post(new RoomMusicEvent(chooseMusics, 2));
                            popupWindow.dismiss();
                        }
                    }
                });
                holder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                        KeyboardUtil.hideKeyboard(view);
                        return false;
                    }
                });
            }
        };
    }

    /**
     * 修改删除按钮的显示数量
     */
    private void updateAddBtn() {
        // The delete button is enabled only when something is selected, and its label includes the
        // count, e.g. 3 selected gives delete_sure formatted with 3.
        if (selectMus.size() > 0) {
            btn_del.setEnabled(true);
            btn_del.setText(activity.getString(R.string.delete_sure, selectMus.size()));
        } else {
            btn_del.setEnabled(false);
            btn_del.setText(activity.getResources().getString(R.string.delete));
        }
        // Select-all shows checked only when every shown song is selected, e.g. 4 of 4. With 0
        // shown and 0 selected it stays unchecked because of the size check.
        if (selectMus.size() > 0 && selectMus.size() == musics.size()) cb_all.setChecked(true);
        else cb_all.setChecked(false);
    }
}
