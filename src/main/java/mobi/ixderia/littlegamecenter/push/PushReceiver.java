/*
 * Receives broadcasts and dispatches on the intent action. Some actions forward Unity, Cocos,
 * emoji and voice-chat payloads to the IM socket through IMService's send manager. Others post
 * EventBus events, keep the best game score, drive game ads through ADHelper and AdMgr, or log
 * UMeng statistics. Chat, follow and platform notices become system notifications, gated by SpApi
 * flags and by whether the app is in the foreground. Both notification builders parse the "msg"
 * bytes, pick a channel on Android O and later, merge the sound and vibration settings, and attach
 * a PendingIntent that opens a target activity.
 */
package mobi.ixderia.littlegamecenter.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixderia.sgadsproxy.SGAdsProxy;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.callback.SocketSendCocos;
import mobi.ixderia.littlegamecenter.callback.SocketSendUnity;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendGameEmoji;
import mobi.ixderia.littlegamecenter.chat.SocketSendGameMoreEmoji;
import mobi.ixderia.littlegamecenter.chat.SocketSendLianmaiVoice;
import mobi.ixderia.littlegamecenter.eventbus.RoomFollowDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomGuideNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceFirstTicketEvent;
import mobi.ixderia.littlegamecenter.game.GameRankingActivity;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.helper.UMengEventHelper;
import mobi.ixderia.littlegamecenter.honer_game.HonorGameActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends BroadcastReceiver {
  /**
   * Overwritten by each Unity or Cocos forwarding broadcast just before it is copied into the
   * outgoing socket message.
   */
  byte[] byteData=null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if( "mobi.ixderia.littlegamecenter.push.PushReceiver".equals(intent.getAction())){

            boolean isGame=SpApi.getBooleanByKey(context, "isGame",false);
            boolean isChatActivity=SpApi.getBooleanByKey(context,"isChatActivity",false);
            // Both flags default to false when never stored. While "isGame" is set, chat notices
            // are dropped. Otherwise a notice is shown in the background, or in the foreground
            // only when the chat screen is not flagged as open.
            if(isGame){
                //当在游戏时收到私聊提示不弹出来
                return;
            }else {
                if(!CommonUtils.isAppOnForeground()){
                    byte[] byteArray = intent.getByteArrayExtra("msg");
                    showNotification(byteArray);
                }else {
                    if(!isChatActivity){
                        byte[] byteArray = intent.getByteArrayExtra("msg");
                        showNotification(byteArray);
                    }
                }
            }
        }else if("com.ixderia.android.unitylibrary".equals(intent.getAction())){
           //私聊
            byteData=intent.getByteArrayExtra("byteData");
            // The Unity payload is forwarded unchanged, without the socket login check used by the
            // emoji and voice branches.
            SocketSendUnity send=new SocketSendUnity();
            send.setByteData(byteData);
            IMService.sendManage().send(send);
        }else if("com.ixderia.android.unitylibrary.dialogData".equals(intent.getAction())){
            //接收对战信息
            intent.getStringExtra("gameType");
            intent.getStringExtra("pkId");
            intent.getStringExtra("sysType");
        }else if("com.ixderia.android.unitylibrary.userInfo".equals(intent.getAction())){
            //接收发起对战
            intent.getStringExtra("userId");
            intent.getStringExtra("type");
        }else if("com.ixderia.android.cocoslibrary".equals(intent.getAction())){
            //cocos发送消息给服务器
            short command= (short) intent.getIntExtra("cmd", 0);
            int srcid= intent.getIntExtra("srcid", 0);
            int desid= intent.getIntExtra("desid", 0);
             byteData=intent.getByteArrayExtra("byteData");
            SocketSendCocos send=new SocketSendCocos();
            send.setCommand( command);
            send.setSrcid(srcid);
            send.setDesid(desid);
            send.setByteData(byteData);
            IMService.sendManage().send(send);
        }else if("com.ixderia.android.game.emoji".equals(intent.getAction())){   //游戏表情
            String emoji =intent.getStringExtra("emoji");
            String mTalkUserId =intent.getStringExtra("targetId");
            String gameType =intent.getStringExtra("gameType");
            String loginUid=AccountManager.newInstance().getLoginUid();
            // When there is no send manager or the socket is not logged in, the emoji is dropped
            // without notice. Long.parseLong throws NumberFormatException for a non-numeric login
            // uid or target id, and nothing in this method catches it.
            if((IMService.sendManage()!=null)&&(SocketLoginStatus.getInstance().isSocketLoginStatus())){
                // Game type "3" selects the multi-emoji message. Any other value, including null,
                // sends the single emoji message with the same fields.
                if("3".equals(gameType)){
                    SocketSendGameMoreEmoji send=new SocketSendGameMoreEmoji();
                    send.setContent(emoji);
                    send.setmTalkUserId(mTalkUserId);
                    send.setSrcid(Long.parseLong(loginUid));
                    send.setDesid(Long.parseLong(mTalkUserId));
                    IMService.sendManage().send(send);
                }else {
                    SocketSendGameEmoji send=new SocketSendGameEmoji();
                    send.setContent(emoji);
                    send.setmTalkUserId(mTalkUserId);
                    send.setSrcid(Long.parseLong(loginUid));
                    send.setDesid(Long.parseLong(mTalkUserId));
                    IMService.sendManage().send(send);
                }

            }
        }else if("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver".equals(intent.getAction())){
            try {
                byte[] byteDirect = intent.getByteArrayExtra("msg");
                // If parsing fails, the exception is printed and control falls through to the
                // notification path below.
                ChatLog.MsgFromPhpNotify msgFromPhpNotify=ChatLog.MsgFromPhpNotify.parseFrom(byteDirect);
            LogUtils.i("my_socket","mobi.ixderia.littlegamecenter.pushFollow.PushReceiver :"+msgFromPhpNotify);
                // From types 2, 5, 6, 7 and 14 are handled inside the app and return without a
                // notification. Any other from type reaches sendNotification.
                if("2".equals(msgFromPhpNotify.getFromType())){//房间引导
                    GameApplication.showToast(msgFromPhpNotify.getMsg());//房间引导直接弹框
                    EventBus.getDefault().post(new RoomGuideNociceEvent(msgFromPhpNotify.getMsg()));
                    return;
                }else if("5".equals(msgFromPhpNotify.getFromType())){//大额vip是人
                    // Types 5, 6 and 7 post the same event class and carry the from type string,
                    // so subscribers tell them apart by that value.
                    EventBus.getDefault().post(new RoomNociceEvent(msgFromPhpNotify.getFromType()));
                    return;
                }else if("6".equals(msgFromPhpNotify.getFromType())){//用户刚进房间
                    EventBus.getDefault().post(new RoomNociceEvent(msgFromPhpNotify.getFromType()));
                    return;
                }else if("7".equals(msgFromPhpNotify.getFromType())){//关注了
                    EventBus.getDefault().post(new RoomNociceEvent(msgFromPhpNotify.getFromType()));
                    return;
                }else if("14".equals(msgFromPhpNotify.getFromType())){//房间首次领取奖励
                    EventBus.getDefault().post(new RoomNociceFirstTicketEvent());
                    return;
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            // An absent "type" extra defaults to 1, which showFollowNotification treats as a
            // follow notice.
            int type=intent.getIntExtra("type",1);
            sendNotification(context,intent,type);

        }else if("com.ixderia.android.recvServerCmd".equals(intent.getAction())){
            /**
             * 服务器请求发送广播
             */
            String type=intent.getStringExtra("type");//1:发送登录im的 2:连麦命令跟随广播
            String roomId=intent.getStringExtra("roomId");
            String mTalkUserId=intent.getStringExtra("id");
            String gameType=intent.getStringExtra("gameType");
            // Unlike the Cocos branch, the command here is read as a short extra.
            short command= intent.getShortExtra("cmd", (short)0);

            LogUtils.e("multi_mai","发送广播,广播中转发IM，cmd="+command+",roomId="+roomId+",mTalkUserId="+mTalkUserId);
            // Type "1" sends a voice-chat invite receipt with status 1. Any other type, including
            // null, goes to the else branch, which sends only when gameType is "2".
            if("1".equals(type)){
                LogUtils.i("multi_mai","开始 收到 连麦im邀请"+mTalkUserId+",type="+type);
                //服务器发送收到连麦的消息,1:邀请 2:取消 3异常查询
                if((IMService.sendManage()!=null)&&(SocketLoginStatus.getInstance().isSocketLoginStatus())){
                    SocketReceiveLianmaiVoice send=new SocketReceiveLianmaiVoice();
                    send.setmTalkUserId(mTalkUserId);
                    send.setRoomid(roomId);
                    send.setStatus(1);
                    send.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    send.setDesid(Long.parseLong(mTalkUserId));
                    IMService.sendManage().send(send);
                }
            }else {//2人连麦发送
                if((IMService.sendManage()!=null)&&(SocketLoginStatus.getInstance().isSocketLoginStatus())){
                    if(!TextUtils.isEmpty(gameType)&&gameType.equals("2")){//2人的连麦发消息
                        SocketSendLianmaiVoice send=new SocketSendLianmaiVoice(command);
                        send.setmTalkUserId(mTalkUserId);
                        send.setRoomid(roomId);
                        send.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        send.setDesid(Long.parseLong(mTalkUserId));
                        IMService.sendManage().send(send);
                        LogUtils.i("multi_mai","开始发送连麦 广播转发再im邀请 2人,mTalkUserId="+mTalkUserId);
                    }
                }
            }
        } else  if("com.ixderia.android.sendOptMai".equals(intent.getAction())){
                //发送连麦状态
            LogUtils.i("multi_mai","pushReceiver，sendOptMai");
        }else if("com.ixderia.android.gameExit".equals(intent.getAction())){
            LogUtils.i("multi_mai","pushReceiver，gameExit");
            int optStatus=intent.getIntExtra("state",0);
            String roomId=intent.getStringExtra("roomId");
            // The exit state defaults to 0 when absent and is passed on with the room id to the
            // voice room socket manager.
            VoiceRoomSockectMgr.getInstance().sendSokectExitGameData(optStatus,roomId);
        }else if("com.ixderia.android.unitylibrary.inviteFriend".equals(intent.getAction())){
            String type=intent.getStringExtra("type");
            String bei_uid=intent.getStringExtra("uid");
            String head_img=intent.getStringExtra("img");
            String nick_name=intent.getStringExtra("name");
            String gameType=intent.getStringExtra("gameId");
            if("1".equals(type)){//组队邀请
                String room=intent.getStringExtra("roomId");
                // Integer.parseInt throws NumberFormatException when the roomId extra is null or
                // not numeric.
                SocketSendData.inviteTeamGame(bei_uid,nick_name,head_img,gameType,Integer.parseInt(room));
            }else if("2".equals(type)){//游戏邀请
                String hightestScore=intent.getStringExtra("hightestScore");
                String gameId=intent.getStringExtra("gameId");
                int score=Integer.parseInt(hightestScore);
                // The key is the login uid joined directly with the game id, so uid "42" and game
                // "7" give "427". The stored value keeps the larger score: an incoming 120 against
                // a saved 150 keeps 150, and 180 replaces it. Integer.parseInt throws when
                // "hightestScore" is missing or not numeric.
                int savedScore=SpApi.getIntByKey(context,AccountManager.newInstance().getLoginUid()+gameId,0);
                int _score=score>savedScore?score:savedScore;
                SpApi.putIntByKey(context,AccountManager.newInstance().getLoginUid()+gameId,_score);
            }

        }else if("com.ixderia.android.leave.room".equals(intent.getAction())){ //游戏退出
             VoiceMgr.getInstance().simpleLeaveMai();
        }else if("com.ixderia.android.ads".equals(intent.getAction())){
            //2D3D视频广告组件相关回调
            String sceneName=intent.getStringExtra("sceneName");//广告场景名称
            String operation=intent.getStringExtra("operation");//1:显示2:隐藏3:销毁界面4:判断有没有广告
            String srcActivityName=intent.getStringExtra("srcActivityName");
            LogUtils.i("PushReceiver，unity中处理广告-operation-"+operation);
            // Only operation "1" (show) is handled; any other operation value is ignored here.
            if("1".equals(operation)) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdMgr.getInstance().setSrcActivityName(srcActivityName);
                        ADHelper.getInstance().showDoubleGameAD(context,sceneName);
                        LogUtils.i("PushReceiver，unity中处理广告-operation-----9-"+operation);
                    }
                });

            }

        }else if(UMengEventHelper.GAME_STATISTICS_EVENT.equals(intent.getAction())){  //游戏相关统计
            String event = intent.getStringExtra(UMengEventHelper.EVENT_ID); // 事件ID
            String gameId = intent.getStringExtra(UMengEventHelper.GAME_ID_KEY);
            String gameName = intent.getStringExtra(UMengEventHelper.GAME_NAME_KEY);

            String gamePlay = intent.getStringExtra(UMengEventHelper.GAME_PLAY_key);
            String gamePlayGameType = intent.getStringExtra(UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY);
            String gamePlayTime = intent.getStringExtra(UMengEventHelper.GAME_PLAY_TIME_KEY);
            // The event id and five key/value pairs taken from the intent are passed to the UMeng
            // helper in fixed key order.
            UMengEventHelper.getInstance().onEventObject(context,event, UMengEventHelper.GAME_ID_KEY,gameId,UMengEventHelper.GAME_NAME_KEY,gameName,
                    UMengEventHelper.GAME_PLAY_key,gamePlay,UMengEventHelper.GAME_PLAY_GAME_TYPE_KEY,gamePlayGameType,UMengEventHelper.GAME_PLAY_TIME_KEY,gamePlayTime);

        }else if("com.ixderia.android.ad.initAdData".equals(intent.getAction())){
            //预加载广告信息
            try {
                // A missing array throws NullPointerException on names.length, which the catch
                // below prints, so no ad is preloaded. Otherwise each scene is preloaded in array
                // order.
                String[] names = intent.getStringArrayExtra("sceneNameArray");
                LogUtils.i("ADHelper","2D3D预加载的广告个数:"+names.length);
                if(names.length>0){
                    for (int i = 0; i < names.length; i++) {
                        ADHelper.getInstance().preloadGameAD(context,names[i]);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("com.ixderia.android.ad.canshow".equals(intent.getAction())){
            //是否没有广告
            String sceneName=intent.getStringExtra("sceneName");
            // The ad id is resolved on the receiver thread, and the readiness check runs on the
            // activity's UI thread. The result is reported back per scene as CAN_SHOW_AD or
            // CAN_NOT_SHOW_AD.
            String adId = ADHelper.getInstance().getAdId(sceneName);
                //这里应该是在主线程
                ((Activity)context).runOnUiThread(() -> {
                    try {
                        boolean isReady = SGAdsProxy.getSGAdsProxy().isAdReady(adId, null);
                        AdMgr.getInstance().pushHasAd2(context,sceneName,isReady?ADHelper.CAN_SHOW_AD:ADHelper.CAN_NOT_SHOW_AD);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

        } else if("com.ixderia.android.ad.preload".equals(intent.getAction())){
            //预加载广告
            String sceneName = intent.getStringExtra("sceneName");
            String srcActivityName = intent.getStringExtra("srcActivityName");

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMgr.getInstance().setSrcActivityName(srcActivityName);
                    ADHelper.getInstance().showDoubleGameAD(context,sceneName);
                }
            });
        }

    }

    /**
     * 通知
     * @param context
     * @param intent
     * @param type 1:关注的人开播  2:xx平台通知
     */
    private void sendNotification(Context context, Intent intent, int type) {
        // Uses the same foreground and "isChatActivity" gating as chat notices, but without the
        // "isGame" check. The type is passed through unchanged.
        if(!CommonUtils.isAppOnForeground()){
            byte[] byteArray = intent.getByteArrayExtra("msg");
            showFollowNotification(byteArray, type,context);
        }else {
            boolean isChatActivity=SpApi.getBooleanByKey(context,"isChatActivity",false);
            if(!isChatActivity){
                byte[] byteArray = intent.getByteArrayExtra("msg");
                showFollowNotification(byteArray, type,context);
            }
        }
    }


    /**
     * 平台通知
     */
    private void showFollowNotification(byte[] data, int type, Context context) {
        // The type selects the parser: 1 is a follow notice, 2 and 4 are server notices, and 3 is
        // a login-elsewhere notice. An empty message text or any other type returns before
        // anything is posted. Exactly one of the three message variables is non-null after this
        // block.
        try {
            ChatLog.MsgFollowNotify msg = null;
            ChatLog.MsgFromPhpNotify msgFromPhpNotify=null;
            ChatLog.MsgLoginNtf msgLoginNtf=null;
            if (type == 1) {//关注
                msg = ChatLog.MsgFollowNotify.parseFrom(data);
                if (TextUtils.isEmpty(msg.getMsg())) {
                    return;
                }
            }else if(type==2){//我的提醒
                msgFromPhpNotify=ChatLog.MsgFromPhpNotify.parseFrom(data);
                if (TextUtils.isEmpty(msgFromPhpNotify.getMsg())) {
                    return;
                }
            }else if(type==3){//其他地方登录
                msgLoginNtf= ChatLog.MsgLoginNtf.parseFrom(data);
                if (TextUtils.isEmpty(msgLoginNtf.getMsg())) {
                    return;
                }
            }else if(type==4){//im 达成荣耀称号 通知
                msgFromPhpNotify=ChatLog.MsgFromPhpNotify.parseFrom(data);
                if (TextUtils.isEmpty(msgFromPhpNotify.getMsg())) {
                    return;
                }
            }else{ //异常
                return;
            }

            // For follow notices while the voice room screen is flagged, a follow dialog event is
            // also posted. The sender uid is cast to int, so values above the int range truncate.
            if(msg != null && SpApi.getBooleanByKey(context,"isVoiceActivity",false)){
                RoomFollowDialogEvent followDialogEvent=new RoomFollowDialogEvent();
                followDialogEvent.uid= (int) msg.getFromUid();
                EventBus.getDefault().post(followDialogEvent);
            }
            NotificationManager notificationManager = (NotificationManager) GameApplication.getsInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = null;
            // Android O and later need a channel, so NotificationsUtils creates it and its id is
            // passed to the builder. Older versions use the channel-less constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel adminChannel = NotificationsUtils.createNotificationChannel(notificationManager);
                builder = new NotificationCompat.Builder(GameApplication.getsInstance(), adminChannel.getId());
            } else {
                builder = new NotificationCompat.Builder(GameApplication.getsInstance());
            }
            if(type==1){
                builder.setSmallIcon(R.mipmap.app_logol)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(msg.getMsg());

            }else if(type==2){
                // For type 2, icon, title and text are set only when the from type is "1".
                if("1".equals(msgFromPhpNotify.getFromType())){
                    builder.setSmallIcon(R.mipmap.app_logol)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(msgFromPhpNotify.getMsg());
                }
            }else if(type==3){
                builder.setSmallIcon(R.mipmap.app_logol)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(msgLoginNtf.getMsg());
            }else if(type==4){
                // Honor notices reverse the usual layout: the message becomes the title and a
                // fixed "click to view" string becomes the text.
                builder.setSmallIcon(R.mipmap.app_logol)
                        .setContentTitle(msgFromPhpNotify.getMsg())
                        .setContentText(context.getResources().getString(R.string.click_to_view));
                    LogUtils.i("honor_","荣耀 pushFollow.PushReceiver"+msgFromPhpNotify.getMsg());
            }

            Notification notification = builder.build();

            // Each assignment to defaults replaces the previous one, so the third check is needed
            // to combine both. With sound and vibration on, defaults goes SOUND, then VIBRATE,
            // then SOUND|VIBRATE. With only sound on, it stays SOUND and vibrate is cleared.
            if (SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND;
            } else {
                notification.sound = null;
            }
            if (SpApi.getVibration()) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            } else {
                notification.vibrate = null;
            }
            if (SpApi.getVibration() && SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            }
            Intent intent = null;
            // Tap targets: type 1 opens the follow list with SELECT_ID 2, and type 3 opens it with
            // 0. Type 2 with from type "1" opens the user's own profile.
            if(type==1){
                intent = new Intent(GameApplication.getsInstance(), FollowfriendAndFansActivity.class);
                intent.putExtra("SELECT_ID",2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if(type==2){
                if("1".equals(msgFromPhpNotify.getFromType())){
                    intent = new Intent(GameApplication.getsInstance(), UserProfileActivity.class);
                    intent.putExtra("user_id", AccountManager.newInstance().getLoginUid());
                    intent.putExtra("USER_JUMP_TYPE", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }else if(type==3){
                intent = new Intent(GameApplication.getsInstance(), FollowfriendAndFansActivity.class);
                intent.putExtra("SELECT_ID",0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if(type==4){
                    // From types 10 and 11 open the honor page. Types 12 and 13 open the game
                    // ranking, with the message id passed as a string GAME_ID.
                    if("10".equals(msgFromPhpNotify.getFromType())||"11".equals(msgFromPhpNotify.getFromType())){ //达成
                        intent = new Intent(GameApplication.getsInstance(), HonorGameActivity.class);
                        intent.putExtra("key_page",1);
                    }else if("12".equals(msgFromPhpNotify.getFromType())||"13".equals(msgFromPhpNotify.getFromType())){ //霸榜
                        intent = new Intent(GameApplication.getsInstance(), GameRankingActivity.class);
                        intent.putExtra("GAME_ID",msgFromPhpNotify.getId()+"");
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            // The request code is the type, so with FLAG_UPDATE_CURRENT a newer notice of the same
            // type replaces the extras of the earlier pending intent.
            notification.contentIntent = PendingIntent.getActivity(GameApplication.getsInstance(), type,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Notification ids decide replacement. Type 1 uses the message uid, so a newer notice
            // for the same uid replaces the old one. Type 2 uses the from type, and type 3 uses
            // uid plus 3. Type 4 uses the current time truncated to int plus the from type, for
            // example now + 10 for from type "10", so honor notices stack.
            if (type == 1) {
                notificationManager.notify((int) msg.getUid(), notification);
            }else if(type==2){
                notificationManager.notify(Integer.parseInt(msgFromPhpNotify.getFromType()), notification);
            }else if(type==3){
                notificationManager.notify((int) msgLoginNtf.getUid()+3, notification);
            }else if(type==4){
                notificationManager.notify((int)System.currentTimeMillis()+Integer.parseInt(msgFromPhpNotify.getFromType()), notification);
            }
        } catch (Exception e) {
            // Any failure from parsing, number conversion or posting is printed and logged, and no
            // notification is shown.
            e.printStackTrace();
            LogUtils.e("honor_","pushFollow.展示通知异常"+e.getMessage());
        }
    }


    /**
     * 平台通知
     */
    private void showNotification(byte[] data) {
        try {
            // The sender's name becomes the title and the chat content becomes the text. The parse
            // runs inside the try, so a bad payload only prints a stack trace.
            Platform.MsgPlfChatNtf msg = Platform.MsgPlfChatNtf.parseFrom(data);
            NotificationManager notificationManager = (NotificationManager) GameApplication.getsInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel adminChannel = NotificationsUtils.createNotificationChannel(notificationManager);
                builder = new NotificationCompat.Builder(GameApplication.getsInstance(), adminChannel.getId());
            } else {
                builder = new NotificationCompat.Builder(GameApplication.getsInstance());
            }
            builder.setSmallIcon(R.mipmap.app_logol)
                    .setContentTitle(msg.getInfo().getSend().getName())
                    .setContentText(msg.getInfo().getContent());
            Notification notification = builder.build();

            // Uses the same settings merge as the follow notices: the last check is what enables
            // sound and vibration together.
            if (SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND;
            } else {
                notification.sound = null;
            }
            if (SpApi.getVibration()) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            } else {
                notification.vibrate = null;
            }
            if (SpApi.getVibration() && SpApi.getSoundEffect()) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            }
            // Tapping opens the chat list with the sender's uid, name and avatar, type "0" and an
            // empty PK id.
            Intent intent = new Intent(GameApplication.getsInstance(), ChatListNewActivity.class);
            intent.putExtra("userId",String.valueOf(msg.getInfo().getSend().getUid()));
            intent.putExtra("userName",msg.getInfo().getSend().getName());
            intent.putExtra("avatar",msg.getInfo().getSend().getAvatar());
            intent.putExtra("KEY_TYPE","0");
            intent.putExtra("KEY_PK_ID","");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The sender uid, cast to int, is both the request code and the notification id. A
            // newer message from the same sender therefore replaces the earlier notification and
            // its pending intent extras.
            notification.contentIntent = PendingIntent.getActivity(GameApplication.getsInstance(), (int) msg.getInfo().getSend().getUid(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify((int) msg.getInfo().getSend().getUid(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
