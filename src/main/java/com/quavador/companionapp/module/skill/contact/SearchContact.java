/*
 * The MVP contract for the skill search screen. The view exposes its input box, history container,
 * empty-history text and clear icon, and shows tip lists, a title or web content. The presenter
 * fills the hot list into a FlowViewGroup and saves or clears the search history.
 */
package com.quavador.companionapp.module.skill.contact;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

/**
 * 技能搜索：搜索框、搜索历史（服务端保存），搜索结果在 H5 页面中显示。
 */
public interface SearchContact {

    interface SearchView extends BaseView {
        EditText getEditInput();

        FlowViewGroup fgHistory();

        RelativeLayout rlHistory();

        TextView tvNoHistory();

        ImageView getIvClearInput();

        void setData(List<String> tips);

        void setTitle(String title, boolean isShortcuts);

        void showWebView(String content);
    }

    interface presenter extends BasePresenter {
        void setSkillsSearchHotList(FlowViewGroup flowViewGroup);

        void saveSkillsHistory();

        void clearSkillsHistory();
    }
}
