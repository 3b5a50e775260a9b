package mobi.ixderia.littlegamecenter.modle;

/**
 * Recommended users
 */
public class RecommendData {

}
