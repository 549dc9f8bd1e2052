// Next-word prediction data (origin library not served): a word and the words that may follow it.
package com.telrotro.prediction;

import java.util.List;

public class WordEntry {
    public final String word;
    public final List<WordFrequency> nextWords;

    public WordEntry(String word, List<WordFrequency> nextWords) {
        this.word = word;
        this.nextWords = nextWords;
    }
}
