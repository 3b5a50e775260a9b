/*
 * Shows one game entry from a map: the "appImage" drawable in the icon and the "appName" text as
 * its name. Taps on the parent layout are forwarded to the click listener the holder gets from its
 * base class.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;

public class VoiceRoomOpenGameViewHolder extends BaseViewHolder<HashMap<String, Object>> {

    LinearLayout mLyParent;
    ImageView mImgIcon;
    TextView mTvName;

    private HashMap<String, Object> gameList;

    public VoiceRoomOpenGameViewHolder(@NonNull View itemView) {
        super(itemView);
        mLyParent = (LinearLayout) itemView.findViewById(R.id.rl_parent);
        mImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindView(int position, HashMap<String, Object> gameList) {

        this.gameList=gameList;
        // The values must be a Drawable and a String, or these casts throw. A missing key gives
        // null, which is passed on to the views.
        Drawable drawable = (Drawable) gameList.get("appImage");
        mImgIcon.setImageDrawable(drawable);
        String name = (String) gameList.get("appName");
        mTvName.setText(name);

        // The listener is set on every bind. It only forwards the tap, so it reads no bound data.
        mLyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickListener().onClick();
            }
        });

    }
}
