/*
 * Shows a skill search page. The host creates the fragment with newInstance and passes a keyword
 * through setSearchSkill; the keyword is URL-encoded onto the search URL, which then gets the same
 * placeholder substitution as the base fragment. The page loads when the view is created and again
 * each time the keyword changes after that.
 */
package com.quavador.dca.web.skill;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavador.dca.HttpConstants;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;

public class SkillSearchFragment extends WebViewFragment{
    private String searchKeyword;

    /**
     * Stores the param under the "webViewParam" key that WebViewFragment.onCreate reads.
     */
    public static SkillSearchFragment newInstance(WebViewParam param) {
        SkillSearchFragment fragment = new SkillSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam",param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        loadUrlForType(webViewParam.getWebType());
        return view;
    }

    /**
     * Ignores webType and always uses the search URL. With no keyword it shows a toast and loads
     * nothing, which is what happens in onCreateView when setSearchSkill was not called first.
     */
    @Override
    protected void loadUrlForType(WebType webType) {
       if(TextUtils.isEmpty(searchKeyword)){
           Log.e("SkillSearchFragment","mSkill is null");
           Toast.makeText(getActivity(),"请输入想要搜索的技能",Toast.LENGTH_LONG).show();
           return;
       }
        // Uri.encode escapes spaces and non-ASCII text, so a keyword "a b" is appended as a%20b.
        String url = HttpConstants.SKILL_SEARCH_URL + Uri.encode(searchKeyword);

        if (!TextUtils.isEmpty(userId)) {
            url = url.replace("%userId%", userId);
        }

        if (!TextUtils.isEmpty(productId)) {
            url = url.replace("%productId%", productId);
        }

        if (!TextUtils.isEmpty(webViewParam.getDeviceId())) {
            url = url.replace("%deviceId%", webViewParam.getDeviceId());
        }
        url = url.replace("%productVersion%", productVersion);
        url = url.replace("%aliasKey%", aliasKey);
        Log.d("SkillSearchFragment", "load url : " + url);
        currentUrl = url;
        webView.removeAllViews();
        webView.loadUrl(url);
    }

    /**
     * Before the view exists, only the keyword is stored, and onCreateView loads it later.
     */
    public void setSearchSkill(String content) {
        this.searchKeyword = content;
        if(webView != null){
            loadUrlForType(webViewParam.getWebType());
        }
    }
}
