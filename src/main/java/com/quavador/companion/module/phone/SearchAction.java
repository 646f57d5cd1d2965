/*
 * Matches a spoken name against contacts in several ways, each stricter or looser than the others.
 * setKey stores the text key, its first-letter spelling and a normalised pinyin key; every search
 * method reads these fields, so setKey must be called first. The text searches go through the
 * contact provider's name query. The pinyin searches compare against each contact's possible
 * pinyin readings. The fuzzy search scans all contacts by edit-distance similarity and keeps only
 * those with the best score.
 */
package com.quavador.companion.module.phone;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.quavador.companion.module.phone.modul.Contact;
import com.quavador.companion.module.wechat.utils.PinYinResolver;
import com.quavador.companion.module.wechat.utils.PinyinUtils;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchAction {

    private static final String TAG = "SearchAction";
    /**
     * Minimum similarity, strictly exceeded, for searchFirstLetterMatch; the fuzzy search uses its
     * own 0.8 floor instead.
     */
    private final float confidence;
    private final ContactProvider contactProvider;
    private Context context;
    private String key;
    private String keyPinyin;
    private String keyPy;
    /**
     * Not read or written by any method here.
     */
    private Set<String> keyFuzzyPinyin;

    public SearchAction(Context context, float confidence, ContactProvider contactProvider) {
        this.context = context;
        this.confidence = confidence;
        this.contactProvider = contactProvider;
    }

    public void setKey(String key, String pinyin) {
        this.key = key;
        this.keyPy = PinyinUtils.converterToFirstSpell(key);
        // Writes ü as u after x, j and q, so "xv" becomes "xu"; this matches how hz2py readings
        // are compared in the pinyin searches.
        this.keyPinyin = pinyin.replaceAll("xv", "xu")
                .replaceAll("jv", "ju").replaceAll("qv", "qu");
    }

    public List<Contact> searchFullTextMatch() {
        List<Contact> contacts = contactProvider.queryName(key);
        if (contacts.isEmpty()) {
            return contacts;
        }

        // Keeps only contacts whose name equals the key character for character, discarding
        // partial hits from queryName.
        List<Contact> newList = new ArrayList<>();
        for (Contact contact : contacts) {
            // 取出name字段 确定关键字是否完全匹配
            if (contact.getName().equals(key)) {
                newList.add(contact);
            }
        }
        return newList;
    }

    public List<Contact> searchTextMatch() {
        return contactProvider.queryName(key);
    }

    public List<Contact> searchFullPinyinMatch() {
        // Keeps a contact only if one of its hz2py readings equals the full pinyin key exactly.
        // The readings are a Set, so at most one can equal the key and a contact is added at most
        // once.
        List<Contact> contacts = contactProvider.queryName(keyPinyin);
        Log.d(TAG, "search full pinyin: " + keyPinyin);

        List<Contact> newList = new ArrayList<>();
        for (Contact contact : contacts) {
            Set<String> pys = PinYinResolver.hz2py(contact.getName());
            for (String cand : pys) {
                if (cand.equals(keyPinyin)) {
                    newList.add(contact);
                }
            }
        }
        return newList;
    }


    public List<Contact> searchFirstLetterMatch() {
        Log.d(TAG, "search full first letter: " + keyPy);
        // An empty first-letter spelling returns an immutable empty list without querying.
        if (keyPy == null ||keyPy.length() == 0) {
            return Collections.emptyList();
        }
        List<Contact> contacts = contactProvider.queryName(keyPy);
        if (contacts.isEmpty()) {
            return contacts;
        }

        List<Contact> newList = new ArrayList<>();
        for (Contact contact : contacts) {
            // Candidates are found by first letters but scored against the full pinyin key. With
            // the 0.5 threshold, a score of exactly 0.5 is rejected.
            double confidence = StringUtils.similarity(keyPinyin, PinyinUtils.getPingYin(contact.getName()));
            if (confidence > this.confidence) {
                newList.add(contact);
            }
        }

        return newList;
    }

    /**
     * The score bar starts at 0.8 and rises to each new best score, and each contact goes into the
     * bucket for the score it reached. Only the bucket for the final bar is returned. If A scores
     * 0.85 and then B scores 0.9, only [B] is returned, and a later contact at 0.85 no longer
     * qualifies.
     */
    public List<Contact> searchFuzzyPinyinMatch() {
        Map<Double,List<Contact>> lists = new ArrayMap<>();

        List<Contact> allContacts = contactProvider.queryAll();
        if (ArrayUtils.isEmpty(allContacts)) {
            // With no contacts at all the result is null rather than an empty list.
            return null;
        }

        double coffidence = 0.8;

        for (Contact contact : allContacts) {
            Set<String> pys = PinYinResolver.hz2py(contact.getName());
            for (String name : pys) {
                // The "$" syllable separators are removed from both sides, so only the letters are
                // compared.
                double tempcoffidence = StringUtils.similarity(keyPinyin.replaceAll("\\$",""), name.replaceAll("\\$",""));
                if(tempcoffidence > 0.5) {
                    AILog.d(TAG, "confidence :" + tempcoffidence + "\t similarityPinyin :" + name + " pinyin:" + keyPinyin);
                }
                if (tempcoffidence  >= coffidence) {
                    coffidence = tempcoffidence;
                    List<Contact> temp = null;
                    if(lists.keySet().contains(coffidence)){
                        temp = lists.get(coffidence);
                    }else{
                        temp = new ArrayList<>();
                    }
                    temp.add(contact);
                    lists.put(coffidence,temp);
                    // Stops at the first reading of this contact that meets the bar, so a contact
                    // is counted once, at that reading's score.
                    break;
                }
            }
        }

        // If no reading reached 0.8, no bucket exists for the bar and this is null.
        List<Contact> contacts = lists.get(coffidence);

        if(!ArrayUtils.isEmpty(contacts)){
            for (Contact contact : contacts) {
                AILog.e(TAG,contact.getName());
            }
        }

        return contacts;
    }
}
