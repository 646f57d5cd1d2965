/*
 * Supplies the music screen with the player's category list and its connection state, through the
 * QplayClient singleton. getClassify asks for categories only while connected, and reports null
 * for every other outcome. getConnectState registers a listener that forwards each connection
 * change to the view.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import java.lang.ref.WeakReference;

import com.quavador.companionapp.module.home.contact.MusicContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

public class MusicPresenter extends BasePresenterImpl<MusicContact.MusicView>
        implements MusicContact.MusicPresenter {

    public MusicPresenter(MusicContact.MusicView view) {
        super(view);
    }

    @Override
    public void getClassify() {
        if (QplayClient.get().isConnected()) {
            QplayClient.get().getClassify(new Callback<MediaList>() {
                @Override
                public void onResult(int errId, MediaList data) {
                    // A non-zero error, a missing list or an empty list all give the view null, so
                    // the view handles a single empty case.
                    if (errId == 0 && data != null && data.getList() != null && data.getList().size() > 0) {
                        if (view != null) {
                            view.setClassify(data.getList());
                        }
                    } else {
                        if (view != null) {
                            view.setClassify(null);
                        }
                    }
                }
            });
        } else {
            if (view != null) {
                view.setClassify(null);
            }
        }
    }

    @Override
    public void getConnectState() {
        QplayClient.get().setOnStateChangeListener(stateListener(new WeakReference<>(this)));
    }

    /**
     * Static, so the listener holds the presenter only through the weak reference and does not
     * keep it reachable from the singleton.
     */
    private static QplayClient.OnStateChangeListener stateListener(final WeakReference<MusicPresenter> ref) {
        return new QplayClient.OnStateChangeListener() {
            @Override
            public void onChanged(boolean connected) {
                Log.d("getConnectState", "onChanged: " + connected);
                MusicPresenter presenter = ref.get();
                // Once the presenter has been collected or its view is gone, state changes are
                // only logged.
                if (presenter != null && presenter.view != null) {
                    presenter.view.setConnectState(connected);
                }
            }
        };
    }
}
