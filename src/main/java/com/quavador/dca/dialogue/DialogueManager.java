/*
 * Builds a paged query for the current account's dialogue records and runs it asynchronously. The
 * user id and access token come from AccountManager, the filters come from the caller, and the
 * request goes through the SDK's shared OkHttp client. The listener receives the HTTP status and
 * raw body text, or the IOException on transport failure. The returned Call can be cancelled while
 * the request is pending.
 */
package com.quavador.dca.dialogue;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户对话记录管理类
 */

public class DialogueManager {

    private static final String TAG = "DialogueManager";

    /**
     * Description: 根据不同条件，分页查询对话记录
     * <p>
     * count 代表想查询的记录条数
     * <p>
     * seqId 为空时不作为查询条件
     */
    public Call queryDialogRecord(String deviceName, String productId, String seqId, int count, final DcaListener listener) {
        String str_userid = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        // Caller-supplied values are URL-encoded before substitution. A null productId or deviceName
        // makes String.replace throw before any request is made.
        String url = DcaConstants.API_PREFIX + "/dcas/v1/dialogueRecords?userId=%userId%&productId=%productId%&deviceName=%deviceName%&seqId=%seqId%&count=%count%";
        url = url.replace("%userId%", str_userid);
        url = url.replace("%productId%", Uri.encode(productId));
        url = url.replace("%deviceName%", Uri.encode(deviceName));
        // When seqId is null or empty, the whole "&seqId=%seqId%" pair is removed, so the URL ends
        // with ...deviceName=x&count=20 and carries no seqId parameter.
        if (!TextUtils.isEmpty(seqId)) {
            url = url.replace("%seqId%", Uri.encode(seqId));
        } else {
            url = url.replace("&seqId=%seqId%", "");
        }
        // Count is inserted as-is with no range check, so zero or negative values reach the server
        // unchanged.
        url = url.replace("%count%", "" + count);

        // 创建请求
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(url).build();
        Log.d(TAG, "queryDialogRecord url : " + url);

        Call call = DcaSdk.getHttpClient().newCall(request);
        // enqueue returns at once, and OkHttp runs these callbacks on a worker thread, so the
        // listener must switch threads itself before touching UI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "" + e.getMessage());
                if(listener != null){
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);

                // The listener is called for every status code, including error codes, so it must
                // inspect responseCode itself. If reading the body throws, the exception leaves
                // this method and the listener is not called.
                String body = response.body().string();
                Log.d(TAG, "body : " + body);

                if(listener != null){
                    listener.onResult(responseCode,body);
                }
            }
        });

        return call;
    }
}
