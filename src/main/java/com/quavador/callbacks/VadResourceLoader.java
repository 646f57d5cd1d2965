/*
 * Background thread that prepares the resource file for an AILocalVadEngine and then builds its
 * kernel. An absolute path is used as is. A relative path is first copied through
 * Util.copyResource and then resolved under Util.getResourceDir. On success it sets the engine
 * config's resource path and calls the processor's newKernel with that config. On failure it
 * reports an AIError to the listener and stops.
 */
package com.quavador.callbacks;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.common.Util;
import com.quavador.export.engines2.AILocalVadEngine;
import com.quavador.diagnostic.GlobalConfig2;

import java.io.File;

public class VadResourceLoader extends Thread {

    public final AILocalVadEngine engine;
    public final String resourcePath;

    public VadResourceLoader(AILocalVadEngine engine, String resourcePath) {
        this.engine = engine;
        this.resourcePath = resourcePath;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(resourcePath)) {
            Log.e("AILocalVadEngine", "vad res not found !!");
            if (AILocalVadEngine.getListener(engine) != null) {
                AILocalVadEngine.getListener(engine).onError(new AIError(70920, "资源准备失败，请检查是否存放在assets目录下"));
            }
            return;
        }

        // A leading slash marks a file-system path, which is used without copying.
        if (resourcePath.startsWith("/")) {
            AILocalVadEngine.getConfig(engine).setResourcePath(resourcePath);
        } else {
            // A copy failure sends onInit(-1) before onError, whereas the empty-path case above
            // sends only onError.
            if (Util.copyResource(GlobalConfig2.appContext, resourcePath) == -1) {
                if (AILocalVadEngine.getListener(engine) != null) {
                    AILocalVadEngine.getListener(engine).onInit(-1);
                    AILocalVadEngine.getListener(engine).onError(new AIError(70920, "资源准备失败，请检查是否存放在assets目录下"));
                }
                return;
            }
            AILocalVadEngine.getConfig(engine).setResourcePath(Util.getResourceDir(AILocalVadEngine.getConfig(engine).getContext()) + File.separator + resourcePath);
        }
        // Reached only after both branches have set the resource path, so newKernel receives a
        // config that already holds it.
        AILocalVadEngine.getProcessor(engine).newKernel(AILocalVadEngine.getConfig(engine));
    }
}
