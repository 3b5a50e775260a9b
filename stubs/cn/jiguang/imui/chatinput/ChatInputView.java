// Stand-in for the Aurora IMUI chat library (not served here): the chat's input bar (voice key, text
// field, emoji key, "+" key, send key) over a menu area that opens one panel at a time: emoji and
// stickers, the tools (photos, gift, games), the photo row and the game grid. The voice key swaps
// the text field for a hold-to-talk key that records through MediaRecorder; the photo panel's
// camera key takes a picture through the camera app.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.jiguang.imui.chatinput.emoji.EmojiView;
import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;
import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.photo.SelectPhotoView;
import cn.jiguang.imui.chatinput.utils.SimpleCommonUtils;
import cn.jiguang.imui.chatinput.view.CBProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatInputView extends LinearLayout {

    /** The games and stickers every input shows; set by the home screen when its lists arrive. */
    private static final List<GameBean> sGames = new ArrayList<>();
    private static final List<EmojiData> sEmojis = new ArrayList<>();

    private final EditText mInput;
    private final TextView mRecordKey;
    private final FrameLayout mMenuLayout;
    private final LinearLayout mEmojiPanel;
    private final LinearLayout mToolsPanel;
    private final LinearLayout mPhotoPanel;
    private final SelectPhotoView mSelectPhotoView;
    private final RecyclerView mGamePanel;
    private final RecyclerView mStickers;
    private final TextView mSelectAlbumBtn;
    private final int mDp;
    private OnMenuClickListener mListener;
    private RecordVoiceListener mRecordListener;
    private OnCameraCallbackListener mCameraListener;
    private ActivityResultLauncher<Void> mCameraLauncher;
    private String mVoiceDir;
    private String mVoiceName;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mRecordStart;

    public static void setImageData(List<GameBean> games) {
        sGames.clear();
        sGames.addAll(games);
    }

    public static void setEmojiData(ArrayList<EmojiData> emojis) {
        sEmojis.clear();
        if (emojis != null) {
            sEmojis.addAll(emojis);
        }
    }

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        mDp = (int) context.getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(4 * mDp, 4 * mDp, 4 * mDp, 4 * mDp);
        TextView voiceKey = key("\uD83C\uDFA4");
        mInput = new EditText(context);
        mInput.setMaxLines(4);
        mRecordKey = key("\u25CF");
        mRecordKey.setVisibility(GONE);
        TextView emojiKey = key("\u263A");
        TextView menuKey = key("+");
        TextView sendKey = key("\u27A4");
        bar.addView(voiceKey);
        bar.addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mRecordKey, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(emojiKey);
        bar.addView(menuKey);
        bar.addView(sendKey);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMenuLayout = new FrameLayout(context);
        mMenuLayout.setVisibility(GONE);
        addView(mMenuLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 220 * mDp));

        // Emoji panel: the stickers (sent at once) over the text emojis (typed into the field).
        mEmojiPanel = new LinearLayout(context);
        mEmojiPanel.setOrientation(VERTICAL);
        mStickers = new RecyclerView(context);
        mStickers.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mStickers.setAdapter(new StickerAdapter());
        mEmojiPanel.addView(mStickers, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64 * mDp));
        EmojiView emojiView = new EmojiView(context);
        emojiView.setAdapter(SimpleCommonUtils.getCommonAdapter(null, (o, actionType, isDelBtn) -> {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(mInput);
            } else {
                mInput.getText().insert(mInput.getSelectionStart(), ((cn.jiguang.imui.chatinput.emoji.EmojiBean) o).emoji);
            }
        }));
        mEmojiPanel.addView(emojiView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mToolsPanel = new LinearLayout(context);
        mToolsPanel.setGravity(Gravity.CENTER);
        TextView photoKey = key("\uD83D\uDDBC");
        TextView giftKey = key("\uD83C\uDF81");
        TextView gameKey = key("\uD83C\uDFAE");
        mToolsPanel.addView(photoKey, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mToolsPanel.addView(giftKey, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mToolsPanel.addView(gameKey, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mPhotoPanel = new LinearLayout(context);
        mPhotoPanel.setOrientation(VERTICAL);
        mSelectPhotoView = new SelectPhotoView(context);
        mPhotoPanel.addView(mSelectPhotoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout photoKeys = new LinearLayout(context);
        TextView cameraKey = key("\uD83D\uDCF7");
        mSelectAlbumBtn = key("\u2630");
        TextView sendPhotosKey = key("\u27A4");
        photoKeys.addView(cameraKey, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        photoKeys.addView(mSelectAlbumBtn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        photoKeys.addView(sendPhotosKey, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mPhotoPanel.addView(photoKeys);

        mGamePanel = new RecyclerView(context);
        mGamePanel.setLayoutManager(new GridLayoutManager(context, 4));
        mGamePanel.setAdapter(new GameAdapter());

        for (View panel : new View[]{mEmojiPanel, mToolsPanel, mPhotoPanel, mGamePanel}) {
            mMenuLayout.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mInput.setOnClickListener(v -> dismissMenuLayout());
        voiceKey.setOnClickListener(v -> {
            if (mRecordKey.getVisibility() == VISIBLE) {
                mRecordKey.setVisibility(GONE);
                mInput.setVisibility(VISIBLE);
            } else if (mListener != null && mListener.switchToMicrophoneMode()) {
                dismissMenuLayout();
                EmoticonsKeyboardUtils.closeSoftKeyboard(mInput);
                mInput.setVisibility(GONE);
                mRecordKey.setVisibility(VISIBLE);
            }
        });
        emojiKey.setOnClickListener(v -> {
            if (mListener != null && mListener.switchToEmojiMode()) {
                mStickers.getAdapter().notifyDataSetChanged();
                showPanel(mEmojiPanel);
            }
        });
        menuKey.setOnClickListener(v -> showPanel(mToolsPanel));
        sendKey.setOnClickListener(v -> {
            Editable text = mInput.getText();
            if (mListener != null && mListener.onSendTextMessage(text.toString())) {
                mInput.setText("");
            }
        });
        photoKey.setOnClickListener(v -> {
            if (mListener != null && mListener.switchToGalleryMode()) {
                showPanel(mPhotoPanel);
            }
        });
        giftKey.setOnClickListener(v -> {
            dismissMenuLayout();
            if (mListener != null) {
                mListener.switchToCameraMode();
            }
        });
        gameKey.setOnClickListener(v -> {
            if (mListener != null && mListener.switchToGameMode()) {
                mGamePanel.getAdapter().notifyDataSetChanged();
                showPanel(mGamePanel);
            }
        });
        cameraKey.setOnClickListener(v -> takePicture());
        mSelectAlbumBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.selectAllPhone();
            }
        });
        sendPhotosKey.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSendFiles(mSelectPhotoView.getSelectFiles());
            }
            mSelectPhotoView.resetCheckState();
            dismissMenuLayout();
        });
        mRecordKey.setOnTouchListener(this::onRecordTouch);
    }

    private TextView key(String label) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        key.setPadding(8 * mDp, 6 * mDp, 8 * mDp, 6 * mDp);
        return key;
    }

    private void showPanel(View panel) {
        EmoticonsKeyboardUtils.closeSoftKeyboard(mInput);
        for (int i = 0; i < mMenuLayout.getChildCount(); i++) {
            mMenuLayout.getChildAt(i).setVisibility(mMenuLayout.getChildAt(i) == panel ? VISIBLE : GONE);
        }
        mMenuLayout.setVisibility(VISIBLE);
    }

    /**
     * Press: the listener names the file, then recording starts. Release on the key sends a
     * recording of a second or more; a release elsewhere (slid away) or a shorter one cancels.
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mRecordListener != null) {
                    mRecordListener.onStartRecord();
                }
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder == null) {
                    return true;
                }
                boolean inside = event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight();
                int duration = (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
                boolean recorded = stopRecording();
                if (recorded && inside && duration >= 1) {
                    if (mRecordListener != null) {
                        mRecordListener.onFinishRecord(mVoiceFile, duration);
                    }
                } else {
                    mVoiceFile.delete();
                    if (mRecordListener != null) {
                        mRecordListener.onCancelRecord();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        mVoiceFile = new File(mVoiceDir != null ? mVoiceDir : getContext().getCacheDir().getPath(),
                (mVoiceName != null ? mVoiceName : String.valueOf(System.currentTimeMillis())) + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoiceFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = System.currentTimeMillis();
        } catch (Exception e) {
            // The microphone could not be opened: most often the permission is missing.
            mRecorder.release();
            mRecorder = null;
            if (mRecordListener != null) {
                mRecordListener.onPermissions();
            }
        }
    }

    /** False if nothing usable was recorded. */
    private boolean stopRecording() {
        try {
            mRecorder.stop();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** Takes a picture with the camera app and reports it saved as a JPEG in the cache folder. */
    private void takePicture() {
        Context context = getContext();
        while (!(context instanceof ComponentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof ComponentActivity)) {
            return;
        }
        // This stub takes the picture through the system camera app and saves it as IMG_ plus the
        // current milliseconds with a .jpg ending in the cache folder, whereas the Aurora IMUI
        // library's input view shows its own camera preview inside the menu area.
        mCameraLauncher = ((ComponentActivity) context).getActivityResultRegistry().register(
                "chat_input_camera", new ActivityResultContracts.TakePicturePreview(), bitmap -> {
                    mCameraLauncher.unregister();
                    if (bitmap == null || mCameraListener == null) {
                        return;
                    }
                    File file = new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    dismissMenuLayout();
                    mCameraListener.onTakePictureCompleted(file.getPath());
                });
        mCameraLauncher.launch(null);
    }

    public EditText getInputView() {
        return mInput;
    }

    /** VISIBLE while a panel is open, else GONE. */
    public int getMenuState() {
        return mMenuLayout.getVisibility();
    }

    public void dismissMenuLayout() {
        mMenuLayout.setVisibility(GONE);
    }

    public SelectPhotoView getSelectPhotoView() {
        return mSelectPhotoView;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    /** The photo panel's album key; its click asks the screen to pick from the whole album. */
    public View getSelectAlbumBtn() {
        return mSelectAlbumBtn;
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mCameraListener = listener;
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        mRecordListener = listener;
    }

    /** Where the next recording goes: dir/fileName.m4a. */
    public void setRecordVoiceFile(String dir, String fileName) {
        mVoiceDir = dir;
        mVoiceName = fileName;
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setPadding(4 * mDp, 4 * mDp, 4 * mDp, 4 * mDp);
            image.setLayoutParams(new RecyclerView.LayoutParams(64 * mDp, 64 * mDp));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final EmojiData emoji = sEmojis.get(position);
            Glide.with(holder.itemView.getContext()).load(emoji.getUrl()).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSendEmoji(emoji);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sEmojis.size();
        }
    }

    /** A game cell: cover, name, and the progress overlay handed to onSendGame. */
    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(4 * mDp, 6 * mDp, 4 * mDp, 6 * mDp);
            FrameLayout cover = new FrameLayout(parent.getContext());
            cover.addView(new ImageView(parent.getContext()), new FrameLayout.LayoutParams(56 * mDp, 56 * mDp));
            CBProgressBar progress = new CBProgressBar(parent.getContext());
            progress.setVisibility(GONE);
            cover.addView(progress, new FrameLayout.LayoutParams(56 * mDp, 56 * mDp));
            cell.addView(cover);
            TextView name = new TextView(parent.getContext());
            name.setSingleLine();
            name.setTextSize(12);
            cell.addView(name);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GameBean game = sGames.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            FrameLayout cover = (FrameLayout) cell.getChildAt(0);
            Glide.with(cell.getContext()).load(game.getGamePath()).into((ImageView) cover.getChildAt(0));
            final CBProgressBar progress = (CBProgressBar) cover.getChildAt(1);
            ((TextView) cell.getChildAt(1)).setText(game.getGameName());
            cell.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSendGame(game, progress);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sGames.size();
        }
    }
}
