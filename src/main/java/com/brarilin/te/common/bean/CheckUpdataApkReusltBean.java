/*
 * The response type for an app-update check. It extends BaseHttpResultBean and carries its payload
 * in an UpdateApkBean, which holds two integer versions, a download URL and the update notes.
 * Callers read the payload through getData, which returns null until data is set.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class CheckUpdataApkReusltBean extends BaseHttpResultBean {


    public UpdateApkBean getData() {
        return data;
    }

    public void setData(UpdateApkBean data) {
        this.data = data;
    }

    private UpdateApkBean data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing CheckUpdataApkReusltBean;
     * its int fields read 0 when never set.
     */
    public class UpdateApkBean{
        private int currentVersion;
        private int adapterVersion;
        private String downloadURL;
        private String updateContent;

        public int getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        public int getAdapterVersion() {
            return adapterVersion;
        }

        public void setAdapterVersion(int adapterVersion) {
            this.adapterVersion = adapterVersion;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        /**
         * The two strings are wrapped in single quotes, so unset ones print as 'null': with
         * versions 3 and 1 and nothing else set, this gives UpdateApkBean{currentVersion=3,
         * adapterVersion=1, downloadURL='null', updateContent='null'}.
         */
        @Override
        public String toString() {
            return "UpdateApkBean{" +
                    "currentVersion=" + currentVersion +
                    ", adapterVersion=" + adapterVersion +
                    ", downloadURL='" + downloadURL + '\'' +
                    ", updateContent='" + updateContent + '\'' +
                    '}';
        }
    }
}
