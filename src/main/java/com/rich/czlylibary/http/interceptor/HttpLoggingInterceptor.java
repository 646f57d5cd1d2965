/*
 * OkHttp interceptor that logs each call through java.util.logging, with printLevel choosing how
 * much. It logs the request line before proceeding and the response code with its request url
 * after. HEADERS adds the request headers only, and BODY adds both bodies.
 */
package com.rich.czlylibary.http.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 打印请求与响应: BASIC 打印请求行和状态, HEADERS 加上请求头, BODY 再加上请求体和响应体.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level logLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        this.printLevel = level;
    }

    public void setLogLevel(java.util.logging.Level level) {
        this.logLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With NONE the request passes straight through and no body is touched.
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(logLevel, "--> " + request.method() + " " + request.url());
        if (printLevel != Level.BASIC) {
            logger.log(logLevel, request.headers().toString());
        }
        if (printLevel == Level.BODY && request.body() != null) {
            // writeTo copies the body into a local buffer, which is then read out as UTF-8 text
            // whatever the content type.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(logLevel, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        logger.log(logLevel, "<-- " + response.code() + " " + response.request().url());
        if (printLevel == Level.BODY && response.body() != null) {
            MediaType contentType = response.body().contentType();
            // string() consumes the body, so a new body built from the same text and content type
            // replaces it; without this the caller would get a body that has already been read.
            String body = response.body().string();
            logger.log(logLevel, body);
            return response.newBuilder().body(ResponseBody.create(contentType, body)).build();
        }
        return response;
    }
}
