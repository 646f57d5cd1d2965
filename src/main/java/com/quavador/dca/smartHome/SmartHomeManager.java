/*
 * Wraps the smart-home endpoints of the DCA service as asynchronous OkHttp requests, one public
 * method per endpoint, each returning the enqueued Call so the caller can cancel it. Most methods
 * read the user id and access token from AccountManager, build a URL either by text placeholder
 * replacement or with HttpUrl.Builder, attach an optional JSON body and an Authorization header,
 * and send it on the shared client from DcaSdk.getHttpClient(). Results come back in one of two
 * ways: DcaListener methods hand over the raw HTTP status and body string, while methods taking
 * com.quavador.dca.Callback parse the body through fromJson into an HttpResult3 or HttpResult4
 * envelope and report success or failure from its code. The class keeps no fields, so calls are
 * independent and may run concurrently; validation in applianceAliasSync and
 * updateSmartHomeTokenInfo throws IllegalArgumentException on the calling thread before anything
 * is sent.
 */
package com.quavador.dca.smartHome;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult3;
import com.quavador.dca.HttpResult4;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.quavador.dca.smartHome.bean.AppliancePosResult;
import com.quavador.dca.smartHome.bean.BatchPosRequest;
import com.quavador.dca.smartHome.bean.BindStatus;
import com.quavador.dca.smartHome.bean.SkillRequest;
import com.quavador.dca.smartHome.bean.SmartHomeSkillDetail;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;
import com.quavador.dca.smartHome.bean.SupportDeviceResult;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能家居设备控制相关的接口
 */
public class SmartHomeManager {

    /**
     * 上传用户自定义别名到AI Speech DCA(命令云)
     * @param request 上传的参数
     * @param dcaListener 上传结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call applianceAliasSync(ApplianceAliasSyncRequest request,DcaListener dcaListener) {
        // Concatenating with "" makes the id a String usable in replace; a null id would become
        // the text "null", but the login check below throws before the URL is built in that case.
        String userId = "" + AccountManager.getInstance().getUserId();
        // Placeholders are swapped with String.replace, so values go into the query exactly as
        // given, without the percent-encoding that HttpUrl.Builder applies in the other methods.
        String Url = DcaConstants.API_PREFIX + "/dcas/v1/applianceAliasSync?userId=%userId%&productId=%productId%";
        // Throws on the caller's thread for a null or empty user id, so no request is created and
        // the listener is never called.
        if(TextUtils.isEmpty(AccountManager.getInstance().getUserId())){
            throw  new IllegalArgumentException("must login first");
        }
        String url = Url.replace("%userId%",userId);
        String productId = request.getProductId();
        // Only null is rejected; an empty productId passes and produces "productId=" in the query.
        if(productId == null){
            throw  new IllegalArgumentException("must set productId");
        }
        url = url.replace("%productId%",productId);
        // The whole request object, productId included, is serialized by Gson as the JSON body.
        String body = new Gson().toJson(request);
        Log.d("SmartHomeManager", "applianceAliasSync body : " + body);
        // The body is sent as UTF-8 JSON; the same media type string is used by every POST in this
        // class.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // The Authorization header carries the access token as is, with no scheme prefix added
        // here.
        Request httpRequest = new Request.Builder().url(url).addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .post(requestBody).build();
        // Every method shares the client returned by DcaSdk.getHttpClient(), so its timeouts,
        // interceptors and dispatcher limits apply to all of these requests.
        Call call = DcaSdk.getHttpClient().newCall(httpRequest);
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread, not the
        // Android main thread, so listeners that touch views must post back themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors, timeouts and also when the caller cancels the
                // returned Call, since OkHttp reports cancellation as an IOException here.
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());
                // The listener receives the exception itself rather than a code, so it can tell
                // cancellation from network failure.
                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                // Any HTTP status, including 4xx and 5xx, arrives in onResponse; this method
                // passes the status on and leaves judging it to the listener.
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                // string() reads the whole body into memory and closes it, and may be called only
                // once per response, so the same string is both logged and passed on.
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);
                if(dcaListener != null){
                    // The listener gets the raw status and body text; no parsing of the service's
                    // envelope happens in this method.
                    dcaListener.onResult(code,body);
                }
            }
        });
        // The Call is already enqueued when returned; calling cancel() on it leads to onFailure
        // above.
        return call;
    }

    /**
     * 批量查询智能家居设备位置
     * @param batchInfo 查询的位置参数
     * @param resultCallback 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call batchQueryAppliancePosition(String productId, List<BatchPosRequest> batchInfo,
                                                  final com.quavador.dca.Callback<List<AppliancePosResult>> resultCallback) {
        // No login check is made in this method; the id is sent as whatever the concatenation
        // yields.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        String url = DcaConstants.API_PREFIX + "/dcas/v1/batchAppliancePosition";
        // HttpUrl.parse gives null for a string that is not an http or https URL, so API_PREFIX
        // must start with a valid scheme for newBuilder to succeed.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // addQueryParameter percent-encodes the value, so ids with spaces or ampersands reach the
        // server intact; a null value adds the name with no value.
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("productId", productId);
        // Each build() yields a fresh immutable HttpUrl, so building once for the log and again
        // for the request gives equal URLs.
        Log.d("SmartHomeManager", "batchQueryAppliancePosition url : " + builder.build().toString());
        // The list is sent as a JSON array of BatchPosRequest objects; a null list serializes to
        // the text null.
        String body = new Gson().toJson(batchInfo);
        Log.d("SmartHomeManager", "batchQueryAppliancePosition body : " + body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(builder.build()).post(requestBody).addHeader("Authorization", accessToken).build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());
                if (resultCallback != null) {
                    // Transport failures are mapped to code -1 with the exception message, which
                    // may itself be null.
                    resultCallback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String responseBody = response.body().string();
                Log.d("SmartHomeManager", "body : " + responseBody);
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // list of AppliancePosResult rather than of raw maps; fromJson yields null for
                // malformed JSON and Gson also gives null for an empty body.
                HttpResult4<List<AppliancePosResult>> httpResult = fromJson(responseBody,new TypeToken<HttpResult4<List<AppliancePosResult>>>(){}.getType());

                if(resultCallback!=null){
                    // The HTTP status is not consulted; the outcome rests on the envelope, so an
                    // HTTP 500 whose body parses with errId 0 still counts as success.
                    if (httpResult !=null && httpResult.getErrId()==0){
                        // Success passes getResult() through unchanged; if the envelope has no
                        // result the callback receives null.
                        resultCallback.onSuccess(httpResult.getResult());
                    }else if(httpResult !=null&& httpResult.getErrId()!=0){
                        // A parsed envelope with, for example, errId 5 is reported as onFailure(5,
                        // errMsg), keeping the server's own code.
                        resultCallback.onFailure(httpResult.getErrId(),httpResult.getErrMsg());
                    }else {
                        // Only an unparseable or empty body reaches this branch, which reports -1
                        // and the raw text so the caller can inspect it.
                        resultCallback.onFailure(-1,responseBody);
                    }
                }
            }
        });

        return call;
    }

    /**
     * 批量查询智能家居账号绑定状态
     * @param batchInfo 查询的技能参数
     * @param resultCallback 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call batchQuerySmartHomeAccountStatus(String productId, List<SkillRequest> batchInfo,
            final com.quavador.dca.Callback<List<BindStatus>> resultCallback) {
        // Same request shape as batchQueryAppliancePosition, but against the batch account-link
        // endpoint with SkillRequest entries.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        // Batch counterpart of querySmartHomeAccountStatus: it POSTs a list and parses the reply,
        // whereas the single query is a GET with the raw body returned.
        String url = DcaConstants.API_PREFIX + "/dcas/v1/batchAccountLinkStatus";
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("productId", productId);
        Log.d("SmartHomeManager", "batchQueryAccountLinkStatus url : " + builder.build().toString());
        String body = new Gson().toJson(batchInfo);
        Log.d("SmartHomeManager", "batchQueryAccountLinkStatus body : " + body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(builder.build()).post(requestBody).addHeader("Authorization", accessToken).build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());
                if (resultCallback != null) {
                    // As in the other typed methods, -1 marks a transport failure rather than a
                    // server code.
                    resultCallback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String responseBody = response.body().string();
                Log.d("SmartHomeManager", "body : " + responseBody);
                // Parsed into a list of BindStatus, one entry per requested skill as far as the
                // server returns them.
                HttpResult4<List<BindStatus>> httpResult = fromJson(responseBody,new TypeToken<HttpResult4<List<BindStatus>>>(){}.getType());
                if(resultCallback!=null){
                    // Same three-way split as the position batch: errId 0 succeeds, a nonzero
                    // errId fails with the server's code, an unparseable body fails with -1.
                    if (httpResult !=null && httpResult.getErrId()==0){
                        resultCallback.onSuccess(httpResult.getResult());
                    }else if(httpResult !=null&& httpResult.getErrId()!=0){
                        resultCallback.onFailure(httpResult.getErrId(),httpResult.getErrMsg());
                    }else {
                        resultCallback.onFailure(-1,responseBody);
                    }
                }
            }
        });

        return call;
    }

    /**
     * 绑定智能家居账号到AI Speech DCA(命令云)
     * @param bindUrl 从智能家居平台取得的绑定账号URL
     * @param productId 设备productId
     * @param dcaListener 账号绑定结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call bindSmartHomeAccount(String bindUrl,String productId,String skillVersion,DcaListener dcaListener) {
        // Unlike applianceAliasSync, no login check is made before the id is put into a header.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();
        // The full bind URL is written to the debug log.
        Log.d("SmartHomeManager", "url : " + bindUrl);
        Log.d("SmartHomeManager", "userId : " + userId);
        // bindUrl is used verbatim as a GET, and the user, product and skill version travel in
        // X-Quavador headers rather than the query. url(String) throws IllegalArgumentException
        // for anything that is not an http or https URL, and every header value must be non-null.
        Request request = new Request.Builder().url(bindUrl).addHeader("X-Quavador-Userid",userId)
                .addHeader("X-Quavador-SkillVer",skillVersion)
                .addHeader("Authorization",accessToken)
                .addHeader("X-Quavador-Productid",productId)
                .build();
        // No method is set on the builder, so OkHttp sends a GET with no body.
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "error " + e.getMessage());
                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status and body from the binding URL are passed straight to the listener;
                // whether binding succeeded is left to it.
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);
                if(dcaListener != null){
                    dcaListener.onResult(code,body);
                }
            }
        });
        return call;
    }

    /**
     * 查询用户绑定的智能家居设备列表
     * @param productId productId
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call queryAllSmartHomeAppliance(String productId, final DcaListener dcaListener) {
        // Lists appliances across skills; querySmartHomeAppliance hits the same path but also
        // sends skillId and skillVersion to narrow it.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d("SmartHomeManager", "queryAllSmartHomeAppliance");
        String baseUrl = DcaConstants.API_PREFIX + "/dcas/v1/appliances";
        // Query parameters are added through the builder, so they are percent-encoded, unlike the
        // placeholder-based URLs elsewhere in this class.
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();

        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("productId", productId);
        // Without post() or delete() the builder defaults to GET.
        Request req = new Request.Builder().addHeader("Authorization", accessToken).url(builder.build()).build();
        // Only the base URL is logged here, not the query with user and product ids.
        Log.d("SmartHomeManager", "queryAllSmartHomeAppliance url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager","" + e.getMessage());
                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);
                if(dcaListener != null){
                    // The raw body is handed over unparsed; the caller must decode the appliance
                    // list itself.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }


    /**
     * 查询智能家居设备位置
     * @param applianceId applianceId
     * @param skillId skillId
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call queryAppliancePosition(String applianceId, String skillId, final DcaListener dcaListener) {
        // GET on the same path that updateAppliancePosition POSTs to; this read takes no
        // productId.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d("SmartHomeManager", "queryAppliancePosition");
        String baseUrl = DcaConstants.API_PREFIX + "/dcas/v1/appliancePosition";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();

        builder.addQueryParameter("userId", userId);
        // applianceId and skillId together pick the appliance whose position is returned.
        builder.addQueryParameter("applianceId", applianceId);
        builder.addQueryParameter("skillId", skillId);
        Request req = new Request.Builder().addHeader("Authorization", accessToken).url(builder.build()).build();
        Log.d("SmartHomeManager", "queryAppliancePosition url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager","" + e.getMessage());
                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);
                if(dcaListener != null){
                    // Status and body go to the listener as they are; no envelope check is done.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 查询智能家居绑定的账号状态
     * @param skillId skillId
     * @param skillVersion skillVersion
     * @param productId productId
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call querySmartHomeAccountStatus(String skillId, String skillVersion, String productId, final DcaListener dcaListener) {
        // Single-skill version of batchQuerySmartHomeAccountStatus, sent as a GET with every value
        // in the query.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d("SmartHomeManager", "querySmartHomeAccountStatus");
        String baseUrl = DcaConstants.API_PREFIX + "/dcas/v1/accountLinkStatus";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();

        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("skillId", skillId);
        // skillVersion is sent alongside skillId, so the same skill id with another version is
        // queried separately.
        builder.addQueryParameter("skillVersion", skillVersion);
        builder.addQueryParameter("productId", productId);

        Request req = new Request.Builder().addHeader("Authorization", accessToken).url(builder.build()).build();
        Log.d("SmartHomeManager", "querySmartHomeAccountStatus url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager","" + e.getMessage());
                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);
                if(dcaListener != null){
                    // Unlike the batch variant, the listener must parse the bind status from the
                    // body itself.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 查询智能家居绑定的设备列表
     * @param skillId skillId
     * @param skillVersion skillVersion
     * @param productId productId
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call querySmartHomeAppliance(String skillId, String skillVersion, String productId, final DcaListener dcaListener) {
        // Narrower form of queryAllSmartHomeAppliance on the same path, adding skillId and
        // skillVersion to the query.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        Log.d("SmartHomeManager", "querySmartHomeAppliance");
        String baseUrl = DcaConstants.API_PREFIX + "/dcas/v1/appliances";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();

        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("skillId", skillId);
        builder.addQueryParameter("skillVersion", skillVersion);
        builder.addQueryParameter("productId", productId);
        Request req = new Request.Builder().addHeader("Authorization", accessToken).url(builder.build()).build();
        Log.d("SmartHomeManager", "querySmartHomeAppliance url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", ""+e.getMessage());

                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                if(dcaListener != null){
                    // The raw appliance list body goes to the listener unparsed.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 查询智能家居商店的技能
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call querySmartHomeSkill(final DcaListener dcaListener) {
        // No user id is read; only the access token is sent, so the store query is not tied to a
        // user in its URL.
        String accessToken = AccountManager.getInstance().getAccessToken();
        Log.d("SmartHomeManager", "querySmartHomeSkill");
        String baseUrl = DcaConstants.API_PREFIX + "/store/skill/smart";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        // The engineType value is fixed in code and sent on every skill store query.
        builder.addQueryParameter("engineType","3");
        Request req = new Request.Builder().addHeader("Authorization", accessToken).url(builder.build()).build();
        Log.d("SmartHomeManager", "querySmartHomeSkill url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager","" + e.getMessage());
                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);
                if(dcaListener != null){
                    // The listener receives the store response unparsed.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 通过skillId查询商店技能详情
     * @param skillId skillId
     * @param resultCallback 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call querySmartHomeSkillDetail(String skillId , final com.quavador.dca.Callback<SmartHomeSkillDetail> resultCallback) {
        // No AccountManager values are read and no Authorization header is added, so this store
        // lookup works without a login.
        Log.d("SmartHomeManager", "querySmartHomeSkillDetail");
        String baseUrl = DcaConstants.API_PREFIX + "/store/detail";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        builder.addQueryParameter("skillId",skillId);
        // A GET with only skillId in the query.
        Request req = new Request.Builder().url(builder.build()).build();
        Log.d("SmartHomeManager", "querySmartHomeSkillDetail url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager","" + e.getMessage());
                if(resultCallback != null){
                    resultCallback.onFailure(-1, e.getMessage());
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                // This local code is the HTTP status; the envelope's own getCode() below is a
                // separate value and is what decides the outcome.
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                // HttpResult3 exposes getCode and getMsg, where HttpResult4 in the batch methods
                // exposes getErrId and getErrMsg.
                HttpResult3<SmartHomeSkillDetail> httpResult = fromJson(body,new TypeToken<HttpResult3<SmartHomeSkillDetail>>(){}.getType());
                if(resultCallback!=null){
                    // Envelope code 0 means success; for example a parsed body with code 3 gives
                    // onFailure(3, msg), and an unparseable body gives onFailure(-1, body).
                    if (httpResult !=null && httpResult.getCode()==0){
                        resultCallback.onSuccess(httpResult.getResult());
                    }else if(httpResult !=null&& httpResult.getCode()!=0){
                        resultCallback.onFailure(httpResult.getCode(),httpResult.getMsg());
                    }else {
                        resultCallback.onFailure(-1,body);
                    }
                }
            }
        });

        return call;
    }

    /**
     * 通过skillId查询兼容智能家居设备列表
     * @param skillId skillId
     * @param page 申请页码
     * @param pageSize 申请页数据大小
     * @param resultCallback 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call querySupportDevice(String skillId ,int page,int pageSize, final com.quavador.dca.Callback<SupportDeviceResult> resultCallback) {
        // Also sent without an Authorization header, paging through the devices a skill supports.
        Log.d("SmartHomeManager", "querySupportDevice");
        String baseUrl = DcaConstants.API_PREFIX + "/store/support/device";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        builder.addQueryParameter("skillId",skillId);
        // The ints are written as decimal text with no range check; page 2 and pageSize 20 give
        // page=2&pageSize=20.
        builder.addQueryParameter("page",""+page);
        builder.addQueryParameter("pageSize",""+pageSize);
        Request req = new Request.Builder().url(builder.build()).build();
        Log.d("SmartHomeManager", "querySupportDevice url : " + baseUrl);
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager","" + e.getMessage());
                if(resultCallback != null){
                    resultCallback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                // Parsed into SupportDeviceResult; paging details inside it are defined by that
                // class.
                HttpResult3<SupportDeviceResult> httpResult = fromJson(body,new TypeToken<HttpResult3<SupportDeviceResult>>(){}.getType());
                if(resultCallback!=null){
                    // Same envelope rule as querySmartHomeSkillDetail: code 0 succeeds, nonzero
                    // fails with the server's code and msg, unparseable fails with -1.
                    if (httpResult !=null && httpResult.getCode()==0){
                        resultCallback.onSuccess(httpResult.getResult());
                    }else if(httpResult !=null&& httpResult.getCode()!=0){
                        resultCallback.onFailure(httpResult.getCode(),httpResult.getMsg());
                    }else {
                        resultCallback.onFailure(-1,body);
                    }
                }
            }
        });

        return call;
    }

    /**
     * 解除智能家居绑定
     * @param skillId skillId
     * @param productId productId
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call unbindSmartHomeAccount(String skillId, String productId, final DcaListener dcaListener) {
        // Values are placed by text replacement below, so none of them is percent-encoded.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        String url = DcaConstants.API_PREFIX + "/dcas/v1/account?userId=%userId%&skillId=%skillId%&productId=%productId%";
        url = url.replace("%userId%",userId);
        // String.replace throws NullPointerException for a null replacement, so a null skillId or
        // productId fails here on the caller's thread before any request is made.
        url = url.replace("%skillId%",skillId);
        url = url.replace("%productId%",productId);
        Log.d("SmartHomeManager", "unbindSmartHomeAccount url : " + url);

        // An empty form body is attached, so the DELETE goes out with a zero-length form-encoded
        // body.
        FormBody formBody = new FormBody.Builder().build();

        // delete(formBody) sets the method to DELETE; the skill and product to unbind are named
        // only in the query.
        Request req = new Request.Builder().url(url).addHeader("Authorization", accessToken)
                .delete(formBody).build();
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());

                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                if(dcaListener != null){
                    // The listener receives the DELETE's status and body; no envelope parsing is
                    // done.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 更新智能家居用户设置的别名
     * @param applianceId applianceId
     * @param skillId skillId
     * @param productId productId
     * @param alias alias
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call updateApplianceAlias(String applianceId,String skillId,String productId,String alias, final DcaListener dcaListener) {
        // Like unbindSmartHomeAccount, the URL is built by text replacement, and a null argument
        // makes replace throw NullPointerException before sending.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        String url = DcaConstants.API_PREFIX + "/dcas/v1/applianceAlias?userId=%userId%&applianceId=%applianceId%&skillId=%skillId%&productId=%productId%";
        url = url.replace("%userId%",userId);
        url = url.replace("%skillId%",skillId);
        url = url.replace("%productId%",productId);
        // Each placeholder is distinct, so the order of these replacements does not change the
        // result.
        url = url.replace("%applianceId%",applianceId);

        JSONObject jsonObject = new JSONObject();

        try {
            // Android's JSONObject.put removes the key when the value is null, so a null alias
            // yields the body {}.
            jsonObject.put("alias",alias);
        } catch (JSONException e) {
            // The exception is only printed; the method then sends whatever the object holds.
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The new alias travels in the JSON body, while the appliance, skill and product identify
        // the target in the query.
        Request req = new Request.Builder().url(url)
                .addHeader("Authorization", accessToken)
                .post(requestBody).build();
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());

                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                if(dcaListener != null){
                    // The listener gets the raw result of the update.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 修改智能家居设备自定义位置
     * @param applianceId applianceId
     * @param skillId skillId
     * @param position position
     * @param productId productId
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call updateApplianceCustomPosition(String applianceId,String skillId, String position,String productId, final DcaListener dcaListener) {
        // Differs from updateAppliancePosition by also sending productId and by targeting the
        // custom-position path.
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        String baseUrl = DcaConstants.API_PREFIX + "/dcas/v1/applianceCustomPosition";
        // Query values go through HttpUrl.Builder and are therefore percent-encoded.
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        builder.addQueryParameter("userId",userId);
        builder.addQueryParameter("applianceId",applianceId);
        builder.addQueryParameter("skillId",skillId);
        builder.addQueryParameter("productId",productId);
        Log.d("SmartHomeManager", "updateApplianceCustomPosition url : " + builder.build().toString());

        JSONObject jsonObject = new JSONObject();

        try {
            // A null position removes the key, leaving the body {}.
            jsonObject.put("position",position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        // The body is logged in full; it holds only the position value.
        Log.d("SmartHomeManager", "updateApplianceCustomPosition body : " + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request req = new Request.Builder().url(builder.build()).post(requestBody).addHeader("Authorization", accessToken).build();
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());

                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                if(dcaListener != null){
                    // Status and body are passed to the listener unparsed.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 修改智能家居设备标准位置
     * @param applianceId applianceId
     * @param skillId skillId
     * @param position position
     * @param dcaListener 查询结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call updateAppliancePosition(String applianceId,String skillId,String position, final DcaListener dcaListener) {
        String userId = "" + AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        // POST on the same path queryAppliancePosition reads with GET; no productId is sent here.
        String baseUrl = DcaConstants.API_PREFIX + "/dcas/v1/appliancePosition";
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl).newBuilder();
        builder.addQueryParameter("userId",userId);
        builder.addQueryParameter("applianceId",applianceId);
        builder.addQueryParameter("skillId",skillId);
        Log.d("SmartHomeManager", "updateAppliancePosition url : " + builder.build().toString());
        JSONObject jsonObject = new JSONObject();

        try {
            // The position is sent as the single field of the JSON body; null leaves the body as
            // {}.
            jsonObject.put("position",position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Log.d("SmartHomeManager", "updateAppliancePosition body : " + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request req = new Request.Builder().url(builder.build()).post(requestBody).addHeader("Authorization", accessToken).build();
        Call call = DcaSdk.getHttpClient().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());

                if(dcaListener != null){
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                Log.d("SmartHomeManager", "body : " + body);

                if(dcaListener != null){
                    // The listener decides from the raw status and body whether the update took
                    // effect.
                    dcaListener.onResult(code,body);
                }
            }
        });

        return call;
    }

    /**
     * 更新第三方智能家居账号信息
     * @param smartHomeTokenRequest 智能家居请求token的信息
     * @param dcaListener 更新结果回调
     * @return 可以使用返回的Call.cancel()方法取消本次请求
     */
    public Call updateSmartHomeTokenInfo( SmartHomeTokenRequest smartHomeTokenRequest,final DcaListener dcaListener) {

        // The id is read before the check below but only used after it passes.
        String userId = ""+ AccountManager.getInstance().getUserId();
        String accessToken = AccountManager.getInstance().getAccessToken();

        // Four placeholders are filled by text replacement, so skillId, skillVersion and productId
        // go into the query without encoding.
        String baseUrl = DcaConstants.API_PREFIX+ "/account-link/v1/setAccessToken?userId=%userId%&skillId=%skillId%&skillVersion=%skillVersion%&productId=%productId%";
        // Checks run in a fixed order (user id, skillId, skillVersion, productId, token), so only
        // the first absent value is reported and nothing is sent.
        if(TextUtils.isEmpty(AccountManager.getInstance().getUserId())){
            throw  new IllegalArgumentException("must set quavador userid");
        }
        String url = baseUrl.replace("%userId%",userId);

        String skillId =smartHomeTokenRequest.getSkillId();
        // Only null is rejected; an empty skillId passes and leaves skillId= in the query.
        if(skillId == null){
            throw  new IllegalArgumentException("must set skillId");
        }
        url = url.replace("%skillId%",skillId);

        String skillVersion =smartHomeTokenRequest.getSkillVersion();
        if(skillVersion == null){
            throw  new IllegalArgumentException("must set skillVersion");
        }
        url = url.replace("%skillVersion%",skillVersion);
        String productId = smartHomeTokenRequest.getProductId();
        if(productId == null){
            throw  new IllegalArgumentException("must set productId");
        }
        url = url.replace("%productId%",productId);

        String token = smartHomeTokenRequest.getSmartHomeAccessToken();
        // The access token is required, but an empty string passes this check.
        if(token == null){
            throw  new IllegalArgumentException("must set token");
        }

        String refreshToken = smartHomeTokenRequest.getSmartHomeRefreshToken();
        // Read as an int, so the expiry has no null state; it is sent only together with a refresh
        // token.
        int expiresIn = smartHomeTokenRequest.getAccessTokenExpiresIn();
        Log.d("SmartHomeManager", "updateSmartHomeTokenInfo url : " + url);

        JSONObject jsonObject = new JSONObject();

        try {
            // Always present in the body under the access_token key.
            jsonObject.put("access_token",token);
            //refreshToken选传
            if(!TextUtils.isEmpty(refreshToken))  {
                jsonObject.put("refresh_token",refreshToken);
                jsonObject.put("expires_in",expiresIn);
            }
        } catch (JSONException e) {
            // put with a String name and String or int value does not throw for these keys, so
            // this branch only prints if reached.
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        // body contains tokens, so it is not logged
        Log.d("SmartHomeManager", "updateSmartHomeTokenInfo body length : " + body.length());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // Uses the same Authorization header as the other calls; the third-party tokens travel
        // only in the body.
        Request httpRequest = new Request.Builder().url(url).addHeader("Authorization", accessToken).post(requestBody).build();
        Call call = DcaSdk.getHttpClient().newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("SmartHomeManager", "" + e.getMessage());
                if (dcaListener != null) {
                    dcaListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("SmartHomeManager", "onResponse " + response);
                int code = response.code();
                Log.d("SmartHomeManager", "response.code()==" + code);
                String body = response.body().string();
                // The reply body is logged in full, unlike the request body above.
                Log.d("SmartHomeManager", "body : " + body);
                if (dcaListener != null) {
                    // The listener receives the raw outcome of the token update.
                    dcaListener.onResult(code, body);
                }
            }
        });

        return call;
    }

    /**
     * Parses a response body; a body that is not the expected JSON gives null.
     */
    private static <T> T fromJson(String body, Type type) {
        try {
            // A new Gson is made per call; T is taken from the caller's assignment and is not
            // checked against type, so each caller must pass a TypeToken matching the variable it
            // assigns to.
            return new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            // JsonSyntaxException and JsonIOException are subclasses of JsonParseException, so
            // malformed JSON gives null, which every caller maps to a failure with -1 and the raw
            // body.
            return null;
        }
    }
}
