/*
 * Lookup table of authorisation failures: each constant pairs a six-digit id with an English
 * message, read through getId and getMessage.
 */
package com.quavador.common;

/**
 * The error ids the engine SDK's device authorisation reports.
 */
public class AuthError {

    /**
     * The ids are strings, so leading zeros such as in 070601 are kept.
     */
    public enum AUTH_ERR_MSG {
        ERR_NET_CONNECT("070601", "can not connect to the auth server"),
        ERR_PROFILE_GET("070602", "can not get a valid profile"),
        ERR_API_KEY_INVALID("070603", "invalid api key"),
        ERR_PRODUCT_ID_INVALID("070604", "invalid product id"),
        /**
         * ERR_PROFILE_NO_EXIST and ERR_PROFILE_READ share the id 070605, so mapping an id back to
         * a constant must handle two matches.
         */
        ERR_PROFILE_NO_EXIST("070605", "profile file does not exist"),
        ERR_PROFILE_READ("070605", "read profile file failed"),
        ERR_PROFILE_DISABLED("070606", "profile file is disabled"),
        ERR_PROFILE_EXPIRED("070607", "profile file is expired"),
        ERR_PROFILE_NO_MATCH_DEVICE("070608", "profile file is illegal for this device"),
        ERR_PROFILE_SAVE("070609", "can not save profile"),
        ERR_PROFILE_NO_MACTH_PRODUCT_ID("070610", "profile file is illegal for this productId"),
        /**
         * The ids are not contiguous: after 070610 the list jumps to 070618, 070623 and up.
         */
        ERR_NET_TIMEOUT("070618", "connect timeout"),
        ERR_SHA256_INVALID("070623", "the runtime SHA256 does not match the api key"),
        ERR_CERTIFICATION_INVALID("070624", "invalid certification"),
        ERR_PRODUCT_KEY_INVALID("070625", "invalid productKey or productSecret"),
        ERR_EXCEED_MAX_TRIAL_NUM("070626", "exceed the max number of trials"),
        ERR_PROFILE_SCOPE("070627", "invalid scope in trial profile"),
        ERR_SERVER_070658("070658", "device activations are used up");

        private final String id;
        private final String message;

        AUTH_ERR_MSG(String id, String message) {
            this.id = id;
            this.message = message;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }
    }
}
