package mobi.ixderia.littlegamecenter.unity.api;

/**
 * What UnityActivity records about the running game for the Unity side: where it was launched
 * from and its name.
 */
public class UnityApi {
    public static String mGameLauncher;
    public static String mGameName;
}
