/*
 * Gives the rest of the app one eagerly created instance through getInstance; the private
 * constructor stops other code from making more, and the instance holds an ad scene bean and an ad
 * parameter bean.
 */
package mobi.ixderia.littlegamecenter.webgame;

import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdParamBean;

public class WebGameAdsManager {
    private ADSenceBean adSenceBean;
    private AdParamBean adParamBean;

    private static WebGameAdsManager instance = new WebGameAdsManager();
    private WebGameAdsManager() {
    }

    public static WebGameAdsManager getInstance() {
        return instance;
    }

}
