/*
 * Hosts the dialogue-records page as a web fragment. getData loads a DIALOG_MESSGAE fragment into
 * ll_dialogue_record_layout, with this presenter as listener. Fragment callbacks set the screen
 * title, show the no-service layout on errors and finish the activity on exit. Page-finished
 * events are ignored.
 */
package com.quavador.companionapp.module.device.presenter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.DialogueRecordsContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.web.WebViews;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;

public class DialogueRecordsPresenter extends BasePresenterImpl<DialogueRecordsContact.DialogueRecordsView> implements DialogueRecordsContact.DialogueRecordsPresenter, WebViewFragment.WebViewFragmentListener {
    private AppCompatActivity context;
    private WebViews mWebViews;

    public DialogueRecordsPresenter(DialogueRecordsContact.DialogueRecordsView view, AppCompatActivity context) {
        super(view);
        this.context = context;
        mWebViews = new WebViews(context);
    }


    @Override
    public void getData() {
        getH5Fragment(R.id.ll_dialogue_record_layout);
    }


    public void getH5Fragment(int layoutId) {
        Log.i("xxx", "getH5Fragment");
        mWebViews.loadH5Fragment(layoutId, WebType.DIALOG_MESSGAE, this);

    }

    @Override
    public void onTitleChange(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (view == null) {
            return;
        }
        // Non-empty titles are passed on unchanged, with no extra flag.
        view.setTitle(title);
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

    }
}
