package com.brarilin.te.common.ServiceConfigBean;

/**
 * One config entry of v6/cfg/getConfig.
 */
public class ServiceConfigBean {
    /**
     * Config fields sit one level down, inside configData.
     */
    private ConfigDataBean configData;

    public ConfigDataBean getConfigData() {
        return configData;
    }
}
