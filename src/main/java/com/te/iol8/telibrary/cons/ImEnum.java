/*
 * Groups the enums shared by the IM and call code: presence states, chat message kinds,
 * tip-message kinds and finish reasons. MessageType and TipsMessageType each carry a string label
 * that getLabel returns.
 */
package com.te.iol8.telibrary.cons;

public class ImEnum {

    public enum IMState {

        ONLINE, BUSY, OFFLINE,UNAVAILABLE

    }

    public enum MessageType {

        /**
         * Each label here equals its constant name, so getLabel and name() give the same text.
         */
        Image("Image"), Text("Text"), Voice("Voice"), TipsMessage("TipsMessage");

        private String label;

        MessageType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum TipsMessageType {

        /**
         * Match on getLabel rather than name(): most labels equal the constant name, but
         * UserStartTheOrder yields "UserConfirmTheOrder" and IolHeartBeat yields "IolHeartBreak".
         */
        ReCallUser("ReCallUser"),isSupportVoice("isSupportVoice"), orderMsg("orderMsg"), TimeoutStartCancel("TimeoutStartCancel"),FinishabNormalCall("FinishabNormalCall"),IHungUpTheCall("IHungUpTheCall"),
      TranserIsCallingTheUser("TranserIsCallingTheUser"),BuilldCallLineError("BuilldCallLineError"),UserUseVoiceCallingTranslator("UserUseVoiceCallingTranslator"),
        TransnerInfoJsonStr("TransnerInfoJsonStr"),TransaltorAcceptedOrder("TransaltorAcceptedOrder"),UserCancelTheOrder("UserCancelTheOrder"),IkillTheApp("IkillTheApp"),Iam30sTimeOut("Iam30sTimeOut"),UserStartTheOrder("UserConfirmTheOrder"), IolHeartBeat("IolHeartBreak");

        private String label;

        TipsMessageType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
    public  enum FinshType{
        Sever,//服务器停止
        TimeOut//没有翻译者当了
    }
}
