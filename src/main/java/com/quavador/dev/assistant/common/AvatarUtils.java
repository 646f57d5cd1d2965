/*
 * Builds the avatar cache key from the user's mobile number: 13812345678 gives
 * "avatar_13812345678", and a null user gives "avatar_".
 */
package com.quavador.dev.assistant.common;

import ai.dui.xiaoting.pbsv.auth.user.UserInfo;

/**
 * 头像缓存：Picasso 以用户为键缓存头像，换了头像地址也命中同一条
 */
public class AvatarUtils {

    public static String storeKey(UserInfo userInfo) {
        return "avatar_" + (userInfo == null ? "" : userInfo.getMobile());
    }
}
