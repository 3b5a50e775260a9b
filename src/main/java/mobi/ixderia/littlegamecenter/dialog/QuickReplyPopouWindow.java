/*
 * Shows a fixed-size popup above an anchor view that lists canned chat phrases, with the phrase
 * set chosen by the room type given at construction. Showing builds a CommonPopupWindow with this
 * object as its ViewInterface, and getChildView then binds the RecyclerView to the shared mData
 * list and fills it through getDatas. Tapping a phrase passes it to the RoomEditListener and
 * dismisses the popup, so setListener must be called before the user can tap. doTopGradualEffect
 * is optional and has effect only after getChildView has created the RecyclerView; it adds a
 * decoration that masks the bottom band of the list.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.view.RoomEditView;

public class QuickReplyPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    CommonPopupWindow popupWindow;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    PopupWindow.OnDismissListener dismissListener;
    RoomEditView.RoomEditListener listener;
    UserInfo userInfo;
    /**
     * The adapter holds this same list, and getChildView clears it before getDatas appends, so the
     * phrases are rebuilt on each show instead of piling up.
     */
    ArrayList<String> mData = new ArrayList<>();
    Paint mPaint;
    LinearGradient linearGradient;
    /**
     * Save count returned by saveLayer in the decoration's onDraw and consumed by restoreToCount
     * in onDrawOver of the same frame.
     */
    int layerId;
    BaseAppActivity activity;
    public final static int TYPE_GAME = 1;//游戏房快捷
    public final static int TYPE_PARTY = 2;//派对房快捷
    public final static int TYPE_DOUBLE_GAME = 3;//双人游戏房快捷
    public final static int TYPE_PRIVATE_GAME = 4;//私聊游戏房快捷
    /**
     * Expected to be one of the TYPE_ constants; any other value leaves the list empty.
     */
    int type;

    public QuickReplyPopouWindow(BaseAppActivity activity,int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setListener(RoomEditView.RoomEditListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the call while a popup from an earlier call is still showing, so repeated taps do
     * not stack popups.
     */
    public void showPopouWindow(final View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_quick_reply, null, false);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ScreenUtils.dip2px(activity, 183), ScreenUtils.dip2px(activity, 193))
                .setBackGroundLevel(1f)
                .setViewOnclickListener(this)
                .create();

        if (dismissListener!=null)
            popupWindow.setOnDismissListener(dismissListener);

        int h = ScreenUtils.getScreenHeight() / 2;
        int chat = ScreenUtils.dip2px(activity, 91 + 50);

        // The y offset of -(141 + 50 + 43) = -234 dp puts the popup's top 234 dp above the
        // anchor's bottom edge, so the 193 dp tall popup ends 41 dp above that edge.
        popupWindow.showAsDropDown(anchorView,
                0, -ScreenUtils.dip2px(activity, 141 + 50 + 43));

        activity.setmPopupWindow(popupWindow);
    }

    /**
     * Appends the phrases for the current type from string resources: 8 for game, party and
     * double-game rooms, 6 for private game rooms. It then refreshes the adapter, so it needs
     * myAdapter to exist and is called only from getChildView after the adapter is built.
     */
    private void getDatas() {
        if (type== TYPE_GAME) {
            mData.add(activity.getResources().getString(R.string.Hurry_up_to_prepare));
            mData.add(activity.getResources().getString(R.string.How_do_you_play_this_game));
            mData.add(activity.getResources().getString(R.string.Please_start_the_game_quickly));
            mData.add(activity.getResources().getString(R.string.I_love_homeowners));
            mData.add(activity.getResources().getString(R.string.Change_the_game));
            mData.add(activity.getResources().getString(R.string.Let_have_another_round)); ;
            mData.add(activity.getResources().getString(R.string.Does_anyone_send_love_to_each_other));
            mData.add(activity.getResources().getString(R.string.Ask_each_other_close));
        }else if (type== TYPE_PARTY){
            mData.add(activity.getResources().getString(R.string.Hello_everyone));
            mData.add(activity.getResources().getString(R.string.welcome));
            mData.add(activity.getResources().getString(R.string.The_homeowner_played_some_music));
            mData.add(activity.getResources().getString(R.string.Play_dice_than_size_ah_lose_sing));
            mData.add(activity.getResources().getString(R.string.I_want_to_go_to_mai_too));
            mData.add(activity.getResources().getString(R.string.People_give_gifts_to_each_other)); ;
            mData.add(activity.getResources().getString(R.string.The_net_love_seeks_me_I_am_super_sweet));
            mData.add(activity.getResources().getString(R.string.Ask_each_other_close));
        }else if (type== TYPE_DOUBLE_GAME){
            mData.add(activity.getResources().getString(R.string.Hello_everyone));
            mData.add(activity.getResources().getString(R.string.Thank_you_for_your_little_heart));
            mData.add(activity.getResources().getString(R.string.Are_there_any_love_gifts_for_each_other));
            mData.add(activity.getResources().getString(R.string.How_do_you_play_this));
            mData.add(activity.getResources().getString(R.string.Good_sister_goddess));
            mData.add(activity.getResources().getString(R.string.I_love_goddess)); ;
            mData.add(activity.getResources().getString(R.string.The_goddess_can_sing));
            mData.add(activity.getResources().getString(R.string.I_will_check_back_soon));
        }else if (type== TYPE_PRIVATE_GAME){
            mData.add(activity.getResources().getString(R.string.What_do_you_want_to_play));
            mData.add(activity.getResources().getString(R.string.Mutually_close));
            mData.add(activity.getResources().getString(R.string.Let_have_another_round));
            mData.add(activity.getResources().getString(R.string.Thank_you_for_your_little_heart));
            mData.add(activity.getResources().getString(R.string.Can_you_send_me_a_little_rose));
            mData.add(activity.getResources().getString(R.string.I_leaving_and_play_together_next_time)); ;
        }
        myAdapter.notifyDataSetChanged();
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Receives the inflated popup layout. The adapter must be created and attached before getDatas
     * runs, because getDatas ends by notifying it.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        myAdapter = new MyAdapter(activity, R.layout.item_quick_reply, mData);
        recyclerView.setAdapter(myAdapter);
        mData.clear();
        getDatas();
    }

    class MyAdapter extends CommonAdapter<String> {
        public MyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final String s, int pos) {
            holder.setText(R.id.tv_content, s);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (holder.getView(R.id.tv_content)).getLayoutParams();

            // Only the last row drops its bottom margin, so the list ends flush. With the 6
            // private-room phrases, position 5 gets 0 and positions 0 to 4 get 19 dp.
            if (pos + 1 == mData.size()) {
                lp.bottomMargin = 0;
            } else {
                lp.bottomMargin = ScreenUtils.dip2px(activity, 19);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the phrase before dismissing; listener stays null unless setListener
                    // was called.
                    listener.clickSend(s);
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Masks the list: onDraw opens an offscreen layer before the rows are drawn, and onDrawOver
     * paints a gradient rect in DST_IN mode. That mode keeps the rows' pixels only in proportion
     * to the gradient's alpha, and restoreToCount then composites the layer back. Returns without
     * effect if getChildView has not run yet.
     */
    public void doTopGradualEffect() {
        if (recyclerView == null) {
            return;
        }
        mPaint = new Paint();
        final Xfermode xfermodeDstIn = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermodeDstIn);
        // This first gradient only makes linearGradient non-null. Because gradientHeight starts at
        // -1, onDrawOver replaces it on the first draw with one sized to the list.
        int visibleRecyclerViewHeight = 100;
        linearGradient = new LinearGradient(
                0f, 0f, 0f,visibleRecyclerViewHeight,
                //这种颜色会有渐变效果
                new int[]{0x3A343434, 0xff000000},
                null, Shader.TileMode.CLAMP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int gradientHeight = -1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // The gradient is rebuilt only when the list height changes. It spans height-54dp
                // to height-14dp, so its 0.2 and 0.8 stops fall at height-46dp and height-22dp.
                // The rect covers only the bottom 34 dp, so within it the alpha climbs from the
                // halfway blend at its top to fully opaque from height-22dp down, and clamping
                // holds it opaque to the edge.
                if (linearGradient == null || gradientHeight != parent.getHeight()) {
                    gradientHeight = parent.getHeight();
                    linearGradient = new LinearGradient(
                            0f, parent.getHeight()-ScreenUtils.dip2px(activity,54), 0f,parent.getHeight()-ScreenUtils.dip2px(activity,14),
                            //这种颜色会有渐变效果
                            new int[]{0x3A343434, 0xff000000},
                            new float[]{0.2f, 0.8f},
                            Shader.TileMode.CLAMP);
                }
                mPaint.setXfermode(xfermodeDstIn);
                mPaint.setShader(linearGradient);
                LogUtils.d(parent.getBottom()+"==="+parent.getHeight());
                //左上右下
                c.drawRect(0, parent.getHeight()-ScreenUtils.dip2px(activity,34), parent.getRight(), parent.getHeight(), mPaint);
                // Clears the transfer mode after the rect is drawn; onDrawOver sets it again on
                // each frame before drawing.
                mPaint.setXfermode(null);
                // Pops back to the layer saved in onDraw, compositing the masked rows onto the
                // canvas. The onDraw and onDrawOver steps must stay paired, or the canvas save
                // stack is left unbalanced.
                c.restoreToCount(layerId);
            }
        });
    }
}
