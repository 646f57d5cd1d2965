// Stand-in for the engine SDK (DUILite): the grammar compiler. The compiled network format can't be
// had, so the "net bin" it writes is the grammar text itself, at the path asked for.
package com.quavador.export.engines2;

import com.quavador.AIError;
import com.quavador.export.listeners.AILocalGrammarListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AILocalGrammarEngine {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AILocalGrammarListener listener;

    public static AILocalGrammarEngine createInstance() {
        return new AILocalGrammarEngine();
    }

    public void init(String resBin, final AILocalGrammarListener listener) {
        this.listener = listener;
        worker.execute(() -> listener.onInit(0));
    }

    public void startBuild(final String grammar, final String outputPath) {
        worker.execute(() -> {
            File out = new File(outputPath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (FileOutputStream os = new FileOutputStream(out)) {
                os.write((grammar == null ? "" : grammar).getBytes(StandardCharsets.UTF_8));
                listener.onBuildCompleted(outputPath);
            } catch (IOException e) {
                listener.onError(new AIError(70805, "gram build failed: " + e.getMessage()));
            }
        });
    }

    public void destroy() {
        worker.shutdown();
    }
}
