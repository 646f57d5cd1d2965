/*
 * Uploads vocabulary words and contacts to the cloud through CloudInfoUploader and reports each
 * outcome on the bus. Each public entry first publishes an update-vocab notice and then turns its
 * input into one or more vocab requests. Batched actions map to POST, OVERRIDE or DELETE requests,
 * and contacts are split into name prefixes that also feed a local grammar published for ASR.
 * handleVocab is the common funnel: it may segment words into prefixes, expands alias entries, and
 * passes the request to CloudInfoUploader. Results go out as JSON holding result, reqId, errId and
 * errMsg.
 */
package com.quavador.upload;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.contact.PhoneOperator;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.bean.upload.UploadResult;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.UploadPublisher;
import com.quavador.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VocabUploader {
    public static final String LOG_TAG = LogTags.uploadTag("vocabProxy");

    /**
     * The client is used only for publishing, and the cloud uploader is built from the config map
     * passed in by UploadNode.
     */
    public BusClient busClient;
    public CloudInfoUploader uploadProxy;

    public VocabUploader(BusClient busClient, Map<String, Object> config) {
        this.busClient = busClient;
        this.uploadProxy = new CloudInfoUploader(config);
    }

    /**
     * 更新用户Id到上报模块
     */
    public void setUserId(String userId) {
        uploadProxy.setUserId(userId);
    }

    /**
     * 批量上传词表
     */
    public void uploadVocabs(JSONObject data) {
        StringUtils.logJson(data, StringUtils.startMessage("upoadVocabs = "), LOG_TAG);
        UploadPublisher.publishUpdateVocab(busClient);
        // A malformed batch, such as one with no vocabs array, is reported back to the requester
        // as a failure that carries the exception text.
        try {
            // 分批上传词表
            sendResult(data.optString("reqId"), applyVocabActions(data));
        } catch (JSONException e) {
            AIJavaException.printException(e);
            sendFailure(data.optString("reqId"), e);
        }
    }

    public void uploadVocab(JSONObject data) {
        StringUtils.logJson(data, StringUtils.startMessage("upoadVocab = "), LOG_TAG);
        UploadPublisher.publishUpdateVocab(busClient);
        try {
            sendResult(data.optString("reqId"), handleVocab(data));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void uploadContacts(String contacts, final String reqId) {
        BusLog.debug(LOG_TAG, "uploadContacts reqId = " + reqId + ", contacts = " + contacts);
        UploadPublisher.publishUpdateVocab(busClient);
        try {
            sendResult(reqId, uploadContactsData(reqId, contacts));
            // The sticky contacts message is removed only after a result was sent, so when a
            // JSONException is thrown it is not removed.
            busClient.removeSticky("upload.contacts");
        } catch (JSONException e) {
            AIJavaException.printException(e);
            sendFailure(reqId, e);
        }
    }

    private void sendResult(String reqId, UploadResult result) throws JSONException {
        JSONObject json = new JSONObject();
        // errId and errMsg are copied from the result as they are, and reqId is echoed so the
        // requester can match the answer.
        json.put("result", result.isSuccess());
        json.put("reqId", reqId);
        json.put("errId", result.getErrId());
        json.put("errMsg", result.getErrMsg());
        SysTopicUtil.publishUploadResult(busClient, json.toString());
    }

    private void sendFailure(String reqId, Exception e) {
        // The failure message is e.toString(), that is, the exception's class name and message.
        UploadResult result = new UploadResult();
        result.setErrMsg(e.toString());
        try {
            sendResult(reqId, result);
        } catch (JSONException je) {
            AIJavaException.printException(je);
        }
    }

    private UploadResult handleContacts(String data, String reqId) throws JSONException {
        return uploadContactsData(reqId, data);
    }

    private UploadResult applyVocabActions(JSONObject data) throws JSONException {
        // getJSONArray throws when vocabs is missing, and uploadVocabs reports that as a failure.
        JSONArray actions = data.getJSONArray("vocabs");
        UploadResult result = null;
        // Actions run in order and stop at the first failed upload, whose result is returned. The
        // actions after it are not attempted.
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            JSONObject fwdData = new JSONObject();
            fwdData.put("reqId", data.optString("reqId"));
            fwdData.put("vocabName", action.optString("name"));
            fwdData.put("numberExtension", action.optBoolean("numberExtension"));
            // An action string that matches no case uploads nothing, and result keeps the value
            // from the previous action.
            switch (action.optString("action")) {
                case "ACTION_INSERT":
                    fwdData.put("method", "POST");
                    fwdData.put("vocabs", action.optJSONArray("contents"));
                    result = handleVocab(fwdData);
                    break;
                case "ACTION_CLEAR_AND_INSERT":
                    fwdData.put("method", "OVERRIDE");
                    fwdData.put("vocabs", action.optJSONArray("contents"));
                    result = handleVocab(fwdData);
                    break;
                case "ACTION_CLEAR_ALL":
                    // Clearing everything is an OVERRIDE with an empty list.
                    fwdData.put("method", "OVERRIDE");
                    fwdData.put("vocabs", new JSONArray());
                    result = handleVocab(fwdData);
                    break;
                case "ACTION_REMOVE":
                    fwdData.put("method", "DELETE");
                    fwdData.put("vocabs", action.optJSONArray("contents"));
                    result = handleVocab(fwdData);
                    break;
            }

            if (result != null && !result.isSuccess()) {
                BusLog.error(LOG_TAG, StringUtils.startMessage("upload vocab failed, data = ").append(action.toString()).toString());
                return result;
            }
        }
        BusLog.debug(LOG_TAG, "upload vocab success...");
        // With an empty list, or only unknown actions, a fresh UploadResult is returned.
        return result != null ? result : new UploadResult();
    }

    /**
     * @param data {
     *             "vocabName": "vocab,sys.热词",
     *             "needSegment": true/false,
     *             "method": POST/DELETE/OVERRIDE,
     *             "vocabs": [
     *             "我爱北京天安门",
     *             "我爱北京故宫",
     *             "张江高新园区"
     *             ]
     *             }
     */
    private UploadResult handleVocab(JSONObject data) throws JSONException {
        BusLog.debug(LOG_TAG, StringUtils.startMessage("handleVocab ").append(data.toString()).toString());

        // A POST with no vocabs array is answered with a fresh result. Other methods go on to the
        // upload even without an array.
        JSONArray array = data.optJSONArray("vocabs");
        String method = data.optString("method");
        if (array == null && TextUtils.equals(method, "POST")) {
            return new UploadResult();
        }

        String vocabName = data.optString("vocabName");
        boolean needSegment = data.optBoolean("needSegment");
        // Segmentation runs only when the array exists and either needSegment is set or the vocab
        // is the contacts list with USE_CONTACT_VOCAB_SEGMENT not set to "false". Here && binds
        // tighter than ||.
        if ((!PlayerConfig.getInstance().getPropertyOrDefault("USE_CONTACT_VOCAB_SEGMENT", "true").equals("false")
                && TextUtils.equals("sys.联系人", vocabName) || needSegment) && array != null) {
            JSONArray vocabs = new JSONArray();

            for (int i = 0; i < array.length(); ++i) {
                String vocab = array.getString(i);
                //可能会有标点符号需要先过滤掉
                vocab = PhoneOperator.getInstance().removePunctuation(vocab);
                // Each word is replaced in the new list by the prefixes splitPrefixes returns for
                // it.
                List<String> prefixes = PhoneOperator.getInstance().splitPrefixes(vocab);
                for (String prefix : prefixes) {
                    vocabs.put(prefix);
                }
            }
            array = vocabs;
        }

        if (array != null && array.length() > 0) {
            JSONArray nArray = new JSONArray();

            for (int i = 0; i < array.length(); i++) {
                String va = array.optString(i);
                // "cat:kitty,puss" expands to "kitty:cat", "puss:cat" and then "cat". Text after a
                // second colon is dropped. An entry that splits into fewer than two parts, such as
                // "cat:", is kept as it is.
                String[] vas = va.split(":");
                if (vas.length > 1) {
                    String w = vas[0];
                    String[] ns = vas[1].split(",");

                    for (String n : ns) {
                        nArray.put(n + ":" + w);
                    }
                    nArray.put(w);
                } else {
                    nArray.put(va);
                }
            }

            // The expanded list overwrites vocabs in the caller's object, and that object is then
            // uploaded as it is.
            data.put("vocabs", nArray);
        }

        return uploadProxy.uploadVocab(data);
    }

    /**
     * 上传联系人并更新小流量语法
     */
    private UploadResult uploadContactsData(final String reqId, String contacts) throws JSONException {
        // An empty contacts string uploads nothing, publishes no grammar and returns a fresh
        // result.
        if (TextUtils.isEmpty(contacts)) {
            BusLog.verbose(LOG_TAG,"invalid contacts, ignore");
            return new UploadResult();
        }
        // contacts must be a JSON array text of objects. Anything else throws a JSONException,
        // which uploadContacts reports as a failure.
        JSONArray array = new JSONArray(contacts);
        JSONObject gramJson = new JSONObject();
        JSONArray names = new JSONArray();
        JSONArray operators = new JSONArray();
        JSONArray types = new JSONArray();
        JSONArray flags = new JSONArray();
        JSONArray nums = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String name = item.optString("name");
            String phone = item.optString("phone");
            String type = item.optString("type");
            String flag = item.optString("flag");
            /**
             * 空判断:由于名字或电话号码是空, 所以这是第一个无效数据和后面的数据都不用处理了...
             */
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                BusLog.error(LOG_TAG, "empty name or phone, ignore.");
                break;
            }

            String processedName = PhoneOperator.getInstance().removePunctuation(name);
            List<String> prefixes = PhoneOperator.getInstance().splitPrefixes(processedName);
            // Only the +86 prefix is removed before trimming, so "+86 123" becomes "123", and the
            // operator is looked up on that number.
            String num = phone.replace("+86", "").trim();
            String operator = PhoneOperator.getInstance().lookupOperator(num);

            // names 里的 name 是分词完的
            for (String prefix: prefixes) {
                // names holds prefixes, so its length can differ from operators, types, flags and
                // nums, which each get exactly one entry per contact.
                names.put(prefix);
            }
            operators.put(operator);
            types.put(type);
            flags.put(flag);
            nums.put(num);
        }
        gramJson.put("names", names);
        gramJson.put("operators", operators);
        gramJson.put("types", types);
        gramJson.put("flags", flags);
        gramJson.put("nums", nums);

        StringUtils.logJson(gramJson, StringUtils.startMessage("gram string -> "), LOG_TAG);
        // The grammar is published before the cloud upload, so ASR receives it even if the upload
        // fails.
        AsrTopicUtil.publishLocalGram(busClient, gramJson);

        JSONObject uploadData = new JSONObject();
        uploadData.put("type", "vocab");
        uploadData.put("vocabName", "sys.联系人");
        uploadData.put("vocabs", names);
        uploadData.put("method", "POST");
        uploadData.put("reqId", reqId);

        // The names pass through handleVocab under the contacts vocab name, so segmentation and
        // colon expansion can apply to them again there.
        return handleVocab(uploadData);
    }

}
