/*
 * Unlike VoiceRoomEnterRoomReceiveEvent, which carries raw frame bytes, this event holds an
 * already parsed Platform.MsgPlfDcEnterRep, set once and returned as is.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import mobi.ixderia.littlegamecenter.proto.Platform;

/**
 * Reply to entering a two-player room.
 */
public class VoiceRoomEnterRoomDCReceiveEvent {
    private final Platform.MsgPlfDcEnterRep enterRep;

    public VoiceRoomEnterRoomDCReceiveEvent(Platform.MsgPlfDcEnterRep enterRep) {
        this.enterRep = enterRep;
    }

    public Platform.MsgPlfDcEnterRep getEnterRep() {
        return enterRep;
    }
}
