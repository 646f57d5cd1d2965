/*
 * Keeps the "sys.联系人" vocabulary of SkillClient in step with the device's contact names. When
 * READ_CONTACTS is granted, the constructor registers a ContentObserver on the contacts URI. Each
 * change restarts a 20-second timer on a main-thread Handler; when the timer fires, uploadContacts
 * reads all contacts on a worker thread and passes the names to uploadVocabs. A volatile flag
 * stops uploads from overlapping, and a default SharedPreferences boolean records whether a
 * non-empty list was sent.
 */
package com.quavador.dev.core.phone;

import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.event.EmptyPhoneContacts;
import com.quavador.dev.core.phone.modul.Contact;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactSync {

    private static final String TAG = "ContactSync";
    /**
     * Debounce delay in milliseconds: a burst of contact edits yields one upload 20000 ms after
     * the last change.
     */
    private static final int DELAY_UPLOAD_CONTACTS_TIME = 20000;

    public static final String SKILL_PHONE_UPLOAD_CONTACTS = "pref.skill.upload.contacts";
    public static String mUploadContactsReqId = "";
    /**
     * Set only after registering, so it stays false when permission is missing.
     */
    private volatile boolean mIsContactObserverRegistered;
    /**
     * True from the start of uploadContacts until its worker thread finishes; calls arriving in
     * between return at once.
     */
    private volatile boolean mUploading;

    private Context mContext;
    private SharedPreferences mPref;

    private ContentResolver mContactResolver;
    private ContactObserver mContactObserver;
    private Handler mHandler;
    private ContactProvider mContactProvider;

    /**
     * ContactObserver removes and reposts this same instance, which is what restarts the timer.
     */
    private Runnable mActionUpload = new Runnable() {
        @Override
        public void run() {
            ALog.d(TAG, "contact changed, upload now");
            uploadContacts();
        }
    };

    public ContactSync(Context context, ContactProvider provider) {
        mContext = context;
        mContactProvider = provider;

        mHandler = new Handler(Looper.getMainLooper());
        mContactResolver = mContext.getContentResolver();
        mContactObserver = new ContactObserver();
        mPref = PreferenceManager.getDefaultSharedPreferences(context);

        registerContactObserver();
    }

    public boolean isContactsUploaded() {
        return mPref.getBoolean(SKILL_PHONE_UPLOAD_CONTACTS, false);
    }

    private void registerContactObserver() {
        if (mIsContactObserverRegistered) {
            return;
        }

        // Without READ_CONTACTS nothing is registered, and this method runs only from the
        // constructor, so no automatic uploads follow for this instance.
        if (PhonePermission.hasReadContact(mContext)) {
            mContactResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mContactObserver);
            mIsContactObserverRegistered = true;
        }
    }

    public void uploadContacts() {
        ALog.d(TAG, "uploadContacts");
        if (mUploading) {
            ALog.d(TAG, "uploadContacts: 还在同步中...");
            return;
        }

        mUploading = true;
        new Thread() {
            @Override
            public void run() {
                // Queried off the main thread; an empty result posts EmptyPhoneContacts instead of
                // uploading and leaves the stored flag unchanged.
                List<Contact> contatsList = mContactProvider.queryAll();
                if (contatsList.isEmpty()) {
                    EventBus.getDefault().post(new EmptyPhoneContacts());
                    ALog.d(TAG, "contacts is empty");
                } else {
                    int size = contatsList.size();
                    ALog.d(TAG, "contacts size is " + size);
                    final String[] contacts = new String[size];
                    for (int i = contacts.length - 1; i >= 0; i--) {
                        contacts[i] = contatsList.get(i).getName();
                    }

                    uploadVocabs(contacts);
                }

                mUploading = false;
            }
        }.start();
    }

    /**
     * Sends a null word list with false as the last argument, then resets the stored flag so
     * isContactsUploaded returns false.
     */
    private void clearVocabs() {
        ALog.d(TAG, "clear sys.联系人 vocabs");
        SkillClient.get().updateVocab("sys.联系人", null, false);
        mPref.edit().putBoolean(SKILL_PHONE_UPLOAD_CONTACTS, false).apply();
    }


    private void uploadVocabs(String[] contacts) {
        if (ALog.needPrintLog()) {
            ALog.d(TAG, "upload contacts: " + Arrays.toString(contacts));
        }

        // The preference becomes true right after the request is issued, for any non-empty array,
        // so isContactsUploaded reflects a sent list rather than a confirmed one.
        mUploadContactsReqId = SkillClient.get().updateVocab("sys.联系人", contacts, true);
        ALog.i(TAG, "begin upload contacts, reqId: " + mUploadContactsReqId);

        if (contacts != null && contacts.length > 0) {
            mPref.edit().putBoolean(SKILL_PHONE_UPLOAD_CONTACTS, true).apply();
        }
    }

    class ContactObserver extends ContentObserver {

        public ContactObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            ALog.d(TAG, "onchange "+selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            ALog.d(TAG, "contact changed, upload after " + DELAY_UPLOAD_CONTACTS_TIME);
            // 取消上次上传操作
            mHandler.removeCallbacks(mActionUpload);
            // 执行新的延迟上传操作
            mHandler.postDelayed(mActionUpload, DELAY_UPLOAD_CONTACTS_TIME);
        }
    }
}
