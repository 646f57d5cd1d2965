/*
 * Pairs a view that takes a user id and exposes time and verify TextViews with a presenter that
 * loads data, correlates a WeChatCorrelateRequest with a code, and requests a mobile verify code.
 */
package com.selbelia.companionapp.contact;

import android.widget.TextView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.user.WeChatCorrelateRequest;

public interface RelevanceContact {
    interface RelevanceView extends BaseView {
        void setData(String userId );
        TextView tvTime();
        TextView tvVerify();

    }

    interface RelevancePresenter extends BasePresenter {
        void getData(boolean openBox);
        /**
         * openBox is an int here while getData takes it as a boolean.
         */
        void correlate(WeChatCorrelateRequest request, String code, int openBox);
        void getMobileVerifyCode(String mobile);
    }
}
