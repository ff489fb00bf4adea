package com.te.iol8.telibrary.data.result;

/**
 * The translator the service allocated to a flow.
 */
public class TranslatorByFlowId {
    /**
     * Pre-filled, so a reply without data leaves an empty Data instead of null.
     */
    public Data data = new Data();

    public static class Data {
        public String translatorId;
        public String translatorName;
        public String translatorIcon;
    }
}
