package com.quavador.companion.module.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.phone.modul.Contact;
import com.quavador.companion.module.phone.modul.Phone;
import com.quavador.companion.module.wechat.utils.PinyinUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：读出联系人，按名字、全拼或首字母查找，查联系人的号码（带归属地和运营商）
 */
public class ContactProvider {
    private static final String TAG = "ContactProvider";

    private final Context mContext;
    private final OperatorProvider mOperatorProvider;
    private LocationProvider mLocationProvider;

    public ContactProvider(Context context, OperatorProvider operatorProvider, LocationProvider locationProvider) {
        mContext = context.getApplicationContext();
        mOperatorProvider = operatorProvider;
        mLocationProvider = locationProvider;
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        mLocationProvider = locationProvider;
    }

    /** 有号码的联系人，每个 id 一个；没有读通讯录权限时为空 */
    public List<Contact> queryAll() {
        Map<String, Contact> contacts = new LinkedHashMap<>();
        for (String[] row : queryPhones(null, null)) {
            if (!TextUtils.isEmpty(row[1]) && !contacts.containsKey(row[0])) {
                contacts.put(row[0], new Contact(row[0], row[1]));
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /** 全部联系人和号码：{"contacts":[{"name":..,"numbers":[..]}]}；读不到时为 null */
    public JSONObject queryAllWithNumber() {
        Map<String, JSONObject> byId = new LinkedHashMap<>();
        try {
            for (String[] row : queryPhones(null, null)) {
                if (TextUtils.isEmpty(row[1])) {
                    continue;
                }
                JSONObject contact = byId.get(row[0]);
                if (contact == null) {
                    contact = new JSONObject().put("name", row[1]).put("numbers", new JSONArray());
                    byId.put(row[0], contact);
                }
                contact.getJSONArray("numbers").put(row[2]);
            }
            JSONArray array = new JSONArray();
            for (JSONObject contact : byId.values()) {
                array.put(contact);
            }
            return new JSONObject().put("contacts", array);
        } catch (JSONException e) {
            Log.e(TAG, "queryAllWithNumber: " + e);
            return null;
        }
    }

    /** 名字、全拼或首字母中含有 key 的联系人（拼音不分大小写） */
    public List<Contact> queryName(String key) {
        List<Contact> result = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        String lower = key.toLowerCase();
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

    /** 联系人 id 下的全部号码 */
    public List<Phone> queryPhoneNumberContactId(String contactId) {
        List<Phone> phones = new ArrayList<>();
        for (String[] row : queryPhones(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId})) {
            String number = row[2];
            String location = mLocationProvider == null || number == null ? null : mLocationProvider.getLocation(number);
            String operator = mOperatorProvider == null || number == null ? null : mOperatorProvider.getOperator(number);
            phones.add(new Phone(row[1], number, row[3], location, operator));
        }
        return phones;
    }

    /** 每行：contact id、名字、号码（去掉空格和横线）、号码类型 */
    private List<String[]> queryPhones(String selection, String[] args) {
        List<String[]> rows = new ArrayList<>();
        if (!PhonePermission.hasReadContact(mContext)) {
            return rows;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE},
                    selection, args, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(2);
                rows.add(new String[]{cursor.getString(0), cursor.getString(1),
                        number == null ? null : number.replaceAll("[\\s-]", ""), cursor.getString(3)});
            }
        } catch (Exception e) {
            Log.e(TAG, "query contacts failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }
}
