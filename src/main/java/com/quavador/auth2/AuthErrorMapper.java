/*
 * Translates auth engine error ids into a fixed set of numbered codes with English descriptions.
 * mapErrorCode compares the incoming id against each known engine error in turn. It returns the
 * first matching enum constant, or null when nothing matches. The enum derives each code's
 * published id from its constant name and keeps the description passed to its constructor.
 */
package com.quavador.auth2;

import android.text.TextUtils;

import com.quavador.common.AuthError;

public class AuthErrorMapper {
    /**
     * Comparison uses TextUtils.equals, so a null errorId matches only an engine error whose id is
     * also null; otherwise it falls through to null. If two engine errors ever shared an id, the
     * earlier branch would win.
     */
    public static AuthErrorCode mapErrorCode(String errorId) {
        if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_NET_CONNECT.getId())) {
            return AuthErrorCode.ERR_070601;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_GET.getId())) {
            return AuthErrorCode.ERR_070602;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_API_KEY_INVALID.getId())) {
            return AuthErrorCode.ERR_070603;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PRODUCT_ID_INVALID.getId())) {
            return AuthErrorCode.ERR_070604;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_NO_EXIST.getId())
                || TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_READ.getId())) {
            // Two engine errors, a missing profile and a failed profile read, collapse into one
            // code, so subscribers cannot tell them apart from the published id.
            return AuthErrorCode.ERR_070605;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_DISABLED.getId())) {
            return AuthErrorCode.ERR_070606;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_EXPIRED.getId())) {
            return AuthErrorCode.ERR_070607;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_NO_MATCH_DEVICE.getId())) {
            return AuthErrorCode.ERR_070608;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_SAVE.getId())) {
            return AuthErrorCode.ERR_070609;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_NO_MACTH_PRODUCT_ID.getId())) {
            return AuthErrorCode.ERR_070610;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_SHA256_INVALID.getId())) {
            return AuthErrorCode.ERR_070623;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_CERTIFICATION_INVALID.getId())) {
            return AuthErrorCode.ERR_070624;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_NET_TIMEOUT.getId())) {
            return AuthErrorCode.ERR_070618;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PRODUCT_KEY_INVALID.getId())) {
            return AuthErrorCode.ERR_070625;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_EXCEED_MAX_TRIAL_NUM.getId())) {
            return AuthErrorCode.ERR_070626;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_PROFILE_SCOPE.getId())) {
            return AuthErrorCode.ERR_070627;
        } else if (TextUtils.equals(errorId, AuthError.AUTH_ERR_MSG.ERR_SERVER_070658.getId())) {
            return AuthErrorCode.ERR_070628;
        }
        // Null is the "unmapped" signal that AuthEngineListener checks before falling back to the
        // raw engine id and message.
        return null;
    }

    /**
     * Each constant name is the ERR_ prefix followed by the numeric code. getId exposes that
     * numeric part, and getDescription returns the text that subscribers receive as the error
     * information.
     */
    public enum AuthErrorCode {
        ERR_070601("Network abnormal, can not connect to auth server"),
        ERR_070602("Can not get valid profile"),
        ERR_070603("Invalid api key"),
        ERR_070604("Invalid product id"),
        ERR_070605("read profile file failed"),
        ERR_070606("profile file is disabled"),
        ERR_070607("profile file is expired"),
        ERR_070608("profile file is illegal for this device"),
        ERR_070609("can not save profile"),
        ERR_070610("profile file is illegal for this productId"),
        ERR_070612("dns resolve failed: no answers"),
        ERR_070613("dns resolve failed: exceed retry count"),
        ERR_070614("dns resolve failed: network is unreachabl"),
        ERR_070615("dns resolve timeout"),
        ERR_070616("connect ip failed: reasons for uncertainty"),
        ERR_070617("connect ip failed: network is unreachable"),
        ERR_070618("connect ip timeout"),
        ERR_070619("websocket handshake failed: reasons for uncertainty"),
        ERR_070620("recv timeout"),
        ERR_070621("send timeout"),
        ERR_070622("orderly shutdown"),
        ERR_070623("invalid api key or the runtime SHA256 does not match the SHA256 when configuring apikey information"),
        ERR_070624("invalid certification"),
        ERR_070625("invalid productKey or productSecret"),
        ERR_070626("exceed the max number of trials"),
        ERR_070627("invalid scope in trail profile"),
        ERR_070628("设备的激活次数被限制，包括仅首次激活有效、产品级与设备级重复激活次数耗尽");

        public final String description;

        AuthErrorCode(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            // Strips the prefix from the constant name; for example ERR_070603 yields "070603".
            // Each name contains the prefix once, at the start, so only that prefix is removed.
            return name().replace("ERR_", "");
        }
    }
}
