/*
 * Handles a token-invalid report from the second-level skill page. When no user is logged in it
 * only shows a toast. Otherwise it refreshes the token through AccountManager and, on success,
 * posts view.reloadWeb to the handler's thread; on failure it shows the error message as a toast.
 */
package com.quavador.companionapp.module.skill.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.quavador.companionapp.module.skill.contact.SkillTwoLevelContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

public class SkillTwoLevelPresenter extends BasePresenterImpl<SkillTwoLevelContact.SkillView> implements SkillTwoLevelContact.presenter {

    private static final String TAG = SkillTwoLevelPresenter.class.getSimpleName();

    private Context mContext;
    /**
     * Bound to the creating thread's looper, so reloadWeb runs there instead of on the refresh
     * listener's thread.
     */
    private Handler mHandler = new Handler();

    public SkillTwoLevelPresenter(SkillTwoLevelContact.SkillView skillView, Activity context) {
        super(skillView);
        this.mContext = context;
    }

    @Override
    public void dealTokenInvalid() {
        // The check comes first, so the refresh below only runs for a logged-in user.
        if (!AccountManager.getInstance().isLogined()) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "load url set token");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the view is already gone by the time the refresh succeeds.
                        if(view!=null){
                            view.reloadWeb();
                        }
                    }
                });

            }
        });
    }
}
