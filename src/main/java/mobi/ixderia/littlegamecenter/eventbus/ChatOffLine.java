/*
 * Wraps a list of ChatModelWrapper for posting on the event bus; the list reference is stored and
 * returned as passed, so the poster and the readers share one list.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;

/**
 * Conversations received while offline.
 */
public class ChatOffLine {
    private final List<ChatModelWrapper> chatModelWrappers;

    public ChatOffLine(List<ChatModelWrapper> chatModelWrappers) {
        this.chatModelWrappers = chatModelWrappers;
    }

    public List<ChatModelWrapper> getChatModelWrappers() {
        return chatModelWrappers;
    }
}
