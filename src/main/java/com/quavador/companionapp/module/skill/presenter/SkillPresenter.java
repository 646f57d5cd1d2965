/*
 * Handles access-token work for the skill page's view. refreshToken asks AccountManager for a new
 * token and then, on the handler's thread, tells the view to load the page or, on failure, show
 * the no-service layout. dealTokenInvalid, reached when the page reports a bad token, requires a
 * logged-in user, refreshes the token and has the view call reloadWeb so the page receives it.
 * View calls are skipped when view is null.
 */
package com.quavador.companionapp.module.skill.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companionapp.module.skill.contact.SkillContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

public class SkillPresenter extends BasePresenterImpl<SkillContact.SkillView>  implements SkillContact.presenter {

    private static final String TAG = SkillPresenter.class.getSimpleName();

    private Context mContext;
    /**
     * Bound to the creating thread's looper; refresh results are posted to it before the view is
     * touched.
     */
    private Handler mHandler = new Handler();

    public SkillPresenter(SkillContact.SkillView skillView, Activity context) {
        super(skillView);
        this.mContext = context;
    }

    @Override
    public void refreshToken() {
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(final int i, final String s) {
                // The error code and message are not used; only the no-service layout is shown.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view!=null){
                            view.showNoServiceLayout();
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view!=null){
                            view.loadWeb();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void dealTokenInvalid() {
        // Without a logged-in user a long toast is shown and no refresh is attempted.
        if (!AccountManager.getInstance().isLogined()) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The refresh error message is shown directly from the listener, without going
                // through the handler.
                Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view!=null){
                            view.reloadWeb();
                        }
                    }
                });

            }
        });
    }
}
