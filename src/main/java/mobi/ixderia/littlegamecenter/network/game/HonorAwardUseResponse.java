/*
 * Keeps nothing from the reply, since parseJsonData is empty.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class HonorAwardUseResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String mData) {
    }
}
