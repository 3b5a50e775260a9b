package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Result of matching into a voice-room game; id is the room to open.
 */
public class VoiceGameMatchingEvent {
    private final boolean result;
    private final String id;

    public VoiceGameMatchingEvent(boolean result, String id) {
        this.result = result;
        this.id = id;
    }

    public boolean isResult() {
        return result;
    }

    public String getId() {
        return id;
    }
}
