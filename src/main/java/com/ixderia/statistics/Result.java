package com.ixderia.statistics;

/**
 * The result value sent with ad request events.
 */
public enum Result {
    SUSSESS("success"),
    FAILED("failed");

    private final String result;

    Result(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
