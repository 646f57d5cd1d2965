/*
 * Single-method contract for building a POST request from a URL and string parameters.
 */
package com.rich.czlylibary.manager;

import com.rich.czlylibary.http.request.PostRequest;

import java.util.HashMap;

public interface CzlyHttpClientFactory<T> {
    PostRequest<T> getCommonPostRequest(String url, HashMap<String, String> addParams);
}
