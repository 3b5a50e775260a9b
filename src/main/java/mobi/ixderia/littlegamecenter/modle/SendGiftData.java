/*
 * Result of sending a gift, exposing one int magic coin value that is 0 until assigned.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Gift sending result
 */
public class SendGiftData {
    private int magic_coin;

    public int getMagic_coin() {
        return magic_coin;
    }
}
