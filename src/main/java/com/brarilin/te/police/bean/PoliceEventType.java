package com.brarilin.te.police.bean;

/**
 * A kind of police service shown on the main grid (config/getPoliceItems); type "LEGAL_GUIDANCE"
 * has a local icon.
 */
public class PoliceEventType {
    /**
     * Matched as text. Only "LEGAL_GUIDANCE" has a local icon; other types rely on image.
     */
    private String type;
    private String name;
    private String image;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        // Absent fields print as null.
        return "PoliceEventType{type='" + type + "', name='" + name + "', image='" + image + "'}";
    }
}
