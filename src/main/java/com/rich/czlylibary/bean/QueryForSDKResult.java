/*
 * Result subclass adding expireTime, stored as the raw string received, with no date parsing here.
 */
package com.rich.czlylibary.bean;

/**
 * 会员查询结果: expireTime 为会员到期时间(yyyyMMddHHmmss), 非会员时为空
 */
public class QueryForSDKResult extends Result {
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
