/*
 * Declares the account requests a manager must serve. Every member except isLogin, getLoginUid,
 * getLoginUser and isCurrentLoginUser returns void and hands its outcome to a callback passed as
 * the last parameter. Most of these callbacks are an IBaseRequestCallback typed with the model the
 * request yields. A few use the dedicated IAuthCodeCallback, ILoginCallback, IUserCallback or
 * IUserInfoCallback instead. The four members named above take no callback and return their answer
 * directly.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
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

/**
 * A caller that needs a request's result has to read it inside the callback, because the request
 * methods return nothing; the callback's type parameter fixes the model delivered, for example
 * getTaskList delivers a TaskBean.
 */
public interface IAccountManager {
    /**
     * The String type parameter means the result arrives as a raw string rather than a parsed
     * model, as with taskNotify, payEvent, thirdPay and the other String-typed requests.
     */
    void logout(IBaseRequestCallback<String> callback);

    /**
     * Feedback, report, auth-code, rename and removeFollows requests share IAuthCodeCallback
     * rather than the generic callback, so their outcome comes through that interface's own
     * methods.
     */
    void requestFeedback(String title, String typeId, String typeName, String phone, IAuthCodeCallback callback);

    void requestReport(String uid, String reason, IAuthCodeCallback callback);

    void requestAuthCode(String phone, IAuthCodeCallback callback);

    /**
     * The result here is a bare List rather than a wrapper model, as also for getFriendsBlack,
     * getFollowList, gainBindInfo, the avatar and address lookups and the battle lists.
     */
    void getUserAlbumList(String UID,IBaseRequestCallback<List<AlbumItem>> callback);

    /**
     * The begin and end bounds travel as strings and giftType as an int; the last parameter,
     * despite its name, is the result callback and yields GiftRecordsData.
     */
    void giftShowLog(String UId,int giftType,String begin,String end,IBaseRequestCallback<GiftRecordsData> callUserInfoDetail);

    void getTaskList(IBaseRequestCallback<TaskBean> callback);

    void taskNotify(int id, IBaseRequestCallback<String> callback);

    void indexTime(IBaseRequestCallback<TimeIndexModel> callback);

    /**
     * chargeLog, requestRecommendList, requestInteractiveList, requestBattleList and
     * requestFriendsList take an int page, while getFollowList and requestFriendsList also take a
     * lastId string.
     */
    void chargeLog(int page, IBaseRequestCallback<ChargeRecord> callback);

    void payEvent(String orderId, String itemId, String payType, String sign,IBaseRequestCallback<String> callback);

    void getSetup(IBaseRequestCallback<SetupBean> callback);

    void updateSetup(String type, String value,IBaseRequestCallback<SetupBean> callback);

    void getFriendsBlack(IBaseRequestCallback<List<BlackList>> callback);

    void requestRecommendList(int page, IBaseRequestCallback<RecommendData> callback);

    void thirdPay(String itemId, String money, String token, String type, String userId,IBaseRequestCallback<String> callback);

    void callUserInfoDetail(String UId,IUserInfoCallback callback);

    void checkVersion(int version_code, int appid,IBaseRequestCallback<VersionEntity> callback);

    void gainWalletEarn(IBaseRequestCallback<WalletEarn> callback);

    void applyWithdrawal(String money, String subjectCode,IBaseRequestCallback<ApplyWithdrawal> callback);

    /**
     * Every binding input is passed as a string, and the result is a List of BindData, the same
     * type gainBindInfo yields, so both can feed the same consumer.
     */
    void bandPhone(String authcode, String no_delegate_only,
                   String phone_no, String referrer_code, String session_code,IBaseRequestCallback<List<BindData>> callback);

    void gainBindInfo(String verifyType,IBaseRequestCallback<List<BindData>> callback);

    void reportCoutryCode(String countyCode,IBaseRequestCallback<String> callback);

    void requestSearch(String mKeywordSet,IBaseRequestCallback<String> callback);

    /**
     * These synchronous queries return at once with no callback, unlike every request around them.
     */
    boolean isLogin();

    String getLoginUid();

    UserInfo getLoginUser();

    boolean isCurrentLoginUser(String uid);

    void callbackGooglePay(String transactionIdentifier,String transactionReceipt,String time,IBaseRequestCallback<String> callback);

    void requestLike(String UID, int type,IBaseRequestCallback<LikeInfo> callback);

    void getFollowList(String lastId, String type,IBaseRequestCallback<List<UserFollowBean>> callback);

    /**
     * All login inputs, from the login type to the extra field, are strings, and the outcome comes
     * through ILoginCallback rather than the generic callback.
     */
    void login(String type, String message, String access_token, String uid, String model, String extra,ILoginCallback callback);

    void removeFollows(String toUid, String Type,IAuthCodeCallback callback);

    void setDefaultAvatar(int setId,IBaseRequestCallback<List<FileModel>> callback);

    void getDefaultAvatar(IBaseRequestCallback<List<DefaultAvatarInfo>> callback);

    void getShareUrl(String shareType,IBaseRequestCallback<ShareModel> callback);

    void postDeletePhoto(String pid,IBaseRequestCallback<String> callback);

    void setAlbumOrder(String orders,IBaseRequestCallback<String> callback);

    /**
     * Nickname, avatar, signature, birthday and mobile are sent together for one uid, whereas
     * requestRename sends only nickname and birthday and uses IAuthCodeCallback.
     */
    void setUserData(String uid, String nickName, String avatar, String signature, String birthday, String mobile,
                     IUserCallback callback);

    void upLoadAddressList(IBaseRequestCallback<String> callback);

    void requestInteractiveList(int page,IBaseRequestCallback<InteractiveList> callback);

    void requestInteractiveClear(IBaseRequestCallback<String> callback);

    void requestInteractiveDelect(String id,IBaseRequestCallback<String> callback);

    void requestAddressList(int level,String delivery,IBaseRequestCallback<List<AddressData>> callback);

    void getCoinList(IBaseRequestCallback<CoinListBean> callback);

    void requestRename(String nickName, String birthday,IAuthCodeCallback callback);

    void requestInviteSucess(int refer_code,IBaseRequestCallback<String> callback);

    void requestBattleList(int page,IBaseRequestCallback<List<BattleList>> callback);

    void getBattleList(String uid,IBaseRequestCallback<List<RecentPlayResultItem>> callback);

    void requestFriendsList(int page, String lastId,IBaseRequestCallback<FriendsData> callback);

    /**
     * Ids and size are ints here, while most requests take ids as strings, so a caller holding the
     * String uid that getLoginUid returns has to convert it first.
     */
    void getContributionList(int type, int roomId, int size, int targetUid,IBaseRequestCallback<ContributionBean> callback);

    void requestCipherText(int targetUid,IBaseRequestCallback<CipherTextModel> callback);

    void requesGetPickList(String ticket,IBaseRequestCallback<List<GetPickBean>> callback);
}
