/*
 * Exposes one observable string, the phone contact sync time, for a settings screen to observe and
 * update.
 */
package com.quavador.companion.module.phone.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class PhoneSettingViewModel extends ViewModel {
    /**
     * 手机联系人同步时间
     */
    public MutableLiveData<String> phoneContactSyncTime = new MutableLiveData<>();
}
