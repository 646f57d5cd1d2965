/*
 * Holds a device request to show places: a count, the device id, a list of ContentBean entries and
 * an outer ExtraBean with a status code. Each ContentBean has its own nested ExtraBean, which is a
 * different type holding a location string. The two ExtraBean names must not be mixed up when
 * reading fields. The nested classes have getters only, so their fields stay at their defaults
 * unless something sets them by reflection.
 */
package com.quavador.companionapp.sdk.entity.Amap;

import java.io.Serializable;
import java.util.List;

/**
 * Request from the device to show a POI list.
 */
public class ShowPoiListBean implements Serializable {
    /**
     * count is stored apart from content and is never checked against the list's size.
     */
    private int count;
    private String deviceid;
    private List<ContentBean> content;
    private ExtraBean extra;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "ShowPoiListBean{" + "count=" + count + ", " + "deviceid=" + deviceid + ", " + "content=" + content + ", " + "extra=" + extra + "}";
    }

    /** extra of the request: code 0 = the device's search succeeded */
    public static class ExtraBean implements Serializable {
        /**
         * Primitive, so an absent code reads as 0, the value the comment above gives for success.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }

    /** one place of the list: title, subTitle and extra.location "lat,lng" */
    public static class ContentBean implements Serializable {
        private String title;
        private String subTitle;
        private ExtraBean extra;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        /**
         * Shares its simple name with the outer ExtraBean. Code outside this class must qualify it
         * as ContentBean.ExtraBean.
         */
        public static class ExtraBean implements Serializable {
            private String location;

            public String getLocation() {
                return location;
            }
        }
    }
}
