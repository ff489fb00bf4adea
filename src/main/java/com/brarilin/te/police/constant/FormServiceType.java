/*
 * Names the three service form kinds, visit, check and report, as uppercase strings.
 */
package com.brarilin.te.police.constant;

public interface FormServiceType {
    String VISIT = "VISIT";

    String CHECK = "CHECK";

    String REPORT = "REPORT";
}
