/*
 * Modules implement init, which receives an Android Context, and release, which tears the module
 * down.
 */
package com.quavador.common;

import android.content.Context;

public interface ModuleLifecycle {

    void init(Context context);

    void release();
}
