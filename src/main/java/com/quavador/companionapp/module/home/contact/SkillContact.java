/*
 * Contract for the skills screen: getSkillData loads skill types delivered through setSkillData,
 * and getSkillContent loads the content for one class id, delivered through setSkillContenData.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.skill.SkillSortContentData;
import com.quavador.companionapp.sdk.entity.skill.SkillTypeData;

import java.util.List;

public interface SkillContact {

    interface SkillView extends BaseView {
        void setSkillData(List<SkillTypeData> data);
        void setSkillContenData(SkillSortContentData data);
    }

    interface SkillPresenter extends BasePresenter{
        void getSkillData();
        void getSkillContent(String classId);
    }
}
