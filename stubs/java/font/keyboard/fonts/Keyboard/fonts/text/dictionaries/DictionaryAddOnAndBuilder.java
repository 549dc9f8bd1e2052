// Replacement for AnySoftKeyboard's DictionaryAddOnAndBuilder (not served): one dictionary available to the
// keyboard (a language and its word list, an asset with whitespace-separated words) and how to load it.
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.content.Context;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class DictionaryAddOnAndBuilder {
    private final Context context;
    private final String language;
    private final String wordListAsset;

    public DictionaryAddOnAndBuilder(Context context, String language, String wordListAsset) {
        this.context = context.getApplicationContext();
        this.language = language;
        this.wordListAsset = wordListAsset;
    }

    public String getLanguage() {
        return language;
    }

    public Dictionary createDictionary() {
        return new Dictionary(language + ":" + wordListAsset);
    }

    /** Reads the word list into the dictionary (on a background thread). */
    void load(Dictionary dictionary) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(wordListAsset),
                StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                for (String word : line.trim().split("\\s+")) {
                    if (!word.isEmpty()) dictionary.addWord(word);
                }
            }
        }
    }
}
