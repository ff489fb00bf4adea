/*
 * Maps build-type strings to environments. getBuildType("release") returns Product and "debug"
 * returns Debug, while any other string, null included, returns null.
 */
package com.brarilin.framework.bean;

public enum EnvType {

    Debug("debug"), Product("release");

    private String buildType;

    public String getBuildType() {
        return buildType;
    }

    EnvType(String type) {
        buildType = type;
    }

    public static EnvType getBuildType(String type) {
        for (EnvType buildType : EnvType.values()) {
            if (buildType.getBuildType().equals(type)) {
                return buildType;
            }
        }
        return null;
    }

}
