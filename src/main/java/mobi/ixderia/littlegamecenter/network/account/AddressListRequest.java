/*
 * Builds a paged friend address-list request, sending the page number and an address list string
 * as parameters; getApiUrl returns the path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class AddressListRequest extends BaseAppRequest {

    public AddressListRequest(int page, String addressList) {
        addParams("page", page);
        addParams("address_list", addressList);
    }

    @Override
    protected String getApiUrl() {
        return "/friend/address-list";
    }
}
