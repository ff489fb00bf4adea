package com.brarilin.te.business.redpackage.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.io.Serializable;

/**
 * Reply of the red-packet request after a call: how many packets the user may send and what to share.
 */
public class RedPacketEntity extends BaseHttpResultBean {

    /**
     * A wrapper object holding the packet count and the share content.
     */
    private RedPacketBean data;

    public RedPacketBean getData() {
        return data;
    }

    /**
     * Serializable because it travels between screens in a bundle ("red_packet").
     */
    public static class RedPacketBean implements Serializable {
        /**
         * An int, so a reply without num reads as 0 packets.
         */
        private int num;
        /**
         * Every field is a String or an int, which keeps the bean serializable for the bundle; any
         * new field must be serializable too.
         */
        private String shareTitle;
        private String shareUrl;
        private String shareContent;
        private String shareImage;

        public int getNum() {
            return num;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareImage() {
            return shareImage;
        }
    }
}
