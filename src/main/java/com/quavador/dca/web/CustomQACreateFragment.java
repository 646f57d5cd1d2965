/*
 * Shows the custom Q&A creation page in the shared WebView fragment. After the base class builds
 * the view, onCreateView passes page titles and load errors on to the listener, then loads the
 * page for the parameter's web type only when a user id is present.
 */
package com.quavador.dca.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 *
 * 个性化问答创建页面
 * */
public class CustomQACreateFragment extends WebViewFragment{

    /**
     * Stores param in the arguments bundle under webViewParam, so it stays with the fragment when
     * the system re-creates it.
     */
    public static CustomQACreateFragment newInstance(WebViewParam param) {

        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        CustomQACreateFragment fragment = new CustomQACreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports goes to the listener, so the host can display it.
                listener.onTitleChange(title);
            }
        });

        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));

        // Without a user id the page is not loaded at all; a long toast asks the user to log in
        // instead.
        if(TextUtils.isEmpty(userId)){
            Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
        }else{
            loadUrlForType(webViewParam.getWebType());
        }

        return view;
    }

    class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d("CustomQACreateFragment","onReceivedError : " + errorCode + " " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The error is logged and passed to the base client first; the listener hears of it
            // only if one is set.
            if(listener!=null){
                listener.onError(errorCode,description);
            }
        }

    }

}
