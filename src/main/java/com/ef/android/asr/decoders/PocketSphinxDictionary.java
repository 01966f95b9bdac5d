/*
 * Builds an in-memory pronunciation dictionary, either from text lines of the form "word phones"
 * or from direct addWord calls. Each pronunciation is normalised by replacing listed phones with
 * their aliases. A word added more than once gets numbered variants, such as word(2), word(3).
 * Entries are kept sorted by name, and iterator and toString walk them in that order;
 * PocketSphinxDecoder.setContext iterates them to add each word to the native decoder.
 */
package com.ef.android.asr.decoders;

import com.ef.android.asr.exceptions.DecoderException;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Simple representation of an ASR dictionary.
 */
public class PocketSphinxDictionary implements Iterable<PocketSphinxDictionary.Entry> {
    public static final class Entry implements Comparable<Entry> {
        public String word;
        public String phones;

        public Entry(String word, String phones) {
            this.word = word;
            this.phones = phones;
        }

        @Override
        public String toString() {
            return String.format("%s\t%s", word, phones);
        }

        @Override
        public int compareTo(Entry entry) {
            // Ordering and equality inside the TreeSet use only the word text, so entries with the
            // same name count as equal, and TreeSet.add keeps the one added first.
            return word.compareTo(entry.word);
        }
    }

    /**
     * Counts how many pronunciations have been added for each base word; addWord uses the count to
     * name the next variant.
     */
    private HashMap<String, Integer> wordCounts = new HashMap<>();
    private TreeSet<Entry> entries = new TreeSet<>();

    /**
     * Phone substitutions applied to every pronunciation.
     */
    private static final ImmutableMap<String,String> phoneAliases =
            new ImmutableMap.Builder<String, String>()
                    .put("AX", "AH")
                    .put("AXR", "ER")
                    .put("DX", "D")
                    .put("EL", "L")
                    .put("EM", "AH M")
                    .put("EN", "AH N")
                    .put("ENG", "IH NG")
                    .put("NX", "N")
                    .build();

    private static final Function<String, String> aliasFunction = new Function<String, String>() {
        @Override
        public String apply(String phone) {
            // Phones not in the table pass through unchanged; an alias can expand to two phones,
            // for example EM becomes "AH M".
            String alias = phoneAliases.get(phone);
            if (alias != null) {
                return alias;
            }
            return phone;
        }
    };

    private static final Splitter lineSplitter = Splitter
            .on("\n").trimResults().omitEmptyStrings();

    private static final Splitter whitespaceSplitter = Splitter
            .on(Pattern.compile("\\s+"));

    public static PocketSphinxDictionary parse(CharSequence dictionary)
            throws DecoderException {
        PocketSphinxDictionary outDict = new PocketSphinxDictionary();
        for (String line : lineSplitter.split(dictionary)) {
            // limit(2) splits only at the first run of whitespace, so "hello HH AH L OW" yields
            // "hello" and "HH AH L OW". Lines are already trimmed and empty lines skipped, so a
            // line holding only a word throws.
            List<String> items = whitespaceSplitter.limit(2).splitToList(line);
            if (items.size() < 2) {
                throw new DecoderException("Invalid line in dictionary: " + line);
            }
            outDict.addWord(items.get(0), items.get(1));
        }
        return outDict;
    }

    public void addWord(String word, String phoneString) {
        // The phones are split on whitespace runs, each phone is mapped through the alias table,
        // and the results are joined with single spaces: "AX N  DX" becomes "AH N D".
        phoneString = Joiner.on(' ').join(Iterables.transform(
                whitespaceSplitter.split(phoneString), aliasFunction));
        Entry entry;
        int count;

        if (wordCounts.containsKey(word)) {
            count = wordCounts.get(word);
        } else {
            count = 0;
        }

        // The first pronunciation keeps the bare word; a later one is named from the previous
        // count plus one, so the third "the" becomes "the(3)".
        if (count == 0) {
            entry = new Entry(word, phoneString);
        } else {
            entry = new Entry(String.format("%s(%d)", word, count + 1), phoneString);
        }
        entries.add(entry);
        wordCounts.put(word, count + 1);
    }

    @Override
    public Iterator<Entry> iterator() {
        return entries.iterator();
    }

    @Override
    public String toString() {
        // Each entry prints as word, tab, phones, and the entries are joined with newlines in
        // sorted order.
        return Joiner.on("\n").join(this);
    }
}
