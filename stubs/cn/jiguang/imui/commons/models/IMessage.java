// Stand-in for the Aurora IMUI chat library (not served here): a message the MsgListAdapter shows.
package cn.jiguang.imui.commons.models;

public interface IMessage {

    /**
     * The kind of a message; the app stores it as its ordinal in getType().
     */
    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE,
        SEND_GAME, RECEIVE_GAME, SEND_NOTIFI, RECEIVE_NOTIFI, SEND_ROOM_INVITE, RECEIVE_ROOM_INVITE,
        EVENT_GAME
    }

    enum MessageStatus {
        SEND_SUCCEED, SEND_FAILED, INVITE, EVENT_GAME
    }

    /** MessageType ordinal. */
    int getType();

    String getMessageId();

    MessageStatus getMessageStatus();

    IUser getFromUser();

    /** Time header shown above the message; empty for none. */
    String getTimeString();

    String getText();

    /** Local path or url of an image or voice message. */
    String getMediaFilePath();

    /** The game of a game card. */
    String getGameName();

    /** Set once a game card can only be played again (answered, or from the history); empty while it waits. */
    String getGameStatus();
}
