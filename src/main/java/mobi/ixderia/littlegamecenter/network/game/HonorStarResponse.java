/*
 * Parses the reply object into a HonerStarEntity through the inherited mGson; null, empty or
 * "[]"-prefixed data is skipped, and getHonerStarEntity then returns null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorStarResponse extends BaseAppResponse {
    private HonerStarEntity mHonerStarEntity;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mHonerStarEntity = mGson.fromJson(mData, HonerStarEntity.class);
        }
    }

    public HonerStarEntity getHonerStarEntity() {
        return mHonerStarEntity;
    }
}
