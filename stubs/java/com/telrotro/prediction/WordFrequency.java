// Next-word prediction data (origin library not served): a following word and how often it follows.
package com.telrotro.prediction;

public class WordFrequency {
    public final String word;
    public final int frequency;

    public WordFrequency(String word, int frequency) {
        this.word = word;
        this.frequency = frequency;
    }
}
