/*
 * Stand-in for the AdHoc SDK's experiment flag set: no experiment runs here, so each flag answers
 * the default value the caller passes.
 */
package com.adhoc.adhocsdk;

public class ExperimentFlags {

    public Integer getIntegerFlag(String key, int defaultValue) {
        return defaultValue;
    }
}
