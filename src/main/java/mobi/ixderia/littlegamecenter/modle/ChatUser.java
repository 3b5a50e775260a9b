/*
 * Identifies one chat participant by userId, with the nickname and avatar shown for it. ChatModel
 * uses it for both the peer and the login user. It implements Serializable without a
 * serialVersionUID, so the runtime derives one from the class shape, and adding or removing fields
 * makes older serialized forms unreadable.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/**
 * A chat user
 */
public class ChatUser implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
