package mobi.ixderia.littlegamecenter.network;

/** The answer NetWorkLogicManager finds by the request's name. */
public class TimeByGetResponse extends BaseAppResponse {
    String time;

    @Override
    public void parseJsonData(String data) {
        time = data;
    }
}
