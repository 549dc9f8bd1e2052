package tests.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.VoiceTypingLangListActivity;
import com.telrotro.preference.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

@RunWith(RobolectricTestRunner.class)
public class ImeScreensTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void keyboardTestScreenFocusesItsField() {
        Activity activity = Robolectric.buildActivity(KeyboardOpenTestActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.edt_test).isFocused());
    }

    @Test
    public void voicePickerSavesTheChosenLanguage() {
        // the speech service answers the language query
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = new Bundle();
                extras.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("en-IN", "fr-FR")));
                setResultExtras(extras);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        Activity activity = Robolectric.buildActivity(VoiceTypingLangListActivity.class,
                new Intent(ctx, VoiceTypingLangListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        Support.idle();
        ListView list = activity.findViewById(R.id.lst);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.voicerl_lang).performClick();
        SharedPreferences tp = ctx.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        assertEquals("fr-FR", tp.getString("lang_pos", ""));
        assertTrue(tp.getBoolean("voice_lang", false));
        assertTrue(activity.isFinishing());
    }
}
