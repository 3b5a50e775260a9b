/*
 * Holds the suffix that is appended to myTarget analytics event names.
 */
package com.ixderia.sgads.mytarget.tools;

public class AnalysisConst {
    public static final String suffix = "_myTarget";  //事件后缀
}
