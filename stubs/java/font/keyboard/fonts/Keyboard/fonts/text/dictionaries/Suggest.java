// Replacement for AnySoftKeyboard's Suggest (not served), the part the app uses: it sets up the keyboard's
// dictionaries (loaded in the background), answers whether a word is known (in a dictionary or the user
// dictionary) and adds words to the user dictionary, which is kept in the SharedPreferences file "user_dictionary".
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Suggest {
    private static final String USER_DICTIONARY = "user_dictionary";
    private static final String USER_WORDS = "words";

    private final SharedPreferences userDictionary;
    private final List<Dictionary> mainDictionaries = new ArrayList<>();

    public Suggest(Context context) {
        userDictionary = context.getApplicationContext().getSharedPreferences(USER_DICTIONARY, Context.MODE_PRIVATE);
    }

    /** Correction settings of the suggestion list; the app never asks for suggestions here, so nothing to keep. */
    public void setCorrectionMode(boolean enabled, int maxLengthDiff, int maxDistance, int minWordLength) {
    }

    /** Starts a new sentence for next-word prediction; no words are tracked here, so nothing to clear. */
    public void resetNextWordSentence() {
    }

    public void setupSuggestionsForKeyboard(List<DictionaryAddOnAndBuilder> builders, DictionaryBackgroundLoader.Listener listener) {
        synchronized (mainDictionaries) {
            mainDictionaries.clear();
        }
        for (DictionaryAddOnAndBuilder builder : builders) {
            Dictionary dictionary = builder.createDictionary();
            synchronized (mainDictionaries) {
                mainDictionaries.add(dictionary);
            }
            DictionaryBackgroundLoader.loadDictionaryInBackground(builder, dictionary, listener);
        }
    }

    public boolean isValidWord(CharSequence word) {
        if (word == null || word.length() == 0) return false;
        synchronized (mainDictionaries) {
            for (Dictionary d : mainDictionaries) {
                if (d.isValidWord(word)) return true;
            }
        }
        return userDictionary.getStringSet(USER_WORDS, new HashSet<>()).contains(word.toString().toLowerCase(Locale.ROOT));
    }

    public synchronized boolean addWordToUserDictionary(String word) {
        Set<String> words = new HashSet<>(userDictionary.getStringSet(USER_WORDS, new HashSet<>()));
        boolean added = words.add(word.toLowerCase(Locale.ROOT));
        if (added) userDictionary.edit().putStringSet(USER_WORDS, words).apply();
        return added;
    }
}
