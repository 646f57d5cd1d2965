/*
 * Turns Chinese text into pinyin strings and expands typed pinyin into sets of fuzzy-pronunciation
 * spellings, with syllables or words joined by "$". A lazily built singleton reads a spell table
 * from assets once. The fuzzy path runs getAllPinYinFuzzyCombine, then fuzzyPinyinSetCross, then
 * getOneWordPinYinFuzzyCombine, and uses that table both to split a word into units and to keep
 * only the generated spellings it knows. hz2py works on static maps shared by every call, so each
 * call clears the previous result, and clearHz2pyMap resets them. resolveToPinYin groups each
 * character's readings, and combinationOf enumerates every pick across those groups.
 */
package com.quavador.companion.module.wechat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.util.AILog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinResolver {

    private static final String TAG = "PinYinResolver";
    /**
     * Asset read by the constructor; each line is "key = value", and getOneWordPinYinFuzzyCombine
     * splits the value on "_" into units.
     */
    private static final String DIC_PINYIN_SPELL = "py_spell_map.res";

    /**
     * Built by the first getInstance call, so only that call's Context is used to read the asset;
     * later Contexts are ignored.
     */
    private static PinYinResolver mPinYinResolver = null;
    /**
     * Created on first hz2py use: readings without tones, with ü written as v. Dropped by
     * clearHz2pyMap.
     */
    private static HanyuPinyinOutputFormat format = null;
    // 最终HashMap存放了 拼音的所有组合
    private static HashMap<String, Object> sentenceMap = null;
    /**
     * Holds a copy of sentenceMap's keys before the current character extends them, so hz2py can
     * iterate old prefixes while rewriting sentenceMap.
     */
    private static HashMap<String, Object> prevSentenceMap = null;
    /**
     * Separator placed between syllables or words in every combined string this class returns.
     */
    private static final String STRING_BLANK = "$";
    /**
     * hz2py checks this before adding each character, so the final set can exceed it. For example,
     * three characters with four readings each give 64 keys, and a fourth character is then
     * skipped.
     */
    private static final int EX_PY_SIZE = 50;

    /**
     * Strips ASCII and full-width punctuation plus whitespace. For example, "张三, hi!" becomes
     * "张三hi".
     */
    public static final String REPLACE_REGEX = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？\\-\\s]";

    private HashMap<String, LinkedList<String>> mHanziToPinyinMap = null;

    /**
     * Maps a pinyin word to its "_"-joined units. It is null if the asset could not be opened (see
     * loadPinYinSpellMap).
     */
    private Map<String, String> mPinyinSpellMap = null;
    /**
     * Reads the asset synchronously on whichever thread first calls getInstance.
     */
    private PinYinResolver(Context context) {
        mPinyinSpellMap = loadPinYinSpellMap(context, DIC_PINYIN_SPELL);
    }

    /**
     * Synchronized so that concurrent first calls still construct and load only one instance.
     */
    public static synchronized PinYinResolver getInstance(Context context) {
        if (mPinYinResolver == null) {
            mPinYinResolver = new PinYinResolver(context);
        }
        return mPinYinResolver;
    }

    /**
     * text must be non-null, because replaceAll is called on it directly.
     */
    public static String replaceString(final String text) {
        return text.replaceAll(REPLACE_REGEX, "");
    }

    /**
     * 获取每一个汉字的拼音组合
     *
     * @param chinese
     * @return
     */
    public static Set<String> hz2py(final String chinese) {
        // Null or empty input returns null, not an empty set. Readings are chained character by
        // character: with readings {a,b} then {c,d}, the second step removes a and b and adds a$c,
        // b$c, a$d, b$d. Readings that become equal once tones are dropped merge, because they are
        // map keys.
        AILog.d(TAG, "hz2py  with :  chinese = " + chinese);

        if (chinese == null || chinese.length() == 0) {
            return null;
        }
        if (sentenceMap == null) {
            sentenceMap = new HashMap<String, Object>();
        } else {
            sentenceMap.clear();
        }

        if (prevSentenceMap == null) {
            prevSentenceMap = new HashMap<String, Object>();
        }
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        String[] py = null; // 字的拼音集合
        boolean isFirst = true;
        for (int i = 0; i < chinese.length(); i++) {
            try {
                // The library returns null for a character without a Chinese reading, so such
                // characters are skipped without affecting isFirst.
                py = PinyinHelper.toHanyuPinyinStringArray(chinese.charAt(i), format);
                if (py != null) {
                    prevSentenceMap.clear();

                    if (sentenceMap.size() > EX_PY_SIZE) {
                        AILog.d(TAG, "hz2py with :  contact py size > ex py size. stop hz2py");
                        break;
                    }
                    // Snapshot taken before the inner loop, because that loop removes prefixes
                    // from sentenceMap while reading them from the copy.
                    prevSentenceMap.putAll(sentenceMap);

                    String key = null;
                    for (int j = 0; j < py.length; j++) {
                        if (isFirst) {
                            // 如果是第一个字，先加到map里面去
                            sentenceMap.put(py[j], null);
                        } else {
                            for (String prev_key : prevSentenceMap.keySet()) {
                                sentenceMap.remove(prev_key);
                                key = prev_key + STRING_BLANK + py[j];
                                sentenceMap.put(key, null); // 有可能会overflow
                            }
                        }
                    }
                    isFirst = false;
                    prevSentenceMap.clear();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }

        // This is a live view of the static sentenceMap, so the next hz2py call clears and refills
        // what an earlier caller holds.
        return sentenceMap.keySet();
    }

    /**
     * Replaces the map instead of clearing it, so sets returned earlier keep their old contents;
     * the next hz2py call recreates both fields.
     */
    public static void clearHz2pyMap() {
        sentenceMap = null;
        format = null;
    }

    /**
     * Punctuation is stripped first. Each char above 128 adds one list of its distinct library
     * readings in default format (tone numbers). A run of chars in 48..122 becomes a
     * single-element list holding the run, e.g. "ab中c1" gives [["ab"], readings of 中, ["c1"]].
     * Other chars are dropped.
     */
    public static ArrayList<ArrayList<String>> resolveToPinYin(Context context, String text) {
        if (text == null) {
            return null;
        }
        text = replaceString(text);
        char[] chs = text.toCharArray();

        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>(
                chs.length);
        boolean isLastHanzi = false;
        for (int i = 0; i < chs.length; i++) {
            if ((chs[i] > 128)) {// 汉字判断
                String tempPinYin[] = PinyinHelper.toHanyuPinyinStringArray(chs[i]);

                if (tempPinYin != null && tempPinYin.length > 0) {
                    ArrayList<String> word = new ArrayList<String>(tempPinYin.length);
                    result.add(word);
                    for (String py : tempPinYin) {
                        if (!word.contains(py))
                            word.add(py);
                    }
                }
                // Set even when no reading was found, so a following ASCII run still starts a new
                // group.
                isLastHanzi = true;

            }
            //数字或英文
            else if (((chs[i] >= 48) && (chs[i] <= 122))) {

                ArrayList<String> lastWord;
                // A run starts a new group after a Chinese char or at the very start; otherwise it
                // extends the previous run's group.
                if (isLastHanzi || result.isEmpty()) {
                    lastWord = new ArrayList<String>(1);
                    result.add(lastWord);
                } else {
                    lastWord = result.get(result.size() - 1);
                }

                if (lastWord.isEmpty()) {
                    lastWord.add(String.valueOf(chs[i]));
                } else {
                    // The group holds exactly one string, so removing and re-adding it appends the
                    // char, e.g. "a" then 'b' gives "ab".
                    String one_word = lastWord.remove(0);
                    one_word += chs[i];
                    lastWord.add(one_word);
                }
                isLastHanzi = false;
            }
        }
        return result;
    }

    /**
     * Counts like an odometer, with index 0 changing fastest; each sentence starts and ends with
     * "$". For example, [[a,b],[c]] gives "$a$c$" and "$b$c$". Any empty inner list gives an empty
     * array, and an empty outer list gives one "$". The count is the product of sizes, so ten
     * groups of three give 59049 strings.
     */
    public static String[] combinationOf(final List<ArrayList<String>> pinYinList) {
        final int wordCount = pinYinList.size();
        final int[] wordCharPinyinSize = new int[wordCount];
        int sentenceCount = 1;
        for (int i = 0; i < wordCount; i++) {
            wordCharPinyinSize[i] = pinYinList.get(i).size();
            sentenceCount *= wordCharPinyinSize[i];
        }
        int[] combination = new int[wordCount];
        String[] sentence = new String[sentenceCount];
        for (int a = 0; a < sentenceCount; a++) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(STRING_BLANK);
            for (int i = 0; i < wordCount; i++) {
                stringBuffer.append(pinYinList.get(i).get(combination[i]));
                stringBuffer.append(STRING_BLANK);
            }
            sentence[a] = stringBuffer.toString();
            // Bumps the lowest index that still has room and zeroes those below it. After the last
            // combination no index moves, and the outer loop ends because a reaches sentenceCount.
            for (int i = 0; i < combination.length; i++) {
                if (combination[i] + 1 < wordCharPinyinSize[i]) {
                    combination[i]++;
                    for (int j = 0; j < i; j++) {
                        combination[j] = 0;
                    }
                    break;
                }
            }
        }
        return sentence;
    }

    public static Set<String> getAllPinYinFuzzyCombine(Context context, String source) {
        Log.d(TAG, "getAllPinYinFuzzyCombine: pinyin = " + source);
        // Words are split on single spaces; source must be non-null, since trim is called on it
        // directly.
        String pinyin = source.trim();

        String[] sourceArr = pinyin.split(" ");
        if (sourceArr.length > 2) {
            // Reverses the words because fuzzyPinyinSetCross pulls the next word from the end of
            // its array. For "a b c" this gives [c,b,a]: a and b are crossed first, then c, giving
            // a$b$c in input order.
            for (int i = 0; i < sourceArr.length / 2; i++) {
                // 将词序倒转
                String n = sourceArr[i];
                sourceArr[i] = sourceArr[sourceArr.length - 1 - i];
                sourceArr[sourceArr.length - 1 - i] = n;
            }
        }

        if ((sourceArr != null) && (sourceArr.length == 1)) {
            return getOneWordPinYinFuzzyCombine(context, sourceArr[0]);
        } else if ((sourceArr != null) && (sourceArr.length == 2)) {
            return fuzzyPinyinSetCross(context, null,
                    getOneWordPinYinFuzzyCombine(context, sourceArr[0]),
                    getOneWordPinYinFuzzyCombine(context, sourceArr[1]));
        } else if ((sourceArr != null) && (sourceArr.length > 2)) {
            return fuzzyPinyinSetCross(context, Arrays.copyOfRange(sourceArr, 0, sourceArr.length - 2),
                    getOneWordPinYinFuzzyCombine(context, sourceArr[sourceArr.length - 1]),
                    getOneWordPinYinFuzzyCombine(context, sourceArr[sourceArr.length - 2]));
        }

        return null;
    }

    /**
     * 合词模糊拼音空格分割处理的实现
     *
     * @param source
     * @param sourceA
     * @param sourceB
     * @return
     */
    private static Set<String> fuzzyPinyinSetCross(Context context, String[] source, Set<String>
            sourceA, Set<String> sourceB) {
        // A null set marks a word missing from the spell table; that word is dropped and the next
        // word is pulled from the end of source. For example, "a x c" with x unknown yields a$c.
        // It returns null only when every word is unknown.
        if (sourceA == null && sourceB == null) {
            if ((source != null) && (source.length > 0)) {
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(source, 0, source.length - 1),
                        getOneWordPinYinFuzzyCombine(context, source[source.length - 1]), null);
            } else {
                return null;
            }
        } else if (sourceA == null) {
            if ((source != null) && (source.length > 0)) {
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(source, 0, source.length - 1), sourceB,
                        getOneWordPinYinFuzzyCombine(context, source[source.length - 1]));
            } else {
                return sourceB;
            }
        } else if (sourceB == null) {
            if ((source != null) && (source.length > 0)) {
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(source, 0, source.length - 1), sourceA,
                        getOneWordPinYinFuzzyCombine(context, source[source.length - 1]));
            } else {
                return sourceA;
            }
        } else {
            // Joins every pair, so sizes multiply: 3 variants crossed with 4 give 12 strings.
            Set<String> tempSet = new HashSet<String>(sourceA.size() * sourceB.size());
            for (String a : sourceA) {
                for (String b : sourceB) {
                    String c = a + STRING_BLANK + b;

                    tempSet.add(c);
                }
            }

            if ((source != null) && (source.length >= 1)) {
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(source, 0, source.length - 1), tempSet,
                        getOneWordPinYinFuzzyCombine(context, source[source.length - 1]));
            } else {
                return tempSet;
            }
        }
    }

    /**
     * Returns null when word is not a spell-table key, even if whole-word variants were found
     * above. Otherwise the set holds the word plus every unit substitution that the spell table
     * also contains.
     */
    private static Set<String> getOneWordPinYinFuzzyCombine(Context context, String word) {
        Log.d(TAG, "getOneWordPinYinFuzzyCombine: word = " + word);

        Set<String> tempSet = new HashSet<String>();
        /*添加整词可能的模糊读音*/
        for (String addfuzzy : fuzzy_py_word_matrix) {
            String[] pinyinpairw = addfuzzy.split("=");

            if (TextUtils.equals(word, pinyinpairw[0])) {
                tempSet.add(pinyinpairw[1]);
            }
        }


        // getInstance(context) builds and loads the singleton if it does not exist yet.
        String wordspell = getInstance(context).mPinyinSpellMap.get(word);

        Log.d(TAG, "getOneWordPinYinFuzzyCombine: wordspell = " + wordspell);
        if (wordspell == null) {
            return null;
        } else {
            String[] pylist = wordspell.split("_");

            // For each unit with fuzzy pairs, the first replacement uses replaceFirst on the whole
            // word. A second replacement uses replace on that result, taking its pairs from unit 2
            // for two-unit words and unit 3 for three-unit words.
            if (pylist.length > 1) {
                /*词组的全拼本身*/
                tempSet.add(word);

                /*遍历可能的模糊查找*/
                for (int i = 0; i < pylist.length; i++) {
                    List<String> pyinpair = isMateInFuzzyPyMap(pylist[i]);

                    /*模糊查找算法*/
                    for (String fuzzypair : pyinpair) {
                        String[] pyfuzzypair = fuzzypair.split("=");

                        // replaceFirst rewrites only the first occurrence, so "nan" with n=l
                        // gives lan. Only results that are spell-map keys are kept.
                        String wordReplace = word.replaceFirst(pyfuzzypair[0], pyfuzzypair[1]);

                        /*只添加拼写表中存在的组合*/
						Log.e(TAG, "getOneWordPinYinFuzzyCombine: wordReplace = " + wordReplace);
                        if (getInstance(context).isNormalPinyinCombine(wordReplace)) {
                            tempSet.add(wordReplace);
                        }

                        if (pylist.length == 2) {
                            //遍历第二个拼音
                            List<String> pyinpair2 = isMateInFuzzyPyMap(pylist[1]);
                            for (String fuzzypair2 : pyinpair2) {
                                String[] pyfuzzypair2 = fuzzypair2.split("=");

                                String wordReplace2 = wordReplace.replace(pyfuzzypair2[0], pyfuzzypair2[1]);

								Log.e(TAG, "getOneWordPinYinFuzzyCombine: wordReplace2 = " + wordReplace2);
                        		if (getInstance(context).isNormalPinyinCombine(wordReplace2)) {
                        			tempSet.add(wordReplace2);
                        		}
                            }
                        }else if(pylist.length == 3){
                            //遍历第三个拼音
                            List<String> pyinpair3 = isMateInFuzzyPyMap(pylist[2]);
                            for (String fuzzypair3 : pyinpair3) {
                                String[] pyfuzzypair3 = fuzzypair3.split("=");

                                String wordReplace3 = wordReplace.replace(pyfuzzypair3[0], pyfuzzypair3[1]);

                                Log.e(TAG,"getOneWordPinYinFuzzyCombine: wordReplace3 = " + wordReplace3);
                                if (getInstance(context).isNormalPinyinCombine(wordReplace3)) {
                                    tempSet.add(wordReplace3);
                                }
                            }

                        }
                    }
                }



                // With more than three units, only single replacements are produced.
                return tempSet;
            } else if (pylist.length == 1) {
                // Adds the table value, not word itself, alongside any whole-word variants.
                tempSet.add(pylist[0]);
                return tempSet;
            } else {
                Log.e(TAG, "getOneWordPinYinFuzzyCombine: the word was not in spell map , maybe spell error !! ");
                return null;
            }
        }
    }

    /**
     * 判断单个拼音单位是否在模糊拼音map的key中
     *
     * @param pyunit 单个拼音字母单位
     * @return 该拼音单位能够使用的所有的模糊拼音单位值
     */
    private static List<String> isMateInFuzzyPyMap(String pyunit) {
        // Returns the whole "key=value" entries whose key equals the trimmed unit, e.g. "n" gives
        // ["n=l","n=r"]. A unit with no match gives an empty list, never null.
        Log.d(TAG, "isMateInFuzzyPyMap with: pyunit = " + pyunit);
        List<String> pyinlist = new ArrayList<String>();

        for (int i = 0; i < fuzzy_py_unit_matrix.length; i++) {

            String[] pyinpair = fuzzy_py_unit_matrix[i].split("=");

            if (TextUtils.equals(pyinpair[0].trim(), pyunit.trim())) {
                pyinlist.add(fuzzy_py_unit_matrix[i]);
            }

        }

        return pyinlist;
    }

    /**
     * Logs each element; a null or empty array logs one error line instead.
     */
    private static void printStringArr(final String[] array) {

        if ((array == null) || (array.length < 1)) {
            Log.e(TAG, "printStringArr: the arr is null !1");
            return;
        }
        for (String s : array) {

            Log.d(TAG, "printStringArr: s = " + s);
        }
    }


    /**
     * Entries are "from=to" pairs over initials and finals, mostly symmetric; l, n and r each map
     * to the other two.
     */
    private static String[] fuzzy_py_unit_matrix = {
            "ing=in", "in=ing",
            "en=eng", "eng=en",
            "an=ang", "ang=an",
            "c=ch", "ch=c",
            "sh=s", "s=sh",
            "zh=z", "z=zh",
            "l=n", "l=r",
            "n=l", "n=r",
            "r=l", "r=n",

    };

    /**
     * Whole-word swaps, applied only when the typed word exactly equals the left side.
     */
    private static String[] fuzzy_py_word_matrix = {

            "hui=fei", "fei=hui",
            "hua=fa", "fa=hua",
            "fu=hu", "hu=fu",
            "jue=jie", "jie=jue",
            "xue=xie", "xie=xue",

    };


    /**
     * Each line is tab-separated: the first field becomes the key and the rest its list, so a
     * repeated key keeps its last line. On any error the map read so far is returned, never null.
     */
    private HashMap<String, LinkedList<String>> loadPinYinDic(final Context ctx, String
            filePath) {


        HashMap<String, LinkedList<String>> pinyinMap = new HashMap<String, LinkedList<String>>();

        InputStream in = null;
        BufferedReader pinyingReader = null;
        String line;
        long dtime;
        /**
         * 1、从assets本地读取配置文件
         */
        try {
            dtime = System.currentTimeMillis();
            in = ctx.getAssets().open(filePath);
            pinyingReader = new BufferedReader(new InputStreamReader(in));

            if (pinyingReader != null) {
                while ((line = pinyingReader.readLine()) != null) {
                    final String[] pinyin = line.split("\t");
                    LinkedList<String> linkedList = new LinkedList<String>();
                    linkedList.addAll(Arrays.asList(pinyin));
                    //eg. zhong1 zhong
                    pinyinMap.put(linkedList.removeFirst(), linkedList);
                }
            }
            Log.d(TAG, "cost time:" + (System.currentTimeMillis() - dtime) + " , mapSize:" + pinyinMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pinyingReader != null) {
                try {
                    pinyingReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pinyinMap;

    }


    /**
     * load 拼音拼写正规表
     *
     * @param ctx
     * @param filePath
     * @return
     */
    private Map<String, String> loadPinYinSpellMap(final Context ctx, final String
            filePath) {
        // Stays null if the asset cannot be opened, so that case returns null. A line without " =
        // " throws inside the loop and ends loading with a partial map.
        Map<String, String> pinyinSpellMap = null;
        InputStream in = null;
        BufferedReader pinyingReader = null;
        String line;
        long dtime;
        /**
         * 1、从assets本地读取配置文件
         */
        try {
            dtime = System.currentTimeMillis();
            in = ctx.getAssets().open(filePath);
            pinyingReader = new BufferedReader(new InputStreamReader(in));

            if (pinyingReader != null) {
                pinyinSpellMap = new HashMap<String, String>();
                while ((line = pinyingReader.readLine()) != null) {
                    // Keys and values are split on the literal " = " after trimming the line; a
                    // repeated key keeps its last value.
                    pinyinSpellMap.put((line.trim().split(" = "))[0], (line.trim().split(" = "))[1]);
                }
            }
            Log.d(TAG, "cost time:" + (System.currentTimeMillis() - dtime) + " , mapSize:" + pinyinSpellMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pinyingReader != null) {
                try {
                    pinyingReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pinyinSpellMap;
    }


    /**
     * 判断拼音组合是否在拼音拼写表中
     *
     * @param py 拼音
     * @return
     */
    private boolean isNormalPinyinCombine(final String py) {
        boolean b = false;

        // An exact, case-sensitive key match after trimming; the value is not checked.
        b = mPinyinSpellMap.containsKey(py.trim());

        Log.d(TAG, "isNormalPinyinCombine: b = " + b);
        return b;
    }


}
