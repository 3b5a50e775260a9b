/*
 * Holds the suffix that is appended to the names of analytics events reported for Google ads.
 */
package com.ixderia.sgads.google.tools;

public class AnalysisConst {
    public static final String suffix = "_google";
}
