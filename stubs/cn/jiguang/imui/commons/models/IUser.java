// Stand-in for the Aurora IMUI chat library (not served here): the sender of a message.
package cn.jiguang.imui.commons.models;

public interface IUser {

    String getId();

    String getDisplayName();

    /** Url or "R.drawable.<name>", handed to ImageLoader.loadAvatarImage. */
    String getAvatarFilePath();
}
