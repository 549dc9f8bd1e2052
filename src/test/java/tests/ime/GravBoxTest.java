package tests.ime;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.badlogic.gdx.math.Vector2;
import com.telrotro.view.GravBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GravBoxTest {
    // the keyboard's gravity box: images fall down until the device tilts, then gravity follows the accelerometer
    @Test
    public void tiltSetsGravity() {
        GravBox box = new GravBox(RuntimeEnvironment.getApplication(), false);
        Vector2 gravity = ReflectionHelpers.getField(box, "gravity");
        assertEquals(-120f, gravity.y, 0f);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{1f, 2f, 9f}).build();
        ((SensorEventListener) ReflectionHelpers.getField(box, "accelerometerListener")).onSensorChanged(event);
        assertEquals(-15f, gravity.x, 0f);
        assertEquals(-30f, gravity.y, 0f);
    }
}
