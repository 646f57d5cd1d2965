package com.rich.czlylibary.bean;

/**
 * 搜索范围, 由 SearchRangeEncoder 转成 json 发送
 */
public class SearchRangeNewReq {
}
