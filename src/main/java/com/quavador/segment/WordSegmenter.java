package com.quavador.segment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Splits vocabulary entries (contact names) into the words a user may say: the whole entry, the
 * parts between separators, and the runs of Chinese and of Latin letters or digits in each part.
 * For example "Tom 张三" gives "tom张三", "tom", "张三".
 */
public class WordSegmenter {
    private static final WordSegmenter INSTANCE = new WordSegmenter();

    public static WordSegmenter getInstance() {
        return INSTANCE;
    }

    /**
     * Lower case; every run of whitespace or punctuation becomes one space; trimmed.
     */
    public String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.toLowerCase().replaceAll("[\\p{Punct}\\p{IsPunctuation}\\s]+", " ").trim();
    }

    public List<String> segment(String normalized) {
        Set<String> words = new LinkedHashSet<>();
        if (normalized == null || normalized.isEmpty()) {
            return new ArrayList<>(words);
        }
        words.add(normalized.replace(" ", ""));
        for (String part : normalized.split(" ")) {
            if (part.isEmpty()) {
                continue;
            }
            words.add(part);
            StringBuilder run = new StringBuilder();
            Boolean han = null;
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                boolean isHan = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
                if (han != null && isHan != han) {
                    words.add(run.toString());
                    run.setLength(0);
                }
                han = isHan;
                run.append(c);
            }
            if (run.length() > 0) {
                words.add(run.toString());
            }
        }
        return new ArrayList<>(words);
    }
}
