/*
 * Turns incoming chat messages of several kinds (text, image, voice, game share, team invite,
 * notification card, emoji, room invite, gift) into ChatModel records and stores them through
 * ChatDBService. Each receive method first calls a get...BodyJson helper. That helper asks
 * ChatUtil.buildChatBody for a body with a numeric kind code and the logged-in user, fills in the
 * fields for that kind, and serializes the body with ChatUtil.buildBodyJson. The JSON then goes to
 * ChatUtil.getChatModel. If a model comes back, the method sets the same fixed action, session and
 * state values, the id, the timestamp and a sender ChatUser, then calls insertMessage. The
 * overloads differ in where the sender comes from: explicit uid/name/img strings, a byte array
 * parsed as Platform.MsgPlfChatNtf, or, for sendNotifiMessage, values read from stored
 * preferences.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.AudioChatBody;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.EmojiChatBody;
import mobi.ixderia.littlegamecenter.modle.GameTeamInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.GiftChatBody;
import mobi.ixderia.littlegamecenter.modle.ImageChatBody;
import mobi.ixderia.littlegamecenter.modle.NotifiChatBody;
import mobi.ixderia.littlegamecenter.modle.RoomInviteChatBody;
import mobi.ixderia.littlegamecenter.modle.ShareChatBody;
import mobi.ixderia.littlegamecenter.modle.TextChatBody;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * Stateless holder of static methods; every method builds its objects per call and shares nothing
 * except the singletons it looks up (ChatDBService, AccountManager, GameApplication).
 */
public class ChatToFromUtils {

  /**
   * Sender given as plain strings; unlike the byte-array overload further down, no emptiness check
   * is done on msg or toId before building and storing the record.
   */
  public static void receiveTextMessage(String msg, long timestamp, String toId, String uid, String name,
      String img) {
    String textBodyJson = ChatToFromUtils.getTextBodyJson(msg);
    ChatModel chatModel =
        ChatUtil.getChatModel(textBodyJson, "");
    // getChatModel may return null, and in that case the message is dropped silently with nothing
    // stored and nothing reported to the caller.
    if (chatModel != null) {
      chatModel.setBodyJson(textBodyJson);
      // Action type 2, session type 104 and state 101 are set identically in every receive method
      // of this class, so records from every path carry the same values.
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      // The toId argument becomes the message id of the stored record.
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      // The sender comes straight from the arguments with no checks, so null or empty uid, name or
      // img are stored as given.
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveGraphicMsgMessage(String title, String pic, String desc, String link, long timestamp,
      String toId, String uid, String name,
      String img) {
    // The notification body uses the title as its content text, with pic, desc and link as
    // separate fields (see getNotifiBodyJson).
    String notifiBodyJson = ChatToFromUtils.getNotifiBodyJson(title, pic, desc, link);
    ChatModel chatModel =
        ChatUtil.getChatModel(notifiBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(notifiBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveEmojiMessage(long emojiId, String emojiUrl, boolean is_gif, float width, float height,
      long timestamp, String toId, String uid, String name, String img) {
    // The width and height floats are copied unchanged into the emoji body; no range or zero check
    // is applied here.
    String emojiBodyJson = ChatToFromUtils.getEmojiBodyJson(emojiId, emojiUrl, is_gif, width, height);
    ChatModel chatModel =
        ChatUtil.getChatModel(emojiBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(emojiBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveRoomInviteMessage(String roomId, String title, String desc, int fromWhere, long timestamp,
      String toId, String uid, String name, String img) {
    // fromWhere is passed through as an int into the room-invite body without validation.
    String shareRoomBodyJson = ChatToFromUtils.getShareRoomBodyJson(roomId, title, desc, fromWhere);
    ChatModel chatModel = ChatUtil
        .getChatModel(shareRoomBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(shareRoomBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveGiftMessage(long giftId, int animId, String giftName, long price, long count, int gifBg,
      String icon, long timestamp, String toId, String uid, String name,
      String img) {
    // The body text of a gift message is formatted from count and giftName inside getGiftBodyJson,
    // so those two values affect both the display text and the stored fields.
    String giftBodyJson = ChatToFromUtils.getGiftBodyJson(giftId, animId, giftName, price, count, gifBg, icon);
    ChatModel chatModel = ChatUtil.getChatModel(
        giftBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(giftBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveImgMessage(String msg, long timestamp, String toId, String uid, String name,
      String img) {
    String imageBodyJson = ChatToFromUtils.getImageBodyJson(msg);
    ChatModel chatModel =
        ChatUtil.getChatModel(imageBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(imageBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);

      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveVoiceMessage(String url, int duration, long timestamp, String toId, String uid,
      String name, String img) {
    String audioBodyJson = ChatToFromUtils.getAudioBodyJson(url, duration);
    ChatModel chatModel =
        ChatUtil.getChatModel(audioBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(audioBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveGameMessage(String mGameUrl, long timestamp, String toId, String uid, String name,
      String img, String mGameName, String mGameId) {
    // Only the icon URL and name go into the body JSON; mGameId reaches the record only through
    // setGameId below.
    String gameBodyJson = ChatToFromUtils.getGameBodyJson(mGameUrl, mGameName);
    ChatModel chatModel =
        ChatUtil.getChatModel(gameBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(gameBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);
      chatModel.setMessageState(101);
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(timestamp);
      // The game image, name and id are also copied onto the model itself, so they are stored
      // alongside the record and not only inside the body JSON.
      chatModel.setGameImage(mGameUrl);
      chatModel.setGameName(mGameName);
      chatModel.setGameId(mGameId);
      chatModel.setChatUser(getChatUser(uid, name, img));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  /**
   * Builds a sender from explicit strings; used only by the string-based receive overloads.
   */
  private static ChatUser getChatUser(String uid, String name, String img) {
    ChatUser chatUser = new ChatUser();
    chatUser.setUserId(uid);
    chatUser.setNickName(name);
    chatUser.setHeadImg(img);
    return chatUser;
  }

  /**
   * The ChatUser embedded in every body built here is the current logged-in user, looked up fresh
   * on each call.
   */
  private static ChatUser getLoginChatUser() {
    UserInfo userInfo = AccountManager.newInstance().getLoginUser();
    ChatUser chatUser = new ChatUser();
    // With no logged-in user the method returns an empty ChatUser instead of null, so callers
    // never need a null check.
    if (userInfo != null) {
      chatUser.setUserId(userInfo.getUid());
      chatUser.setNickName(userInfo.getNickname());
      // TextUtils.isEmpty treats both null and "" as empty, so the large avatar is used whenever
      // the profile image URL is missing or blank.
      chatUser.setHeadImg(
          !TextUtils.isEmpty(userInfo.getProfileImageUrl()) ? userInfo.getProfileImageUrl() : userInfo
              .getAvatarLarge());
    }
    return chatUser;
  }

  /**
   * Kind code 1 selects a text body; the cast depends on buildChatBody returning a TextChatBody
   * for that code, otherwise a ClassCastException is thrown here.
   */
  public static String getTextBodyJson(String content) {
    TextChatBody textChatBody =
        (TextChatBody) ChatUtil.buildChatBody(1, content, getLoginChatUser());
    return ChatUtil.buildBodyJson(textChatBody);
  }

  public static String getImageBodyJson(String url) {
    ImageChatBody imageChatBody =
        (ImageChatBody) ChatUtil.buildChatBody(2, url, getLoginChatUser());
    return ChatUtil.buildBodyJson(imageChatBody);
  }

  public static String getAudioBodyJson(String url, int duration) {
    AudioChatBody textChatBody =
        (AudioChatBody) ChatUtil.buildChatBody(3, url, getLoginChatUser());
    // The duration is stored as its decimal string, for example 15 becomes "15".
    textChatBody.setDuration(String.valueOf(duration));
    return ChatUtil.buildBodyJson(textChatBody);
  }

  public static String getGameBodyJson(String icon, String name) {
    ShareChatBody shareChatBody =
        (ShareChatBody) ChatUtil.buildChatBody(5, icon, getLoginChatUser());
    shareChatBody.setGameImage(icon);
    shareChatBody.setGameName(name);
    shareChatBody.setGameStatus(GameApplication.context.getResources().getString(R.string.the_covenant_has_expired));
    return ChatUtil.buildBodyJson(shareChatBody);
  }

  public static String getNotifiBodyJson(String title, String pic, String desc, String link) {
    // Kind code 6, with the title as the content text.
    NotifiChatBody notifiChatBody = (NotifiChatBody) ChatUtil.buildChatBody(6, title, getLoginChatUser());
    notifiChatBody.setPic(pic);
    notifiChatBody.setDesc(desc);
    notifiChatBody.setLink(link);
    return ChatUtil.buildBodyJson(notifiChatBody);
  }

  public static String getEmojiBodyJson(long emojiId, String emojiUrl, boolean is_gift, float width, float height) {
    EmojiChatBody emojiChatBody = (EmojiChatBody) ChatUtil
        .buildChatBody(7, GameApplication.context.getResources().getString(R.string.animated_emoji), getLoginChatUser());
    emojiChatBody.setEmoj_id(emojiId);
    emojiChatBody.setEmoj_url(emojiUrl);
    emojiChatBody.setIs_gif(is_gift);
    emojiChatBody.setWidth(width);
    emojiChatBody.setHeight(height);
    return ChatUtil.buildBodyJson(emojiChatBody);
  }

  public static String getShareRoomBodyJson(String mRoomId, String mShareTitle, String mShareDesc, int mFromWhere) {
    RoomInviteChatBody roomInviteChatBody = (RoomInviteChatBody) ChatUtil
        .buildChatBody(8, "邀请加入聊天室", getLoginChatUser());
    roomInviteChatBody.setRoom_id(mRoomId);
    roomInviteChatBody.setShare_title(mShareTitle);
    roomInviteChatBody.setShare_desc(mShareDesc);
    roomInviteChatBody.setFromWhere(mFromWhere);
    return ChatUtil.buildBodyJson(roomInviteChatBody);
  }

  public static String getInviteTeamGameBodyJson(String gamePic, String gameName, String gameId, String mRoomId) {
    GameTeamInviteChatBody teamInviteChatBody = (GameTeamInviteChatBody) ChatUtil
        .buildChatBody(9, GameApplication.context.getResources().getString(R.string.game_invitation), getLoginChatUser());
    teamInviteChatBody.setGameImage(gamePic);
    teamInviteChatBody.setGameName(gameName);
    teamInviteChatBody.setGameId(gameId);
    teamInviteChatBody.setRoom_id(mRoomId);
    teamInviteChatBody.setGameStatus(GameApplication.context.getResources().getString(R.string.invitation_has_expired));
    return ChatUtil.buildBodyJson(teamInviteChatBody);
  }

  public static String getGiftBodyJson(long gitId, int animId, String giftName, long price, long count, int giftBg,
      String icon) {
    GiftChatBody giftChatBody = (GiftChatBody) ChatUtil.buildChatBody(10,
        String.format(GameApplication.context.getResources().getString(R.string.i_send_to_you), count, giftName),
        getLoginChatUser());
    giftChatBody.setGiftId(gitId);
    giftChatBody.setGiftName(giftName);
    giftChatBody.setGiftPrice(price);
    giftChatBody.setGiftCount(count);
    giftChatBody.setAnimId(animId);
    giftChatBody.setGiftBg(giftBg);
    giftChatBody.setGiftImg(icon);
    return ChatUtil.buildBodyJson(giftChatBody);
  }

  //--------------------对外消息接口----------------------------------------------------

  /**
   * 接受文字消息
   */
  public static void receiveTextMessage(String msg, byte[] bytes, String toId, long sendTime) {
    // TextUtils.isEmpty is true for null and "", so a text message with no content or no id is
    // ignored. This is the only receive method that guards its inputs this way.
    if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(toId)) {

      String textBodyJson = ChatToFromUtils.getTextBodyJson(msg);
      ChatModel chatModel = ChatUtil.getChatModel(textBodyJson, "");
      if (chatModel != null) {
        chatModel.setBodyJson(textBodyJson);
        chatModel.setMessageActionType(2);
        // Session type 104 marks a chat between a user and a group, as the existing comment says.
        chatModel.setSessionType(104);//用户和群聊天类型
        chatModel.setMessageState(101);//已读未读
        chatModel.setMessageId(toId);
        chatModel.setMessageTimestamp(sendTime);
        // The sender is decoded from the raw protobuf bytes (see getChatUser(byte[])), not taken
        // from separate arguments.
        chatModel.setChatUser(getChatUser(bytes));
        ChatDBService.getInstance().insertMessage(chatModel);
      }
    }

  }

  public static void receiveImgMessage(String msg, byte[] bytes, String toId, long sendTime) {

    // No input check here, so a null or empty URL still produces and stores an image record if
    // getChatModel accepts it.
    String imageBodyJson = getImageBodyJson(msg);
    ChatModel chatModel = ChatUtil.getChatModel(imageBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(imageBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveVoiceMessage(String url, int duration, byte[] bytes, String toId, long sendTime) {

    // No validation of url or duration; a negative duration is stored as a string like "-1".
    String audioBodyJson = getAudioBodyJson(url, duration);
    ChatModel chatModel = ChatUtil.getChatModel(audioBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(audioBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveGameMessage(String mGameUrl, String mGameName, String mGameId, byte[] bytes, String toId,
      long sendTime) {

    // As in the string overload, mGameId is not part of the body JSON and is kept only through
    // setGameId on the model.
    String gameBodyJson = getGameBodyJson(mGameUrl, mGameName);
    ChatModel chatModel = ChatUtil.getChatModel(gameBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(gameBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setGameImage(mGameUrl);
      chatModel.setGameName(mGameName);
      chatModel.setGameId(mGameId);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveTeamGameMessage(String gamePic, String gameName, String gameId, String mRoomId, byte[] bytes, String toId,
      long sendTime) {

    // Team invites arrive only through this byte-array path. Unlike receiveGameMessage, the game
    // image, name and id stay inside the body JSON and are not copied onto the model.
    String inviteTeamGameBodyJson = getInviteTeamGameBodyJson(gamePic, gameName, gameId, mRoomId);
    ChatModel chatModel = ChatUtil.getChatModel(inviteTeamGameBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(inviteTeamGameBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveNotifiImageMessage(String title, String pic, String desc, String link,
      byte[] bytes, String toId, long sendTime) {
    // The title becomes the body's content text; pic, desc and link travel as separate body
    // fields.
    String notifiBodyJson = getNotifiBodyJson(title, pic, desc, link);
    ChatModel chatModel = ChatUtil.getChatModel(notifiBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(notifiBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  /**
   * 接受动态表情
   */
  public static void receiveEmojiMessage(long emojiId, String emojiUrl, boolean is_gif, float width, float height,
      byte[] bytes, String toId, long sendTime) {
    // The emoji id, URL, gif flag and size are all stored inside the body; the model itself gets
    // no emoji-specific fields.
    String emojiBodyJson = getEmojiBodyJson(emojiId, emojiUrl, is_gif, width, height);
    ChatModel chatModel = ChatUtil.getChatModel(emojiBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(emojiBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  /**
   * 房间邀请
   */
  public static void receiveRoomInviteMessage(String roomId, String title, String desc, int fromWhere,
      byte[] bytes, String toId, long sendTime) {
    // Room id, title, desc and fromWhere go only into the body JSON; the model stores nothing
    // room-specific.
    String shareRoomBodyJson = getShareRoomBodyJson(roomId, title, desc, fromWhere);
    ChatModel chatModel = ChatUtil.getChatModel(shareRoomBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(shareRoomBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static void receiveGiftMessage(long giftId, int animId, String giftName, long price, long count, int gifBg,
      String icon, byte[] bytes, String toId, long sendTime) {
    // Price and count pass through as longs without bounds checks, and the count also feeds the
    // formatted display text.
    String giftBodyJson = getGiftBodyJson(giftId, animId, giftName, price, count, gifBg, icon);
    ChatModel chatModel = ChatUtil
        .getChatModel(giftBodyJson,
            "");
    if (chatModel != null) {
      chatModel.setBodyJson(giftBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      chatModel.setChatUser(getChatUser(bytes));
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  //--------------------获取ChatUser

  public static ChatUser getChatUser(byte[] bytes) {
    // The ChatUser is created before parsing so that a failure still returns a non-null object.
    ChatUser chatUser = new ChatUser();
    try {
      // parseFrom decodes the whole notification each time; the sender fields are read from its
      // info.send section.
      Platform.MsgPlfChatNtf chatNtf = Platform.MsgPlfChatNtf.parseFrom(bytes);
      // The numeric uid is converted to text, for example 12345 becomes "12345".
      chatUser.setUserId(String.valueOf(chatNtf.getInfo().getSend().getUid()));
      chatUser.setNickName(chatNtf.getInfo().getSend().getName());
      chatUser.setHeadImg(chatNtf.getInfo().getSend().getAvatar());
    } catch (Exception e) {
      // Any exception, such as malformed bytes, is printed and swallowed, so the caller gets a
      // ChatUser with whatever fields were set before the failure, usually none, and the message
      // is still stored.
      e.printStackTrace();
    }
    return chatUser;
  }


  /**
   * 接受推送消息
   */
  public static void sendNotifiMessage(String msg, String toId, long sendTime) {

    // Stores a text message like receiveTextMessage, but with the sender taken from
    // getNotifiChatUser and with no emptiness check on msg or toId.
    String textBodyJson = ChatToFromUtils.getTextBodyJson(msg);
    ChatModel chatModel = ChatUtil.getChatModel(textBodyJson, "");
    if (chatModel != null) {
      chatModel.setBodyJson(textBodyJson);
      chatModel.setMessageActionType(2);
      chatModel.setSessionType(104);//用户和群聊天类型
      chatModel.setMessageState(101);//已读未读
      chatModel.setMessageId(toId);
      chatModel.setMessageTimestamp(sendTime);
      // The sender is the notification identity read from preferences, not anything carried with
      // the message.
      chatModel.setChatUser(getNotifiChatUser());
      ChatDBService.getInstance().insertMessage(chatModel);
    }
  }

  public static ChatUser getNotifiChatUser() {
    ChatUser chatUser = new ChatUser();
    try {
      // Each field is read from preferences with a fallback: "10001" for the uid, a localized
      // name, and a fixed default image address for the avatar, so a missing key never leaves a
      // field null.
      chatUser
          .setUserId(SpApi.getStringByKey((GameApplication.getsInstance()), "INTERACT-UID", "10001"));
      chatUser.setNickName(SpApi.getStringByKey((GameApplication.getsInstance()), "INTERACT-NAME", GameApplication.context.getResources().getString(R.string
          .interactive_notification)));
      chatUser.setHeadImg(SpApi.getStringByKey((GameApplication.getsInstance()), "INTERACT-AVATAR",
          "http://cdn.example/icons/interact.png"));
    } catch (Exception e) {
      // A failure while reading preferences or resources is printed and swallowed, leaving the
      // fields that were not reached unset.
      e.printStackTrace();
    }
    return chatUser;
  }
}
