package mobi.ixderia.littlegamecenter.network;

/** A signed GET (no app request uses one): NetWorkLogicManager puts the params in the query. */
public class TimeByGetRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/index/time";
    }

    @Override
    public String getRequestType() {
        return "GET";
    }
}
