/*
 * Extends WakeupWord by keeping one WakeupWord per priority string in priorityWords. Adds and
 * removes group the incoming beans by getPriority and forward each group, with the same hashCode,
 * to that priority's bucket. clear forwards to every bucket. While priorityEnabled is false, each
 * getter reads only bucket "0". While it is true, the getters merge all buckets, and the two
 * wakeup-word getters skip priorities switched off in priorityEnables. updatePriorityEnable sets
 * either the global flag or one per-priority switch.
 */
package com.quavador.wakeup3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dds.libwakeup.bean.WakeupWord;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PriorityWakeupWord extends WakeupWord {

	public static final String TAG = LogTags.wakeupTag("increment_wakeupword");

	/***
	 * eg: key=priority1 value={wakeupword1, wakeupword2}
	 * 			   priority2 value={wakeupword3}
	 * 			   priority3 value={wakeupword4}
	 */
	public Map<String, WakeupWord> priorityWords = new TreeMap<>();
	/**
	 * Holds per-priority switches. A missing entry counts as enabled in getWakeupWordMaps and
	 * getWakeupWords, and getCmdWords and getFixWords never consult it.
	 */
	public Map<String, Boolean> priorityEnables = new HashMap<>();
	/**
	 * Defaults to false, so every getter reads only bucket "0" until updatePriorityEnable receives
	 * one of its two marker hashCodes.
	 */
	public boolean priorityEnabled = false;

	/**
	 * Uses a TreeMap, so groups come out in string order of priority, and beans keep their input
	 * order within a group. For example, priorities "1","0","1" give {"0":[b2],"1":[b1,b3]}. Each
	 * priority must be non-null, because a naturally ordered TreeMap rejects null keys.
	 */
	private Map<String, List<WordBean>> groupByPriority(List<WordBean> tmpBeans){
		Map<String, List<WordBean>> map = new TreeMap<>();
		for (WordBean bean : tmpBeans) {
			String priority = bean.getPriority();
			List<WordBean> list = map.get(priority);
			if (list == null) {
				list = new ArrayList<>();
				map.put(priority, list);
			}
			list.add(bean);
		}
		return map;
	}

	public PriorityWakeupWord() {
		BusLog.info(TAG, "new");
	}

	@Override
	public void addOrUpdateWord(String hashCode, List<WordBean> tmpBeans, boolean isUpdate) {
		BusLog.debugArgs(TAG, "addOrUpdateWord", hashCode, tmpBeans != null ? tmpBeans.size() : "tmpBeans is null", isUpdate);
		// A null list does nothing. An empty list yields no groups, so no bucket is created.
		if (tmpBeans == null) {
			return;
		}
		Map<String, List<WordBean>> map = groupByPriority(tmpBeans);
		for (String p : map.keySet()) {
			List<WordBean> list = map.get(p);
			WakeupWord word = priorityWords.get(p);
			// A priority seen for the first time gets a fresh bucket before its group is
			// forwarded.
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put(p, word);
			}
			word.addOrUpdateWord(hashCode, list, isUpdate);
		}
	}

	@Override
	public void clear(String hashCode) {
		BusLog.debugArgs(TAG, "clear", hashCode);
		// Only the buckets are cleared. priorityEnables and priorityEnabled stay as they are, and
		// emptied buckets remain in the map.
		Set<String> keys = priorityWords.keySet();
		for (String p : keys) {
			BusLog.debugArgs(TAG, "clear", p);
			WakeupWord word = priorityWords.get(p);
			if (word != null) {
				word.clear(hashCode);
			}
		}
	}

	@Override
	public Map<String, WordBean> getCmdWords() {
		BusLog.debug(TAG, "getCmdWords");
		if (!priorityEnabled) {
			// Bucket "0" is created on demand so a result map is still returned. Words stored
			// under any other priority are invisible in this mode.
			WakeupWord word = priorityWords.get("0");
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put("0", word);
			}
			return word.getCmdWords();
		}

		// putAll lets later buckets overwrite earlier ones on equal keys. Keys iterate in string
		// order, so "10" comes before "2", and a key present in both ends up with the bean from
		// "2".
		Map<String, WordBean> map = new HashMap<>();
		Set<String> keys = priorityWords.keySet();
		for (String p : keys) {
			BusLog.debugArgs(TAG, "getCmdWords", p);
			WakeupWord word = priorityWords.get(p);
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put(p, word);
			}
			Map<String, WordBean> cmdwords = word.getCmdWords();
			map.putAll(cmdwords);
		}
		return map;
	}

	@Override
	public Map<String, WordBean> getFixWords() {
		BusLog.debug(TAG, "getFixWords");
		if (!priorityEnabled) {
			WakeupWord word = priorityWords.get("0");
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put("0", word);
			}
			return word.getFixWords();
		}

		// Merges fixed words the same way as getCmdWords, again without consulting
		// priorityEnables.
		Map<String, WordBean> map = new HashMap<>();
		Set<String> keys = priorityWords.keySet();
		for (String p : keys) {
			BusLog.debugArgs(TAG, "getFixWords", p);
			WakeupWord word = priorityWords.get(p);
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put(p, word);
			}
			Map<String, WordBean> cmdwords = word.getFixWords();
			map.putAll(cmdwords);
		}
		return map;
	}

	@Override
	public Map<String, WordBean> getWakeupWordMaps() {
		BusLog.debug(TAG, "getWakeupWordMaps");
		if (!priorityEnabled) {
			WakeupWord word = priorityWords.get("0");
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put("0", word);
			}
			return word.getWakeupWordMaps();
		}
		
		Map<String, WordBean> map = new HashMap<>();
		Set<String> keys = priorityWords.keySet();
		for (String p : keys) {
			Boolean priorityEnable = priorityEnables.get(p);
			BusLog.debugArgs(TAG, "getWakeupWordMaps", p, "priorityEnable", priorityEnable);
			// Only an explicit false skips a priority. Priorities never switched, or reset by a
			// marker call, are included.
			if (priorityEnable == null || priorityEnable) {
				WakeupWord word = priorityWords.get(p);
				if (word == null) {
					word = new WakeupWord();
					priorityWords.put(p, word);
				}
				Map<String, WordBean> cmdwords = word.getWakeupWordMaps();
				map.putAll(cmdwords);
			} else {
				BusLog.debugArgs(TAG, "ignore priority", p, "priorityEnable", false);
			}
		}
		return map;
	}

	@Override
	public Map<String, WordBean> getWakeupWords(String word) {
		BusLog.debugArgs(TAG, "getWakeupWords", word);
		// Falls back to bucket "0" exactly as the other getters do when priority mode is off.
		if (!priorityEnabled) {
			WakeupWord wakeupWord = priorityWords.get("0");
			if (wakeupWord == null) {
				wakeupWord = new WakeupWord();
				priorityWords.put("0", wakeupWord);
			}
			return wakeupWord.getWakeupWords(word);
		}
		
		Map<String, WordBean> map = new HashMap<>();
		Set<String> keys = priorityWords.keySet();
		for (String p : keys) {
			Boolean priorityEnable = priorityEnables.get(p);
			BusLog.debugArgs(TAG, "getWakeupWords", p, "priorityEnable", priorityEnable);
			if (priorityEnable == null || priorityEnable) {
				WakeupWord wakeupWord = priorityWords.get(p);
				if (wakeupWord == null) {
					wakeupWord = new WakeupWord();
					priorityWords.put(p, wakeupWord);
				}
				// Asks each enabled bucket for its matches to word and merges them, with later
				// priorities winning on equal keys.
				Map<String, WordBean> cmdwords = wakeupWord.getWakeupWords(word);
				map.putAll(cmdwords);
			} else {
				BusLog.debugArgs(TAG, "ignore priority", p, "priorityEnable", false);
			}

		}
		return map;
	}

	@Override
	public void removeWord(String hashCode, List<WordBean> tmpBeans) {
		BusLog.debugArgs(TAG, "removeWord", hashCode, tmpBeans != null ? tmpBeans.size() : "tmpBeans is null");
		if (tmpBeans == null) {
			return;
		}
		// Uses the same grouping as addOrUpdateWord, so removing words under an unseen priority
		// still creates an empty bucket for it.
		Map<String, List<WordBean>> map = groupByPriority(tmpBeans);
		for (String p : map.keySet()) {
			List<WordBean> list = map.get(p);
			WakeupWord word = priorityWords.get(p);
			if (word == null) {
				word = new WakeupWord();
				priorityWords.put(p, word);
			}
			word.removeWord(hashCode, list);
		}
	}

	public void updatePriorityEnable(boolean isEnabled, String hashCode) {
		BusLog.debugArgs(TAG, "updatePriorityEnable", priorityEnabled, ">>", isEnabled,  "priority", hashCode);

		// Either marker sets the global flag to isEnabled, so the marker's text does not choose on
		// or off. For example, (false, "enable_priority") turns priority mode off. Both markers
		// also reset every per-priority switch to enabled.
		if (TextUtils.equals(hashCode, "enable_priority") || TextUtils.equals(hashCode, "DISENABLE_PRIORITY")) {
			priorityEnabled = isEnabled;
			priorityEnables.clear();
			return;
		}

		// Any other hashCode is stored as a priority key. For example, (false, "2") makes both
		// wakeup-word getters skip bucket "2" while priority mode is on.
		if (isEnabled) {
			priorityEnables.put(hashCode, true);
		} else {
			priorityEnables.put(hashCode, false);
		}

	}

}
