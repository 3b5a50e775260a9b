package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Posted when a game screen closes, so that an ad may be shown.
 */
public class SetAdsActivity {
}
