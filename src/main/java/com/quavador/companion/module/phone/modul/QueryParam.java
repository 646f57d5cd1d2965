/*
 * Holds the fields of one query decoded from a JSON object string. Instances come only from parse,
 * because the constructor is private, and they cannot be changed afterwards because there are no
 * setters. getNumber returns the value read from the "phone" key and getLocation the value read
 * from "city"; every other getter returns the key of its own name.
 */
package com.quavador.companion.module.phone.modul;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryParam {

    private static final String TAG = "QueryParam";
    public static final String ACTION_CALL_1 = "打电话";
    public static final String ACTION_CALL_2 = "拨打";
    public static final String ACTION_CALL = "呼叫";
    public static final String ACTION_CALLBACK = "回拨";
    public static final String ACTION_REDIAL = "重拨";
    public static final String ACTION_LOOKUP = "查询";
    private String action;
    private String name;
    private String type;
    private String operator;
    private String phone;
    private String city;
    private String sign;

    private QueryParam() {

    }

    public String getAction() {
        return action;
    }

    public String getSign() {
        return sign;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getNumber() {
        return phone;
    }

    public String getLocation() {
        return city;
    }

    /**
     * optString never throws; a missing key yields its default value instead. The only call here
     * that can throw JSONException is the JSONObject constructor. If the text is not valid JSON,
     * the error is logged and the returned object has every field still null.
     */
    public static final QueryParam parse(String json) {
        QueryParam qp = new QueryParam();
        try {
            JSONObject obj = new JSONObject(json);
            qp.action = obj.optString("action");
            qp.name = obj.optString("name");
            qp.type = obj.optString("type");
            qp.operator = obj.optString("operator");
            qp.phone = obj.optString("phone");
            qp.city = obj.optString("city");
            qp.sign = obj.optString("sign");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return qp;
    }

}
