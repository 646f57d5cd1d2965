/*
 * Turns the raw string body of an HTTP response into a typed result and passes each request
 * lifecycle event on to a ResultCallback. The body is DES-decrypted with the channel key from
 * CzlyInit and parsed with Gson into the caller's Result subclass. The result goes to onSuccess
 * only when its code equals HTTP_SUCCESS; every other outcome goes to onFailed. The HTTP layer
 * drives the order: onStart, then onSuccess or onError, then onFinish.
 */
package com.rich.czlylibary.manager;

import android.text.TextUtils;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.czlylibary.util.DesUtils;
import com.rich.czlylibary.util.GsonUtil;
import com.rich.czlylibary.util.MiguHttpLog;
import com.rich.czlylibary.util.ObjectUtils;
import com.google.gson.JsonSyntaxException;

public class AnalyticResultByPost<T extends Result> extends StringCallback {
	private ResultCallback<T> callback;
	private Class<T> clazz;
	private DesUtils desUtils;

	/**
	 * Only the class is null-checked. The cipher is built once from the current key, and if
	 * construction fails it is left null.
	 */
	AnalyticResultByPost(ResultCallback<T> callback, Class<T> clazz) {
		ObjectUtils.checkNull(clazz,"Class");
		this.callback = callback;
		this.clazz = clazz;
		try {
			desUtils = new DesUtils(CzlyInit.getInstance().getKey());
		} catch (Exception e) {
			e.printStackTrace();
			desUtils = null;
		}
	}

	private void parseData(Response<String> response) {
		String key = "";
		try {
			// A null cipher or a body that cannot be decrypted both throw here. Either way the
			// catch clears the text, so the request ends in the "decrypt failed!" report below.
			key = desUtils.decrypt(response.body());
		} catch (Exception e) {
			e.printStackTrace();
			key = "";
		}
		String json = key;
		try {
			if (TextUtils.isEmpty(json)) {
				callback.onFailed(HttpConstant.HTTP_SERVICE_UNKNOW_ERROR, "decrypt failed!");
				return;
			}
			T entity = GsonUtil.json2bean(json, clazz);

			if (null != entity) {
				if (HttpConstant.HTTP_SUCCESS.equals(entity.getResCode())) {
					callback.onSuccess(entity);
				} else {
					// A parsed reply with a non-success code still passes the whole decrypted JSON
					// as the message.
					callback.onFailed(entity.getResCode(),json);
				}

			} else {
				callback.onFailed(HttpConstant.HTTP_SERVICE_UNKNOW_ERROR, "service data not applicable! entity == null"+json);
			}

		}catch (JsonSyntaxException jsonParseException){
			jsonParseException.printStackTrace();
			callback.onFailed(HttpConstant.HTTP_SERVICE_UNKNOW_ERROR, "service data not applicable! = "+json);

		}
	}

	@Override
	public void onError(Response<String> response) {
		super.onError(response);
		MiguHttpLog.d("onFailed");

		callback.onFailed(HttpConstant.HTTP_SERVICE_RESPONSE_ERROR, response.getException().toString());

	}

	@Override
	public void onFinish() {
		super.onFinish();
		MiguHttpLog.d("onFinish");

		callback.onFinish();
	}

	@Override
	public void onStart(Request<String, ? extends Request> request) {
		super.onStart(request);
		callback.onStart();
		MiguHttpLog.d("onStart");

	}

	@Override
	public void onSuccess(Response<String> response) {
		MiguHttpLog.d("onSuccess");
		parseData(response);
	}

}
