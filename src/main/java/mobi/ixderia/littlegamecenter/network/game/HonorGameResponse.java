/*
 * Parses the reply object into a HonerGameOuterEntity with the inherited mGson. When the data is
 * null, empty or begins with "[]", Gson is not called and getHonerGameOuterEntity returns null, so
 * callers must check for null.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorGameResponse extends BaseAppResponse {
    private HonerGameOuterEntity mHonerGameOuterEntity;

    @Override
    public void parseJsonData(String mData) {
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mHonerGameOuterEntity = mGson.fromJson(mData, HonerGameOuterEntity.class);
        }
    }

    public HonerGameOuterEntity getHonerGameOuterEntity() {
        return mHonerGameOuterEntity;
    }
}
