// Stand-in for the Aurora IMUI chat library (not served here): the hold-to-talk key's events.
package cn.jiguang.imui.chatinput.listener;

import java.io.File;

public interface RecordVoiceListener {

    /** Called on press, before recording; the listener names the file (ChatInputView.setRecordVoiceFile). */
    void onStartRecord();

    /** duration in seconds. */
    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();

    /** The recorder could not start: the permission is missing. */
    void onPermissions();
}
