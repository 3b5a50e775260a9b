/*
 * One interaction notification: message id, sender id, avatar and gender, content, type, creation
 * time and follow flag. Every field is a String, create_time and the flags included, so numeric
 * checks need parsing and equality checks need equals. All values are read-only.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * An interaction notification
 */
public class InteractiveData {
    private String msg_id;
    private String from_uid;
    private String from_avatar;
    private String from_gender;
    private String content;
    private String interact_type; // "3": a notice without a follow button (its row opens the own profile)
    private String create_time; // seconds
    private String is_follow;

    public String getMsg_id() {
        return msg_id;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getFrom_gender() {
        return from_gender;
    }

    public String getContent() {
        return content;
    }

    public String getInteract_type() {
        return interact_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
