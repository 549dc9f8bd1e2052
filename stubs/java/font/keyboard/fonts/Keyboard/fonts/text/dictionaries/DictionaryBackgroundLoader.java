// Replacement for AnySoftKeyboard's DictionaryBackgroundLoader (not served): loads a dictionary on a background
// thread and tells the listener, on the main thread, that loading started, finished or failed.
package font.keyboard.fonts.Keyboard.fonts.text.dictionaries;

import android.os.Handler;
import android.os.Looper;

public class DictionaryBackgroundLoader {

    public interface Listener {
        void onDictionaryLoadingStarted(Dictionary dictionary);

        void onDictionaryLoadingDone(Dictionary dictionary);

        void onDictionaryLoadingFailed(Dictionary dictionary, Throwable exception);
    }

    static void loadDictionaryInBackground(final DictionaryAddOnAndBuilder builder, final Dictionary dictionary,
                                           final Listener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onDictionaryLoadingStarted(dictionary));
        Thread t = new Thread(() -> {
            try {
                builder.load(dictionary);
                main.post(() -> listener.onDictionaryLoadingDone(dictionary));
            } catch (Exception e) {
                main.post(() -> listener.onDictionaryLoadingFailed(dictionary, e));
            }
        }, "dictionary-loader");
        t.setDaemon(true);
        t.start();
    }
}
