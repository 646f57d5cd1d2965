/*
 * Pairs a view that hands out its EmojiEditText through etName with a presenter that receives the
 * new nickname as a String in updateNickName.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface ChangeUserNameContact {

    interface View extends BaseView {

        EmojiEditText etName();
    }

    interface Presenter extends BasePresenter {

        void updateNickName(String newNickName);
    }

}
