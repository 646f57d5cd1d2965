/*
 * Sends the smart-home skill, account and appliance requests over the SDK's shared OkHttp client,
 * one method per endpoint. Each method except bindSmartHomeAccount builds its URL under
 * DcaConstants.API_PREFIX, and bindSmartHomeAccount takes a full URL from the caller. Every method
 * attaches the account access token as the Authorization header, enqueues the call and returns it
 * so the caller can cancel it. Results come back only through the DcaListener: IO errors go to
 * onFailure, and any HTTP response, including error statuses, goes to onResult with its code and
 * body text. No state is kept between calls.
 */
package com.quavador.dca.smartHome;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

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

public class SmartHomeApiClient implements ISmartHomeApiClient {

    private static final String TAG = "SmartHomeManager";

    /**
     * Sends a GET with the single query parameter engineType=3 and carries no user or product
     * identifiers beyond the Authorization header.
     */
    @Override
    public Call querySmartHomeSkill(final DcaListener listener) {
        Log.d(TAG, "querySmartHomeSkill");
        String url = DcaConstants.API_PREFIX + "/store/skill/smart";
        // HttpUrl.parse returns null for text that is not a well-formed http or https URL, so
        // API_PREFIX must form one or newBuilder throws NullPointerException here.
        // addQueryParameter percent-encodes the value it adds.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("engineType", "3");
        // Concatenating with "" means addHeader, which throws on a null value, never receives
        // null. A missing token is sent as the literal text null.
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "querySmartHomeSkill url : " + url);
        // enqueue runs the request on OkHttp's dispatcher threads, so both callbacks below, and
        // the listener calls they make, happen off the calling thread while this method returns at
        // once.
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                // string() reads the whole body into memory and closes it, so the response needs
                // no further closing. The listener gets every status code, so a 401, for example,
                // arrives here with its error body rather than in onFailure.
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call querySmartHomeAccountStatus(String userId, String skillId, String skillVersion, String productId, final DcaListener listener) {
        Log.d(TAG, "querySmartHomeAccountStatus");
        String url = DcaConstants.API_PREFIX + "/dcas/v1/accountLinkStatus";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("userId", userId);
        httpBuilder.addQueryParameter("skillId", skillId);
        httpBuilder.addQueryParameter("skillVersion", skillVersion);
        httpBuilder.addQueryParameter("productId", productId);
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "querySmartHomeAccountStatus url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call querySmartHomeAppliance(String userId, String skillId, String skillVersion, String productId, final DcaListener listener) {
        Log.d(TAG, "querySmartHomeAppliance");
        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliances";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("userId", userId);
        httpBuilder.addQueryParameter("skillId", skillId);
        httpBuilder.addQueryParameter("skillVersion", skillVersion);
        httpBuilder.addQueryParameter("productId", productId);
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "querySmartHomeAppliance url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call queryAllSmartHomeAppliance(String userId, String productId, final DcaListener listener) {
        Log.d(TAG, "queryAllSmartHomeAppliance");
        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliances";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("userId", userId);
        httpBuilder.addQueryParameter("productId", productId);
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "queryAllSmartHomeAppliance url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call queryAppliancePosition(String userId, String applianceId, String skillId, final DcaListener listener) {
        Log.d(TAG, "queryAppliancePosition");
        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliancePosition";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("userId", userId);
        httpBuilder.addQueryParameter("applianceId", applianceId);
        httpBuilder.addQueryParameter("skillId", skillId);
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        Request request = new Request.Builder().addHeader("Authorization", accessToken).url(httpBuilder.build()).build();
        Log.d(TAG, "queryAppliancePosition url : " + url);
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call updateAppliancePosition(String userId, String applianceId, String skillId, String position, final DcaListener listener) {
        String url = DcaConstants.API_PREFIX + "/dcas/v1/appliancePosition";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        httpBuilder.addQueryParameter("userId", userId);
        httpBuilder.addQueryParameter("applianceId", applianceId);
        httpBuilder.addQueryParameter("skillId", skillId);
        // Logs the built URL including its query string, whereas the GET methods log only the base
        // path.
        Log.d(TAG, "updateAppliancePosition url : " + httpBuilder.build().toString());
        JSONObject jsonObject = new JSONObject();
        // put throws JSONException only for a null name or a non-finite number, and neither is
        // possible with a literal name and a String value. A null position makes Android's put
        // remove the key, so the body becomes {}.
        try {
            jsonObject.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Log.d(TAG, "updateAppliancePosition body : " + json);
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        // The body is posted as UTF-8 JSON; for example, position "kitchen" gives
        // {"position":"kitchen"}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(httpBuilder.build()).post(requestBody).addHeader("Authorization", accessToken).build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call bindSmartHomeAccount(String bindUrl, String userId, String productId, String skillVersion, final DcaListener listener) {
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        Log.d(TAG, "url : " + bindUrl);
        Log.d(TAG, "userId : " + userId);
        // Identity goes in X-Quavador headers rather than the query. addHeader throws on a null
        // value, so userId, skillVersion and productId must be non-null; this fails synchronously,
        // before enqueue.
        Request request = new Request.Builder().url(bindUrl)
                .addHeader("X-Quavador-Userid", userId)
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", accessToken)
                .addHeader("X-Quavador-Productid", productId)
                .build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "error " + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }

        });
        return call;
    }

    @Override
    public Call unbindSmartHomeAccount(String userId, String skillId, String productId, final DcaListener listener) {
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        String url = (DcaConstants.API_PREFIX + "/dcas/v1/account?userId=%userId%&skillId=%skillId%&productId=%productId%").replace("%userId%", userId).replace("%skillId%", skillId).replace("%productId%", productId);
        Log.d(TAG, "unbindSmartHomeAccount url : " + url);
        // The empty FormBody becomes the body of the DELETE built below, so the request carries a
        // zero-length form-encoded payload.
        RequestBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).addHeader("Authorization", accessToken).delete(formBody).build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call updateApplianceAlias(String userId, String applianceId, String skillId, String productId, String alias, final DcaListener listener) {
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        String url = (DcaConstants.API_PREFIX + "/dcas/v1/applianceAlias?userId=%userId%&applianceId=%applianceId%&skillId=%skillId%&productId=%productId%")
                .replace("%userId%", userId)
                .replace("%skillId%", skillId)
                .replace("%productId%", productId)
                .replace("%applianceId%", applianceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alias", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // post(...) makes this a POST, and the JSON media type with charset utf-8 fixes how OkHttp
        // encodes the body string.
        Request request = new Request.Builder().url(url).addHeader("Authorization", accessToken).post(requestBody).build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

    @Override
    public Call updateSmartHomeTokenInfo(SmartHomeTokenRequest smartHomeTokenRequest, final DcaListener listener) {
        String urlTemplate = DcaConstants.API_PREFIX + "/account-link/v1/setAccessToken?userId=%userId%&skillId=%skillId%&skillVersion=%skillVersion%&productId=%productId%";
        String userId = smartHomeTokenRequest.getQuavadorUserId();
        if (userId == null) {
            throw new IllegalArgumentException("must set quavador userid");
        }
        String skillId = smartHomeTokenRequest.getSkillId();
        if (skillId == null) {
            throw new IllegalArgumentException("must set skillId");
        }
        String skillVersion = smartHomeTokenRequest.getSkillVersion();
        if (skillVersion == null) {
            throw new IllegalArgumentException("must set skillVersion");
        }
        String productId = smartHomeTokenRequest.getProductId();
        if (productId == null) {
            throw new IllegalArgumentException("must set productId");
        }
        // Substitution runs only after all four ids are checked; otherwise a null would surface as
        // a NullPointerException from replace instead of the descriptive IllegalArgumentException.
        String url = urlTemplate.replace("%userId%", userId)
                .replace("%skillId%", skillId)
                .replace("%skillVersion%", skillVersion)
                .replace("%productId%", productId);
        String accessToken = "" + AccountManager.getInstance().getAccessToken();
        String token = smartHomeTokenRequest.getSmartHomeAccessToken();
        // The token is checked after the URL is built but still before any network work, so a
        // failure here sends nothing.
        if (token == null) {
            throw new IllegalArgumentException("must set token");
        }
        String refreshToken = smartHomeTokenRequest.getSmartHomeRefreshToken();
        // expires_in is read as a plain int whether or not a refresh token is present, but it is
        // sent only with one.
        int expiresIn = smartHomeTokenRequest.getAccessTokenExpiresIn();
        Log.d(TAG, "updateSmartHomeTokenInfo url : " + url);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", token);
            // refresh_token and expires_in are sent together, and only when the refresh token is
            // non-empty. Token "a" with refresh "" gives {"access_token":"a"}, while refresh "r"
            // and expiresIn 3600 give {"access_token":"a","refresh_token":"r","expires_in":3600}.
            if (!TextUtils.isEmpty(refreshToken)) {
                jsonObject.put("refresh_token", refreshToken);
                jsonObject.put("expires_in", expiresIn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The Authorization header carries the account token, which is separate from the
        // smart-home token placed in the body.
        Request request = new Request.Builder().url(url).addHeader("Authorization", accessToken).post(requestBody).build();
        Call call = DcaSdk.getHttpClient().newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage() + "");
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse " + response);
                int responseCode = response.code();
                Log.d(TAG, "response.code()==" + responseCode);
                String body = response.body().string();
                Log.d(TAG, "body : " + body);
                if (listener != null) {
                    listener.onResult(responseCode, body);
                }
            }
        });
        return call;
    }

}
