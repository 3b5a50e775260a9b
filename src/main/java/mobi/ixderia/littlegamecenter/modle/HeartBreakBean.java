/*
 * A heart match stored in Realm: the game and the two avatar urls img_1 and img_2, each with a
 * getter and a setter. With no @PrimaryKey, Realm can hold several rows with the same values.
 * Realm needs the implicit no-argument constructor, so it must be kept if a constructor with
 * parameters is added.
 */
package mobi.ixderia.littlegamecenter.modle;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Heart match: a game and two players' avatars.
 */
public class HeartBreakBean extends RealmObject implements Serializable {
    private String game;
    private String img_1;
    private String img_2;

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getImg_1() {
        return img_1;
    }

    public void setImg_1(String img_1) {
        this.img_1 = img_1;
    }

    public String getImg_2() {
        return img_2;
    }

    public void setImg_2(String img_2) {
        this.img_2 = img_2;
    }
}
