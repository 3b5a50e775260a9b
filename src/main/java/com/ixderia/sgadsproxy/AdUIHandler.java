/*
 * Base for a handler that renders the UI for one ad object of type T.
 */
package com.ixderia.sgadsproxy;

public abstract class AdUIHandler<T> {

    public abstract void handleAdUI(T adObj);
}
