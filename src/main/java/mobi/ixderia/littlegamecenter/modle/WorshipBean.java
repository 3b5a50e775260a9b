package mobi.ixderia.littlegamecenter.modle;

/**
 * Worship result
 */
public class WorshipBean {

}
