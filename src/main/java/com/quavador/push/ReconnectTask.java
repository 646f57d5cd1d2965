/*
 * Scheduled by PushService after a failed connection. Running it rebuilds the URL from the current
 * settings and the stored access token, then connects again.
 */
package com.quavador.push;

public class ReconnectTask implements Runnable {

    public final PushService service;

    public ReconnectTask(PushService pushService) {
        service = pushService;
    }

    @Override
    public void run() {
        PushService.connect(service);
    }
}
