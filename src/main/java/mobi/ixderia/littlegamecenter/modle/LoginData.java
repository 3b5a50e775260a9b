/*
 * Login result: user info, a nested Token holding the access token string, a first-login flag and
 * an int time. isFirst is a String, so the check compares it with equals. token stays null until
 * filled, so test it before reading access_token.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Login result
 */
public class LoginData {
    private UserInfo userInfo;
    private Token token;
    private String isFirst; // "1" first login
    private int time;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Token getToken() {
        return token;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public int getTime() {
        return time;
    }

    public static class Token {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
