/*
 * Decides whether a server reply string is an error reply. It lowercases the text, parses it as a
 * JSON object and looks for error keys at the top level or inside a nested result object. Empty
 * input, or text that does not parse as a JSON object, counts as not an error.
 */
package com.quavador.diagnostic;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

public class ErrorResponseChecker {
    public boolean isErrorResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        // Lowercasing the whole text lets keys such as ErrId or ERROR match the checks below, and
        // the English locale keeps that mapping the same on every device.
        String lowercaseResp = response.toLowerCase(Locale.ENGLISH);
        boolean isErrorResp = false;
        try {
            if (!TextUtils.isEmpty(lowercaseResp)) {
                JSONObject respJsonObj = new JSONObject(lowercaseResp);
                if (respJsonObj.has("errid")) {
                    isErrorResp = true;
                } else if (respJsonObj.has("error")) {
                    isErrorResp = true;
                } else {
                    JSONObject textJsonObj = respJsonObj.optJSONObject("result");
                    if (textJsonObj != null) {
                        // Inside result, errorid is accepted as well as errid, while at the top
                        // level only errid and error count.
                        if (textJsonObj.has("errid") || textJsonObj.has("errorid")) {
                            isErrorResp = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isErrorResp;
    }
}
