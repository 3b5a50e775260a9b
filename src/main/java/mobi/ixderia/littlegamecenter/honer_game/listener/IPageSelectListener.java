/*
 * Declares callbacks that take a string code and an integer index.
 */
package mobi.ixderia.littlegamecenter.honer_game.listener;

public interface IPageSelectListener {
    void result(String code);

    void select(int index);
}
