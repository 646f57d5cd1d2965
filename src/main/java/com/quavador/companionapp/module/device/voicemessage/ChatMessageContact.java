package com.quavador.companionapp.module.device.voicemessage;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.quavador.companionapp.module.device.voicemessage.adapter.RecorderAdapter;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Contract between the voice message screen and its presenter. The view hands out its list,
 * record button, refresh layout and text field so the presenter can drive them.
 */
public interface ChatMessageContact {
    interface ChatMessageView extends BaseView {
        void setData(List<ChatMessageDataBean> list);

        AudioRecorderButton getAudioRecorderButton();

        ListView getListView();

        SmartRefreshLayout getSmartRefreshLayout();

        EditText getEditText();
    }

    interface ChatMessagePresenter extends BasePresenter {
        void initData();

        void initView();

        void setListener();

        void postSendMessage(String filePath, boolean isFromCall, String format, String content);

        void getNewMessage(int p, int s);

        void getMessageRead(String msgId);

        InputMethodManager getInputMethodManager();

        RecorderAdapter getRecorderAdapterr();
    }
}
