// Next-word prediction store (origin library not served): keeps, per locale, each word with the words that follow
// it, in filesDir/next_words_<locale>.txt, one line per word: "word next1:freq next2:freq …".
package com.telrotro.prediction;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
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
}
