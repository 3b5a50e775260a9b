// Stand-in for the Aurora IMUI chat library (not served here): the text emoji set of the panel and
// the delete key.
package cn.jiguang.imui.chatinput.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.emoji.Constants;
import cn.jiguang.imui.chatinput.emoji.EmojiBean;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleCommonUtils {

    /** The Unicode "emoticons" block, U+1F600 to U+1F64F. */
    private static List<EmojiBean> emojis() {
        List<EmojiBean> list = new ArrayList<>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            list.add(new EmojiBean(new String(Character.toChars(cp))));
        }
        return list;
    }

    /**
     * The emojis, then a delete key; a tap reports to the listener. The cells are made with the
     * list's own context, so activity may be null.
     */
    public static RecyclerView.Adapter<RecyclerView.ViewHolder> getCommonAdapter(final Activity activity,
                                                                                 final EmoticonClickListener listener) {
        final List<EmojiBean> emojis = emojis();
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                cell.setPadding(0, pad, 0, pad);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView cell = (TextView) holder.itemView;
                final boolean isDel = position == emojis.size();
                final EmojiBean bean = isDel ? null : emojis.get(position);
                cell.setText(isDel ? "\u232B" : bean.emoji);
                cell.setOnClickListener(v -> listener.onEmoticonClick(bean, Constants.EMOTICON_CLICK_TEXT, isDel));
            }

            @Override
            public int getItemCount() {
                return emojis.size() + 1;
            }
        };
    }

    /** Deletes the character (or emoji) before the cursor, as the keyboard's delete key does. */
    public static void delClick(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
