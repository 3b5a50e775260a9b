package mobi.ixderia.littlegamecenter.modle;

/**
 * Voice message: body is the audio url.
 */
public class AudioChatBody extends ChatBody {
    private String duration;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
