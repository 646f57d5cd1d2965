/*
 * Subclasses report their own validity, and toJson serializes the whole object through the shared
 * JsonHelper.
 */
package com.quavador.common;

import com.quavador.json.JsonHelper;

public abstract class JsonObjectBase {

    public abstract boolean isValid();

    public String toJson() {
        return JsonHelper.getInstance().toJson(this);
    }
}
