package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * A mic request in a two-player room (mike 1: grab the mic).
 */
public class DoubleMikeReqEvent {
    public final Platform.MsgPlfDcMikeNtf msgPlfDcMikeNtf;

    public DoubleMikeReqEvent(Platform.MsgPlfDcMikeNtf msgPlfDcMikeNtf) {
        this.msgPlfDcMikeNtf = msgPlfDcMikeNtf;
    }
}
