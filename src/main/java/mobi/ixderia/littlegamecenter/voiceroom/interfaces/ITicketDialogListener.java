package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;

/**
 * Choice made in a ticket dialog ("ticket_type_ad", "ticket_type_pay", "ticket_type_play"), or a plain success.
 */
public interface ITicketDialogListener extends IBaseAppCallBack {
    void setOnCliceSure(String tag);

    default void success() {
    }
}
