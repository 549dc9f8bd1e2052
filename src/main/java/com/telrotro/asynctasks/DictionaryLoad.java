/*
 * Reads the bundled word list on a background thread into the shared Utils.SuggestionWords
 * collection. The whole load holds that collection's lock and is skipped when it already has
 * entries, so a second start adds nothing.
 */
package com.telrotro.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.telrotro.Utility.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Loads the word list (assets/words.txt, first word of each line) into Utils.SuggestionWords, once. */
public class DictionaryLoad extends AsyncTask<Void, Void, Void> {
    private final Context context;

    public DictionaryLoad(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        synchronized (Utils.SuggestionWords) { // the hub and the keyboard may both start it
            if (!Utils.SuggestionWords.isEmpty()) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("words.txt")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Keeps only the text before the first space, so "hello 123" gives "hello"; a
                    // blank line gives "" and is skipped.
                    String word = line.trim().split(" ")[0];
                    if (!word.isEmpty()) {
                        Utils.SuggestionWords.add(word);
                    }
                }
            } catch (IOException e) {
                // A read failure is only printed; words added before it stay, so a later run sees
                // a non-empty list and does not retry.
                e.printStackTrace();
            }
        }
        return null;
    }
}
