/*
 * Sends GET, POST, PUT, DELETE and multipart HTTP requests through a shared OkHttp client held in
 * HttpClientHolder. Private builders turn a url plus either a JSON string or a parameter map into
 * a Request: GET puts the map into the query string, while the other methods serialize the map to
 * JSON when the string is empty, falling back to "{}". Asynchronous methods enqueue the call with
 * one of two adapters: BytesCallback hands the whole body to ResponseCallback2 at once, and
 * StreamCallback hands it over in 3 KB chunks followed by an empty chunk. Synchronous methods run
 * on the calling thread and map the response to HttpResult2, returning null on an I/O failure.
 * Most requests are tagged with their url, so cancel(url) can find them among the dispatcher's
 * queued and running calls.
 */
package com.quavador.http;

import static com.quavador.net.HttpClientHolder.JSON_TYPE;
import static com.quavador.net.HttpClientHolder.client;
import static com.quavador.net.HttpClientHolder.newFormHeaders;
import static com.quavador.net.HttpClientHolder.setListener;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import com.quavador.json.JsonHelper;
import com.quavador.progress.ProgressListener;
import com.quavador.util.StringUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    public static final String TAG = "AIHttpClient";

    public HttpClient() {

    }

    /**
     * Returns the holder's instance, which the JVM creates on first access to SingletonHolder,
     * built with a null options argument that the constructor does not use.
     */
    public static HttpClient getInstance() {
        return SingletonHolder.instance;
    }

    private Headers.Builder headersBuilder() {
        return newFormHeaders();
    }

    /**
     * Returns the same static client that most methods here use directly.
     */
    private OkHttpClient getClient() {
        return client;
    }

    /**
     * The body is paramJson when it is non-empty, otherwise the map as JSON; the full response is
     * delivered in one onData call through BytesCallback.
     */
    public void postJson(String url,
                         String paramJson,
                         Map<String, Object> params,
                         final ResponseCallback2 responseCallback) {
        Request request = buildPostRequest(url, paramJson, params);
        client.newCall(request).enqueue(new BytesCallback(responseCallback));
    }

    public void putJson(String url,
                        String paramJson,
                        Map<String, Object> params,
                        final ResponseCallback2 responseCallback) {
        // Uses the same body rules as postJson, sent with the PUT method.
        client.newCall(buildMethodRequest("PUT", url, paramJson, params)).enqueue(new BytesCallback(responseCallback));
    }

    public HttpClient(HttpOptions options) {

    }

    private static class SingletonHolder {
        public static final HttpClient instance = new HttpClient(null);

        public SingletonHolder() {

        }

        public static HttpClient getInstance() {
            return instance;
        }
    }

    private Request buildGetRequest(String url, Map<String, Object> params) {
        url = appendQuery(url, params);
        Request.Builder builder = new Request.Builder().url(url).tag(url);
        return builder.headers(newFormHeaders().build()).build();
    }

    /**
     * Cancels every queued or running call whose tag equals the given string. Pass the exact url
     * the request was built with. Multipart uploads set no tag here, so this method does not reach
     * them.
     */
    public void cancel(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Unlike getAsync, this returns the enqueued Call, so the caller can cancel that one request
     * without a tag lookup.
     */
    public Call getCall(String url, final Map<String, Object> params, final ResponseCallback2 responseCallback) {
        Request request = buildGetRequest(url, params);
        Call call = client.newCall(request);
        call.enqueue(new BytesCallback(responseCallback));
        return call;
    }

    private Request buildPostRequest(String url
            , String paramsJson, Map<String, Object> params) {
        // When paramsJson is null or empty, the map is serialized instead. If that also yields an
        // empty string, "{}" is sent, so a JSON body goes out even when neither input is given.
        if (TextUtils.isEmpty(paramsJson)) {
            paramsJson = toJson(params);
        }
        RequestBody body = RequestBody.create(JSON_TYPE, TextUtils.isEmpty(paramsJson) ? "{}" : paramsJson);
        Request.Builder builder = new Request.Builder().url(url).tag(url);
        builder.post(body);
        return builder.headers(newFormHeaders().build()).build();
    }

    /**
     * Builds the same request as buildPostRequest, but logs the JSON at error level and streams
     * the reply through StreamCallback instead of buffering it.
     */
    public void postJsonLogged(String url,
                               String paramsJson,
                               Map<String, Object> params,
                               final ResponseCallback2 responseCallback) {
        if (TextUtils.isEmpty(paramsJson)) {
            paramsJson = toJson(params);
        }
        Log.e(TAG, "paramJson = " + paramsJson);
        RequestBody body = RequestBody.create(JSON_TYPE, TextUtils.isEmpty(paramsJson) ? "{}" : paramsJson);
        Request request = new Request.Builder().tag(url).url(url)
                .post(body).headers(newFormHeaders().build()).build();
        client.newCall(request).enqueue(new StreamCallback(responseCallback));
    }

    /**
     * Shared builder for methods that carry a body; the method string goes straight to OkHttp's
     * method(), as used by PUT, DELETE and sendSync.
     */
    private Request buildMethodRequest(String method, String url,
                                       String paramsJson,
                                       Map<String, Object> params) {
        if (TextUtils.isEmpty(paramsJson)) {
            paramsJson = toJson(params);
        }
        RequestBody body = RequestBody.create(JSON_TYPE, TextUtils.isEmpty(paramsJson) ? "{}" : paramsJson);
        Request.Builder builder = new Request.Builder().url(url).tag(url);
        builder.method(method, body);
        return builder.headers(newFormHeaders().build()).build();
    }

    /**
     * Blocks the calling thread until the response arrives. An HTTP error status still returns an
     * HttpResult2 with success left unset; only an IOException from execute yields null.
     */
    public HttpResult2 sendSync(String method, String url,
                                String paramsJson,
                                Map<String, Object> params) {
        try {
            Call call = client.newCall(buildMethodRequest(method, url, paramsJson, params));
            Response response = call.execute();
            //其他不做处理
            return toHttpResult(response);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //for file upload
    public void postMultipart(String url,
                              Map<String, Object> optionParams,
                              final ResponseCallback2 responseCallback) {

        // File values become file parts named after the file, with no media type. Other values are
        // sent via toString(). Any exception here, including a null map or value, is caught and
        // reported to the callback through onError.
        try {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            for (String keyName : optionParams.keySet()) {
                Object o = optionParams.get(keyName);
                if (o instanceof File) {
                    File file = (File) o;
                    // The file is opened when OkHttp writes the request, not here, so an
                    // unreadable file is reported through BytesCallback.onFailure rather than the
                    // catch below.
                    RequestBody fileBody = RequestBody.create(null, file);
                    multipartBuilder.addFormDataPart(keyName, file.getName(), fileBody);
                } else {
                    multipartBuilder.addFormDataPart(keyName, o.toString());
                }
            }
            MultipartBody multipartBody = multipartBuilder.build();
            // Unlike the JSON requests, this one gets neither the newFormHeaders headers nor a
            // tag.
            Request request = new Request.Builder().url(url).post(multipartBody).build();
            client.newCall(request).enqueue(new BytesCallback(responseCallback));
        } catch (Exception e) {
            // Errors raised while building or enqueuing are reported with NOT_FOUND_CODE and the
            // exception text.
            responseCallback.onError(ResponseCallback2.NOT_FOUND_CODE, e.toString());
        }
    }

    public void deleteRequest(String url,
                              String paramsJson,
                              Map<String, Object> params, final ResponseCallback2 responseCallback) {
        // Alias that passes its arguments unchanged to deleteJson.
        deleteJson(url, paramsJson, params, responseCallback);
    }

    //appends params to the url as a query string, after "?" or "&"
    private String appendQuery(String url, Map<String, Object> params) {
        // A null or empty map leaves url unchanged. Keys and values are URL-encoded, and a null
        // value becomes "null".
        if (params != null) {
            StringBuffer buffer = new StringBuffer();
            // Pairs follow the map's own iteration order. For example, {a="x y", b=null} gives
            // "a=x%20y&b=null".
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = String.valueOf(params.get(key));
                buffer.append(Uri.encode(key) + "=" + Uri.encode(value));
                buffer.append("&");
            }
            String paramString = buffer.toString();
            // Removes the trailing "&" left by the loop, so "a=1&" becomes "a=1".
            if (paramString.endsWith("&")) {
                paramString = paramString.substring(0, paramString.length() - 1);
            }
            // An empty map produces an empty string, which leaves the url untouched rather than
            // adding a bare "?".
            if (!TextUtils.isEmpty(paramString)) {
                if (url.contains("?")) {
                    url = StringUtils.concat(url, "&", paramString);
                } else {
                    url = StringUtils.concat(url, "?", paramString);
                }
            }
        }
        return url;
    }

    /**
     * Blocking GET that returns the same result shape as sendSync, or null on an IOException.
     */
    public HttpResult2 getSync(String url, final Map<String, Object> params) {
        try {
            Request request = buildGetRequest(url, params);

            Call call = client.newCall(request);
            Response response = call.execute();
            //其他不做处理
            return toHttpResult(response);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocking POST built by buildPostRequest, with the same null-on-IOException rule.
     */
    public HttpResult2 postJsonSync(String url, String paramsJson,
                                    Map<String, Object> params) {
        try {
            Request request = buildPostRequest(url, paramsJson, params);

            Call call = client.newCall(request);
            Response response = call.execute();
            //其他不做处理
            return toHttpResult(response);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests sent through this helper use whatever OkHttpClient setListener returns for the
     * given listener instead of the shared client field.
     */
    private OkHttpClient clientFor(ProgressListener progressListener) {
        return setListener(progressListener);
    }

    public void deleteJson(String url, String paramsJson,
                           Map<String, Object> params,
                           final ResponseCallback2 responseCallback) {
        client.newCall(buildMethodRequest("DELETE", url, paramsJson, params)).enqueue(new BytesCallback(responseCallback));
    }

    /**
     * Serialization is delegated to the JsonHelper singleton; postJsonSync, postJsonLogged and the
     * other JSON senders reach it only when their JSON string is empty.
     */
    private String toJson(Object object) {
        return JsonHelper.getInstance().toJson(object);
    }

    private FormBody buildFormBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each value is cast to String, so a map holding other types throws ClassCastException
        // here.
        for (String key : params.keySet()) {
            builder.add(key, (String) params.get(key));
        }
        return builder.build();
    }

    public void getAsync(String url, final Map<String, Object> params, final ResponseCallback2 callback) {
        Request request = buildGetRequest(url, params);

        // Same GET as getCall, but the reply is streamed in chunks through StreamCallback and no
        // Call is returned.
        getClient().newCall(request).enqueue(new StreamCallback(callback));
    }

    public void getAsyncWithClient(String url, final Map<String, Object> params, final ResponseCallback2 callback,
                                   ProgressListener progressListener) {
        Request request = buildGetRequest(url, params);

        // Same as getAsync, but the call goes through the client returned by clientFor for the
        // progress listener.
        clientFor(progressListener).newCall(request).enqueue(new StreamCallback(callback));
    }

    /**
     * Reads the whole body into memory and calls onData once, only for status 200. Any other
     * status, including other 2xx codes, goes to onError with EMPTY_RESULT_MESSAGE instead of the
     * server's text.
     */
    private class BytesCallback implements okhttp3.Callback {
        public ResponseCallback2 callback;

        public BytesCallback(ResponseCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Transport failures such as a refused connection, a timeout or cancellation arrive
            // here and are reported as NOT_FOUND_CODE.
            callback.onError(ResponseCallback2.NOT_FOUND_CODE, e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            int httpCode = response.code();
            ResponseBody responseBody = response.body();
            // bytes() reads the body to the end and closes it, so no explicit close is needed on
            // this path.
            byte[] body = responseBody.bytes();
            if (body != null && httpCode == 200) {
                callback.onData(body, body.length);
            } else {
                callback.onError(httpCode, ResponseCallback2.EMPTY_RESULT_MESSAGE);
            }

        }
    }

    /**
     * Delivers a 200 body as a series of onData chunks followed by a zero-length chunk; the
     * callback must treat size 0 as the end of the body.
     */
    private class StreamCallback implements okhttp3.Callback {
        public ResponseCallback2 callback;

        public StreamCallback(ResponseCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onError(ResponseCallback2.NOT_FOUND_CODE, e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            int httpCode = response.code();

            // A non-200 response is closed here because its body is never read, which releases the
            // connection.
            if (httpCode != 200) {
                callback.onError(httpCode, response.message());
                response.close();
                return;
            }

            InputStream inputStream = null;
            // Each 3072-byte read is copied into a new array of the exact size, so the callback
            // may keep a chunk while the buffer is reused. A 7000-byte body could arrive as 3072,
            // 3072 and 856 bytes, or in smaller reads.
            byte[] buffer = new byte[3 * 1024];

            // pass the body on in chunks, then an empty chunk to mark the end
            try {
                inputStream = response.body().byteStream();

                int size = 0;
                while ((size = inputStream.read(buffer)) != -1) {
                    byte[] data = new byte[size];
                    System.arraycopy(buffer, 0, data, 0, size);
                    callback.onData(data, size);
                }
                // If a read throws, onError is called instead and this end marker is not sent.
                callback.onData(new byte[0], 0);
            } catch (IOException e) {
                callback.onError(ResponseCallback2.NOT_FOUND_CODE, e.toString());
            } finally {
                if (null != inputStream) {
                    try {
                        // Closing the stream also releases the response; a failure while closing
                        // is ignored because the data has already been delivered.
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public void postJsonWithClient(String url, String paramJson,
                                   Map<String, Object> params,
                                   final ResponseCallback2 callback,
                                   ProgressListener progressListener) {
        if (TextUtils.isEmpty(paramJson)) {
            paramJson = toJson(params);
        }

        // The body is logged at error level before sending, just as postJsonLogged does.
        Log.e(TAG, "paramJson = " + paramJson);

        RequestBody body = RequestBody.create(JSON_TYPE, TextUtils.isEmpty(paramJson) ? "{}" : paramJson);
        Request.Builder builder = new Request.Builder().tag(url).url(url).post(body);
        Request request = builder.headers(newFormHeaders().build()).build();

        // Uses the same JSON body rules as postJsonLogged, but sends through the listener's client
        // and streams the reply.
        clientFor(progressListener).newCall(request).enqueue(new StreamCallback(callback));
    }

    /**
     * A null response becomes code 404. A response outside 200–299 keeps its code with the body
     * text as the error message. A success sets the success flag, the code and the body string. An
     * IOException while reading keeps whatever was already set and adds its text as the error
     * message.
     */
    private HttpResult2 toHttpResult(Response response) {
        HttpResult2 rpcResult = new HttpResult2();
        try {
            if (response == null) {
                rpcResult.setCode(404);
                return rpcResult;
            }
            if (!response.isSuccessful()) {
                rpcResult.setCode(response.code());
                if (response.body() != null) {
                    rpcResult.setErrorMsg(response.body().string());
                }
                return rpcResult;
            }

            String result = response.body().string();
            rpcResult.setSuccess(true);
            rpcResult.setCode(response.code());
            rpcResult.setResult(result);
        } catch (IOException e) {
            e.printStackTrace();
            rpcResult.setErrorMsg(e.toString());
        }
        return rpcResult;
    }
}
