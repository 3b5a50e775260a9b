/*
 * Generic interface that exposes one message of type T.
 */
package mobi.ixderia.littlegamecenter.login;

public interface UserLoginResult<T> {
    T getMessage();
}
