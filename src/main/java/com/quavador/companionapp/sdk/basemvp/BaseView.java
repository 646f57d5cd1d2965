/*
 * Declares the loading-dialog contract for views: three overloads to show it, which add a callback
 * and then a message, and one to dismiss it.
 */
package com.quavador.companionapp.sdk.basemvp;

import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;

public interface BaseView{
    void showLoadingDialog();
    void showLoadingDialog(final LibCommonLoadingDialog.Callback callback);
    void showLoadingDialog(final LibCommonLoadingDialog.Callback callback,String message);
    void dismissLoadingDialog();
}
