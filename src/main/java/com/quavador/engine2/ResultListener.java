/*
 * Defines a listener contract that adds an AIResult callback to the base listener.
 */
package com.quavador.engine2;

import com.quavador.AIResult;
import com.quavador.lite.BaseListener;

public interface ResultListener extends BaseListener {

    void onResults(AIResult results);

}
