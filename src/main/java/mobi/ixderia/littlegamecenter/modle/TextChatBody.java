package mobi.ixderia.littlegamecenter.modle;

/**
 * Text message
 */
public class TextChatBody extends ChatBody {

}
