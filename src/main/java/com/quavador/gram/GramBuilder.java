/*
 * Compiles a speech-recognition grammar into binary files through one GramEngineProxy, which the
 * constructor creates and release frees. The grammar draws on built-in slot patterns, per-skill
 * word lists and per-skill xbnf rule files. generate calls collectVocabs first; that call returns
 * every slot's words and also loads the skills array the second half of generate depends on. Each
 * slot becomes a numbered rule, and slots over 100 words are compiled to their own bin and
 * referenced with '@'. xbnf lines are rewritten to point at those rules, and everything is
 * combined into one top-level alternation compiled into binPath. After that the last bin name is
 * recorded in local keys and a finish message is published on the bus.
 */
package com.quavador.gram;

import android.text.TextUtils;

import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.local.LocalKeysUtil;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.text.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态语法构造器
 */
public class GramBuilder {
    public static final String TAG = LogTags.dmsTag("ldm_gram");
    /**
     * Relative to the DUI resource path; generate wipes and recreates this directory on every
     * call, and buildGram writes each compiled bin into it, spelling the same path out literally.
     */
    public static final String BACKUP_DIR = "/asr/backup/";

    public BusClient busClient;
    /**
     * A file name, not a full path: buildGram places it under the backup directory, and generate
     * records it in local keys so it can delete the earlier bin when the name changes.
     */
    public String binPath;
    public GramCallback callback;
    public GramEngineProxy gramCore;
    /**
     * Filled by collectVocabs from map-file lines as slot name to vocab name; it is never cleared
     * here, so entries carry over between generate calls.
     */
    public Map<String, String> slotMap = new HashMap<>();

    /**
     * Set by collectVocabs and read by generate; while it is null, generate skips the whole skill
     * section, including the final build.
     */
    public JSONArray skills;

    /**
     * The engine is created here, so every later generate call reuses the same GramEngineProxy
     * until release.
     */
    public GramBuilder(BusClient client, String binPath, GramCallback callback) {
        BusLog.debug(TAG, "gram init");
        this.busClient = client;
        this.binPath = binPath;
        this.callback = callback;
        initGram();
    }

    private void initGram() {
        // A GRAM_BIN property overrides the bundled compiler resource; an empty or missing
        // property falls back to the default under the DUI resource path.
        String _resPath = PlayerConfig.getInstance().getProperty("GRAM_BIN");
        if (TextUtils.isEmpty(_resPath)) {
            _resPath = PlayerConfig.getInstance().getDuiResPath("/gram/ebnfc.bin");
        }

        // The engine receives the relative BACKUP_DIR string, not the resolved directory that
        // generate wipes.
        JSONObject _cfg = StringUtils.mapOf("resBinPath", _resPath,
                "BACKUPPATH", BACKUP_DIR);
        gramCore = new GramEngineProxy(_cfg, callback);
        gramCore.dumpInfo();
    }

    /**
     * 编译动态语法
     *
     * @param vocabDir 词表目录
     * @param prefix   语法前缀
     * @param vocabs   词表，仅用于日志
     */
    public void generate(String vocabDir, String prefix, String[] vocabs) {
        // The word array is only used for its count in the log line, so null is turned into an
        // empty array just to keep that count valid.
        if (vocabs == null) {
            vocabs = new String[]{};
        }

        BusLog.debugArgs(TAG, "generate start", vocabDir, prefix, vocabs.length + "");

        BusLog.debug(TAG, "reset backup path");
        // Deleting before recreating means no bin from an earlier run stays in the backup
        // directory, since buildGram writes all outputs there.
        String _backupDir = PlayerConfig.getInstance().getDuiResPath(BACKUP_DIR);
        FileUtils.deleteDir(_backupDir);
        FileUtils.createOrExistsDir(_backupDir);


        //收集词表
        Map<String, ArrayList<String>> _vocabArray = collectVocabs(vocabDir);

        // collectVocabs must run before the skill section below, because it is what fills the
        // skills field.
        BusLog.debug(TAG, "begin generate vocabs");


        JSONArray _slotList = new JSONArray();

        // One counter numbers every rule across slots, xbnf lines and the exit rule, so each rule
        // gets its own number in the combined grammar.
        int _cnt = 0;

        // Holds one 'name=body;' definition per rule; _vars keeps the rule names in the same
        // order, and the final top-level rule is their alternation.
        ArrayList<String> _combineGram = new ArrayList<>();
        ArrayList<String> _vars = new ArrayList<>();

        // Maps a '${slot}' reference, as written in xbnf files, to the parenthesised rule variable
        // that holds that slot's words.
        Map<String, String> _share = new HashMap<>();
        // HashMap iteration order decides which slot gets which number, so numbering can change
        // when the set of slots changes.
        for (String key : _vocabArray.keySet()) {
            ArrayList<String> _vcb = _vocabArray.get(key);
            // Empty slots get no rule and no _share entry, so an xbnf line that references one
            // keeps its '${' and is dropped below.
            if (_vcb == null || _vcb.isEmpty()) {
                continue;
            }
            BusLog.debugArgs(TAG, key, "vocabs length", _vcb.size() + "");
            _cnt++;
            String _var = StringUtils.indexed("$var", _cnt);

            // Words become alternatives: ['开','关'] gives '开|关'.
            String _loadVocabIn = join(_vcb, "|");
            // A slot with 101 words takes this branch and is compiled into its own bin; one with
            // exactly 100 stays inline.
            if (_vcb.size() > 100) {
                String grammarString = StringUtils.concat(
                        "$" + key + " = (" + _loadVocabIn + ");",
                        "( \\<s\\> ($" + key + ") \\<\\/s\\>)"
                );

                // The output is <key>.bin in the backup directory; the slot is listed and
                // referenced whatever buildGram returns.
                String _binPath = StringUtils.concat(key, ".bin");
                buildGram(grammarString, _binPath);

                // Each entry pairs the slot name with a path under /asr/ of the DUI resource path;
                // the map file written below collects these entries.
                JSONObject json = JsonUtil.newBuilder()
                        .put("name", key)
                        .put("path", PlayerConfig.getInstance().getDuiResPath("/asr/" + key + ".bin"))
                        .build();
                _slotList.put(json);

                // From here the rule body refers to the separate bin by '@' plus the slot name
                // instead of listing the words.
                _loadVocabIn = '@' + key;
            }
            // For key 'sys.页码' the entry maps '${sys.页码}' to '(' + this slot's variable + ')'.
            _share.put(StringUtils.concat3("${", key, "}"), "(" + _var + ")");
            _combineGram.add(_var + "=" + _loadVocabIn + ";");
            _vars.add(_var);

        }
        // The map file is rewritten only when at least one large slot exists; otherwise this
        // method neither writes nor deletes it.
        if (_slotList.length() > 0) {
            String _slotPath = PlayerConfig.getInstance().getDuiResPath("/asr/slot_bin.map");
            FileUtils.createFileByDeleteOldFile(new File(_slotPath));
            JSONObject json = JsonUtil.newBuilder()
                    .put("slot", _slotList)
                    .build();
            String _slotListString = json.toString();
            FileIOUtils.writeFileFromString(new File(_slotPath), _slotListString);
        } else {
            BusLog.debug(TAG, "no large vocab");
        }


        //收集业务语法
        BusLog.debug(TAG, "begin generate skills");
        // Everything below, including the main build, the local-key update and the finish message,
        // runs only when collectVocabs left a non-null skills array.
        if (skills != null) {
            for (int i = 0; i < skills.length(); i++) {

                InputStreamReader reader = null;
                BufferedReader bufferedReader = null;
                FileInputStream fis = null;

                try {
                    JSONObject skillConf = skills.getJSONObject(i);

                    // Each skill's rules come from gram/xbnf/<id>.xbnf in the custom resource
                    // path; a skill without that file adds no rules.
                    String _xbnfPath = PlayerConfig.getInstance().getCustomResPath("gram/xbnf/" + skillConf.optString("id") + ".xbnf");
                    BusLog.debugArgs(TAG, "do xbnf", _xbnfPath);

                    if (FileUtils.isFileExists(_xbnfPath)) {

                        fis = new FileInputStream(_xbnfPath);
                        reader = new InputStreamReader(fis);
                        bufferedReader = new BufferedReader(reader);

                        String sTmp;
                        BusLog.verbose(TAG, "xbnf ------------------");
                        while ((sTmp = bufferedReader.readLine()) != null) {

                            // split drops trailing empty parts, and a second '=' gives more than
                            // two parts, so only lines with exactly one '=' followed by text are
                            // used; 'a=b;' gives s[1] = 'b;', while 'a=' is skipped.
                            String[] s = sTmp.split("=");
                            if (s.length == 2) {
                                String newS = s[1];
                                // The counter moves before the skip checks, so skipped and dropped
                                // lines still use up a number.
                                _cnt++;
                                // Must equal the whole right-hand side, including the semicolon.
                                if (TextUtils.equals("#CONTACTS#;", newS)) {
                                    continue;
                                }
                                if (newS.contains("${")) {
                                    // Substitution tries every known slot; a reference to an
                                    // unknown or empty slot is left in place and caught by the
                                    // next check.
                                    for (String k : _share.keySet()) {
                                        newS = newS.replace(k, _share.get(k));
                                    }
                                    if (newS.contains("${")) {
                                        BusLog.errorStamped(TAG, "invalid word, drop  " + newS);
                                        continue;
                                    } else {
                                        String var = "$var" + _cnt;
                                        // Every ';' is removed, the body is parenthesised and
                                        // tagged with the skill id: with id 'abc', '打开X;' becomes
                                        // '(打开X)/skill_id=abc/;'.
                                        newS = "(" + newS.replace(";", "") + ")" + "/skill_id=" + skillConf.optString("id") + "/;";
                                        _combineGram.add(var + "=" + newS);
                                        _vars.add(var);
                                    }
                                } else {
                                    // Lines without slot references get the same wrapping and
                                    // skill tag.
                                    String var = "$var" + _cnt;
                                    newS = "(" + newS.replace(";", "") + ")" + "/skill_id=" + skillConf.optString("id") + "/;";
                                    _combineGram.add(var + "=" + newS);
                                    _vars.add(var);
                                }
                            }
                        }

                        BusLog.verbose(TAG, "------------------ xbnf");
                    } else {
                        BusLog.debug(TAG, _xbnfPath, "open failed file not exist");
                    }
                } catch (Exception e) {
                    // A failure is only logged; rules added from earlier lines stay, and the loop
                    // moves on to the next skill.
                    AIJavaException.printException(e);

                } finally {
                    // Each stream is closed on its own, so a failure closing one does not stop the
                    // others from closing.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            AIJavaException.printException(e);
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            AIJavaException.printException(e);
                        }
                    }
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            AIJavaException.printException(e);
                        }
                    }
                }

            }


            //添加全局退出
            String globalExitUtterances = AIConfig.getInstance().getConfig("dm", "globalExit", "globalExitUtterances");

            // The exit rule is added only when the config value parses as a JSON array; anything
            // else is logged and no rule is added. ['退出','关闭'] gives the body '退出|关闭;', and an
            // empty array still adds a rule whose body is just ';'.
            try {
                JSONArray globalExitArray = new JSONArray(globalExitUtterances);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < globalExitArray.length(); i++) {
                    if (i == globalExitArray.length() - 1)
                        sb.append(globalExitArray.get(i));
                    else {
                        sb.append(globalExitArray.get(i)).append("|");
                    }
                }
                _cnt = _cnt + 1;
                String var = "$var" + _cnt;
                String body = sb.toString() + ";";
                _combineGram.add(var + "=" + body);
                _vars.add(var);
            } catch (Exception e) {
                BusLog.error(TAG, "unexcepted globalExitUtterances", globalExitUtterances);
            }

            // With rules $var1 and $var2 and prefix 'P', the last line becomes '( \<s\>
            // P($var1|$var2) \<\/s\>)'; a null prefix contributes nothing.
            String _s = join(_combineGram, "\n");
            _s = StringUtils.concat3(_s, "\n",
                    StringUtils.concat(new StringBuilder("( \\<s\\> ").append(prefix == null ? "" : prefix).append("("), join(_vars, "|"), ") \\<\\/s\\>)")
            );

            // The combined grammar is compiled into the backup directory under the name given to
            // the constructor.
            boolean ok = buildGram(_s, binPath);
            if (ok) {
                // Holds the name of the last combined bin that was built successfully.
                String _local_key_path = "/local_keys/gram/last_netbin";
                String _localOldVal = LocalKeysUtil.getInstance().getString(_local_key_path);
                // When the name has changed, the earlier bin is deleted from the asr folder under
                // the duicore path; an unchanged name or an empty stored value deletes nothing.
                if (!TextUtils.isEmpty(_localOldVal) && !TextUtils.equals(_localOldVal, binPath)) {
                    String _localOldFilePath = PlayerConfig.getInstance().getDuicorePath(new String[]{StringUtils.concat("asr/", (_localOldVal))});
                    if (FileUtils.isFileExists(_localOldFilePath)) {
                        BusLog.warnArgs(TAG, "forcerm", _localOldFilePath);
                        FileUtils.deleteFile(_localOldFilePath);
                    }
                }
                // Updated only on success, so a failed build leaves the earlier name recorded.
                LocalKeysUtil.getInstance().setValue(_local_key_path, binPath, true);
            }
            // Published whether or not the build succeeded; listeners receive the resolved backup
            // directory.
            AsrTopicUtil.publishGramGenerateFinish(busClient, JsonUtil.newBuilder().put("grambackuppath", _backupDir).build());
            BusLog.debugArgs(TAG, "generate done", "" + ok);
        }
    }


    /**
     * Frees the engine created in the constructor.
     */
    public void release() {
        BusLog.debug(TAG, "release");
        if (gramCore != null) {
            gramCore.release();
        }
    }


    /**
     * Returns the items separated by delimiter, with no trailing delimiter: ['a','b','c'] with '|'
     * gives 'a|b|c'. One item gives that item, and an empty list gives an empty string.
     */
    private String join(ArrayList<String> list, String delimiter) {
        int i = 0;
        StringBuilder sb = new StringBuilder();

        for (i = 0; i < list.size(); i++) {
            if (i == list.size() - 1)
                sb.append(list.get(i));
            else {
                sb.append(list.get(i));
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    /**
     * Compiles grammarString into asr/backup/<name> under the DUI resource path and returns what
     * startBuild reports. When the GRAM_DEBUG property is exactly 'true', the grammar text is
     * first saved next to the bin with a '_debug' suffix, so it exists even if the build fails.
     */
    private boolean buildGram(String grammarString, String name) {
        String binPath = PlayerConfig.getInstance().getDuiResPath("/asr/backup/" + name);
        BusLog.debugArgs(TAG, "gram core start", name, binPath, grammarString);
        boolean _debugDump = TextUtils.equals("true", PlayerConfig.getInstance().getProperty("GRAM_DEBUG"));
        if (_debugDump) {
            FileIOUtils.writeFileFromString(binPath + "_debug", grammarString);
        }
        boolean ok = gramCore.startBuild(grammarString, binPath);
        if (!ok) {
            BusLog.debug(TAG, "start fail", binPath, grammarString);
            return ok;
        }
        BusLog.debugArgs(TAG, "build finish", binPath);
        return true;
    }

    /**
     * Returns slot name to word list, starting from built-in sys.* patterns. For each configured
     * local skill it then adds mappings from that skill's map file and words from its lexicon
     * files. Finally it drops the built-ins that are still unflagged, and as a side effect it sets
     * the skills field read by generate.
     */
    private Map<String, ArrayList<String>> collectVocabs(String vocabDirPath) {
        Map<String, ArrayList<String>> vocabs = new HashMap<>();
        // Flags for built-in slots: true keeps the slot in the result, false removes it at the
        // end; a map-file line naming a slot turns its flag to true.
        Map<String, Boolean> slotSolt = new HashMap();
        //采用系统内置词

        ArrayList<String> common_weekdate_cn = new ArrayList<>();
        String _monthslot = "一|二|三|四|五|六|七|八|九|十|十一|十二|正|腊|冬|上|下|上个|下个|上上|上上个|下下|下下个|每|每个|这|这个|本";
        String _datslot = "一|二|三|四|五|六|七|八|九|初|末";
        String _dayslot = "[${sys.MONTHSLOTONE}][月|月份][的][${sys.DATSLOTONE}][十][${sys.DATSLOTONE}][号|日]";
        // Placeholders are replaced textually by alternative lists, so the stored pattern has no
        // '${' reference and does not depend on another slot.
        _dayslot = _dayslot.replace("${sys.MONTHSLOTONE}", _monthslot).replace("${sys.DATSLOTONE}", _datslot);
        String _weekslot = "这|本|上|前|上上|下|下下|后|近|最近|未来|接下来|明|大后|双休|工作|过去|昨|大前|今|每";
        String _weekdaycls = "周|星期|礼拜";
        String _weeknum = "一|二|三|四|五|六|七|日|末|天|早|晚";
        String _fmnum = "一|二|两|三|四|五|六|七|八|九|零";
        String _weekdate = "[${sys.WEEKSLOTRANGE}][的][${sys.FMDIGIT}][个][${sys.WEEKSLOTCLASS}][内|以内][${sys.WEEKSLOTNUM}][到|至][${sys.WEEKSLOTRANGE}][${sys.FMDIGIT}][个][${sys.WEEKSLOTCLASS}][${sys.WEEKSLOTNUM}][${sys.WEEKSLOTRANGE}][${sys.FMDIGIT}][个][${sys.WEEKSLOTCLASS}][${sys.WEEKSLOTNUM}]";
        _weekdate = _weekdate
                .replace("${sys.WEEKSLOTRANGE}", _weekslot)
                .replace("${sys.WEEKSLOTCLASS}", _weekdaycls)
                .replace("${sys.WEEKSLOTNUM}", _weeknum)
                .replace("${sys.FMDIGIT}", _fmnum);
        // 日期与星期两种说法合并为一个候选
        String _date = StringUtils.concat3(_dayslot, "|", _weekdate);

        // The ten digits form one alternation string, stored as a single list entry rather than
        // ten words.
        common_weekdate_cn.add("1|2|3|4|5|6|7|8|9|0");
        vocabs.put("sys.DIGIT", common_weekdate_cn);
        ArrayList<String> common_phone_cn = new ArrayList<>();
        // Digits are substituted inline, so this pattern does not depend on the sys.DIGIT entry
        // that is removed at the end unless a map file names it.
        common_phone_cn.add("[${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}][${sys.DIGIT}]".replace("${sys.DIGIT}", "1|2|3|4|5|6|7|8|9|0"));
        vocabs.put("sys.电话号码", common_phone_cn);

        ArrayList<String> common_phone_length_cn = new ArrayList<>();
        common_phone_length_cn.add("首号|开头|头|前|前面|中间|当中|后|末尾|最后|尾号|结尾");
        vocabs.put("sys.电话号码段位置", common_phone_length_cn);

        ArrayList<String> common_query_cn = new ArrayList<>();
        common_query_cn.add("确认|确定|好的|取消|退出");
        vocabs.put("sys.QUERY", common_query_cn);

        ArrayList<String> common_page_cn = new ArrayList<>();
        common_page_cn.add("(第|上|下)(一|二|三|四|五|六|七|九)页");
        vocabs.put("sys.页码", common_page_cn);

        ArrayList<String> common_orderR_cn = new ArrayList<>();
        common_orderR_cn.add("第(一|二|三|四|五|六|七|九)个");
        vocabs.put("sys.序列号", common_orderR_cn);

        ArrayList<String> common_identify_cn = new ArrayList<>();
        common_identify_cn.add("[${sys.FMDIGIT}][千][${sys.FMDIGIT}][百][${sys.FMDIGIT}][十][${sys.FMDIGIT}][点][${sys.FMDIGIT}]".replace("${sys.FMDIGIT}", "一|二|两|三|四|五|六|七|八|九|零"));
        vocabs.put("sys.数值", common_identify_cn);

        String _timeslotone = "上|中|下|午|凌|夜|深|半|早|清|晚|傍|今|明|后|前|昨|黄";
        String _timeslotone2 = "午|夜|里|间|早|晨|晚|天|上|昏";
        String _timeslot = "[${sys.TIMESLOTONE}][${sys.TIMESLOTTWO}][${sys.FMDIGIT}][十][${sys.FMDIGIT}][点|点钟|小时|时][${sys.FMDIGIT}][十][${sys.FMDIGIT}][半|分|分钟|刻|刻钟|整][${sys.FMDIGIT}][十][${sys.FMDIGIT}][秒]"
                .replace("${sys.FMDIGIT}", "一|二|两|三|四|五|六|七|八|九|零");
        ArrayList<String> common_time_cn_2 = new ArrayList<>();
        common_time_cn_2.add(_timeslot.replace("${sys.TIMESLOTONE}", _timeslotone).replace("${sys.TIMESLOTTWO}", _timeslotone2));
        vocabs.put("sys.时间", common_time_cn_2);

        ArrayList<String> common_date_cn = new ArrayList<>();
        common_date_cn.add(_date);
        vocabs.put("sys.日期", common_date_cn);

        // Only 序列号 and 页码 start out kept; the other built-ins stay only if a skill's map file
        // names them.
        slotSolt.put("sys.DIGIT", false);
        slotSolt.put("sys.电话号码", false);
        slotSolt.put("sys.电话号码段位置", false);
        slotSolt.put("sys.QUERY", false);
        slotSolt.put("sys.序列号", true);
        slotSolt.put("sys.页码", true);
        slotSolt.put("sys.数值", false);
        slotSolt.put("sys.时间", false);
        slotSolt.put("sys.日期", false);

        // skills is assigned only when this string is non-empty and parses; otherwise the field
        // keeps the value from an earlier call, which is null on first use.
        String ls = AIConfig.getInstance().getLocalSkills();
        BusLog.warnArgs(TAG, "local skills :", ls);
        if (!TextUtils.isEmpty(ls)) {
            try {
                skills = new JSONArray(ls);
                for (int i = 0; i < skills.length(); i++) {
                    JSONObject skillConf = skills.getJSONObject(i);
                    BusLog.warnArgs(TAG, "skill conf:", skillConf.toString());
                    Map<String, ArrayList<String>> mapTbl = new HashMap<>();

                    // Each skill's mappings come from gram/xbnf/<id>.map in the custom resource
                    // path.
                    String mapfilePath = PlayerConfig.getInstance().getCustomResPath("gram/xbnf/" + skillConf.optString("id") + ".map");
                    BusLog.debugArgs(TAG, "do mapfile", mapfilePath);

                    InputStreamReader reader = null;
                    BufferedReader bufferedReader = null;
                    FileInputStream fis = null;

                    if (FileUtils.isFileExists(mapfilePath)) {

                        try {
                            fis = new FileInputStream(mapfilePath);
                            reader = new InputStreamReader(fis);
                            bufferedReader = new BufferedReader(new InputStreamReader(fis));

                            String sTmp;
                            BusLog.verbose(TAG, "mapfile ------------------");
                            while ((sTmp = bufferedReader.readLine()) != null) {

                                BusLog.verbose(TAG, sTmp);
                                // Each line is 'vocabName slotName' separated by one space, and
                                // lines with another number of parts are skipped; for '时间 sys.时间',
                                // vocabName is '时间' and slotName is 'sys.时间'.
                                String[] s = sTmp.split(" ");
                                if (s.length == 2) {
                                    String vocabName = s[0];
                                    String slotName = s[1];

                                    BusLog.debugArgs(TAG, "vocabName to slotName", slotName, "to", vocabName);
                                    // A later line with the same slot name overwrites this entry.
                                    slotMap.put(slotName, vocabName);
                                    if (vocabs.get(slotName) != null) {
                                        // The new name points at the same list object as the
                                        // existing slot, so words added later under either name
                                        // appear under both, and generate emits the full list
                                        // under two variables.
                                        vocabs.put(vocabName, vocabs.get(slotName));//名字置换 ${sys.时间} 补充上m时间
                                        // Keeps the slot at the end; for a name that is not built
                                        // in, this only adds a true flag, which the final cleanup
                                        // ignores.
                                        slotSolt.put(slotName, true);
                                    }

                                    if (mapTbl.get(slotName) == null) {
                                        mapTbl.put(slotName, new ArrayList<>());
                                    }
                                    // mapTbl lists, for each slot name, every vocab name mapped to
                                    // it, in file order and with duplicates.
                                    mapTbl.get(slotName).add(vocabName);
                                }
                            }
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }

                        BusLog.verbose(TAG, "------------------ mapfile");
                    } else {
                        BusLog.debug(TAG, mapfilePath, "open failed file not exist");
                    }

                    BusLog.debug(TAG, PlayerConfig.getInstance().getDuiResPath("/asr/maptbl_" + skillConf.optString("id")), mapTbl.toString());

                    BusLog.verbose(TAG, "do lexicons 1");
                    // A skill without a lexicons array is treated as having none, so neither
                    // lexicon pass reads anything for it.
                    JSONArray lexicons = skillConf.optJSONArray("lexicons");
                    if (lexicons == null) {
                        lexicons = new JSONArray();
                    }

                    //读取 lexions
                    for (int ii = 0; ii < lexicons.length(); ii++) {

                        JSONObject lexicon = lexicons.getJSONObject(ii);
                        // The first pass reads gram/vocabs/<id>/<name>.txt from the custom
                        // resource path.
                        String _lexiconPath = PlayerConfig.getInstance()
                                .getCustomResPath("gram/vocabs/" + skillConf.optString("id") + "/" + lexicon.optString("name") + ".txt");
                        BusLog.debugArgs(TAG, "1 lexions path", _lexiconPath);

                        if (!FileUtils.isFileExists(_lexiconPath)) {
                            BusLog.debug(TAG, _lexiconPath, "open failed file not exist");
                            continue;
                        }

                        try {
                            fis = new FileInputStream(_lexiconPath);
                            reader = new InputStreamReader(fis);
                            bufferedReader = new BufferedReader(new InputStreamReader(fis));

                            BusLog.verbose(TAG, "lexicon1 ------------------");
                            String sTmp;
                            String lexiconName = lexicon.optString("name");
                            // Lexicon names are matched against the second column of the map file;
                            // words go to each mapped vocab name, or to the lexicon's own name
                            // when none is mapped.
                            ArrayList<String> slots = mapTbl.get(lexiconName);
                            if (slots == null || slots.size() <= 0) {
                                slots = new ArrayList<>();
                                slots.add(lexiconName);
                            }

                            //对每个词槽分别添加词
                            while ((sTmp = bufferedReader.readLine()) != null) {
                                // Blank lines are skipped; other lines are added as they are,
                                // without trimming or removing duplicates.
                                if (!TextUtils.isEmpty(sTmp)) {
                                    for (String slot : slots) {
                                        if (vocabs.get(slot) == null) {
                                            vocabs.put(slot, new ArrayList<>());
                                        }
                                        vocabs.get(slot).add(sTmp);
                                    }


                                } else {
                                    BusLog.debug(TAG, "nil data, skip");
                                }
                            }
                            BusLog.verbose(TAG, "------------------ lexicon1");
                        } catch (Exception e) {
                            // A read error ends this file only; words already read from it stay.
                            AIJavaException.printException(e);
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }
                    }


                    //读取 lexions2
                    BusLog.debug(TAG, "do lexicons 2");
                    for (int ii = 0; ii < lexicons.length(); ii++) {

                        JSONObject lexicon = lexicons.getJSONObject(ii);
                        // The second pass reads the same lexicon names from the caller's vocab
                        // directory, so a word present in both places is added twice.
                        String _lexiconPath = vocabDirPath + "/" + lexicon.optString("name") + ".txt";
                        BusLog.debugArgs(TAG, "2 lexions path", _lexiconPath);
                        if (!FileUtils.isFileExists(_lexiconPath)) {
                            BusLog.debug(TAG, _lexiconPath, "open failed file not exist");
                            continue;
                        }

                        try {
                            fis = new FileInputStream(_lexiconPath);
                            reader = new InputStreamReader(fis);
                            bufferedReader = new BufferedReader(new InputStreamReader(fis));
                            BusLog.verbose(TAG, "lexicon2 ------------------");

                            String sTmp;
                            //对每个词槽分别添加词
                            while ((sTmp = bufferedReader.readLine()) != null) {
                                BusLog.verbose(TAG, sTmp);
                                if (!TextUtils.isEmpty(sTmp)) {
                                    String slot = null;
                                    String context;

                                    // A line 'A:B' adds B and then A as two separate words. With
                                    // more than one colon only the first two parts are used. With
                                    // nothing after the colon, split returns one part, s[1]
                                    // throws, and the catch stops this file.
                                    if (sTmp.contains(":")) {
                                        String[] s = sTmp.split(":");
                                        slot = s[0];
                                        context = s[1];
                                    } else {
                                        context = sTmp;
                                    }
                                    String lexiconName = lexicon.optString("name");
                                    ArrayList<String> slots = mapTbl.get(lexiconName);
                                    if (slots == null || slots.size() <= 0) {
                                        slots = new ArrayList<>();
                                        slots.add(lexiconName);
                                    }
                                    for (String s : slots) {
                                        if (vocabs.get(s) == null) {
                                            vocabs.put(s, new ArrayList<>());
                                        }
                                        vocabs.get(s).add(context);
                                        // An empty part before the colon, as in ':B', adds only B.
                                        if (!TextUtils.isEmpty(slot))
                                            vocabs.get(s).add(slot);
                                    }

                                } else {
                                    BusLog.debug(TAG, "nil data, skip");
                                }
                            }


                            BusLog.verbose(TAG, "------------------ lexicon2");

                        } catch (Exception e) {
                            AIJavaException.printException(e);

                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    AIJavaException.printException(e);
                                }
                            }
                        }
                    }


                }

            } catch (Exception e) {
                // A failure here, such as unparsable skills JSON, abandons the remaining skills,
                // but the built-ins and the words already collected are still returned.
                AIJavaException.printException(e);
            }
        }

        // Removes each slot still flagged false; vocabs entries that never got a flag, such as
        // lexicon or map names, are not touched here.
        Iterator iterator = slotSolt.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            boolean value = slotSolt.get(key);
            if (!value) {
                vocabs.remove(key);
            }
        }

        return vocabs;
    }

    /**
     * Passed unchanged to GramEngineProxy in initGram; this class never calls its methods itself.
     */
    interface GramCallback {
        void onInit();

        void onResult(JSONObject result);
    }
}
