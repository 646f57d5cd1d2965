/*
 * Both callbacks come from the grammar generator and post their work to the LDM worker through the
 * controller's handler holder. Starting a generation and handling its result therefore run on that
 * worker's thread, not the generator's.
 */
package com.quavador.gram;

import static com.quavador.gram.LocalDmEngine.TAG;
import static com.quavador.gram.LocalDmEngine.getHandlerHolder;

import com.quavador.bus2.BusLog;
import com.quavador.gram.LocalDmEngine.LdmWorker;

import org.json.JSONObject;

/**
 * Grammar generator callbacks. onInit starts the first generation; a finished build
 * ({"grambackuppath": ...}) is handed to the LDM worker as "gram.generate.finish".
 */
public class GramGenerateNotify implements GramBuilder.GramCallback {
    public final LocalDmEngine controller;

    public GramGenerateNotify(LocalDmEngine controller) {
        this.controller = controller;
    }

    @Override
    public void onInit() {
        BusLog.debug(TAG, "gram init finish, generate");
        LdmWorker.postTask(getHandlerHolder(controller), new Runnable() {
            @Override
            public void run() {
                LocalDmEngine.callStartGenerate(controller);
            }
        });
    }

    @Override
    public void onResult(final JSONObject result) {
        // The result is captured as is and handed to the controller later, on the worker.
        LdmWorker.postTask(getHandlerHolder(controller), new Runnable() {
            @Override
            public void run() {
                LocalDmEngine.callHandleTopic(controller, "gram.generate.finish", result);
            }
        });
    }
}
