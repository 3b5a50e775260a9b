package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

/**
 * New position of a volume bar.
 */
public interface IVolumeListener {
    void process(int progress);
}
