/*
 * Drives a custom Q&A screen that is rendered by a web page. getData loads a CUSTOM_QA web
 * fragment into the screen's layout through WebViews and registers this presenter as its listener.
 * Fragment callbacks then set the title, show the no-service layout on errors, toggle the
 * title-bar add button by the loaded URL, and finish the activity on exit. gotoCreatePage acts on
 * whatever fragment WebViews currently holds, so it does something only after getData has loaded
 * one.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.CustomAnswerContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.web.WebViews;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.web.CustomQAFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;

public class CustomAnswerPresenter extends BasePresenterImpl<CustomAnswerContact.CustomAnswerView> implements CustomAnswerContact.CustomAnswerPresenter, WebViewFragment.WebViewFragmentListener {

    private final static String TAG = "CustomAnswerPresenter";
    private WebViews mWebViews;
    private Activity context;

    public CustomAnswerPresenter(CustomAnswerContact.CustomAnswerView view, AppCompatActivity context) {
        super(view);
        this.context = context;
        mWebViews = new WebViews(context);
    }


    @Override
    public void getData() {
        getH5Fragment(R.id.ll_custom_answer_layout);
    }

    @Override
    public void gotoCreatePage() {
        // A cast of null succeeds, and the instanceof test after it is false for null, so the call
        // is skipped while no fragment is loaded.
        CustomQAFragment fragment = (CustomQAFragment) mWebViews.getFragment();
        if (fragment instanceof CustomQAFragment) {
            fragment.gotoCreatePage();
        }
    }

    @Override
    public boolean goBack() {
        return mWebViews.goBacked();
    }

    public void getH5Fragment(int layoutId) {
        mWebViews.loadH5Fragment(layoutId, WebType.CUSTOM_QA, this);
    }


    @Override
    public void onTitleChange(String title) {
        Log.d(TAG, "title = " + title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (view == null) {
            return;
        }
        // The flag is true only when the title equals the localized ui_custom_answer string
        // exactly; any other non-empty title passes false.
        if (context.getString(R.string.ui_custom_answer).equals(title)) {
            view.setTitle(title, true);
        } else {
            view.setTitle(title, false);
        }
    }

    @Override
    public void onExit() {
        context.finish();
    }

    @Override
    public void onError(int errorCode, String description) {
        if (view != null) {
            view.showNoServiceLayout();
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (view == null) {
            return;
        }
        // The "add" button is only shown on the Q&A list page (HttpConstants.QA_URL, any parameters)
        String list = HttpConstants.QA_URL;
        // QA_URL must contain both '?' and '#'. For a list URL of the form base?params#frag, a
        // loaded URL matches when it starts with "base" and ends with "#frag", so only the query
        // part in between may differ.
        if (url.startsWith(list.substring(0, list.indexOf('?'))) && url.endsWith(list.substring(list.indexOf('#')))) {
            view.setShowTitleAdd(true);
        } else {
            view.setShowTitleAdd(false);
        }

    }
}
