/*
 * Lazily creates one shared contact provider together with a contact sync built on that same
 * provider. It exposes the upload state, a forced upload and a full contact query.
 */
package com.quavador.dev.assistant.service.phone;

import android.content.Context;

import com.quavador.dev.core.phone.ContactProvider;
import com.quavador.dev.core.phone.ContactSync;
import com.quavador.dev.core.phone.modul.Contact;

import java.util.List;

/**
 * 电话技能：手机通讯录与联系人词库同步
 */
public class PhonePlugin {
    /**
     * Volatile so that the double-checked lazy initialisation in get never hands out a partly
     * built instance.
     */
    private static volatile PhonePlugin instance;
    private final ContactProvider mContactProvider;
    private final ContactSync mContactSync;

    private PhonePlugin(Context context) {
        mContactProvider = new ContactProvider(context);
        mContactSync = new ContactSync(context, mContactProvider);
    }

    public static PhonePlugin get(Context context) {
        if (instance == null) {
            synchronized (PhonePlugin.class) {
                if (instance == null) {
                    // Stores the application context. The first caller's context is used and later
                    // contexts are ignored.
                    instance = new PhonePlugin(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isContactsUploaded() {
        return mContactSync.isContactsUploaded();
    }

    /** 立即上传通讯录到联系人词库 */
    public void forceUploadPhoneContacts() {
        mContactSync.uploadContacts();
    }

    public List<Contact> queryAllPhoneContacts() {
        return mContactProvider.queryAll();
    }
}
