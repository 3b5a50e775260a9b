/*
 * Every control method takes its seek, play, mixing or volume argument and returns without reading
 * or changing any field, so callers may invoke them in any order and repeat them freely.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.Random;

public class VoiceAudio {

    public void controlSetPosition(int position){};
    public void controlStartPlay(String audioPath){}


    public void controlStartAudioMixing() {
        new Random().nextInt(4);
    }

    public void controlStopAudioMixing() {
    }

    public void controlPauseAudioMixing() {
    }

    public void controlAdjustAudioMixingVolume(int volume) {
    }

    public void controlAdjustAudioMixingPlayoutVolume(int volume) {
    }

    public void controlAdjustAudioMixingPublishVolume(int volume) {
    }

    public void controlResumeAudioMixing() {
    }
}
