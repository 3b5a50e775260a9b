package mobi.ixderia.littlegamecenter.modle;

/**
 * Room user transfer info
 */
public class VoiceTransferInfo {

}
