// Next-word prediction store (origin library not served): keeps, per locale, each word with the words that follow
// it, in filesDir/next_words_<locale>.txt, one line per word: "word next1:freq next2:freq …".
package com.telrotro.prediction;

import android.content.Context;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictionaryBuilder {
    private final File file;

    public DictionaryBuilder(Context context, String locale) {
        file = new File(context.getFilesDir(), "next_words_" + locale + ".txt");
    }

    /** Forgets everything stored for the locale. */
    public void reset() {
        file.delete();
    }

    /** Adds the entries to the store. */
    public void setEntries(Map<String, WordEntry> entries) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            for (WordEntry entry : entries.values()) {
                StringBuilder line = new StringBuilder(entry.word);
                for (WordFrequency next : entry.nextWords) line.append(' ').append(next.word).append(':').append(next.frequency);
                w.write(line.append('\n').toString());
            }
        }
    }

    /** The words stored as following the given one (case-insensitive), in their stored order. */
    public List<String> getNextWords(String word) {
        List<String> next = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] parts = line.split(" ");
                if (parts[0].equalsIgnoreCase(word)) {
                    for (int i = 1; i < parts.length; i++) next.add(parts[i].substring(0, parts[i].lastIndexOf(':')));
                    break;
                }
            }
        } catch (IOException ignored) {
            // nothing stored yet
        }
        return next;
    }
}
