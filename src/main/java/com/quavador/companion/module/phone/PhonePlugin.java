/*
 * Acts as the process-wide entry point for phone features. A single instance is created by init
 * and returned by get; it builds the call, call-log, contact, contact-sync and search helpers and
 * opens the bundled number-location database. Most public methods are thin wrappers over those
 * helpers, except callNumber, which checks the call permission first and reports -1 to the event
 * listener when it is missing. queryContactFuzzy tries name and pinyin searches from strictest to
 * loosest, stops at the first that finds contacts, and turns them into phone records sorted by how
 * close each name's length is to the query.
 */
package com.quavador.companion.module.phone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.quavador.companion.module.phone.modul.Contact;
import com.quavador.companion.module.phone.modul.Phone;
import com.quavador.companionapp.sdk.mqtt.PhoneMqttListener;
import com.quavador.companionapp.sdk.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

public class PhonePlugin {
    private static final String TAG = "PhonePlugin";

    private static final String CMD_ACTION_CALL = "sys.action.call";
    private static final String CMD_ACTION_SKIP = "sys.action.skip_contacts";
    //查询未接来电
    private static final String API_QUERY_MISSPHONE = "phone.acquire.missedphone";
    //查询通讯录
    private static final String API_QUERY_CONTACTS = "phone.acquire.contacts";

    private static final String ERROR_NO_PHONE_PERMISSION = "no_permission";
    private static final String ERROR_NO_SUPPORT = "no_support";

    private static final String ERROR_NO_READ_CALL_LOG_DATA = "100201";
    private static final String ERROR_NO_READ_CALL_LOG_PERMISSION = "100202";

    /**
     * Asset name passed to AssetsDatabaseManager; the location lookup below queries its
     * phone_location table.
     */
    private static final String LOCATION_DB = "location.sqlite";

    private Context mContext;

    private CallAction mCallAction;
    private OperatorProvider mOperatorProvider;
    private CallLogProvider mCallLogProvider;
    private ContactProvider mContactProvider;
    private ContactSync mContactSync;

    private SQLiteDatabase mLocationDb;
    private OnPhoneEventListener mPhoneEventListener;
    private LocationProvider mLocationProvider;

    /**
     * Volatile so that double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile PhonePlugin sInstance;

    /**
     * Built with a 0.5 threshold, which searchFirstLetterMatch uses as its minimum pinyin
     * similarity.
     */
    private final SearchAction searchAction;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Only the first call creates the instance; later calls keep the original context. Until
        // init runs, get returns null.
        if (sInstance == null) {
            synchronized (PhonePlugin.class) {
                if (sInstance == null) {
                    sInstance = new PhonePlugin(context);
                }
            }
        }
    }

    public ContactProvider getmContactProvider() {
        return mContactProvider;
    }

    public CallAction getmCallAction() {
        return mCallAction;
    }

    public static PhonePlugin get() {
        return sInstance;
    }

    private PhonePlugin(Context context) {
        mContext = context;
        mOperatorProvider = new OperatorProvider();
        mCallLogProvider = new CallLogProvider(context);
        // mLocationProvider is still null at this point; the real provider reaches the contact
        // provider later through setLocationProvider.
        mContactProvider = new ContactProvider(context, mOperatorProvider, mLocationProvider);
        mContactSync = new ContactSync(context, mContactProvider);
        mCallAction = new CallAction(context);
        searchAction = new SearchAction(context, 0.5f, mContactProvider);
        // The manager must be initialised before getManager is called, and the database must be
        // opened before any location query runs.
        AssetsDatabaseManager.initManager(mContext);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        mLocationDb = mg.getDatabase(LOCATION_DB);
        // Field initialisers run before the constructor body, so locationProvider is already
        // assigned here.
        setLocationProvider(locationProvider);
        Log.d(TAG, "PhonePlugin: init Success");
    }

    // 电话归属地数据
    private LocationProvider locationProvider = new LocationProvider() {
        @Override
        public String getLocation(String number) {
            Cursor cursor = null;
            String result = null;
            try {
                // The lookup key is the first seven digits, so "13812345678" is looked up as _id
                // "1381234". A shorter number throws inside the try block, and the method then
                // returns null, as it does when no row matches.
                cursor = mLocationDb.query("phone_location", new String[]{"area"},
                        "_id=?", new String[]{number.substring(0, 7)}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.d(TAG, "query phone location, " + number + ", " + result);
            return result;
        }
    };

    /**
     * Keeps the plugin's copy and the contact provider's copy in step, so both use the same
     * lookup.
     */
    public void setLocationProvider(LocationProvider provider) {
        mLocationProvider = provider;
        mContactProvider.setLocationProvider(provider);
    }

    public void setOnPhoneEventListener(OnPhoneEventListener listener) {
        mPhoneEventListener = listener;
    }

    /**
     * 强制上传联系人
     */
    public void forceUploadPhoneContacts() {
        mContactSync.uploadContacts(true);
    }

    public void registerPhoneListener(PhoneMqttListener listener) {
        mContactSync.registerPhoneListener(listener);
    }

    public void unRegisterPhoneListener(PhoneMqttListener listener) {
        mContactSync.unRegisterPhoneListener(listener);
    }

    /**
     * The 0 passed to call is a fixed second argument. Without the call permission, no call is
     * attempted and only the event is raised.
     */
    public void callNumber(String number) {
        // 判断是否有拨打权限，无权限向APP抛出事件回调
        if (PhonePermission.hasCallPhone(mContext)) {
            mCallAction.call(number, 0);
        } else {
            notifyEvent(-1);
        }
    }


    /**
     * Does nothing when no listener is registered, so a missing permission then goes unreported.
     */
    private void notifyEvent(int event) {
        if (mPhoneEventListener != null) {
            mPhoneEventListener.onEvent(event, "no permission: " + event);
        }
    }

    /**
     * Returns true when type equals one of the given values; an empty or null list never matches.
     */
    private boolean inType(int type, int... intervals) {
        if (intervals == null || intervals.length == 0) {
            return false;
        }
        for (int s : intervals) {
            if (type == s) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断时间是否是今天
     *
     * @param time
     * @return
     */
    private boolean isToday(long time) {
        // Both dates are read in the default time zone, and only year and day-of-year are
        // compared, so any hour of the current local day counts.
        Calendar itemDate = Calendar.getInstance();
        itemDate.setTimeInMillis(time);

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        if (today.get(Calendar.YEAR) == itemDate.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == itemDate.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }


    /**
     * The name and the trimmed location are joined with no separator; a null location adds
     * nothing.
     */
    private String formatContact(Pair<Contact, Phone> res) {
        return res.first.getName() + convertString(res.second.getLocation());
    }

    /**
     * 查询联系人的指定电话信息
     *
     * @param keyword
     * @param type
     * @param operators
     * @param numberType
     * @param strict     是否严格匹配，true 则没搜索到对应类型a联系人，返回null
     * @return 返回找到 Phone & 是否是指定条件的 Phone
     */
    private Pair<Phone, Boolean> queryPhone(String keyword, String type,
                                            String operators, String numberType, boolean strict) {
        // With no phones for the keyword, the result is null whatever strict says.
        List<Phone> phoneIds = mContactProvider.queryPhoneNumberContactId(keyword);
        if (phoneIds.isEmpty()) {
            return null;
        }
        // Removals go to a copy, so the list being iterated is never modified. A phone failing
        // several filters is removed once and later removes find nothing. An empty filter value
        // accepts every phone.
        List<Phone> phoneIdsTemp = new ArrayList<>(phoneIds);
        for (Phone phone : phoneIds) {
            if (!TextUtils.isEmpty(type) && !type.equals(phone.getType())) {
                phoneIdsTemp.remove(phone);
            }
            if (!TextUtils.isEmpty(operators) && !operators.equals(phone.getOperator())) {
                phoneIdsTemp.remove(phone);
            }
            if (!TextUtils.isEmpty(numberType) && !numberType.equals(phone.getLocation())) {
                phoneIdsTemp.remove(phone);
            }
        }
        // Without strict mode, the first unfiltered phone comes back flagged false, so callers can
        // tell it did not meet the conditions. With strict mode, null means nothing matched.
        if (phoneIdsTemp.isEmpty()) {    // 没有找到指定联系人，返回默认第一条
            if (!strict) {
                return new Pair<>(phoneIds.get(0), false);
            } else {
                return null;
            }
        } else { // 返回指定联系人
            return new Pair<>(phoneIdsTemp.get(0), true);
        }
    }

    /**
     * Null parts become empty strings, so two nulls yield a single space.
     */
    private String makeExtraInfo(String value1, String value2) {
        return convertString(value1) + " " + convertString(value2);
    }


    /**
     * Returns false while sync is not set up, instead of failing.
     */
    public boolean isContactsUploaded() {
        if (mContactSync == null) {
            return false;
        }
        return mContactSync.isContactsUploaded();
    }

    private String convertString(String value) {
        if (value == null) {
            return "";
        }
        return value.trim();
    }


    public List<Phone> queryContactFuzzy(String name, String pinyin) {
        if(!TextUtils.isEmpty(pinyin)){
            // Spaces between syllables become "$". quoteReplacement is needed because a bare "$"
            // in a replacement string starts a group reference.
            pinyin = pinyin.replaceAll(" ", Matcher.quoteReplacement("$"));
        }
        // setKey calls replaceAll on pinyin, so pinyin must be non-null here.
        searchAction.setKey(name, pinyin);
        // Each search runs only when the previous one found nothing: exact name, name query, exact
        // pinyin reading, then fuzzy pinyin.
        List<Contact> contacts = searchAction.searchFullTextMatch();
        if(ArrayUtils.isEmpty(contacts)){
            contacts = searchAction.searchTextMatch();
        }
        if(ArrayUtils.isEmpty(contacts)){
            contacts = searchAction.searchFullPinyinMatch();
        }
        if(ArrayUtils.isEmpty(contacts)){
            contacts = searchAction.searchFuzzyPinyinMatch();
        }

        List<Phone> phones = new ArrayList<>();
        if(!ArrayUtils.isEmpty(contacts)){
            for (Contact contact : contacts) {
                phones.addAll(mContactProvider.queryPhoneNumberContactId(contact.getId()));
            }
            // Collections.sort is stable, so phones at the same length distance keep the order of
            // the contact list.
            Collections.sort(phones, new LengthComparator(name));
        }
        return phones;
    }

    /**
     * Orders phones by how far each name's length is from the query's length. For query "张三"
     * (length 2), "张三" (distance 0) sorts before "张三丰" (distance 1).
     */
    private class LengthComparator implements Comparator<Phone> {
        private String name;

        public LengthComparator(String name) {
            this.name = name;
        }

        @Override
        public int compare(Phone lhs, Phone rhs) {
            // A null query makes every pair equal, so the sort leaves the order unchanged.
            if (name == null) {
                return 0;
            }
            if (lhs == rhs) {
                return 0;
            }

            // Null phones, and then phones with null names, sort before all others.
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }

            // Equal names compare as equal before lengths are checked, so same-name phones stay in
            // input order.
            if (TextUtils.equals(lhs.getName(), rhs.getName())) {
                return 0;
            }
            if (lhs.getName() == null) {
                return -1;
            }
            if (rhs.getName() == null) {
                return 1;
            }
            return Integer.compare(Math.abs(lhs.getName().length() - name.length()),
                    Math.abs(rhs.getName().length() - name.length()));
        }
    }


    public List<Contact> queryAllPhoneContacts() {
        return mContactProvider.queryAll();

    }

    public List<Contact> queryName(String name) {
        return mContactProvider.queryName(name);
    }
}
