package com.quavador.bridge;

/**
 * dds返回结果回调
 */
public class ResultListener {
    /**
     * 返回结果
     *
     * @param result  返回的dds结果封装
     */
    public void onResults(ResultMessage result) {
    }

    /**
     * 开始的回调
     *
     * @param type 类型
     */
    public void onStarted(String type) {
    }

    /**
     * DuiBridge.init reports status 0 here. Like every callback in this class, the default does
     * nothing.
     */
    public void onInit(int status) {
    }

    public void onError(ErrorInfo info) {

    }
}
