/*
 * Holds an id, which has a setter but no getter, and a count that has both a getter and a setter.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

/**
 * Love
 */
public class LoveModel {
    private int id;
    private int num;

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
