/*
 * Abstracts a web view that loads URLs and reports link clicks to listeners.
 */
package com.quavador.dui.oauth.webview;

public interface IWebView {
    interface IWebViewListener {
        void onLinkClicked(String url);
    }

    void loadUrl(String url);

    void addWebViewListener(IWebViewListener listener);

    void linkClicked(String url);
}
