package mobi.ixderia.littlegamecenter.modle;

/**
 * A group of the honour page
 */
public class ContactBean {

}
