/*
 * Adapts a chat user to the IUser interface of the jiguang IMUI message list, which reads the id,
 * display name and avatar path from it. All three values are set once in the constructor and have
 * no setters, so a changed name or avatar needs a new instance.
 */
package mobi.ixderia.littlegamecenter.modle;

import cn.jiguang.imui.commons.models.IUser;

/**
 * A user in the chat screen
 */
public class DefaultUser implements IUser {
    private String id;
    private String displayName;
    private String avatarFilePath;

    public DefaultUser(String id, String displayName, String avatarFilePath) {
        this.id = id;
        this.displayName = displayName;
        this.avatarFilePath = avatarFilePath;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarFilePath() {
        return avatarFilePath;
    }
}
