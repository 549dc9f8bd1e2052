/*
 * Opens the keyboard test screen and checks its text field starts focused; the keyboard tests type
 * into this same field.
 */
package tests.ime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrotro.activity.KeyboardOpenTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stylish.emoji.fonts.keyboard.vn.R;

@RunWith(RobolectricTestRunner.class)
public class ImeScreensTest {
    @Test
    public void keyboardTestScreenFocusesItsField() {
        Activity activity = Robolectric.buildActivity(KeyboardOpenTestActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.edt_test).isFocused());
    }
}
