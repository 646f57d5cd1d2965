package com.quavador.semantic;

import com.quavador.AIResult;
import com.quavador.lite.BaseListener;

/**
 * 语义结果监听器
 */
public interface SemanticListener extends BaseListener {
    /**
     * @param status 状态码
     */
    void onStatus(int status);


    /**
     * 语义结果监听
     * 可从{@link AIResult#getResultObject()}中获取结果，该值是字符串形式的json数据，
     * 其中eof属性为1表示语义结果已返回完毕
     */
    void onResults(AIResult msg);
}
