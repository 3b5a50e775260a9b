// Stand-in for the Aurora IMUI chat library (not served here): an emoticon given by its text.
package cn.jiguang.imui.chatinput.emoji.data;

public class EmoticonEntity {

    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
