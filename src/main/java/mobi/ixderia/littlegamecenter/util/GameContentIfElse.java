package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import io.realm.Realm;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;

/**
 * Checks on the local copy of a game. The unpacked path is stored per game id
 * (SpApi.putStringByGameKey) and its version under "mac" + game id.
 * A game id may carry a sub-game as "gameId_childId".
 */
public class GameContentIfElse {

    /**
     * The game id without any sub-game part.
     */
    public static String returnGameId(String gameId) {
        if (gameId == null) {
            return "";
        }
        int index = gameId.indexOf('_');
        return (index >= 0 ? gameId.substring(0, index) : gameId).trim();
    }

    /**
     * The sub-game id, or the game id itself when there is no sub-game part.
     */
    public static String returnGameChildenId(String gameId) {
        if (gameId == null) {
            return "";
        }
        int index = gameId.indexOf('_');
        return (index >= 0 ? gameId.substring(index + 1) : gameId).trim();
    }

    /**
     * The game of the local (Realm) game list with this id, or null.
     */
    public static GameList gainGameList(String gameId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            GameList game = realm.where(GameList.class).equalTo("game_id", returnGameId(gameId)).findFirst();
            return game == null ? null : realm.copyFromRealm(game);
        } finally {
            realm.close();
        }
    }

    /**
     * Path of the unpacked game, "" when it was never downloaded.
     */
    public static String gainGameFile(Context context, String gameId) {
        return SpApi.getStringByGameKey(context, returnGameId(gameId), "");
    }

    /**
     * True when the game must be downloaded: no local copy, or one of another version.
     */
    public static boolean ifElseDownGame(Context context, String gameId, String version) {
        String path = gainGameFile(context, gameId);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return true;
        }
        String localVersion = SpApi.getStringByKey(context, "mac" + returnGameId(gameId), "");
        return !localVersion.equals(version == null ? "" : version);
    }

    /**
     * True when an old copy of the game is on disk (and must be deleted before a new download).
     */
    public static boolean ifElseDeleteGameFile(Context context, String gameId) {
        String path = gainGameFile(context, gameId);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
