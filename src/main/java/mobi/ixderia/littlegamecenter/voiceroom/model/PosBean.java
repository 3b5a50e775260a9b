/*
 * Places a home room card by position, an optional sub position, a type and a title. It also
 * collects the ids of rooms already shown in a public list that callers fill in directly.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Position of a home voice room card
 */
public class PosBean {
    private int pos;
    /**
     * Starts at -1 instead of 0, so a card with no sub position set is not read as sub position 0.
     */
    private int subPos = -1;
    private int type;
    private String title;

    /**
     * Public and created empty with the bean, so it is never null at first; no setter replaces it,
     * and callers add to this same list.
     */
    public List<Integer> ids = new ArrayList<>(); // ids of the rooms already shown

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getSubPos() {
        return subPos;
    }

    public void setSubPos(int subPos) {
        this.subPos = subPos;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
