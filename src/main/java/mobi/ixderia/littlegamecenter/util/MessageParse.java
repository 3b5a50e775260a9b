package mobi.ixderia.littlegamecenter.util;

import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelInfo;

/**
 * Turns a parsed chat body into a ChatModel: type, the user inside the body, the text shown in
 * the message and in the session list, and the game and gift fields.
 */
public class MessageParse {

    public ChatModel getChatModelWrapper(ChatModelInfo info) {
        ChatModel model = new ChatModel();
        model.setMessageType(info.getMessageType());
        // the body's own time; callers that know the send time set it afterwards
        model.setMessageTimestamp(info.getTs());
        model.setLoginUser(info.getUserInfo());
        model.setMessageContent(info.getBody());
        model.setSessionContent(getSessionContent(info));
        model.setGameImage(info.getGameImage());
        model.setGameName(info.getGameName());
        model.setGameId(info.getGameId());
        model.setGameStatus(info.getGameStatus());
        model.setGiftCount(info.getGiftCount());
        model.setGiftBg(info.getGiftBg());
        model.setGiftImg(info.getGiftImg());
        model.setAnimId(info.getAnimId());
        return model;
    }

    /**
     * The line shown for the message in the session list.
     */
    private String getSessionContent(ChatModelInfo info) {
        switch (info.getMessageType()) {
            case ChatUtil.MESSAGE_TYPE_NOTIFI:
                return info.getDesc();
            case ChatUtil.MESSAGE_TYPE_SHARE:
                return info.getShare_title();
            case ChatUtil.MESSAGE_TYPE_GAME_TEAM_INVITE:
                return info.getGameName();
            case ChatUtil.MESSAGE_TYPE_GIFT:
                return info.getGiftName();
            default:
                return info.getBody();
        }
    }
}
