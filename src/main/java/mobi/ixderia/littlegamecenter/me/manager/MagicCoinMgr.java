package mobi.ixderia.littlegamecenter.me.manager;

import com.google.protobuf.InvalidProtocolBufferException;

import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.proto.Platform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The cached magic-coin balance of the login user, as a string. The profile and chat-status replies
 * set it, and every IM bag-change frame (MagicCoin event) updates it; the paid gates read it.
 */
public class MagicCoinMgr {
    private static MagicCoinMgr sInstance;
    private volatile String magicCoin;

    private MagicCoinMgr() {
        EventBus.getDefault().register(this);
    }

    public static synchronized MagicCoinMgr getInstance() {
        if (sInstance == null) {
            sInstance = new MagicCoinMgr();
        }
        return sInstance;
    }

    public String getMagicCoin() {
        return magicCoin;
    }

    public void setMagicCoin(String magicCoin) {
        this.magicCoin = magicCoin;
    }

    @Subscribe
    public void onMagicCoinEvent(MagicCoin event) {
        try {
            Platform.MsgUserBagChange bag = Platform.MsgUserBagChange.parseFrom(event.getChatData());
            if (bag.hasMagicCoin()) {
                magicCoin = String.valueOf(bag.getMagicCoin());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
