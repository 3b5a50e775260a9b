/*
 * Groups the offline messages of a single peer: target_uid names the peer and list holds its
 * messages. Both are read-only, and list stays null until filled.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 * Offline messages of one conversation
 */
public class ChatModelWrapper {
    private long target_uid;
    private List<ChatModelWrapperList> list;

    public long getTarget_uid() {
        return target_uid;
    }

    public List<ChatModelWrapperList> getList() {
        return list;
    }
}
