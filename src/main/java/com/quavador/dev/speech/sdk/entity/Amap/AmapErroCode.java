package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * Result codes for map operations. Each constant pairs a numeric code with a Chinese description.
 */
public enum AmapErroCode {
    SUCCESS(0, "成功"), INVALID_PARAM(1, "无效入参"), SEARCH_FAILED(2, "未查到地点"), FAILED(3, "失败"),
    TIME_OUT(4, "超时"),APP_IN_BACKGROUND(5,"应用处于后台"),NOT_IN_MAP_PAGE(6,"当前不在地图界面"),
    ZOOM_IN_MAX(7,"已放大到最大"),ZOOM_OUT_MIN(8,"已缩小到最小"),NOT_IN_NAVIGATING(9,"当前不在导航中"),NOT_SUPPORT(10,"不支持该功能"),
    APP_LOCK(11,"应用已锁定"),NOT_SUPPORT_IN_NAVI_PAGE(12,"导航界面不支持该功能");
    private int code;
    private String desc;

    AmapErroCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the explicit code, not the ordinal. The two match today, but reordering the
     * constants would change only the ordinal.
     */
    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AmapErroCode{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                '}';
    }
}
