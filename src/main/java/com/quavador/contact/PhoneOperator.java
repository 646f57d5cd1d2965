/*
 * Maps a phone number to an operator name by its first three digits, using a fixed JSON table held
 * in a string constant, and also strips punctuation from text and lists its substrings. One lazily
 * created shared instance parses the table into the static operatorMap. lookupOperator reads that
 * map, and if reset has cleared it, the method reparses the table itself, so lookups keep working
 * after reset.
 */
package com.quavador.contact;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneOperator {
    public static final String TAG = "ContactUtil";
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    public volatile static PhoneOperator instance;
    /**
     * Static and shared by all instances: every constructor call overwrites it and reset clears
     * it.
     */
    public static JSONObject operatorMap;
    /**
     * The operator names sit under the "operator" key, keyed by three-digit prefixes; a prefix
     * missing from the table has no entry.
     */
    public static final String OPERATOR_DATA = "{\n" +
            "    \"operator\":{\n" +
            "        \"130\":\"联通\",\n" +
            "        \"131\":\"联通\",\n" +
            "        \"132\":\"联通\",\n" +
            "        \"133\":\"电信\",\n" +
            "        \"134\":\"移动\",\n" +
            "        \"135\":\"移动\",\n" +
            "        \"136\":\"移动\",\n" +
            "        \"137\":\"移动\",\n" +
            "        \"138\":\"移动\",\n" +
            "        \"139\":\"移动\",\n" +
            "        \"145\":\"联通\",\n" +
            "        \"147\":\"移动\",\n" +
            "        \"149\":\"电信\",\n" +
            "        \"150\":\"移动\",\n" +
            "        \"151\":\"移动\",\n" +
            "        \"152\":\"移动\",\n" +
            "        \"153\":\"电信\",\n" +
            "        \"155\":\"联通\",\n" +
            "        \"156\":\"联通\",\n" +
            "        \"157\":\"移动\",\n" +
            "        \"158\":\"移动\",\n" +
            "        \"159\":\"移动\",\n" +
            "        \"170\":\"虚拟\",\n" +
            "        \"171\":\"联通\",\n" +
            "        \"173\":\"电信\",\n" +
            "        \"175\":\"联通\",\n" +
            "        \"176\":\"联通\",\n" +
            "        \"177\":\"电信\",\n" +
            "        \"178\":\"移动\",\n" +
            "        \"180\":\"电信\",\n" +
            "        \"181\":\"电信\",\n" +
            "        \"182\":\"移动\",\n" +
            "        \"183\":\"移动\",\n" +
            "        \"184\":\"移动\",\n" +
            "        \"185\":\"联通\",\n" +
            "        \"186\":\"联通\",\n" +
            "        \"187\":\"移动\",\n" +
            "        \"188\":\"移动\",\n" +
            "        \"189\":\"电信\"\n" +
            "    }\n" +
            "}";

    public PhoneOperator() {
        try {
            // optJSONObject yields null when the key is absent, which leaves operatorMap null, and
            // lookupOperator then falls back to reparsing.
            operatorMap = new JSONObject(OPERATOR_DATA)
                    .optJSONObject("operator");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static PhoneOperator getInstance() {
        // Reads the volatile field once into a local; the second check inside the lock ensures
        // that racing threads create only one instance.
        PhoneOperator d = instance;
        if (d == null) {
            synchronized (PhoneOperator.class) {
                d = instance;
                if (d == null) {
                    instance = d = new PhoneOperator();
                }
            }
        }
        return d;
    }

    /**
     * Clears both statics, so the next getInstance call builds a new instance and parses the table
     * again.
     */
    public void reset() {
        operatorMap = null;
        instance = null;
    }

    public String lookupOperator(String phoneString) {
        // Takes the first three characters whatever they are, so "+8613..." yields "+86"; input
        // shorter than three characters throws StringIndexOutOfBoundsException.
        String key = phoneString.substring(0, 3);
        // Works on a local copy, so a concurrent reset that nulls the field cannot affect this
        // call.
        JSONObject map = operatorMap;
        if (map == null) {
            try {
                map = new JSONObject(OPERATOR_DATA).optJSONObject("operator");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        // optString returns "" for a prefix not in the table, for example "1400000" gives "".
        return map.optString(key);
    }

    /**
     * 去除标点符号
     */
    public String removePunctuation(String content) {
        // The class covers ASCII and full-width punctuation but not spaces, so "a, b!" becomes "a
        // b": inner spaces remain and trim only removes whitespace at the ends.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
    }

    /**
     * 截取从每个位置开始、长度至少为2的所有子串
     */
    public List<String> splitPrefixes(String sor) {
        // Collects every substring of length two or more: "abc" gives "ab", "abc" from start 0,
        // "bc" from start 1, and nothing from start 2. Strings shorter than two characters give an
        // empty list.
        List<String> list = new LinkedList<>();
        int start = 0;
        while (start < sor.length()) {
            int nextA = start + 1;
            while (nextA < sor.length()) {
                // nextA 是不包含位置
                list.add(sor.substring(start, ++nextA));
            }
            ++start;
        }
        return list;
    }
}
