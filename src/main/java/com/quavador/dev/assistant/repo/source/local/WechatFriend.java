package com.quavador.dev.assistant.repo.source.local;

/**
 * 微信好友：名字、全拼、首字母、id（名字的 MD5）、名单类型（WechatListType）
 */
public class WechatFriend {
    private String name;
    private String namePinyin;
    private String namePy;
    private String wechatId;
    private int listType = WechatListType.UNDEFINE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
