/*
 * Shows a game picker as a dialog fragment whose views are all built in code: a title, a
 * four-column grid of games and one submit button. loadGames fetches the list into mGames when the
 * view is created, and GameAdapter draws it, highlighting the row at mSelected. Tapping an item
 * stores its position and redraws the grid; submit hands the selected game to the listener. The
 * dialog never closes itself, so the listener has to dismiss it.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

/**
 * Grid of the games that can be played together; the player picks one and confirms with the
 * submit button, which hands the game to the listener (the listener closes the dialog).
 */
public class ChooseGameDialog extends DialogFragment {

    /**
     * Backs the grid; replaced whole by each successful game list request.
     */
    private final List<GameList> mGames = new ArrayList<>();
    /**
     * Index into mGames of the highlighted game, or -1 when none is picked; submit refuses to go
     * on while it is negative.
     */
    private int mSelected = -1;
    /**
     * Optional label for the submit button; it must be set before the view is created, because it
     * is read only in onCreateView.
     */
    private String mSubmitText;
    private OnSubmitClickListener mListener;
    /**
     * Kept so the request callback can refresh the grid after the list arrives.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public void setSubmitText(String submitText) {
        mSubmitText = submitText;
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature only works before the window gets its content, which DialogFragment sets
        // after onCreateView returns. The transparent background leaves only the card visible.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout card = DialogViews.card(requireContext());
        card.addView(DialogViews.text(requireContext(), getString(R.string.What_do_you_want_to_play), 17, true));
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mAdapter = new GameAdapter();
        grid.setAdapter(mAdapter);
        card.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(requireContext(), 220)));
        // Falls back to the ok string when setSubmitText was not called.
        TextView submit = DialogViews.button(requireContext(), mSubmitText != null ? mSubmitText : getString(R.string.ok), true);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also catches a tap that came before the list loaded, or a stale -1 position from
                // a click.
                if (mSelected < 0) {
                    ToastUtils.showToast(getString(R.string.to_a_game));
                    return;
                }
                if (mListener != null) {
                    mListener.onSubmitClick(ChooseGameDialog.this, mGames.get(mSelected));
                }
            }
        });
        card.addView(DialogViews.buttonRow(requireContext(), submit));
        // Each creation of the view starts a new request, so a recreated dialog reloads and loses
        // its selection.
        loadGames();
        return card;
    }

    private void loadGames() {
        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> list) {
                mGames.clear();
                if (list != null) {
                    mGames.addAll(list);
                }
                // Resets the selection because an old index could point at a different game, or
                // past the end, in the new list.
                mSelected = -1;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Each item is a vertical layout holding a 48dp cover image at child 0 and a one-line name at
     * child 1; onBindViewHolder finds the views by these indexes.
     */
    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = DialogViews.dp(parent.getContext(), 4);
            item.setPadding(pad, pad, pad, pad);
            ImageView cover = new ImageView(parent.getContext());
            int size = DialogViews.dp(parent.getContext(), 48);
            item.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(11);
            name.setSingleLine(true);
            item.addView(name);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            LinearLayout item = (LinearLayout) holder.itemView;
            GameList game = mGames.get(position);
            Glide.with(item).load(game.getImg_url()).into((ImageView) item.getChildAt(0));
            ((TextView) item.getChildAt(1)).setText(game.getGame_name());
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DialogViews.dp(item.getContext(), 6));
            // Only the selected position gets the translucent tint; every other item is cleared,
            // since recycled views keep their old background.
            bg.setColor(position == mSelected ? Color.parseColor("#33FF6A5C") : Color.TRANSPARENT);
            item.setBackground(bg);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the item's current position rather than the
                    // captured one, and redrawing the whole grid moves the highlight off the
                    // previously selected item.
                    mSelected = holder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGames.size();
        }
    }

    /**
     * Receives the dialog itself so the caller can dismiss it once it has handled the choice.
     */
    public interface OnSubmitClickListener {
        void onSubmitClick(DialogFragment dialogFragment, GameList result);
    }
}
