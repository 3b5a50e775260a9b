/*
 * Sends account, social, settings, wallet and payment requests to the app's server and routes each
 * reply back to the caller's callback. Every public request method builds one request object,
 * stores the caller's callback on it, and passes it to the inherited sendAppRequest. Replies
 * arrive through processResponseSuccess or processResponseFailed. These pick a branch by the
 * response's runtime type and call the callback that was stored on the originating request. Login
 * state comes from the user id held by SpApi, and user records from login and user-detail replies
 * are written to the default Realm, where getLoginUser reads them. A loginFlag field, shared by
 * login and both response handlers, stops a second login from being sent while one is pending.
 */
package mobi.ixderia.littlegamecenter.logic;

import android.text.TextUtils;
import android.util.Log;

import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.modle.AddressData;
import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.BlackList;
import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.modle.CipherTextModel;
import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.GetPickBean;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.modle.InteractiveList;
import mobi.ixderia.littlegamecenter.modle.LikeInfo;
import mobi.ixderia.littlegamecenter.modle.RecommendData;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.modle.TaskBean;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.modle.WalletEarn;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.account.AddressListRequest;
import mobi.ixderia.littlegamecenter.network.account.AddressListResponse;
import mobi.ixderia.littlegamecenter.network.account.ApplyWithdrawalRequest;
import mobi.ixderia.littlegamecenter.network.account.ApplyWithdrawalResponse;
import mobi.ixderia.littlegamecenter.network.account.BandPhoneRequest;
import mobi.ixderia.littlegamecenter.network.account.BandPhoneResponse;
import mobi.ixderia.littlegamecenter.network.account.BattleLListRequest;
import mobi.ixderia.littlegamecenter.network.account.BattleLListResponse;
import mobi.ixderia.littlegamecenter.network.account.BattleRecentListRequest;
import mobi.ixderia.littlegamecenter.network.account.BattleRecentListResponse;
import mobi.ixderia.littlegamecenter.network.account.CallbackGooglePayRequest;
import mobi.ixderia.littlegamecenter.network.account.CallbackGooglePayResponse;
import mobi.ixderia.littlegamecenter.network.account.ChargeLogRequest;
import mobi.ixderia.littlegamecenter.network.account.ChargeLogResponse;
import mobi.ixderia.littlegamecenter.network.account.CheckVersionRequest;
import mobi.ixderia.littlegamecenter.network.account.CheckVersionResponse;
import mobi.ixderia.littlegamecenter.network.account.CipherTextRequest;
import mobi.ixderia.littlegamecenter.network.account.CipherTextResponse;
import mobi.ixderia.littlegamecenter.network.account.FeedbackRequest;
import mobi.ixderia.littlegamecenter.network.account.FeedbackResponse;
import mobi.ixderia.littlegamecenter.network.account.FriendsBlackRequest;
import mobi.ixderia.littlegamecenter.network.account.FriendsBlackResponse;
import mobi.ixderia.littlegamecenter.network.account.FriendsListRequest;
import mobi.ixderia.littlegamecenter.network.account.FriendsListResponse;
import mobi.ixderia.littlegamecenter.network.account.GainBindInfoRequest;
import mobi.ixderia.littlegamecenter.network.account.GainBindInfoResponse;
import mobi.ixderia.littlegamecenter.network.account.GainWalletEarnRequest;
import mobi.ixderia.littlegamecenter.network.account.GainWalletEarnResponse;
import mobi.ixderia.littlegamecenter.network.account.GetAuthCodeRequest;
import mobi.ixderia.littlegamecenter.network.account.GetAuthCodeResponse;
import mobi.ixderia.littlegamecenter.network.account.GetCoinListRequest;
import mobi.ixderia.littlegamecenter.network.account.GetCoinListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetContributionListRequest;
import mobi.ixderia.littlegamecenter.network.account.GetContributionListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetIndexTimeRequest;
import mobi.ixderia.littlegamecenter.network.account.GetIndexTimeResponse;
import mobi.ixderia.littlegamecenter.network.account.GetLikeRequest;
import mobi.ixderia.littlegamecenter.network.account.GetLikeResponse;
import mobi.ixderia.littlegamecenter.network.account.GetPickRequest;
import mobi.ixderia.littlegamecenter.network.account.GetPickResponse;
import mobi.ixderia.littlegamecenter.network.account.GetSetupRequest;
import mobi.ixderia.littlegamecenter.network.account.GetSetupResponse;
import mobi.ixderia.littlegamecenter.network.account.GetTaskListRequest;
import mobi.ixderia.littlegamecenter.network.account.GetTaskListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetUserDefaultAvatarRequest;
import mobi.ixderia.littlegamecenter.network.account.GetUserDefaultAvatarResponse;
import mobi.ixderia.littlegamecenter.network.account.GiftShowLogRequest;
import mobi.ixderia.littlegamecenter.network.account.GiftShowLogResponse;
import mobi.ixderia.littlegamecenter.network.account.InteractiveClearRequest;
import mobi.ixderia.littlegamecenter.network.account.InteractiveClearResponse;
import mobi.ixderia.littlegamecenter.network.account.InteractiveDelectRequest;
import mobi.ixderia.littlegamecenter.network.account.InteractiveDelectResponse;
import mobi.ixderia.littlegamecenter.network.account.InteractiveListRequest;
import mobi.ixderia.littlegamecenter.network.account.InteractiveListResponse;
import mobi.ixderia.littlegamecenter.network.account.InviteSucessRequest;
import mobi.ixderia.littlegamecenter.network.account.InviteSucessResponse;
import mobi.ixderia.littlegamecenter.network.account.LoginRequest;
import mobi.ixderia.littlegamecenter.network.account.LoginResponse;
import mobi.ixderia.littlegamecenter.network.account.LogoutRequest;
import mobi.ixderia.littlegamecenter.network.account.LogoutResponse;
import mobi.ixderia.littlegamecenter.network.account.PayOrderRequest;
import mobi.ixderia.littlegamecenter.network.account.PayOrderResponse;
import mobi.ixderia.littlegamecenter.network.account.PostDeletePhotoRequest;
import mobi.ixderia.littlegamecenter.network.account.PostDeletePhotoResponse;
import mobi.ixderia.littlegamecenter.network.account.RecommendListRequest;
import mobi.ixderia.littlegamecenter.network.account.RecommendListResponse;
import mobi.ixderia.littlegamecenter.network.account.RemoveFollowRequest;
import mobi.ixderia.littlegamecenter.network.account.RemoveFollowResponse;
import mobi.ixderia.littlegamecenter.network.account.RenameRequest;
import mobi.ixderia.littlegamecenter.network.account.RenameResponse;
import mobi.ixderia.littlegamecenter.network.account.ReportCountryRequest;
import mobi.ixderia.littlegamecenter.network.account.ReportCountryResponse;
import mobi.ixderia.littlegamecenter.network.account.ReportRequest;
import mobi.ixderia.littlegamecenter.network.account.ReportResponse;
import mobi.ixderia.littlegamecenter.network.account.SearchRequest;
import mobi.ixderia.littlegamecenter.network.account.SearchResponse;
import mobi.ixderia.littlegamecenter.network.account.SetAlbumOrderRequest;
import mobi.ixderia.littlegamecenter.network.account.SetAlbumOrderResponse;
import mobi.ixderia.littlegamecenter.network.account.SetUserDataRequest;
import mobi.ixderia.littlegamecenter.network.account.SetUserDataResponse;
import mobi.ixderia.littlegamecenter.network.account.SetUserDefaultAvatarRequest;
import mobi.ixderia.littlegamecenter.network.account.SetUserDefaultAvatarResponse;
import mobi.ixderia.littlegamecenter.network.account.ShareUrlRequest;
import mobi.ixderia.littlegamecenter.network.account.ShareUrlResponse;
import mobi.ixderia.littlegamecenter.network.account.TaskNotifyRequest;
import mobi.ixderia.littlegamecenter.network.account.TaskNotifyResponse;
import mobi.ixderia.littlegamecenter.network.account.ThirdPayRequest;
import mobi.ixderia.littlegamecenter.network.account.ThirdPayResponse;
import mobi.ixderia.littlegamecenter.network.account.UpLoadAddressRequest;
import mobi.ixderia.littlegamecenter.network.account.UpLoadAddressResponse;
import mobi.ixderia.littlegamecenter.network.account.UpdateSetupRequest;
import mobi.ixderia.littlegamecenter.network.account.UpdateSetupResponse;
import mobi.ixderia.littlegamecenter.network.account.UserAlbumListRequest;
import mobi.ixderia.littlegamecenter.network.account.UserAlbumListResponse;
import mobi.ixderia.littlegamecenter.network.account.UserFollowListRequest;
import mobi.ixderia.littlegamecenter.network.account.UserFollowListResponse;
import mobi.ixderia.littlegamecenter.network.account.UserInfoDetailRequest;
import mobi.ixderia.littlegamecenter.network.account.UserInfoDetailResponse;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.VersionUtil;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * 账户管理
 */
public class AccountManager extends LogicManager implements IAccountManager {

    /**
     * Static holder for the one instance, so every caller of newInstance shares the same
     * loginFlag.
     */
    private static IAccountManager instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * declared type is the IAccountManager interface, so callers only see the interface methods.
     */
    public static IAccountManager newInstance(){
        if(instance == null){
            instance = new AccountManager();
        }

        return instance;
    }
    /**
     * True while no login request is pending. login clears it before sending, and the
     * LoginResponse branches of both response handlers set it back. The fast-click early return in
     * login also sets it back. While it is false, login returns at once without sending anything
     * or calling its callback.
     */
    private boolean loginFlag = true;

    @Override
    public boolean isLogin(){
        return !TextUtils.isEmpty(SpApi.getUserId());
    }
    @Override
    public  boolean isCurrentLoginUser(String uid){
        if(TextUtils.isEmpty(uid)){
            return false;
        }
        if(!isLogin()){
            return false;
        }
        // uid is known to be non-empty here, so calling equals on it cannot throw.
        return uid.equals(getLoginUid());
    }
    @Override
    public String getLoginUid(){
        if(isLogin()){
            return  SpApi.getUserId();
        }
        return  "";
    }
    @Override
    public UserInfo getLoginUser(){
        if(isLogin()){
            // Realm.getDefaultInstance gives a Realm bound to the calling thread, so the returned
            // object is a managed object for that thread. findFirst yields null when no row
            // matches.
            UserInfo userInfo = Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid",getLoginUid()).findFirst();
            return userInfo;
        }
        return null;
    }

    @Override
    public void requestAuthCode(String phone, IAuthCodeCallback callBack){
        GetAuthCodeRequest request = new GetAuthCodeRequest(phone);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void login( String phone, String pwd,String code,String country, String mode, String device, ILoginCallback loginCallback){
        // Only one login may be pending. A second call made before the first gets a reply is
        // dropped without any callback, so the UI must not wait on it.
        if(loginFlag){
            loginFlag = false;
            // When VoiceRoomUtils.isFastClick reports a fast click, the flag is set back before
            // returning so the next attempt is not blocked, and the click_too_often string is
            // shown as a toast. No callback is called in this case.
            if (VoiceRoomUtils.isFastClick()) {
                loginFlag = true;
                ToastUtils.showToast(GameApplication.context.getResources().getString(R.string.click_too_often));
                return;
            }
            // The six arguments go to LoginRequest unchanged and in this order: phone, pwd, code,
            // country, mode, device.
            LoginRequest request = new LoginRequest(phone, pwd, code,country,mode,device);
            request.setCallBack(loginCallback);
            sendAppRequest(request);
        }

    }
    @Override
    public void setUserData( String name, String avatar, String birth,String sex, String sign, String email, IUserCallback callBack){
        SetUserDataRequest request = new SetUserDataRequest(name, avatar, birth, sex, sign, email);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void callUserInfoDetail( String uid, IUserInfoCallback callBack){
        UserInfoDetailRequest request = new UserInfoDetailRequest(uid);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestFeedback( String content, String email, String imgUrl, String mobile, IAuthCodeCallback callBack){
        FeedbackRequest request = new FeedbackRequest(content, email, imgUrl, mobile);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public  void requestReport(String uid, String reason, IAuthCodeCallback callBack){
        ReportRequest request = new ReportRequest(uid, reason);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public  void requestRename(String uid, String remarkName, IAuthCodeCallback callBack){
        RenameRequest request = new RenameRequest(uid,remarkName);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void removeFollows(String uid, String remarkName, IAuthCodeCallback callBack){
        RemoveFollowRequest request = new RemoveFollowRequest(uid,remarkName);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void getUserAlbumList(String uid,IBaseRequestCallback<List<AlbumItem>> callBack){
        UserAlbumListRequest request = new UserAlbumListRequest(uid);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void postDeletePhoto(String photoIds, IBaseRequestCallback<String> callBack){
        PostDeletePhotoRequest request = new PostDeletePhotoRequest(photoIds);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestFriendsList(int page, String sex, IBaseRequestCallback<FriendsData> callBack){
        FriendsListRequest request = new FriendsListRequest(page,sex);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requestRecommendList(int page, IBaseRequestCallback<RecommendData> callBack){
        RecommendListRequest request = new RecommendListRequest(page);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requestAddressList(int page, String addrList, IBaseRequestCallback<List<AddressData>> callBack){
        AddressListRequest request = new AddressListRequest(page,addrList);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requestBattleList(int page, IBaseRequestCallback<List<BattleList>> callBack){
        BattleLListRequest request = new BattleLListRequest(page);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestSearch(String userId, IBaseRequestCallback<String> callBack){
        SearchRequest request = new SearchRequest(userId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void getBattleList(String fightId, IBaseRequestCallback<List<RecentPlayResultItem>> callBack){
        BattleRecentListRequest request = new BattleRecentListRequest(fightId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void logout(IBaseRequestCallback<String> callBack){
        LogoutRequest request = new LogoutRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void upLoadAddressList(IBaseRequestCallback<String> callBack){
        UpLoadAddressRequest request = new  UpLoadAddressRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void checkVersion(int version, int channel, IBaseRequestCallback<VersionEntity> callBack){
        if ("google".equals(VersionUtil.getChannel())) {
            return;
        }
        CheckVersionRequest request = new CheckVersionRequest(version,channel);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void bandPhone(String phone_num,String codeverify_code,String pwd,String country_code,String token, IBaseRequestCallback<List<BindData>> callBack){
        BandPhoneRequest request = new BandPhoneRequest(phone_num,codeverify_code,pwd,country_code,token);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public  void getFriendsBlack(IBaseRequestCallback<List<BlackList>> callBack){
        FriendsBlackRequest request = new FriendsBlackRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void getShareUrl(String content,IBaseRequestCallback<ShareModel> callBack){
        ShareUrlRequest request = new ShareUrlRequest(content);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void gainBindInfo(String type,IBaseRequestCallback<List<BindData>> callBack){
        GainBindInfoRequest request = new GainBindInfoRequest(type);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void getSetup(IBaseRequestCallback<SetupBean> callBack){
        GetSetupRequest request = new GetSetupRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void updateSetup(String  darkmode,String updatetype,IBaseRequestCallback<SetupBean> callBack){
        UpdateSetupRequest request = new UpdateSetupRequest(darkmode,updatetype);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void  setAlbumOrder(String albumorder,IBaseRequestCallback<String> callBack){
        SetAlbumOrderRequest request = new  SetAlbumOrderRequest(albumorder);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void  getFollowList( String page, String userid,IBaseRequestCallback<List<UserFollowBean>> callBack){
        UserFollowListRequest request = new  UserFollowListRequest(page,userid);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestLike(String type, int targetid,IBaseRequestCallback<LikeInfo> callBack){
        GetLikeRequest request = new GetLikeRequest(type,targetid);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void getDefaultAvatar(IBaseRequestCallback<List<DefaultAvatarInfo>> callBack){
        GetUserDefaultAvatarRequest request = new GetUserDefaultAvatarRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void setDefaultAvatar(int headSetType,IBaseRequestCallback<List<FileModel>> callBack){
        SetUserDefaultAvatarRequest request = new SetUserDefaultAvatarRequest(headSetType);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void indexTime(IBaseRequestCallback<TimeIndexModel> callBack){
        GetIndexTimeRequest request = new GetIndexTimeRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestInteractiveList(int page,IBaseRequestCallback<InteractiveList> callBack){
        InteractiveListRequest request = new InteractiveListRequest(page);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestInteractiveClear(IBaseRequestCallback<String> callBack){
        InteractiveClearRequest request = new InteractiveClearRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestInteractiveDelect(String id,IBaseRequestCallback<String> callBack){
        InteractiveDelectRequest request = new InteractiveDelectRequest(id);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestCipherText(int uId,IBaseRequestCallback<CipherTextModel> callBack){
        CipherTextRequest request = new CipherTextRequest(uId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void requestInviteSucess(int uId,IBaseRequestCallback<String> callBack){
        InviteSucessRequest request =new InviteSucessRequest(uId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void payEvent(String coinChannel,String coinAmout,String orderId,String priceCurrencyCode,IBaseRequestCallback<String> callBack){
        PayOrderRequest request = new PayOrderRequest(coinChannel,coinAmout,orderId,priceCurrencyCode);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public  void getCoinList(IBaseRequestCallback<CoinListBean> callBack){
        GetCoinListRequest request = new GetCoinListRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void getTaskList(IBaseRequestCallback<TaskBean> callBack){
        GetTaskListRequest request = new GetTaskListRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void taskNotify(int taskType,IBaseRequestCallback<String> callBack){
        TaskNotifyRequest request = new TaskNotifyRequest(taskType);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public  void callbackGooglePay(String purchaseToken,String orderId,String purchaseData,IBaseRequestCallback<String> callBack){
        CallbackGooglePayRequest request = new CallbackGooglePayRequest(purchaseToken,orderId,purchaseData);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void getContributionList(int page,int quantity,int location,int term,IBaseRequestCallback<ContributionBean> callBack){
        GetContributionListRequest request = new GetContributionListRequest(page,quantity,location,term);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void giftShowLog(String pageSize,int pageNum,String netTime,String userID,IBaseRequestCallback<GiftRecordsData> callBack){
        GiftShowLogRequest request = new GiftShowLogRequest(pageSize,pageNum,netTime,userID);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void gainWalletEarn(IBaseRequestCallback<WalletEarn> callBack){
        GainWalletEarnRequest request = new GainWalletEarnRequest();
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void chargeLog(int cursorNum,IBaseRequestCallback<ChargeRecord> callBack){
        ChargeLogRequest request = new ChargeLogRequest(cursorNum);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void applyWithdrawal(String withdrawal_amout,String address,IBaseRequestCallback<ApplyWithdrawal> callBack){
        ApplyWithdrawalRequest request = new ApplyWithdrawalRequest(withdrawal_amout,address);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void requesGetPickList(String adImageId,IBaseRequestCallback<List<GetPickBean>> callBack){
        GetPickRequest request = new GetPickRequest(adImageId);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    public void thirdPay(String wallet_address,String coin_amout,String channelActivityCode,String channel,String token,IBaseRequestCallback<String> callBack){
        ThirdPayRequest request = new ThirdPayRequest(wallet_address,coin_amout,channelActivityCode,channel,token);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }

    @Override
    public void reportCoutryCode(String countryCode,IBaseRequestCallback<String> callBack){
        ReportCountryRequest request = new ReportCountryRequest(countryCode);
        request.setCallBack(callBack);
        sendAppRequest(request);
    }
    @Override
    protected void processResponseSuccess(BaseAppResponse response) {

        // The callback is the one stored on the originating request by setCallBack in the matching
        // request method above.
        IBaseAppCallBack callBack=response.getRequest().getCallBack();
        // The first eight branches check the callback type before calling it. Every later branch
        // casts straight to the raw IBaseRequestCallback type, so the payload type is not checked
        // here. It must match the caller's declared type, for example List<AlbumItem> for
        // getUserAlbumList.
        if(response instanceof GetAuthCodeResponse){
            // The instanceof test alone would already be false for null.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof LoginResponse){
            // The flag is set back before the Realm write and the callback, so a later exception
            // in either still leaves login unblocked.
            loginFlag = true;
            LoginResponse mLoginResponse = (LoginResponse) response;
            // When the login data carries no user info, nothing is stored, but the callback below
            // still runs.
            UserInfo userInfo = mLoginResponse.getmLoginData().getUserInfo();
            if (userInfo != null) {
                // Standard Realm write: begin, copy, commit. The finally block runs on both
                // success and exception.
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    // copyToRealmOrUpdate replaces any stored object with the same primary key
                    // instead of adding a duplicate, so logging in twice leaves one record for
                    // getLoginUser to find.
                    realm.copyToRealmOrUpdate(userInfo);
                    realm.commitTransaction();
                } finally {
                    // Reached with an open transaction only when an exception came before
                    // commitTransaction. Cancelling discards the partial write before the Realm is
                    // closed.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    // This closes only the Realm instance opened above, while the callback still
                    // gets the unmanaged login data from the response.
                    realm.close();
                }
            }
            // The callback gets the whole login data object, not just the user info stored above.
            if(callBack!=null && callBack instanceof ILoginCallback){
                ((ILoginCallback) callBack).onLoginSuccess(mLoginResponse.getmLoginData());
            }
        }else if(response instanceof SetUserDataResponse){
            // Nothing is written to Realm on this path.
            if (callBack!=null && callBack instanceof IUserCallback) {
                SetUserDataResponse dataResponse = (SetUserDataResponse) response;
                ((IUserCallback) callBack).onUserDataSuccess(dataResponse.getUserInfo());
            }
        }else if(response instanceof  UserInfoDetailResponse) {
            UserInfoDetailResponse detailResponse = (UserInfoDetailResponse) response;
            UserInfo userInfo = detailResponse.getUserInfo();
            // A record with a null or empty uid is not stored, but it is still handed to the
            // callback below.
            if (userInfo!=null && !TextUtils.isEmpty(userInfo.getUid())) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    // Same write pattern as the login branch, so a detail reply for the logged-in
                    // user also refreshes what getLoginUser returns.
                    realm.copyToRealmOrUpdate(userInfo);
                    realm.commitTransaction();
                } finally {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.close();
                }
            }
            // The callback receives the object from the response, not a Realm-managed copy.
            if (callBack!=null && callBack instanceof IUserInfoCallback) {
                ((IUserInfoCallback) callBack).getUserInfoSuccess(detailResponse.getUserInfo());
            }
        }else if(response instanceof FeedbackResponse){
            // Feedback, report, rename and remove-follow success all reuse
            // onRequestAuthCodeSuccess with the response message.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof ReportResponse){
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof RenameResponse){
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof RemoveFollowResponse){
            // Last of the checked branches. After this, the callbacks are cast without a type
            // check.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof  UserAlbumListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((UserAlbumListResponse) response).getDataList());
        }else if(response instanceof  PostDeletePhotoResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof  FriendsListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((FriendsListResponse) response).getmFriendsData());
        }else if(response instanceof  RecommendListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((RecommendListResponse) response).getRecommendList());
        }else if(response instanceof  BattleLListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((BattleLListResponse) response).getDataList());
        }else if(response instanceof  SearchResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SearchResponse) response).getUserId());
        }else if(response instanceof  BattleRecentListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((BattleRecentListResponse) response).getDataList());
        }else if(response instanceof  LogoutResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof  AddressListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((AddressListResponse) response).getDataList());
        }else if(response instanceof  UpLoadAddressResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof  CheckVersionResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((CheckVersionResponse) response).getVersionEntity());
        }else if(response instanceof  BandPhoneResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((BandPhoneResponse) response).getDataList());
        }else if(response instanceof  FriendsBlackResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((FriendsBlackResponse) response).getDataList());
        }else if(response instanceof  ShareUrlResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ShareUrlResponse) response).getShareModel());
        }else if(response instanceof  GainBindInfoResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GainBindInfoResponse) response).getDataList());
        }else if(response instanceof  GetSetupResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetSetupResponse) response).getmSetupBean());
        }else if(response instanceof  UpdateSetupResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((UpdateSetupResponse) response).getmSetupBean());
        }else if(response instanceof  SetAlbumOrderResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof  UserFollowListResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((UserFollowListResponse) response).getUserFollowBeanList());
        }else if(response instanceof GetLikeResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetLikeResponse) response).getmLikeInfo());
        }else if(response instanceof GetUserDefaultAvatarResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetUserDefaultAvatarResponse) response).getDefaultAvatarInfoList());
        }else if(response instanceof SetUserDefaultAvatarResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((SetUserDefaultAvatarResponse) response).onImageListResponse());
        }else if(response instanceof GetIndexTimeResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetIndexTimeResponse) response).getTimeIndexModel());
        }else if(response instanceof InteractiveListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((InteractiveListResponse) response).getmInteractiveList());
        }else if(response instanceof InteractiveClearResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof InteractiveDelectResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof CipherTextResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((CipherTextResponse) response).getCipherTextModel());
        }else if(response instanceof InviteSucessResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((InviteSucessResponse) response).getMessage());
        }else if(response instanceof PayOrderResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((PayOrderResponse) response).getPayToken());
        }else if(response instanceof GetCoinListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetCoinListResponse) response).getResult());
        }else if(response instanceof GetTaskListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetTaskListResponse) response).getResult());
        }else if(response instanceof TaskNotifyResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((TaskNotifyResponse) response).getMessage());
        }else if(response instanceof CallbackGooglePayResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((CallbackGooglePayResponse) response).getMessage());
        }else if(response instanceof GetContributionListResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetContributionListResponse) response).getResult());
        }else if(response instanceof GiftShowLogResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GiftShowLogResponse) response).getmGiftRecordsData());
        }else if(response instanceof GainWalletEarnResponse){
             ((IBaseRequestCallback) callBack).onRequestSuccess(((GainWalletEarnResponse) response).getmWalletEarn());
        }else if(response instanceof ChargeLogResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ChargeLogResponse) response).getmChargeRecord());
        }else if(response instanceof GetPickResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetPickResponse) response).getDataList());
        }else if(response instanceof ApplyWithdrawalResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ApplyWithdrawalResponse) response).getmApplyWithdrawal());
        }else if(response instanceof ThirdPayResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(((ThirdPayResponse) response).getPayToken());
        }else if (response instanceof ReportCountryResponse){
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getMessage());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        // The callback is read from the originating request, as in the success handler.
        IBaseAppCallBack callBack=response.getRequest().getCallBack();
        Log.i("请求返回来的数据", "请求出错了 processResponseFailed ：" + "message: " + response.getMessage() + ", "+response.toString()+", "+response.getUrl());
        // This test comes first and ignores the response type. Any IBaseRequestCallback gets
        // onRequestError with the response code and message, so the branches below run only for
        // callbacks of other kinds.
        if (callBack!=null && callBack instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback) callBack).onRequestError(response.getmResponseCode(),response.getMessage());
        }else if(response instanceof GetAuthCodeResponse){
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof LoginResponse){
            // Setting the flag back lets the user retry login after a failed attempt.
            loginFlag = true;
            // onLoginFailed gets only the message, not the response code.
            if(callBack!=null && callBack instanceof ILoginCallback){
                ((ILoginCallback) callBack).onLoginFailed(response.getMessage());
            }
        }else if(response instanceof SetUserDataResponse){
            // onUserDataFailed gets the response message.
            if (callBack!=null && callBack instanceof IUserCallback) {
                ((IUserCallback) callBack).onUserDataFailed(response.getMessage());
            }
        }else if(response instanceof  UserInfoDetailResponse) {
            // Nothing is written to Realm on failure, so any stored record stays as it was.
            if (callBack!=null && callBack instanceof IUserInfoCallback) {
                ((IUserInfoCallback) callBack).getUserInfoFailed(response.getMessage());
            }
        }else if(response instanceof FeedbackResponse){
            // Feedback failure is reported through the auth-code failure callback with the
            // message.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof ReportResponse){
            // Report failure uses the same failure callback with the message.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof RenameResponse){
            // Rename failure uses the same failure callback with the message.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof RemoveFollowResponse){
            // Remove-follow failure uses the same failure callback with the message.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof  GetPickResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(((GetPickResponse) response).getDataList());
        }
    }


}
