package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.TicketAdFinishEvent;
import mobi.ixderia.littlegamecenter.helper.ADHelper;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * 看广告上麦: the user chose to watch a rewarded ad for the ticket of a mic seat. The ad plays
 * through ADHelper; when its reward arrives the mic request for the chosen game and seat goes out.
 */
public class UpMaiForWatchAdMgr {
    /** Reward ad scene of the rooms (ADHelper's "jiangli001"). */
    private static final String AD_SCENE = "10039";
    private static UpMaiForWatchAdMgr instance;
    private boolean fromTicketUpMai;
    private GameList game;
    private int mike_position;

    public static synchronized UpMaiForWatchAdMgr getInstance() {
        if (instance == null) {
            instance = new UpMaiForWatchAdMgr();
        }
        return instance;
    }

    /**
     * True starts the rewarded ad in the open room; false drops a pending ad route.
     */
    public void setFromTicketUpMai(boolean fromTicketUpMai) {
        this.fromTicketUpMai = fromTicketUpMai;
        if (fromTicketUpMai && VoiceRoomUtils.voiceRoomActivity != null) {
            ADHelper.getInstance().showSingleGameAD(VoiceRoomUtils.voiceRoomActivity, AD_SCENE);
        }
    }

    public void setGame(GameList game) {
        this.game = game;
    }

    public void setMike_position(int mike_position) {
        this.mike_position = mike_position;
    }

    /**
     * The ad's reward: it is counted with its time (the ticket pop-ups' per-day rules read them),
     * and the user asks for the seat. The watched ad stands for the ticket, so none is bought
     * (updateTicket type 1 costs a coin) or spent. Nothing happens unless the ad was started for a
     * seat.
     */
    public void onAdRewarded(final String roomId) {
        if (!fromTicketUpMai || game == null) {
            return;
        }
        fromTicketUpMai = false;
        SpApi.setAdTimes(SpApi.getAdTimes() + 1);
        SpApi.setAdNoteTime(System.currentTimeMillis() / 1000);
        final GameList chosen = game;
        final int pos = mike_position;
        EventBus.getDefault().post(new TicketAdFinishEvent());
        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber(), 0,
                Integer.parseInt(chosen.getGame_id()), roomId, pos);
    }
}
