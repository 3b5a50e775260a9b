package mobi.ixderia.littlegamecenter.util;

/**
 * Hands out the parser for chat bodies.
 */
public class MessageParseFactory {

    private static final MessageParse PARSE = new MessageParse();

    public MessageParse getMessageParse() {
        return PARSE;
    }
}
