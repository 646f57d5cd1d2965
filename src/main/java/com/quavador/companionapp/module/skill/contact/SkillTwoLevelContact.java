/*
 * The MVP contract for a skill store sub-page: the presenter handles an invalid token, and the
 * view reloads its page or shows a no-service layout.
 */
package com.quavador.companionapp.module.skill.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * 技能商店二级页面：H5 报 token 失效时刷新后重载。
 */
public interface SkillTwoLevelContact {

    interface SkillView extends BaseView {
        void reloadWeb();

        void showNoServiceLayout();
    }

    interface presenter extends BasePresenter {
        void dealTokenInvalid();
    }
}
