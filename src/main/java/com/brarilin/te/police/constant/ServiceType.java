/*
 * String codes "1" to "4" naming a service type, from a specified interpreter to matching across
 * all interpreters.
 */
package com.brarilin.te.police.constant;

public interface ServiceType {

    String SPECIFIES = "1";

    String Part_Time_Match = "2";

    String Full_Time_Match = "3";

    String All_Translator_Match_P10F="4";
}
