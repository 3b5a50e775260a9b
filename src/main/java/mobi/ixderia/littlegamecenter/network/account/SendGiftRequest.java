/*
 * Builds a request for /gift/send, sending the recipient ids string plus room, scene, gift id and
 * count integers.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SendGiftRequest extends BaseAppRequest {

    public SendGiftRequest(String toUids, int roomId, int scene, int giftId, int count) {
        // Recipients go in one string under to_uids, while the other four values are integers.
        addParams("to_uids", toUids);
        addParams("room_id", roomId);
        addParams("scene", scene);
        addParams("gift_id", giftId);
        addParams("count", count);
    }

    @Override
    protected String getApiUrl() {
        return "/gift/send";
    }
}
