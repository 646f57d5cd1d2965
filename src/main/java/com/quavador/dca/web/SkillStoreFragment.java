/*
 * Loads the page for the given web type in the base web view, without any login check, and sends
 * its http navigation through the Alipay SDK. Payment URLs start the payment flow, and the page
 * then follows the result. The base class's first-load hooks use a boolean stored in
 * SharedPreferences named after the package: it reads true until onFirstLoadDismissed writes
 * false. Payment results change the web view only through posts to the activity's UI thread.
 */
package com.quavador.dca.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.dca.DcaSdk;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

public class SkillStoreFragment extends WebViewFragment{

    public static SkillStoreFragment newInstance(WebViewParam param) {

        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        SkillStoreFragment fragment = new SkillStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isFirstLoadPage() {

        // A missing key reads as true, so a fresh install or cleared app data counts as a first
        // load.
        SharedPreferences preferences = DcaSdk.getContext().getSharedPreferences(DcaSdk.getContext().getPackageName(), Context.MODE_PRIVATE);
        boolean isFirstLoad = preferences.getBoolean("dca_skill_store_first", true);

        Log.i("SkillStoreFragment","isFirstLoad : "+isFirstLoad);
        return isFirstLoad;
    }

    @Override
    protected void onFirstLoadDismissed() {

        Log.i("SkillStoreFragment","disableFirstLoadFlag");
        // commit() writes synchronously, so the false flag is on disk before this method returns.
        SharedPreferences.Editor editor = DcaSdk.getContext().getSharedPreferences(DcaSdk.getContext().getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("dca_skill_store_first", false);
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        webView.setWebViewClient(new SkillStoreCustomWebviewClient(getActivity()));

        // Unlike the other page fragments, there is no user or product id check: the page always
        // loads.
        loadUrlForType(webViewParam.getWebType());

        return view;
    }

    class SkillStoreCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillStoreCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Log.d("SkillStoreFragment","shouldOverrideUrlLoading url : " + url);

            // Non-http URLs are dropped: returning true here means the base client's hand-off to
            // other apps never runs in this fragment.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }

            // payInterceptorWithUrl decides whether the URL is one the SDK handles as a payment;
            // if so, the callback receives the result later.
            PayTask task = new PayTask(getActivity());
            boolean isIntercepted = task.payInterceptorWithUrl(url, false, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {

                    final String returnUrl = result.getReturnUrl();
                    String resultCode = result.getResultCode();
                    Log.d("SkillStoreFragment", "pay ReturnUrl : " + returnUrl);
                    Log.d("SkillStoreFragment", "pay resultCode : " + resultCode);

                    // A non-empty return URL takes priority and is loaded. Otherwise, any result
                    // code other than "9000" moves the view back one page, and "9000" with no
                    // return URL leaves the view as it is.
                    if (!TextUtils.isEmpty(returnUrl)) {
                        getActivity().runOnUiThread(new Runnable() {//WebView需在UI线程中操作
                            @Override
                            public void run() {
                                view.loadUrl(returnUrl);
                            }
                        });
                    } else if (!resultCode.equals("9000")) {
                        getActivity().runOnUiThread(new Runnable() {//WebView需在UI线程中操作
                            @Override
                            public void run() {
                                view.goBack();
                            }
                        });
                    }
                }
            });
            Log.d("SkillStoreFragment", "shouldOverrideUrlLoading isIntercepted : " + isIntercepted);
            // URLs the SDK does not take are loaded into this same view here. Because true is
            // returned in both cases, the WebView never loads the URL on its own.
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            return true;

        }

    }

}
