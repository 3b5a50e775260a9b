/*
 * Holds the reply body as a raw, unparsed JSON string, so callers of getGameJson must parse it
 * themselves.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GainSingleGameResponse extends BaseAppResponse {
    private String mGameJson;

    @Override
    public void parseJsonData(String mData) {
        mGameJson = mData;
    }

    public String getGameJson() {
        return mGameJson;
    }
}
