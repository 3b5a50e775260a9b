/*
 * Wraps the single words string of a share code; it has no setter, so the value is only read.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A share code
 */
public class CipherTextModel {
    private String words;

    public String getWords() {
        return words;
    }
}
