/*
 * Ignores the reply body, so this response keeps no data and offers no getter.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UpdateTicketResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(String mData) {
    }
}
