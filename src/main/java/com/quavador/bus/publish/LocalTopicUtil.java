package com.quavador.bus.publish;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

/**
 * 本地系统相关 Topic 发布工具类。
 *
 * <p>封装 {@code local_auth.*}、{@code local_update.*}、{@code local_push.*}
 * 和 {@code local_keys.*} 系列 Topic 的发布逻辑，
 * 处理授权、升级、推送状态和授权令牌等操作。</p>
 */
public class LocalTopicUtil {

    /**
     * 本地授权流程完成，发布授权结果。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param state 授权状态
     * @param errId 错误码
     * @param error 错误信息
     */
    public static void publishAuthFinish(BusClient bb, String state, String errId, String error) {
        if (bb == null) {
            return;
        }
        // Sticky publish. errId is a string here, not an int.
        bb.publishSticky("local_auth.finish",
                StringUtils.map("state", state, "errId", errId)
                        .put("error", error)
                        .build());
    }

    /**
     * 发布本地推送状态。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param state 推送状态
     */
    public static void publishPushState(BusClient bb, String state) {
        if (bb == null) {
            return;
        }
        bb.publish("local_push.state", StringUtils.map("state", state));
    }

    /**
     * 发布授权令牌。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param accessToken 授权令牌
     */
    public static void publishAccessToken(BusClient bb, String accessToken) {
        if (bb == null) {
            return;
        }
        // The token is sent under "token", on a "local_keys" topic.
        bb.publish("local_keys.auth.access_token",
                StringUtils.map("token", (Object) accessToken));
    }

    /**
     * 本地升级完成，发布升级结果。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     * @param state 升级状态
     * @param errId 错误码
     * @param error 错误信息
     * @param updateTag 升级类型标识
     */
    public static void publishUpdateFinish(BusClient bb, String state, String errId, String error, String updateTag) {
        if (bb == null) {
            return;
        }
        // updateTag goes under "updateType". The publish is sticky, like local_auth.finish.
        bb.publishSticky("local_update.finish",
                StringUtils.map("state", state, "updateType", updateTag)
                        .put("errId", errId)
                        .put("error", error)
                        .build());
    }

    /**
     * 通知本地系统开始授权。
     *
     * @param bb BusClient 实例，为 null 时静默返回
     */
    public static void startAuth(BusClient bb) {
        if (bb == null) {
            return;
        }
        // Sticky publish with no payload.
        bb.publishSticky("local_auth.start");
    }
}
