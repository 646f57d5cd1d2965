/*
 * Pairs a view that takes a title and a list of strings, the same List<String> type
 * SearchDetailVoiceAdapter.setList accepts, with a presenter whose data and title calls each take
 * an int type.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

public interface SearchDetailVoiceContact {
    interface SearchDetailVoiceView extends BaseView{
        void setData(List<String> list);
        void setTitleName(String title);
    }
    interface SearchDetailVoicePresenter extends BasePresenter{
        void getData(int type);
        void getTitleName(int type);
    }
}
