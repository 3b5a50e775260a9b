package mobi.ixderia.littlegamecenter.util;

import java.util.UUID;

/**
 * 消息唯一id: ties a sent message to its local row and to the server's ack.
 */
public class UniqueMsgIdUtil {
    public static String getUniqueStringMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
