/*
 * Three link modes, each mapped to a fixed mixed-case string by getLinkType. The static LINKTYPE
 * is the key for passing one between screens.
 */
package com.brarilin.te.police.constant;

public enum LinkedType {

    FIRSTPARTTHENFULL("FirstPartThenFull"),
    SPECIFYTRANSLATOR("SpecifyTranslator"),
    FULLTIME("FullTime");
    //用于act_to_act传值
    public static String LINKTYPE = "linkType";

    private String linkType;

    public String getLinkType() {
        return linkType;
    }

    LinkedType(String linkType) {
        this.linkType = linkType;
    }
}
