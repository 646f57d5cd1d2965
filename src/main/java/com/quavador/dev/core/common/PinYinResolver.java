/*
 * Turns Chinese text and spaced pinyin into pinyin candidates for matching. A lazily created
 * singleton loads a spell map from an asset, where each key is a pinyin syllable and each value
 * lists its units. hz2py and combinationOf build "$"-joined reading combinations, and
 * resolveToPinYin turns a string into per-character reading lists. getAllPinYinFuzzyCombine
 * expands each syllable with the fuzzy tables and keeps only variants that are spell-map keys,
 * then crosses the sets through fuzzyPinyinSetCross. hz2py keeps its work in static maps that
 * every call reuses and clears.
 */
package com.quavador.dev.core.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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
     * Upper bound on the hz2py combination count; it is checked before each character, so the
     * final count can pass it.
     */
    private static final int EX_PY_SIZE = 50;
    private static PinYinResolver mPinYinResolver = null;
    /**
     * Shared by every hz2py call and built on the first one; clearHz2pyMap resets it.
     */
    private static HanyuPinyinOutputFormat format = null;
    private HashMap<String, LinkedList<String>> mHanziToPinyinMap = null;
    /**
     * Keys are valid pinyin syllables and values are their units joined by "_"; it is filled once
     * by the constructor.
     */
    private Map<String ,String> mPinyinSpellMap =null;
    private static final String DIC_PINYIN_SPELL = "py_spell_map.res";
    /**
     * Separator placed between syllables in every combination this class builds.
     */
    private static final String STRING_BLANK = "$";

    /**
     * Character class of ASCII and full-width punctuation plus whitespace; replaceString deletes
     * every match.
     */
    public final static String REPLACE_REGEX = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？\\-\\s]";
    /**
     * Combinations built by hz2py, with null values; the set that hz2py returns is a view of this
     * map, so the next call clears it.
     */
    private static HashMap<String,Object> sentenceMap;
    /**
     * Snapshot of sentenceMap taken before each character, so new keys can be built from the old
     * ones while the originals are removed.
     */
    private static HashMap<String,Object> prevSentenceMap;

    /** 模糊拼音单元矩阵  （的等价拼音单元） */
    private static String[] fuzzy_py_unit_matrix = {
            "ing=in",
            "in=ing",
            "en=eng" ,
            "eng=en",
            "an=ang",
            "ang=an",
            "c=ch" ,
            "ch=c" ,
            "sh=s",
            "s=sh",
            "zh=z",
            "z=zh",
            "l=n",
            "l=r",
            "n=l",
            "n=r" ,
            "r=l",
            "r=n" };

    /**  模糊拼音 单个字单词矩阵  （等价拼音）*/
    private static String[] fuzzy_py_word_matrix = {
           "hui=fei",
            "fei=hui",
            "hua=fa",
            "fa=hua",
            "fu=hu",
            "hu=fu",
            "jue=jie",
            "jie=jue",
            "xue=xie",
            "xie=xue"
    };

    private PinYinResolver (Context context){

        // The asset is read once per process; getOneWordPinYinFuzzyCombine and
        // isNormalPinyinCombine both read this map.
        mPinyinSpellMap = loadPinYinSpellMap(context, DIC_PINYIN_SPELL);
    }
    /**
     * Synchronized lazy singleton: only the first caller's context is used to load assets, and
     * later context arguments are ignored.
     */
    public synchronized static PinYinResolver getInstance(Context context){
        if(mPinYinResolver == null ){
            mPinYinResolver = new PinYinResolver(context);
        }
        return mPinYinResolver;
    }


    /**
     * Reads tab-separated lines in which the first field is the key and the rest become its list;
     * any exception ends the read and leaves the entries loaded so far.
     */
    private HashMap<String, LinkedList<String>> loadPinYinDic(Context context , String fileName){

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        HashMap<String,LinkedList<String>> map = new HashMap<>();
        try{

            long start = System.currentTimeMillis();
            inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String lineStr;

            while((lineStr = bufferedReader.readLine())!=null){
                String[] split = lineStr.split("\t");
                LinkedList<String> stringList = new LinkedList<>();
                stringList.addAll(Arrays.asList(split));
                // removeFirst pulls the key out, so the stored list holds only the fields after
                // it.
                map.put(stringList.removeFirst(),stringList);
            }
            long millis = System.currentTimeMillis() - start;
            ALog.d(TAG,"cost time:"+millis+" , mapSize:"+map.size());
        }catch (Exception e){
            e.printStackTrace();

        }finally {
            if(inputStream!=null ){
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null){
                try{
                    bufferedReader.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

         }

        return map;
    }

    /**
     * Lines have the form "key = value". If the asset can't be opened, null is returned. If a line
     * lacks " = ", indexing [1] throws, reading stops and the entries read before that line are
     * kept.
     */
    private Map<String,String> loadPinYinSpellMap(Context context , String dicName){
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        Map<String,String> map = null;
        try{
            long start = System.currentTimeMillis();
            inputStream = context.getAssets().open(dicName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String lineStr;
            map = new HashMap<>();
            while((lineStr = bufferedReader.readLine())!=null){
                // Each line is trimmed and split twice; any text after a second " = " is dropped.
                map.put(lineStr.trim().split(" = ")[0],lineStr.trim().split(" = ")[1]);
            }
            long millis = System.currentTimeMillis() - start;
            ALog.d(TAG,"cost time:"+millis+" , mapSize:"+map.size());
        }catch (Exception e){
            e.printStackTrace();

        }finally {
            if(inputStream!=null ){
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null){
                try{
                    bufferedReader.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

        }
        return map;
    }


    /**
     * Removes every REPLACE_REGEX match, such as spaces and Chinese commas, so only letters,
     * digits and CJK text reach the pinyin lookups.
     */
    public static String  replaceString(String str){
        return str.replaceAll(REPLACE_REGEX,"");
    }


    /**
     * 采取递推的方法，实现笛卡尔积公式
     * @param allPinyinArray
     * @return
     */
    public static String[] combinationOf(List<ArrayList<String>> allPinyinArray) {
        // The number of combinations is the product of all list sizes. An empty outer list gives
        // one result "$", and any empty inner list gives zero results.
        int noOfElements = allPinyinArray.size();
        // It will store the total number of
        // possible combinations possible.
        int noOfCombinations = 1;
        // Store the size of array i.e. number of
        // elements in each array.
        int[] elementSize = new int[noOfElements];
        for (int i = 0; i < noOfElements; i++) {
            List<String> currentPinyinArray = allPinyinArray.get(i);
            // Setting the size of the array.
            elementSize[i] = currentPinyinArray.size();
            // Updating the no. of combinations.
            noOfCombinations *= elementSize[i];
        }
        // To store the current selection of the
        // element from the array.
        int[] elementIndex = new int[noOfElements];
        String[] pinyinResult = new String[noOfCombinations];
        // Loop to iterate through all possible combinations.
        for (int i = 0; i < noOfCombinations; i++) {
            StringBuffer pinyinItem = new StringBuffer();
            // Each result starts and ends with "$". For lists [a,b] and [c], the results are
            // "$a$c$" and "$b$c$".
            pinyinItem.append(STRING_BLANK);
            // Running loop for each array to append
            // the selected values.
            for (int j = 0; j < noOfElements; j++) {
                List<String> pinyinArrItem = allPinyinArray.get(j);
                pinyinItem.append(pinyinArrItem.get(elementIndex[j]));
                pinyinItem.append(STRING_BLANK);
            }
            pinyinResult[i] = pinyinItem.toString();
            // Works like an odometer in which index 0 turns fastest: it finds the first position
            // that can still advance, bumps it and zeroes the positions before it. After the last
            // combination no position advances, and the outer loop ends.
            for (int h = 0; h < noOfElements; h++) {
                // Find the first position that can still be advanced.
                if (elementIndex[h] + 1 < elementSize[h]) {
                    // Advance it and reset all positions before it.
                    elementIndex[h]++;
                    for (int k = h - 1; k >= 0; k--) {
                        elementIndex[k] = 0;
                    }
                    break;
                }
            }
        }

        return pinyinResult;
    }


    /**
     *  汉字转拼音
     * @param chinese
     * @return
     */
    public static Set<String> hz2py(String chinese){
        ALog.d(TAG,"hz2py  with :  chinese = "+chinese);
        // Null or empty input returns null rather than an empty set.
        if(chinese==null || chinese.length()==0 ){
            return null;
        }

        // The map is reused across calls and cleared, so a set returned by an earlier call empties
        // here.
        if(sentenceMap == null ){
            sentenceMap = new HashMap<>();
        }else{
            sentenceMap.clear();
        }
        if(prevSentenceMap == null ){
            prevSentenceMap = new HashMap<>();
        }
        // Readings come without tone marks, with ü written as v.
        if (format == null){
            format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        boolean isFirst = true;
       for(int h = 0 ; h< chinese.length();h++){
           char charH =  chinese.charAt(h);

           String[] pinyinStringArray = null;
           try {
               pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(charH,format);
           } catch (BadHanyuPinyinOutputFormatCombination ignored) {
               ignored.printStackTrace();
               continue;
           }
           // pinyin4j returns null for characters with no Hanyu reading, such as Latin letters, so
           // they add nothing and leave isFirst unchanged.
           if(pinyinStringArray == null ){
               continue;
           }
           prevSentenceMap.clear();
           // Returns early once more than 50 combinations exist, skipping the remaining
           // characters. One more character is still processed when the count is 50 or less, so 40
           // combinations times 3 readings can leave 120.
           if(sentenceMap.size()>EX_PY_SIZE){
               ALog.d(TAG,"hz2py with :  contact py size > ex py size. stop hz2py");
               return sentenceMap.keySet();
           }
           prevSentenceMap.putAll(sentenceMap);

           for(String s:pinyinStringArray){
                // The first character that has a reading seeds one key per reading, for example
                // "a" and "b".
                if(isFirst){
                    sentenceMap.put(s,null);
                }else{
                    Set<String> prevKeys = prevSentenceMap.keySet();
                    Iterator<String> iterator = prevKeys.iterator();
                   // Each previous combination is swapped for itself plus "$" and the reading.
                   // With prior keys "a" and "b" and readings c and d, the result is "a$c", "a$d",
                   // "b$c" and "b$d"; removing a key that is already gone does nothing.
                   while (iterator.hasNext()){
                       String next = iterator.next();
                       sentenceMap.remove(next);
                       String newKey = next+STRING_BLANK+s;
                       sentenceMap.put(newKey,null);
                    }
                }
            }
            isFirst = false;
           prevSentenceMap.clear();
        }


        return sentenceMap.keySet();
    }


    /**
     * prevSentenceMap is kept, and the next hz2py call rebuilds the nulled fields.
     */
    public static void clearHz2pyMap(){
        sentenceMap = null ;
        format = null;
    }


    /**
     * 把汉字转拼音数组
     * @param  context
     * @param  string  带解析串
     * @return  拼音二维数组 二维数组 行 i 是字符串下标，
     *                        j列元素是拼音
     */
    public static ArrayList<ArrayList<String>> resolveToPinYin(Context context, String string){

        if(string==null){
            return null;
        }
        // Punctuation and whitespace are stripped first, so they neither add rows nor split Latin
        // runs.
        String replace = replaceString(string);
        char[] chars = replace.toCharArray();

        ArrayList<ArrayList<String>> pinyinList = new ArrayList<>(chars.length);
        ArrayList<String> pinyinItem ;
        boolean isNeedNew = false;

        for(int i=0;i<chars.length;i++){
            // Every char above 128 gets its own row of distinct readings in pinyin4j's default
            // format. A char without readings adds no row, but it still ends the current Latin
            // run.
            if(chars[i]>128){

                String [] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(chars[i]);
                if(pinyinArr!=null && pinyinArr.length>0){

                    pinyinItem = new ArrayList<>(pinyinArr.length);
                    pinyinList.add(pinyinItem);
                    for(String subString :pinyinArr){
                        if(!pinyinItem.contains(subString)){
                            pinyinItem.add(subString);
                        }
                    }
                }
                isNeedNew = true;
            }else if(chars[i]>=48 && chars[i]<=122){
                if(isNeedNew||pinyinList.isEmpty()){
                    pinyinItem = new ArrayList<>(1);
                    pinyinList.add(pinyinItem);
                }else{
                    pinyinItem = pinyinList.get(pinyinList.size()-1);
                }
                // The stored text is removed and written back with the new char added, so the row
                // always holds one string.
                if(pinyinItem.isEmpty()){
                    pinyinItem.add(String.valueOf(chars[i]));
                }else{
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(pinyinItem.remove(0));
                    stringBuilder.append(chars[i]);
                    pinyinItem.add(stringBuilder.toString());
                }
                isNeedNew = false;
            }
        }
        return pinyinList;
    }

    /**
     * 全拼模糊音合并
     * @param context
     * @param pinyin
     * @return
     */
    public static Set<String> getAllPinYinFuzzyCombine(Context context , String pinyin){
        ALog.d(TAG,"getAllPinYinFuzzyCombine: pinyin = "+pinyin);

        // Syllables are split on single spaces. For more than two, the array is reversed so that
        // the recursion, which takes syllables from the end of the array, restores the original
        // order. For example, "a b c" becomes [c,b,a]: a and b are crossed first, then c is added,
        // giving "a$b$c".
        String[] split = pinyin.trim().split(" ");
          if(split.length>2){
              //程序对全拼的匹配，有一个规律是从后往前匹配。长度多余两个的需要逆序一次。
              for(int i=0 ; i<split.length/2; i++){
                  String temp = split[i];
                  split[i] = split[split.length-1-i];
                  split[split.length-1-i] = temp;
              }
          }
        // An empty string gives one empty syllable, whose lookup in the spell map decides the
        // result.
        if(split.length == 1){
            return getOneWordPinYinFuzzyCombine(context,split[0]);
        }else if (split.length == 2 ){

            Set<String> pyItem2Set = getOneWordPinYinFuzzyCombine(context, split[0]);
            Set<String> pyItem1Set = getOneWordPinYinFuzzyCombine(context, split[1]);

            return fuzzyPinyinSetCross(context ,null ,pyItem2Set, pyItem1Set); //得到了可以交叉的集合。

        }else if(split.length > 2) {
            // Holds the syllables that are still to be joined, last one next; the remaining two
            // start the cross.
            String[] otherPyItem = Arrays.copyOfRange(split, 0, split.length - 2);
            Set<String> pyItem2Set = getOneWordPinYinFuzzyCombine(context, split[split.length-1]);
            Set<String> pyItem1Set = getOneWordPinYinFuzzyCombine(context, split[split.length-2]);
            return fuzzyPinyinSetCross(context ,otherPyItem ,pyItem2Set , pyItem1Set); //得到了可以交叉的集合。
        }


        return null;

    }

    /**
     * 得到对拼音set交叉后往前解析。
     * @param context
     * @param  noParsePinyinItems 未处理的拼音 倒叙
     * @param pyItem2Set 拼音集合
     * @param pyItem1Set 拼音集合
     * @return
     */
    private static Set<String> fuzzyPinyinSetCross(Context context , String[] noParsePinyinItems , Set<String> pyItem2Set , Set<String> pyItem1Set){
        // A null set means the syllable was not a spell-map key. Such syllables are skipped by
        // pulling in the next pending one, so they drop out of the joined result.
        if(pyItem2Set == null && pyItem1Set == null ){
            if(noParsePinyinItems!=null && noParsePinyinItems.length >0){
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(noParsePinyinItems, 0, noParsePinyinItems.length - 1) ,
                        getOneWordPinYinFuzzyCombine(context, noParsePinyinItems[noParsePinyinItems.length-1]), null);
            }
            return null;
        }

        // Shifts the one known set into the left slot, so the order of the joined syllables is
        // kept.
        if(pyItem2Set == null ){
            if(noParsePinyinItems!=null && noParsePinyinItems.length >0){
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(noParsePinyinItems, 0, noParsePinyinItems.length - 1) ,
                        pyItem1Set , getOneWordPinYinFuzzyCombine(context, noParsePinyinItems[noParsePinyinItems.length-1]));
            }
            return pyItem1Set;
        }

        // With no right-hand set, the next pending syllable is fetched into that slot; with none
        // pending, the left set is returned alone.
        if(pyItem1Set == null ){

            if(noParsePinyinItems!=null && noParsePinyinItems.length >0){
                return fuzzyPinyinSetCross(context, Arrays.copyOfRange(noParsePinyinItems, 0, noParsePinyinItems.length - 1), pyItem2Set,
                        getOneWordPinYinFuzzyCombine(context, noParsePinyinItems[noParsePinyinItems.length-1]));
            }
            return pyItem2Set;
        }

        // Every left item is joined to every right item with "$", so 2 left and 3 right variants
        // give 6 strings.
        Set<String>  parsedResult =  new HashSet<>(pyItem2Set.size()*pyItem1Set.size());
        for(String item2s: pyItem2Set){
            for(String item1s: pyItem1Set){
                parsedResult.add(item2s+STRING_BLANK+item1s);
            }
        }
        if(noParsePinyinItems==null || noParsePinyinItems.length<1){
            return parsedResult;
        }
        // The joined set becomes the new left side, and the next pending syllable becomes the
        // right, until nothing is pending.
        Set<String> finalPinyinParse =  fuzzyPinyinSetCross(context , Arrays.copyOfRange(noParsePinyinItems, 0, noParsePinyinItems.length - 1),
                parsedResult , getOneWordPinYinFuzzyCombine(context, noParsePinyinItems[noParsePinyinItems.length-1]));



      return finalPinyinParse;
    }

    /**
     * Returns the fuzzy variants of one syllable that are spell-map keys, or null if the syllable
     * isn't a key. Whole-word swaps from fuzzy_py_word_matrix are added first, but they are lost
     * when that null is returned.
     */
    private static Set<String> getOneWordPinYinFuzzyCombine(Context context , String word){
        ALog.d(TAG,"getOneWordPinYinFuzzyCombine: word = "+word);
        Set<String> set = new HashSet<>();
        for(String py_word_matrix : fuzzy_py_word_matrix){
            String[] split = py_word_matrix.split("=");
            if(TextUtils.equals(word,split[0])){
                set.add(split[1]);
            }
        }

        // getInstance loads the spell map on first use, so this static method works without an
        // instance existing.
        String wordspell = PinYinResolver.getInstance(context).mPinyinSpellMap.get(word);
        ALog.d(TAG,"getOneWordPinYinFuzzyCombine: wordspell = "+wordspell);
        if(wordspell==null){
            return null;
        }

        String[] split = wordspell.split("_");
        // For each unit, every matching rule is applied once to the word, and a second unit's
        // rules are then applied to that result. For example, if "zhang" splits into "zh" and
        // "ang", zh=z gives "zang", then ang=an gives "zan"; each is kept only if it is a key.
        if(split.length>1){
            set.add(word);
            for(int i=0;i<split.length;i++){
                List<String> mateFuzzy1List = isMateInFuzzyPyMap(split[i]);
                for(String item1:mateFuzzy1List){
                    String[] item1Parse = item1.split("=");
                    // replaceFirst() swaps only the first occurrence. For example, "nan" with
                    // n=l becomes "lan". Results that are not spell-map keys are rejected.
                    String wordReplace1 = word.replaceFirst(item1Parse[0], item1Parse[1]);
                    ALog.e(TAG,"getOneWordPinYinFuzzyCombine: wordReplace = "+wordReplace1);
                    if(getInstance(context).isNormalPinyinCombine(wordReplace1)){
                        set.add(wordReplace1);
                    }

                    // The second substitution draws on the last unit, split[1] or split[2], and it
                    // runs even when wordReplace1 was rejected.
                    if(split.length == 2 ){

                        List<String> mateFuzzyList = isMateInFuzzyPyMap(split[1]);
                        for(String item:mateFuzzyList){
                            String[] itemParse = item.split("=");
                            // replace() swaps every occurrence, unlike the replaceFirst above.
                            String wordReplace2 = wordReplace1.replace(itemParse[0], itemParse[1]);
                            ALog.e(TAG,"getOneWordPinYinFuzzyCombine: wordReplace2 = "+wordReplace2);
                            if(!getInstance(context).isNormalPinyinCombine(wordReplace2)){
                                continue;
                            }
                            set.add(wordReplace2);
                        }
                    }else if (split.length == 3) {

                        List<String> mateFuzzyList = isMateInFuzzyPyMap(split[2]);
                        for(String item:mateFuzzyList){
                            String[] itemParse = item.split("=");
                            String wordReplace2 = wordReplace1.replace(itemParse[0], itemParse[1]);
                            ALog.e(TAG,"getOneWordPinYinFuzzyCombine: wordReplace3 = "+wordReplace2);
                            if(!getInstance(context).isNormalPinyinCombine(wordReplace2)){
                                continue;
                            }
                            set.add(wordReplace2);
                        }
                    }
                }
            }
            return set;
        }else if(split.length == 1 ){
            set.add(split[0]);
            return set;
        }else{
            ALog.e(TAG,"getOneWordPinYinFuzzyCombine: the word was not in spell map , maybe spell error !! ");
            return null;
        }
    }

    /**
     * 判断是否在模糊拼音矩阵里。
     * @param  pyunit  待解析的拼音
     * @return   返回所有的可以转换的拼音。
     */
    private static List<String> isMateInFuzzyPyMap(String pyunit){
        // Returns whole rule strings such as "n=l" and "n=r" for unit "n", and an empty list when
        // no rule's left side matches.
        ALog.d(TAG,"isMateInFuzzyPyMap with: pyunit = "+pyunit);
        List<String> resultSet = new ArrayList<>();
        for(int i =0;i< fuzzy_py_unit_matrix.length;i++){
           String[] split = fuzzy_py_unit_matrix[i].split("=");
            if( TextUtils.equals(split[0].trim(),pyunit.trim())){
                    resultSet.add(fuzzy_py_unit_matrix[i]);
            }
        }
        return resultSet;
    }

    private static void printStringArr(String[] sarray){
        if(sarray==null ||sarray.length<1){
            ALog.e(TAG,"printStringArr: the arr is null !1");
            return;
        }
        for(String s:sarray){
            ALog.d(TAG,"printStringArr: s = "+s);
        }
    }



    /**
     * A variant counts as valid only if its trimmed form is a spell-map key.
     */
    private boolean isNormalPinyinCombine(String pyTemp){
          boolean isNormal =   mPinyinSpellMap.containsKey(pyTemp.trim());
        ALog.d(TAG,"isNormalPinyinCombine: b = "+isNormal);
        return isNormal;
    }


}
