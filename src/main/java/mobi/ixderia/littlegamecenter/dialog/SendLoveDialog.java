/*
 * Shows a full-screen panel for sending "love" taps to users in a voice room or a private hut. The
 * recipient list holds an optional constructor-supplied user, then the room owner in double rooms,
 * then each eligible mic user. Each tap on the heart lowers the local balance `loveNum` and plays
 * animations. The taps are added to `mCount` and sent to the server in one batch, either when the
 * combo view closes or before the selected recipient changes. The balance is first read from the
 * account service and reloaded whenever a send fails or the recipient has left.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.databinding.SendLovePopBinding;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.ComboTextView;
import mobi.ixderia.littlegamecenter.view.LoveGroupView;
import mobi.ixderia.littlegamecenter.view.LoveImageView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

/**
 * Needs a `BaseRoomActivity`, because the constructors cast the passed activity to it and later
 * code reads its room id, mic list and member lookup.
 */
public class SendLoveDialog extends BaseDialog {

    /**
     * Recipient list shown in the horizontal RecyclerView. `selectPos` indexes into it, so
     * position 0 is the default recipient.
     */
    public List<VoiceRoomBean> mikeList=new ArrayList<>();
    private  BaseRoomActivity mActivity;
    private AnimatorSet animatorSet;//点赞动画
    /**
     * Index of the chosen recipient in `mikeList`. It starts at 0 and is changed only by an item
     * click in `MyAdapter`.
     */
    private int selectPos;
    private boolean changeObject;
    private LoveSendWindow mPopWindow;
    /**
     * Taps counted by `onFinish` but not yet sent. It is reset to 0 after each batch is handed to
     * `sendLove`.
     */
    private int mCount;
    private SendLovePopBinding mBinding;

    /**
     * Opens with no preset recipient, so the list is filled only from the owner and the mic list
     * in `init`.
     */
    public SendLoveDialog(Activity activity) {
        super(activity);
        this.mActivity=(BaseRoomActivity)activity;
    }

    private int onLineUid;
    private String mHeadImg;
    /**
     * Puts the given user first in `mikeList`. `init` skips that uid when it adds the owner and
     * mic users, so the user is not listed twice.
     */
    public SendLoveDialog(Activity activity,@NonNull int onLineUid,@NonNull String headImg) {
        super(activity);
        this.mActivity=(BaseRoomActivity)activity;
        this.onLineUid=onLineUid;
        this.mHeadImg=headImg;
        VoiceRoomBean bean=new VoiceRoomBean();
        bean.setUid(onLineUid);
        bean.setHead_image(mHeadImg);
        this.mikeList.add(bean);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private boolean isAdd;

    /**
     * Builds the view, then fills the recipient list, wires all listeners, requests the balance
     * and starts the heart pulse. `mikeList` is complete before the adapter is created, so the
     * list shown matches the list that `selectPos` indexes.
     */
    private void init() {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.send_love_pop, null, false);
        mBinding.setDialog(this);
        setContentView(mBinding.getRoot());
        // A transparent background and MATCH_PARENT size (-1, -1) make the dialog cover the
        // screen. A dim amount of zero leaves the room visible behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        this.setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.send_gift_anim);
        getWindow().setDimAmount(0.0f);
        //去掉系统自带的分割线
        try {
            // Looks up the system title divider by name at runtime. If the id does not exist, the
            // lookup returns null and the exception is caught, so the dialog still opens.
            View dividerId = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            dividerId.setBackgroundColor(0x00000000);
        }catch (Exception e){
            e.printStackTrace();
        }

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        // The long-press hint stays visible until the "love_long_hint" flag is stored, which
        // `onFinish` does after a session of more than 2 taps.
        mBinding.tvLongHint.setVisibility(SpApi.getBooleanByKey(mActivity,"love_long_hint",false)?View.GONE:View.VISIBLE);

        mBinding.ivClickLove.setOnLoveSendListener(new LoveImageView.OnLoveSendListener() {
            @Override
            public void onLoveAdd(int count) {
                // In a private hut the recipient is the other chat user, so the empty-list check
                // on `mikeList` only applies to the other room types.
                if(mActivity instanceof PrivateHutActivity){
                    PrivateHutActivity activity = (PrivateHutActivity) mActivity;
                }else {
                    if(mikeList.size()==0||mikeList.get(selectPos).getUid()==0){
                        ToastUtils.showToast(getContext().getResources().getString(R.string.please_select_send_object));
                        return;
                    }
                }

                // Stops taps once the local balance reaches zero. It works together with
                // `setSEND_MAX`, which caps the heart view at the same balance.
                if(loveNum<=0){
                    ToastUtils.showToast(getContext().getResources().getString(R.string.love_not_enough));
                    return;
                }

                // The balance is lowered locally before any request is sent. A failed send later
                // restores the server value through `refreshLoveNum`. For example, a balance of 10
                // after three taps shows 7 right away.
                loveNum--;
                mBinding.ball.addLove();

                // Marks that a heart animation is running, so the close button waits for
                // `addComplete` instead of closing at once.
                isAdd=true;

                // Each tap feeds one unit into the combo counter. When the combo ends, its dismiss
                // callback sends the batch.
                LoveModel loveModel=new LoveModel();
                loveModel.setNum(1);
                loveModel.setId(2);
                mBinding.ctvCombo.loadGift(loveModel);
                mBinding.tvLoveNum.setText(String.valueOf(loveNum));

            }

            @Override
            public void onFinish(int count) {
                // A session of three or more taps shows the user has learned the long press, so
                // the hint is stored as seen and hidden.
                if(count>2){
                    SpApi.putBooleanByKey(mActivity, "love_long_hint",true);
                    mBinding.tvLongHint.setVisibility(View.GONE);
                }

                mBinding.ivClickLove.setSEND_MAX(loveNum);
                // Adds this session's taps to the pending batch. Several sessions can add up
                // before the combo view closes.
                mCount = mCount + count;
            }
        });

        //适配gift
        mBinding.ctvCombo.setGiftAnimationListener(new ComboTextView.LeftGiftAnimationStatusListener() {
            @Override
            public void dismiss(ComboTextView v, int count) {
                // Hides the combo first. When `mCount` is 0, there is nothing to flush and the
                // method only resets the view.
                reStartAnimation();
                LogUtils.i("multi_mai",count+"-setGiftAnimationListener=dismiss" +mCount+",loveNum="+Thread.currentThread());
                if (mCount <= 0) return;
                // Sends the count reported by the combo view for the current `selectPos`, then
                // clears the pending batch.
                sendLove(count);
                mCount = 0;
            }


        });


        // In a double room the owner is added as a recipient, unless there is no owner id (0 or
        // less), the owner is the preset user, or the owner is the logged-in user.
        if(mActivity instanceof VoiceDoubleRoomActivity){
            VoiceDoubleRoomActivity activity = (VoiceDoubleRoomActivity) mActivity;
            if(activity.mOwnerId>0&&activity.mOwnerId!=onLineUid&&activity.mOwnerId!=SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())){
                VoiceRoomBean bean=new VoiceRoomBean();
                bean.setUid(activity.mOwnerId);
                bean.setHead_image(activity.mOwnerHead);
                this.mikeList.add(bean);
            }
        }

        // Adds mic users in list order, skipping empty seats (uid 0), the logged-in user and the
        // preset user.
        for(int i=0;i<mActivity.mMikeGameRoomList.size();i++){
            if(mActivity.mMikeGameRoomList.get(i).getUid()!=0&&mActivity.mMikeGameRoomList.get(i).getUid()!=SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())&&mActivity.mMikeGameRoomList.get(i).getUid()!=onLineUid){
                mikeList.add(mActivity.mMikeGameRoomList.get(i));
            }
        }
        mBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a heart is still flying, the panel slides down 500px over 2 seconds
                // instead of closing. `isDismiss` lets `addComplete` close the dialog once the
                // heart animation ends.
                if(isAdd){
                    isDismiss=true;
                    mBinding. relaGray.setVisibility(View.GONE);
                    mBinding.tvLove.setVisibility(View.GONE);
                    mBinding.lotLove.setVisibility(View.GONE);
                    final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.relaGray, View.TRANSLATION_Y, 0f, 500f);
                    objectAnimator.setDuration(2000);
                    objectAnimator.start();
                }else{
                    dismiss();
                }


            }
        });

        for(VoiceRoomBean bean:mikeList){
            LogUtils.e(bean.getName()+"==>>"+bean.getHead_image());
        }

        mBinding.rv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        mBinding.rv.setAdapter(new MyAdapter(getContext(),R.layout.item_send_love,mikeList));



        // Shows 0 at first, because `loveNum` is only filled when the user-info request below
        // succeeds.
        mBinding.tvLoveNum.setText(String.valueOf(loveNum));

        // Opens the task popup and closes this dialog. When the popup closes, a new dialog is
        // opened with the same preset user, or with none when `onLineUid` is 0.
        mBinding.getMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TaskPopouWindow dialog = new TaskPopouWindow(mActivity);
                dialog.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if(onLineUid>0){
                            new SendLoveDialog(mActivity,onLineUid,mHeadImg).show();
                        }else{
                            new SendLoveDialog(mActivity).show();
                        }

                    }
                });
                dialog.showPopouWindow();
                dismiss();
            }
        });
        // Caps taps at the current balance, which is 0 until the request below answers. Until then
        // taps are rejected by the `loveNum` check.
        mBinding.ivClickLove.setSEND_MAX(loveNum);
        // Loads the real balance from the server. On failure the balance stays at 0.
        AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), new IUserInfoCallback() {
                    @Override
                    public void getUserInfoSuccess(UserInfo info) {



                        loveNum = info.getLove();
                        mBinding.ivClickLove.setSEND_MAX(loveNum);
                        mBinding.tvLoveNum.setText(String.valueOf(info.getLove()));
                    }

                    @Override
                    public void getUserInfoFailed(String msg) {

                    }
                });



        // Runs after each heart animation ends. It clears `isAdd` and finishes a close that the
        // close button deferred.
        mBinding.ball.setListener(new LoveGroupView.AddLoveCompleteListener() {
            @Override
            public void addComplete() {
               LogUtils.i(isDismiss+"addComplete");
                isAdd=false;
                if(isDismiss){
                    dismiss();
                }
            }
        });

        startLove();
        // The love-package prompt and its Lottie animation show only for users with no bound
        // account and no stored login phone number.
        if(!mActivity.isBindAccount&&TextUtils.isEmpty(SpApi.getLoginPhoneNumber())){
            mBinding.tvLove.setVisibility(View.VISIBLE);
            mBinding.lotLove.setVisibility(View.VISIBLE);
            GiftAnimUtil.getInstance().loadLottieAnimFromFolder(mBinding.lotLove, "lottie/aixin/images", "lottie/aixin/data.json");

        }else {
            mBinding.tvLove.setVisibility( View.GONE);
            mBinding.lotLove.setVisibility(  View.GONE);
        }
        mBinding.tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginBindDialog()
                        .setTitle(getContext().getResources().getString(R.string.you_hit_with_the_love_package))
                        .setMsg(getContext().getResources().getString(R.string.bind_the_third_party_account_immediately))
                        .setIcon(R.drawable.icon_bind_aixin)
                        .show(mActivity.getFragmentManager(), "");
            }
        });

        mBinding.lotLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes a tap on the animation act the same as a tap on the prompt text.
                mBinding.tvLove.performClick();
            }
        });



    }

    private boolean isDismiss;

    /**
     * Binds each recipient's avatar, rank badge and selection outline. A click changes
     * `selectPos`, after flushing any pending taps to the old recipient.
     */
    class MyAdapter extends CommonAdapter<VoiceRoomBean>{

        public MyAdapter(Context context, int layoutId, List<VoiceRoomBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(final ViewHolder holder, VoiceRoomBean voiceRoomBean, final int position) {
            NetworkImageView giftIcon = (NetworkImageView) holder.getView(R.id.niv);
            TextView view = (TextView) holder.getView(R.id.tv_rank);

            giftIcon.setImageWithUrl(voiceRoomBean.getHead_image());

            // The first two ranks have their own colours. Every later position shows position + 1,
            // so position 4 shows "5".
            if(position==0){
                view.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_yellow));
                view.setText("1");
            }else if(position==1){
                view.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_2f71fc));
                view.setText("2");
            }else{
                view.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_fd4a56));
                view.setText(String.valueOf(position+1));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pending count is flushed before selectPos changes, so the accumulated
                    // mCount goes to the user it was meant for.
                    mBinding.ctvCombo.setCurrentShowStatus(false);
                    LogUtils.e("multi_mai","sennLoveDialog,position-"+position);

                    if(mCount<=0){
                        selectPos=position;
                        notifyDataSetChanged();
                        return;
                    }
                    sendLove(mCount);
                    mCount = 0;
                    selectPos=position;
                    notifyDataSetChanged();
                }
            });

            // Only the selected item shows the outline. `notifyDataSetChanged` in the click
            // handler redraws the rest.
            holder.setVisible(R.id.iv_stoke,selectPos==position?true:false);


        }
    }

    /**
     * Sends `count` loves to the current target. The target and room type depend on which activity
     * hosts the dialog.
     */
    private void sendLove(int count) {

        if(mActivity instanceof VoiceDoubleRoomActivity||mActivity instanceof VoiceRoomActivity){

           // Repeats the recipient check at send time, because `mikeList` may be empty or hold an
           // empty seat at `selectPos`.
           if(mikeList.size()==0||mikeList.get(selectPos).getUid()==0){
             ToastUtils.showToast(getContext().getResources().getString(R.string.please_select_send_object));
              return;
        }else if(mikeList.get(selectPos).getUid()==SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())){
              ToastUtils.showToast(getContext().getResources().getString(R.string.you_can_not_send_it_to_yourself));
              return;
          }

           // Uses room type 1 when the activity is a `VoiceRoomActivity` and 2 otherwise. The
           // private hut uses 3 below.
           int roomType=mActivity instanceof VoiceRoomActivity?1:2;

            // The recipient may have left after the list was built. In that case nothing is sent,
            // and the locally lowered balance is reloaded from the server.
            if(mActivity.isExsistAllMember(String.valueOf(mikeList.get(selectPos).getUid()))){
                requestSendLove(mikeList.get(selectPos).getUid(),count,roomType,mActivity.mRoomId);
            }else{
                ToastUtils.showToast(getContext().getResources().getString(R.string.the_user_has_left_the_room));

                refreshLoveNum();
            }
        }else if(mActivity instanceof PrivateHutActivity){

            // Builds a type-4 room emoji whose value is the count, and shows it right away in the
            // chat as sent by the logged-in user, before the request below is made.
            ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();
            builder.setId(0L);
            builder.setValue(String.valueOf(count));
            builder.setType(4L);
            PrivateHutActivity activity = (PrivateHutActivity) mActivity;
            UserInfo loginUser = AccountManager.newInstance().getLoginUser();


            activity.updateChatUi(
                    String.valueOf(loginUser.getUid()),
                    getContext().getResources().getString(R.string.love),
                    "type_event_auto_change_type",
                    loginUser.getNickname(),
                    loginUser.getAvatarLarge(),
                    loginUser.getGender(),
                    builder.build(),
                    activity.rightName,
                    activity.othersUid+""
            );

            requestSendLove(activity.othersUid,count,3,mActivity.mRoomId);
        }


    }

    /**
     * Sends the request through `VoiceRoomManager`, with the room id parsed to an int. Success is
     * only logged.
     */
    private void requestSendLove(int touid, int count, int roomType,String roomId) {
        LogUtils.e("multi_mai","sennLoveDialog,requestSendLove-"+count);
        VoiceRoomManager.newInstance().sendLove(touid, count, roomType, SafeParseUtils.parseInt(roomId), new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {

                LogUtils.e("multi_mai",result);

            }

            @Override
            public void onRequestError(int status, String msg) {
                LogUtils.e("multi_mai",msg);
                // A failed send means the local decrements were not applied on the server, so the
                // balance is reloaded.
                refreshLoveNum();
            }
        });

    }

    /**
     * Hides the combo view and resets its display state, ready for the next tap session.
     */
    private void reStartAnimation() {

        mBinding.ctvCombo.setCurrentShowStatus(false);
        mBinding.ctvCombo.setVisibility(View.GONE);
    }


    /**
     * Pulses the heart twice to 1.2x over 500ms, then waits 1 second and repeats.
     */
    private void startLove() {
        animatorSet = new AnimatorSet();
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(mBinding.ivClickLove, View.SCALE_X, 1f, 1.2f,1f,1.2f, 1f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(mBinding.ivClickLove, View.SCALE_Y, 1f, 1.2f,1f,1.2f, 1f);
        animatorSet.playTogether(oa1, oa2);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The loop goes on only while `animatorSet` is non-null. `dismiss` cancels the set
                // and sets it to null, so the delayed restart stops the loop.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if(animatorSet!=null)animatorSet.start();

                    }
                },1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {

        // Cancelling also ends the current run, and clearing the field stops any restart that is
        // already posted.
        if(animatorSet!=null){
            animatorSet.cancel();
            animatorSet = null;
        }

        super.dismiss();
    }

    /**
     * Local love balance. It is set from the server and lowered by one on each accepted tap.
     */
    int loveNum;
    /**
     * Reloads the balance from the server and applies it to the counter text and the tap cap. It
     * is called when a send fails or the recipient has left the room.
     */
    public void refreshLoveNum() {
        AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo info) {
                LogUtils.i("multi_mai","refreshLoveNum,发送失败时调用="+info.getLove());
                loveNum = info.getLove();
                mBinding.ivClickLove.setSEND_MAX(loveNum);
                mBinding.tvLoveNum.setText(String.valueOf(info.getLove()));
            }

            @Override
            public void getUserInfoFailed(String msg) {

            }
        });

    }
}
