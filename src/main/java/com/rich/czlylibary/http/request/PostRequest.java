/*
 * POST request whose body is either the JSON string set by upJson or, when none is set, a form
 * built from the parameters. Parameters never change the url.
 */
package com.rich.czlylibary.http.request;

import com.rich.czlylibary.http.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * 以 json 作为请求体, 不再发送表单参数
     */
    public PostRequest<T> upJson(String json) {
        // Passing null switches the request back to the form body.
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            // Each value of a multi-valued key becomes its own field, in insertion order; with no
            // parameters the form body is empty.
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
