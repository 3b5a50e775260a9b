package mobi.ixderia.littlegamecenter.modle;

/**
 * Result of picking a title
 */
public class GetPickBean {

}
