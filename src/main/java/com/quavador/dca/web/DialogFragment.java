/*
 * Loads the page for the given web type in the base web view, but only when both a user id and a
 * product id are set. If either is empty, it shows a login toast and loads nothing. It installs no
 * client of its own.
 */
package com.quavador.dca.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class DialogFragment extends WebViewFragment {

    public static DialogFragment newInstance(WebViewParam param) {

        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        DialogFragment fragment = new DialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both ids must be present, while the question pages check only the user id.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadUrlForType(webViewParam.getWebType());
        }

        return view;
    }
}
