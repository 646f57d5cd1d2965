/*
 * Reads the phone's contacts through the contacts content provider and searches them by name or
 * pinyin. queryAll walks the phone-number rows, merges them into one Contact per display name and
 * strips spaces and dashes from each number. queryName runs a fresh queryAll on every call and
 * filters the result with PinyinUtils. Between calls nothing is kept except the application
 * context.
 */
package com.quavador.dev.core.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.PinyinUtils;
import com.quavador.dev.core.phone.modul.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：读出全部联系人，按名字、全拼或首字母查找
 */
public class ContactProvider {
    private static final String TAG = "ContactProvider";

    /**
     * Application context, so holding this provider does not keep an Activity alive.
     */
    private final Context mContext;

    public ContactProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * All contacts with a phone number, one per name, in the provider's order. Empty without the
     * READ_CONTACTS permission.
     */
    public List<Contact> queryAll() {
        // Keyed by display name, so rows with the same name merge into one Contact; the linked map
        // keeps the order in which each name first appears.
        Map<String, Contact> contacts = new LinkedHashMap<>();
        if (!PhonePermission.hasReadContact(mContext)) {
            return new ArrayList<>();
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // A null cursor ends the loop at once, and the result is an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Rows without a name are skipped together with their numbers.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                Contact contact = contacts.get(name);
                if (contact == null) {
                    contact = new Contact(name);
                    contacts.put(name, contact);
                }
                String number = cursor.getString(1);
                // Removes whitespace and dashes, so "138-0013 8000" and "13800138000" become the
                // same number; Contact.addNumber then drops that duplicate and any null.
                contact.addNumber(number == null ? null : number.replaceAll("[\\s-]", ""));
            }
        } catch (Exception e) {
            // Any failure is only logged; the contacts gathered before it are still returned.
            ALog.e(TAG, "query contacts failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /**
     * Contacts whose name, full pinyin or pinyin initials contain key (pinyin case-insensitive).
     */
    public List<Contact> queryName(String key) {
        List<Contact> result = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        // The name itself is matched with the key as given, case-sensitively; only the two pinyin
        // forms are compared in lower case, so key "Ab" is searched there as "ab".
        String lower = key.toLowerCase();
        // Every search reads the whole provider again; nothing is cached.
        for (Contact contact : queryAll()) {
            String name = contact.getName();
            if (name.contains(key)
                    || PinyinUtils.getPingYin(name).toLowerCase().contains(lower)
                    || PinyinUtils.converterToFirstSpell(name).toLowerCase().contains(lower)) {
                result.add(contact);
            }
        }
        return result;
    }
}
