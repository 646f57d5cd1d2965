/*
 * Groups a product's ODM settings as a PersonalityBean and an ordered list of PagesBean;
 * DeviceTypeBean and StandardDeviceTypeBean each hold one of these.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * ODM configuration of a product: its personality and pages.
 */
public class OdmConfigBean implements Serializable {
    private PersonalityBean personality;
    /**
     * Kept in the order given; each PagesBean also carries its own page number, and nothing here
     * sorts by it.
     */
    private List<PagesBean> pages;


    public PersonalityBean getPersonality() {
        return personality;
    }

    public void setPersonality(PersonalityBean personality) {
        this.personality = personality;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    @Override
    public String toString() {
        return "OdmConfigBean{" + "personality=" + personality + ", " + "pages=" + pages + "}";
    }
}
