// Replacement for AnySoftKeyboard's ExternalDictionaryFactory (not served; the app reaches it through
// mApp.getExternalDictionaryFactory(ctx)): the dictionaries the keyboard can use. The app ships one, English, from
// the word list assets/words.txt.
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ExternalDictionaryFactory {
    public List<DictionaryAddOnAndBuilder> getBuildersForKeyboard(Context context) {
        List<DictionaryAddOnAndBuilder> builders = new ArrayList<>();
        builders.add(new DictionaryAddOnAndBuilder(context, "en", "words.txt"));
        return builders;
    }
}
