/*
 * GET request whose parameters HttpUtils appends to the url as a query string; with no parameters
 * the url is used as given.
 */
package com.rich.czlylibary.http.request;

import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.http.utils.HttpUtils;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        String fullUrl = params.urlParamsMap.isEmpty() ? url : HttpUtils.createUrlFromParams(url, params.urlParamsMap);
        return new okhttp3.Request.Builder().url(fullUrl).get();
    }
}
