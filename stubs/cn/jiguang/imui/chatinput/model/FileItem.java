// Stand-in for the Aurora IMUI chat library (not served here): a file picked in the photo panel.
package cn.jiguang.imui.chatinput.model;

public class FileItem {

    public enum Type {
        Image
    }

    private final String mFilePath;
    private final Type mType;

    public FileItem(String filePath, Type type) {
        mFilePath = filePath;
        mType = type;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public Type getType() {
        return mType;
    }
}
