/*
 * The MVP contract for the skill store main screen: the presenter refreshes the token or handles
 * an invalid one, and the view loads or reloads its page or shows a no-service layout.
 */
package com.quavador.companionapp.module.skill.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * 技能商店主页面：先刷新 token 再加载页面，H5 报 token 失效时刷新后重载。
 */
public interface SkillContact {

    interface SkillView extends BaseView {
        void loadWeb();

        void reloadWeb();

        void showNoServiceLayout();
    }

    interface presenter extends BasePresenter {
        void refreshToken();

        void dealTokenInvalid();
    }
}
