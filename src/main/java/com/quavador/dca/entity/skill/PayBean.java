/*
 * Describes a skill's paid resources as read from a reply, where linkUrl and goods have getters
 * only, and holds an order request in the nested PayBody. A caller fills a PayBody through its
 * setters, attaches it with setBody, and gets the order JSON from PayBody's own toJSONString,
 * which uses org.json rather than Gson.
 */
package com.quavador.dca.entity.skill;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 技能的付费资源：商品与购买页地址；body 为下单参数
 */
public class PayBean {

    private String linkUrl;
    private List<Goods> goods;
    private PayBody body;

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setBody(PayBody body) {
        this.body = body;
    }

    public static class Goods {
        /**
         * A long here while PayBody.goodsId is a String, so a goods id has to become text, e.g.
         * 1024 becomes "1024", before it goes into an order.
         */
        private long id;

        public long getId() {
            return id;
        }
    }

    /**
     * 下单参数
     */
    public static class PayBody {
        private String deviceId;
        private String goodsId;
        private String url;
        /**
         * Written as a JSON number; an unset count goes out as 0.
         */
        private int buyCount;
        private String channel;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Builds a new JSONObject from the five fields on each call. org.json's put removes the
         * key when the value is null, so unset strings are left out of the output rather than
         * written as null.
         */
        public String toJSONString() {
            JSONObject json = new JSONObject();
            try {
                json.put("deviceId", deviceId);
                json.put("goodsId", goodsId);
                json.put("url", url);
                json.put("buyCount", buyCount);
                json.put("channel", channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
