// Replacement for AnySoftKeyboard's Dictionary (com.anysoftkeyboard.dictionaries, not served): a named word list,
// filled by its loader and asked whether a word is in it (case-insensitive).
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Dictionary {
    private final String name;
    private final Set<String> words = Collections.synchronizedSet(new HashSet<>());

    public Dictionary(String name) {
        this.name = name;
    }

    public String getDictionaryName() {
        return name;
    }

    void addWord(String word) {
        words.add(word.toLowerCase(Locale.ROOT));
    }

    public boolean isValidWord(CharSequence word) {
        return word != null && words.contains(word.toString().toLowerCase(Locale.ROOT));
    }
}
