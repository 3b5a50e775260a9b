package mobi.ixderia.littlegamecenter.modle;

/**
 * Image message: body is the image path or url.
 */
public class ImageChatBody extends ChatBody {

}
