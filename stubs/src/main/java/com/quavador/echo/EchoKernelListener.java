// Stand-in for the engine SDK's echo-cancellation kernel: its events.
package com.quavador.echo;

import com.quavador.AIError;

public interface EchoKernelListener {
    void onInit(int status);

    void onError(AIError error);

    void onResultBufferReceived(byte[] result);

    void onAgcDataReceived(byte[] data);
}
