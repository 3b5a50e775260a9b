/*
 * Suffix appended to analytics event names reported by the HyBid listeners.
 */
package com.ixderia.sgads.hybid.tools;

public class AnalysisConst {

    public final static String suffix = "_hybid";
}
