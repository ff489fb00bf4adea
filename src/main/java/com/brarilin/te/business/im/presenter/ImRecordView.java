/*
 * Contract for the chat-record screen. ImRecordPresenter reads the flow and translator ids through
 * it before each request, and pushes history, share data and translator status back through it.
 */
package com.brarilin.te.business.im.presenter;

import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;

import java.util.ArrayList;

public interface ImRecordView {
    void updataImMessage(ArrayList<IMMessage> imMessageArrayList);
    String getFlowId();
    String getTranslatorId();
    void shareImMessage(ShareBean shareBean);
    void showTranslatorStatus(String status);
}
