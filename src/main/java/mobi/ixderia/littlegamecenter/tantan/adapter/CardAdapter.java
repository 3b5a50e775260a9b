/*
 * Turns a list of Talent entries into cards for the stack's RecyclerView. onCreateViewHolder
 * builds each card from plain views, and onBindViewHolder fills the picture, name and info line
 * from the entry at the given position. getItemCount reads the same list, so the cards only follow
 * changes made to the list that was passed in.
 */
package mobi.ixderia.littlegamecenter.tantan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.tantan.data.Talent;

/**
 * The swipe cards: a rounded white card with the picture, the name and one line of city,
 * education and working years. The views are built in code.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    /**
     * The list is kept by reference, not copied: changing it and then notifying the adapter
     * changes the cards.
     */
    private final ArrayList<Talent> mData;
    private final Context mContext;

    public CardAdapter(ArrayList<Talent> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // 12 dp converted to pixels; at a density of 3 this gives 36 px on every side.
        int pad = (int) (12 * density);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        card.setBackground(bg);
        // The card size follows the parent's size at the time the card is created; a 1080 x 1920
        // parent gives cards of 918 x 1344 px.
        card.setLayoutParams(new RecyclerView.LayoutParams((int) (parent.getWidth() * 0.85f), (int) (parent.getHeight() * 0.7f)));

        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A height of 0 with weight 1 gives the picture all the height left over after the two
        // text lines.
        card.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView name = new TextView(mContext);
        name.setTextSize(18);
        name.setTextColor(Color.BLACK);
        card.addView(name);
        TextView info = new TextView(mContext);
        info.setTextColor(Color.GRAY);
        card.addView(info);
        return new CardHolder(card, icon, name, info);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        Talent talent = mData.get(position);
        // A value of 0 means no picture. The image is cleared in that case because a reused holder
        // would otherwise keep the previous person's picture.
        if (talent.headerIcon != 0) {
            holder.icon.setImageResource(talent.headerIcon);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(talent.nickname);
        // String concatenation prints a null field as "null".
        holder.info.setText(talent.cityName + " · " + talent.educationName + " · " + talent.workYearName);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the three child views so that binding needs no view lookups.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;

        CardHolder(LinearLayout card, ImageView icon, TextView name, TextView info) {
            super(card);
            this.icon = icon;
            this.name = name;
            this.info = info;
        }
    }
}
