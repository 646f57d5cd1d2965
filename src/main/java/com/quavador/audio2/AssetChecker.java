/*
 * Reports whether an asset at path can be opened and read through the application Context from
 * AppContext, returning false when no Context exists or any I/O step throws.
 */
package com.quavador.audio2;

import android.content.Context;

import com.quavador.json.AppContext;

import java.io.IOException;
import java.io.InputStream;

public class AssetChecker {

    /**
     * Static and synchronized, so checks from all callers run one at a time.
     */
    public synchronized static boolean assetExists(String path) {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }

        InputStream in = null;
        try {
            // Throws IOException if this path can't be opened or read
            in = context.getAssets().open(path);
            // Reading one byte makes an asset that opens but can't be read count as missing.
            in.read(new byte[1]);
            in.reset();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {}
            }
        }
    }
}
