/*
 * Searches contacts for a spoken or typed name through several matching strategies that share one
 * stored key. setKey must be called before any search: it stores the key as raw text, as
 * first-letter initials and as full pinyin. Each search method passes one of these forms to
 * ContactProvider and, apart from the plain text and pinyin queries, filters the candidates
 * locally by exact equality or by a StringUtils.similarity score.
 */
package com.quavador.dev.core.phone;

import android.content.Context;
import android.util.ArrayMap;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.common.ArrayUtils;
import com.quavador.dev.core.common.PinYinResolver;
import com.quavador.dev.core.common.PinyinUtils;
import com.quavador.dev.core.phone.modul.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchAction {

    private static final String TAG = "SearchAction";

    /**
     * Threshold for searchFirstLetterMatch, where a contact is kept only when its score is
     * strictly greater; searchFuzzyPinyinMatch does not use it, because its local variable of the
     * same name hides this field.
     */
    private final float confidence;
    private final ContactProvider contactProvider;

    // 所有搜索的key
    private String key;

    private String keyPy;

    private String keyPinyin;

    private Context context;

    public SearchAction(Context context, float confidence, ContactProvider contactProvider) {
        this.context = context;
        this.confidence = confidence;
        this.contactProvider = contactProvider;
    }

    /**
     * The caller supplies the pinyin, so it must not be null; the rewrites map v to u after x, j
     * and q, so "xvming" is stored as "xuming".
     */
    public void setKey(String key, String pinyin) {
        this.key = key;
        this.keyPy = PinyinUtils.converterToFirstSpell(key);
        //v拼音特殊处理
        String v2vDealPinyin = pinyin.replaceAll("xv", "xu");
        v2vDealPinyin = v2vDealPinyin.replaceAll("jv", "ju");
        v2vDealPinyin = v2vDealPinyin.replaceAll("qv", "qu");
        this.keyPinyin = v2vDealPinyin;
    }

    /**
     * Both pinyin forms are derived from the name itself here, without the v rewrite.
     */
    public void setKey(String name) {
        this.key = name;
        this.keyPy = PinyinUtils.converterToFirstSpell(key);
        this.keyPinyin = PinyinUtils.getPingYin(key);
    }

    /**
     * 原文全匹配
     */
    public List<Contact> searchFullTextMatch() {
        // queryName can return contacts that only contain the key, so only names exactly equal to
        // it are kept; an empty provider result is returned as it is.
        final List<Contact> resultList = contactProvider.queryName(key);
        if (resultList.isEmpty()) {
            return resultList;
        }
        List<Contact> result = new ArrayList<Contact>();
        for (Contact contact : resultList) {
            if (contact.getName().equals(key)) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * 文字匹配
     */
    public List<Contact> searchTextMatch() {
        return contactProvider.queryName(key);
    }

    /**
     * 拼音匹配
     */
    public List<Contact> searchPinyinMatch() {
        ALog.d(TAG, "search full pinyin: " + keyPinyin);
        return contactProvider.queryName(keyPinyin);
    }

    /**
     * 拼音全匹配
     */
    public List<Contact> searchFullPinyinMatch() {
        final List<Contact> resultList = contactProvider.queryName(keyPinyin);
        ALog.d(TAG, "search full pinyin: " + keyPinyin);
        List<Contact> result = new ArrayList<Contact>();
        // A contact is kept when any of its name's hz2py readings equals keyPinyin exactly.
        for (Contact contact : resultList) {
            String py[] = PinYinResolver.hz2py(contact.getName()).toArray(new String[0]);
            for (String s : py) {
                if (s.equals(keyPinyin)) {
                    result.add(contact);
                }
            }
        }

        return result;
    }

    /**
     * 首字母拼音匹配
     */
    public List<Contact> searchFirstLetterMatch() {
        ALog.d(TAG, "search full first letter: " + keyPy);
        // With no initials there is nothing to query, so an immutable empty list is returned.
        if (keyPy == null || keyPy.length() == 0) {
            return Collections.emptyList();
        }

        final List<Contact> resultList = contactProvider.queryName(keyPy);
        if (resultList.isEmpty()) {
            return resultList;
        }


        if (ALog.needPrintLog()) {
            ALog.d(TAG, "Contact search key pinyin: " + keyPinyin);
        }

        List<Contact> result = new ArrayList<Contact>();
        for (Contact contact : resultList) {
            // The initials only select candidates; the full pinyin decides, e.g. "zhangsan"
            // against "zhangshan" has distance 1 and length 9, so 1 - 1/9 ≈ 0.889, which is kept
            // when confidence is 0.8.
            double sim = StringUtils.similarity(keyPinyin, PinyinUtils.getPingYin(contact.getName()));
            if (ALog.needPrintLog()) {
                ALog.d(TAG, "Contact name " + PinyinUtils.getPingYin(contact.getName()) + ", similarity: " + sim);
            }
            if (sim > confidence) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * 全拼模糊匹配
     */
    public List<Contact> searchFuzzyPinyinMatch() {
        // Scans every contact and groups each matched contact under its exact score; rate starts
        // at 0.8 and rises to each accepted score, so only the group at the highest score reached
        // is returned.
        Map<Double, List<Contact>> matchMap = new ArrayMap<Double, List<Contact>>();
        List<Contact> allContact = contactProvider.queryAll();
        if (ArrayUtils.isEmpty(allContact)) {
            // Unlike the other searches, this returns null rather than an empty list when there
            // are no contacts.
            return null;
        }
        double rate = 0.8;
        for (Contact contact : allContact) {
            String pinyinStr[] = PinYinResolver.hz2py(contact.getName()).toArray(new String[0]);
            for (String pinyin : pinyinStr) {
                // Dollar signs are removed from both strings before scoring.
                double confidence = StringUtils.similarity(keyPinyin.replaceAll("\\$", ""), pinyin.replaceAll("\\$", ""));
                if (confidence > 0.5) {
                    ALog.d(TAG, "confidence :" + confidence + "\t similarityPinyin :" + pinyin + " pinyin:" + keyPinyin);
                }
                if (confidence >= rate) {
                    List<Contact> tmpConfidenceList;
                    if (matchMap.keySet().contains(confidence)) {
                        tmpConfidenceList = matchMap.get(confidence);
                    } else {
                        tmpConfidenceList = new ArrayList<Contact>();
                    }
                    tmpConfidenceList.add(contact);
                    matchMap.put(confidence, tmpConfidenceList);
                    // Later contacts must now score at least this high, and break stops at the
                    // first reading of this contact that qualifies.
                    rate = confidence;
                    break;
                }
            }
        }

        // If scores of 0.85 and then 0.9 were accepted, only the 0.9 list is returned; when
        // nothing matched the map holds no key, so the result is null.
        List<Contact> matchedList = matchMap.get(rate);

        if (!ArrayUtils.isEmpty(matchedList)) {
            for (Contact c : matchedList) {
                ALog.e(TAG, c.getName());
            }
        }

        return matchedList;
    }
}
