/*
 * Merges key/value context items into JSON kept in LocalKeysUtil, then builds a "cinfo" upload
 * request for the product or for one skill. buildProductRequestFromJson and
 * buildSkillRequestFromJson first turn the incoming "context" into an array, then write the merged
 * result to storage, then check it and build the request through RequestBuilder. Because storage
 * is written before the check, items with empty keys are skipped in storage, yet any one of them
 * makes the request null. sendResult publishes the acknowledgement separately, keyed by reqId.
 */
package com.quavador.dm;

import android.text.TextUtils;

import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.local.LocalKeysUtil;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 上下文管理类
 */

public class ContextManager{

    public static final String TAG = LogTags.dmsTag("Cinfo");

    /**
     * Static helper that only assembles the two request shapes shown. "settings" holds the
     * caller's context array as given.
     */
    private static class RequestBuilder {
        /**
         * 组装cinfo产品uploadInfo的请求
         */
        public static JSONObject buildProductRequest(String reqId, String option, JSONArray context) {
            // 待拼接的结果
            // {
            //     "requestType": "cinfo",
            //     "data": {
            //         "option": "set",
            //         "recordId": "20211206201120688917ull0plmm4pvc",
            //         "settings": [
            //             {"key": "xxx", "value": {...}}
            //         ],
            //         "topic": "system.settings"
            //     }
            // }
            return StringUtils.mapOf("requestType", "cinfo",
                    "data", StringUtils.jsonBuilder("recordId", reqId,
                            "settings", context).put("option", option).put("topic", "system.settings").build());

        }

        /**
         * 组装cinfo技能skillUploadInfo的请求
         */
        public static JSONObject buildSkillRequest(String reqId, String skillId, String option, JSONArray context) {
            // 待拼接的结果

            // {
            //     "requestType": "cinfo",
            //     "data": {
            //         "option": "set",
            //         "recordId": "20211206201120688917ull0plmm4pvc",
            //         "skillId": "rhasspy",
            //         "settings": [
            //             {"key": "xxx", "value": {...}}
            //         ],
            //         "topic": "skill.settings"
            //     }
            // }

            return StringUtils.mapOf("requestType", "cinfo",
                    "data", StringUtils.jsonBuilder("recordId", reqId,
                            "settings", context).put("option", option).put("skillId", skillId).put("topic", "skill.settings").build());

        }
    }
    public BusClient busClient;

    /**
     * 将一组 key-value 合并到旧 JSON 数据中
     *
     * @param oldContext   原始 JSON 字符串
     * @param newContext 来自其他任务的上下文数据
     * @return 合并后的 JSON 字符串，解析失败时为 null
     */
    private String mergeContextKeys(String oldContext, JSONArray newContext) {
        // Keys from later items overwrite earlier ones. For example, old {"a":1} and new
        // [{"key":"b","value":2},{"key":"a","value":3}] give {"a":3,"b":2}.
        BusLog.debug(TAG, "addContextInKeys oldContext = " + oldContext + ", newContext = " + newContext);
        // A missing or empty stored value counts as an empty object, so the first write for a key
        // still merges.
        if (TextUtils.isEmpty(oldContext)) {
            oldContext = "{}";
        }

        JSONObject dataJson = null;

        try {
            dataJson = new JSONObject(oldContext);

            if (newContext != null && newContext.length() > 0) {
                for (int i = 0; i < newContext.length(); i++) {
                    JSONObject item = newContext.optJSONObject(i);
                    // Entries that are not JSON objects are skipped silently and do not fail the
                    // merge.
                    if (item == null) {
                        continue;
                    }
                    String key = item.optString("key");
                    if (!TextUtils.isEmpty(key)) {
                        // With org.json, a missing "value" makes opt return null, and putting null
                        // removes the key. An item without a value therefore deletes that key from
                        // the stored context.
                        dataJson.put(key, item.opt("value"));
                    }
                }
            }
        } catch (JSONException e) {
            // Unparseable stored JSON gives null and leaves dataJson unused.
            AIJavaException.printException(e);
            // 解析失败就直接返回
            return  null;
        }
        return dataJson.toString();
    }


    /**
     * 将多个 key-value 汇总添加到 Product 的上下文数据中
     *
     * @param newContext 来自其他任务的上下文数据
     */
    private void addProductContextInKeys(JSONArray newContext) {
        // Product context is kept under one fixed key, shared by every product update.
        String oldContext = LocalKeysUtil.getInstance().getString("/local_keys/system_settings");
        String result = mergeContextKeys(oldContext, newContext);
        BusLog.debug(TAG, "addProductContextInKeys result = " + result );
        // The merge result is stored even when it is null, which happens after a parse failure.
        LocalKeysUtil.getInstance().setValue("/local_keys/system_settings", (Object)result);
    }

    /**
     * 将多个 key-value 汇总添加到 Skill 的上下文数据中
     *
     * @param newContext 来自其他任务的上下文数据
     * @param containerName skill名字
     */
    private void addSkillContextInKeys(JSONArray newContext, String containerName) {
        // Each skill gets its own storage key, made by appending the skill id to "/local_keys/".
        String key = StringUtils.concat("/local_keys/", containerName);
        String oldContext = LocalKeysUtil.getInstance().getString(key);
        String result = mergeContextKeys(oldContext, newContext);
        BusLog.debug(TAG, "addSkillContextInKeys result = " + result );
        LocalKeysUtil.getInstance().setValue(key, (Object)result);

    }


    /**
     * 构造上传产品信息的 Request 请求
     *
     * @param newContext 来自其他任务的上下文数据
     * @param reqId      透传参数 recordId
     */
    private JSONObject buildProductContextRequest(JSONArray newContext, String reqId, String option) {
        // An empty or absent context gives no request at all, even though the merge step has
        // already run.
        if (newContext == null || newContext.length() == 0) {
            return null;
        }

        // Non-object entries are ignored. Any object entry with a missing or empty "key" rejects
        // the whole batch: [{"key":"a"},{"value":1}] returns null.
        for (int i = 0; i < newContext.length(); i++) {
            JSONObject item = newContext.optJSONObject(i);
            if (item != null) {
                String key = item.optString("key");
                if (TextUtils.isEmpty(key)) {
                    BusLog.errorRaw(TAG, "buildProductContextRequest invalid newContext");
                    return null;
                }
            }
        }
        return RequestBuilder.buildProductRequest(reqId, option, newContext);
    }

    /**
     * 构造上传skill信息的 Request 请求
     *
     * @param newContext 来自其他任务的上下文数据
     * @param reqId      透传参数 recordId
     * @param containerName skill名字
     */
    private JSONObject buildSkillContextRequest(JSONArray newContext, String reqId, String containerName, String option) {
        //先校验上下文数据的合法性
        if (newContext == null || newContext.length() == 0) {
            return null;
        }
        for (int i = 0; i < newContext.length(); i++) {
            JSONObject item = newContext.optJSONObject(i);
            if (item != null) {
                String key = item.optString("key");
                if (TextUtils.isEmpty(key)) {
                    BusLog.errorRaw(TAG, "buildSkillContextRequest invalid newContext");
                    return null;
                }
            }
        }

        return RequestBuilder.buildSkillRequest(reqId, containerName, option, newContext);
    }

    /**
     * 构造 cinfo 请求
     * 例：
     * 构造上传产品信息的请求
     * ```json
     * {
     *      "requestType": "cinfo",
     *      "data": {
     *          "option": "set",
     *          "recordId": "20211206201120688917ull0plmm4pvc",
     *          "settings": [{"key": "xxx", "value": {...}}],
     *          "topic": "system.settings"
     *      }
     * }
     * ```
     * <pre/>
     * 构造上传技能信息的请求
     * ```json
     * {
     *      "requestType": "cinfo",
     *      "data": {
     *          "option": "set",
     *          "recordId": "20211206201120688917ull0plmm4pvc",
     *          "skillId": "rhasspy",
     *          "settings": [{"key": "xxx", "value": {...}}],
     *          "topic": "skill.settings"
     *     }
     * }
     * ```
     */
    public JSONObject buildProductRequestFromJson(JSONObject request) {
        // "context" may be an array or a single object. A single object is wrapped into a one-item
        // array. If it is absent or of another type, the array stays empty and the build below
        // returns null.
        JSONArray context = request.optJSONArray("context");
        if (context == null) {
            context = new JSONArray();
            JSONObject contextItem = request.optJSONObject("context");
            if (contextItem != null) {
                context.put(contextItem);
            }
        }

        // optString gives "" when the field is absent, so option, reqId and skillId are never
        // null.
        String option = request.optString("option");

        // product/skill 的信息都需要recordId和containerName/skillId
        String reqId = request.optString("reqId");

        // 先更新 Product 的上下文信息
        addProductContextInKeys(context);
        // 再构造 uploadInfo 请求
        return buildProductContextRequest(context, reqId, option);

    }

    /**
     * Same flow as the product variant, but it stores under the skill's own key and adds skillId
     * to the request.
     */
    public JSONObject buildSkillRequestFromJson(JSONObject request) {
        JSONArray context = request.optJSONArray("context");
        if (context == null) {
            context = new JSONArray();
            JSONObject contextItem = request.optJSONObject("context");
            if (contextItem != null) {
                context.put(contextItem);
            }
        }

        String reqId = request.optString("reqId");
        String skillId = request.optString("skillId");
        String option = request.optString("option");

        // 先更新 Skill 的上下文信息
        addSkillContextInKeys(context, skillId);
        // 再构造 skillUploadInfo 请求
        return buildSkillContextRequest(context, reqId, skillId, option);
    }

    /**
     * 构造 cinfo 回包
     * 例：
     * ```json
     * {"result":true,"reqId":"20211209180834332084tdahcb2em73"}
     * ```
     */
    public void sendResult(String reqId) {
        // The acknowledgement always reports result true. It carries only the caller's reqId.
        JSONObject result = new JSONObject();
        try {
            result.put("result", true);

            // product/skill 的信息都需要recordId
            result.put("reqId", reqId);
            SysTopicUtil.publishUploadResult(busClient, result.toString());
        } catch (JSONException e) {
            // A JSON failure is logged, and nothing is published.
            AIJavaException.printException(e);
        }
    }

    public ContextManager(BusClient busClient) {
        this.busClient = busClient;
    }
}
