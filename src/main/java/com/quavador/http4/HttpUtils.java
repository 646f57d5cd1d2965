/*
 * Provides blocking HTTP helpers that return the response body as a string, plus a launcher for
 * DownloadTask. get and post follow the same path: open the connection, add Accept and any caller
 * headers, connect, check for status 200, then read the body and close the stream and connection
 * in a finally block. A non-200 status disconnects and throws HttpCodeException carrying the code.
 * postJson copies the caller's headers, forces a JSON content type and delegates to post.
 */
package com.quavador.http4;

import com.quavador.concurrent.TaskHandle;
import com.quavador.io.IoUtils;
import com.quavador.http3.HttpCodeException;
import com.quavador.util2.CharUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpUtils {
    /**
     * 启动下载
     */
    public static TaskHandle startDownload(Executor executor, String url, File file, DownloadListener2 listener) {
        // The task is already submitted when returned. The handle lets the caller cancel it or
        // poll isDone.
        DownloadTask task = new DownloadTask(executor, url, file, listener);
        task.start();
        return task;
    }

    /**
     * 执行http get请求，主线程需要使用子线程调用该接口
     *
     * @param url     请求地址
     * @param headers 请求头，可空
     */
    public static String get(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.addRequestProperty("Accept", "*/*");
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                connection.addRequestProperty(key, headers.get(key));
            }
        }
        connection.connect();
        int code;
        try {
            code = connection.getResponseCode();
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        if (HttpURLConnection.HTTP_OK != code) {
            connection.disconnect();
            throw new HttpCodeException(code);
        }
        InputStream in = connection.getInputStream();
        try {
            return CharUtils.readToString(in);
        } finally {
            IoUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    /**
     * 执行http post请求
     *
     * @param url     请求地址
     * @param data    请求体，可空
     * @param headers 请求头，可空
     */
    public static String post(String url, byte[] data, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // Output is enabled even when data is null. In that case no Content-Length is added and
        // nothing is written before reading the response.
        connection.setDoOutput(true);
        connection.addRequestProperty("Accept", "*/*");
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                connection.addRequestProperty(key, headers.get(key));
            }
        }
        if (data != null) {
            connection.addRequestProperty("Content-Length", String.valueOf(data.length));
        }
        connection.connect();
        if (data != null) {
            BufferedOutputStream out = IoUtils.buffer(connection.getOutputStream());
            try {
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // On a write failure the stream and connection are released before rethrowing, so
                // the caller only has to handle the IOException.
                IoUtils.closeQuietly(out);
                connection.disconnect();
                throw e;
            }
            IoUtils.closeQuietly(out);
        }
        int code = connection.getResponseCode();
        if (HttpURLConnection.HTTP_OK != code) {
            connection.disconnect();
            throw new HttpCodeException(code);
        }
        InputStream in = connection.getInputStream();
        try {
            return CharUtils.readToString(in);
        } finally {
            IoUtils.closeQuietly(in);
            connection.disconnect();
        }
    }

    /**
     * 执行http post json请求
     *
     * @param url     请求地址
     * @param json    请求体，可空
     * @param headers 请求头，可空
     */
    public static String postJson(String url, String json, Map<String, String> headers) throws IOException {
        HashMap<String, String> h;
        if (headers != null) {
            // A copy is made so the caller's map is never modified. A null map becomes an empty
            // one.
            h = new HashMap<>(headers);
        } else {
            h = new HashMap<>();
        }
        // The map lookup is case-sensitive, so this replaces only a key spelled exactly
        // Content-Type. A lowercase variant would still be sent as well.
        h.put("Content-Type", "application/json");
        // getBytes with no argument encodes using the platform default charset.
        return post(url, json == null ? null : json.getBytes(), h);
    }
}
