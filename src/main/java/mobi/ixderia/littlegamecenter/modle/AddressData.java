package mobi.ixderia.littlegamecenter.modle;

/**
 * Contacts upload result
 */
public class AddressData {

}
