/*
 * Wraps a list of HonerGameEntity records with a share link; list is public and has no getter, so
 * callers read the field directly.
 */
package mobi.ixderia.littlegamecenter.honer_game.entity;

import java.util.List;

/**
 * Honour: game records
 */
public class HonerGameOuterEntity {
    private String share_url;

    public List<HonerGameEntity> list;

    public String getShare_url() {
        return share_url;
    }
}
