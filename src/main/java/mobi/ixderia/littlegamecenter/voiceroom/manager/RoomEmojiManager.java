package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.view.View;

import java.util.Random;

import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

/**
 * Plays a room emoji on a mic seat for two seconds. A dice (type 1) rolls 1-6 and a slot machine
 * (type 2) draws three digits before it plays; the listener gets the emoji with that result.
 */
public class RoomEmojiManager {
    private static final long SHOW_MS = 2000;
    private final BaseRoomActivity activity;
    private final GameUpMaiGridAdapter.ViewHolder holder;
    private static final Random random = new Random();
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            holder.ivEmoji.setVisibility(View.GONE);
        }
    };

    public interface AnimationStartListener {
        void onAnimationStart(ChatLog.RoomEmoji emoji);
    }

    public RoomEmojiManager(BaseRoomActivity activity, GameUpMaiGridAdapter.ViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    /** A dice or slot machine with its rolled value; other emoji as they are. */
    public static ChatLog.RoomEmoji roll(ChatLog.RoomEmoji emoji) {
        if (emoji.getType() == 1) {
            return emoji.toBuilder().setValue(String.valueOf(random.nextInt(6) + 1)).build();
        } else if (emoji.getType() == 2) {
            return emoji.toBuilder().setValue("" + random.nextInt(10) + random.nextInt(10) + random.nextInt(10)).build();
        }
        return emoji;
    }

    public void startRoomEmoji(AnimationStartListener listener, ChatLog.RoomEmoji emoji) {
        emoji = roll(emoji);
        int resId = activity.getResources().getIdentifier("id_" + emoji.getId(), "drawable", activity.getPackageName());
        holder.ivEmoji.removeCallbacks(hide);
        if (resId != 0) {
            holder.ivEmoji.setImageResource(resId);
            holder.ivEmoji.setVisibility(View.VISIBLE);
            holder.ivEmoji.postDelayed(hide, SHOW_MS);
        }
        if (listener != null) {
            listener.onAnimationStart(emoji);
        }
    }
}
