/*
 * Drives GravBox without a GL context. One test feeds its accelerometer listener by hand and reads
 * the private gravity vector. The other sets the private stage and world that create() would make,
 * then calls getData. Fields are reached through ReflectionHelpers by name, so renaming them in
 * GravBox breaks these tests.
 */
package tests.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.view.GravBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class GravBoxTest {
    // the keyboard's gravity box: images fall down until the device tilts, then gravity follows the accelerometer
    @Test
    public void tiltSetsGravity() {
        GravBox box = new GravBox(RuntimeEnvironment.getApplication(), false);
        Vector2 gravity = ReflectionHelpers.getField(box, "gravity");
        // Before any sensor event, gravity points straight down at -120.
        assertEquals(-120f, gravity.y, 0f);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{1f, 2f, 9f}).build();
        ((SensorEventListener) ReflectionHelpers.getField(box, "accelerometerListener")).onSensorChanged(event);
        // The x and y readings are scaled by -15: 1 gives -15 and 2 gives -30. The z reading of 9
        // shows in neither.
        assertEquals(-15f, gravity.x, 0f);
        assertEquals(-30f, gravity.y, 0f);
    }

    // the first run turns the effect on with no effect chosen: the keyboard drops the default art (no GL here: the box's
    // stage and world are set as create() sets them)
    @Test
    public void firstRunEffectDropsTheDefaultArt() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.saveData(app, "effect_on", true);
        // GravBox reads the screen through the static Gdx.graphics; the proxy answers 480 for
        // every int it is asked.
        Gdx.graphics = screen(Graphics.class);
        GravBox box = new GravBox(app, false);
        // The empty update keeps the viewport from being applied when the stage sizes it, a step
        // that needs GL.
        Stage stage = new Stage(new ScreenViewport() {
            @Override
            public void update(int width, int height, boolean center) {
            }
        }, screen(Batch.class));
        ReflectionHelpers.setField(box, "stage", stage);
        ReflectionHelpers.setField(box, "world", new World(new Vector2(), false));
        box.getData(false);
        assertTrue(stage.getActors().size > 0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T screen(Class<T> type) {
        // Any method returning int answers 480 and every other call returns null. That covers the
        // size queries and a Batch that never draws.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> m.getReturnType() == int.class ? 480 : null);
    }
}
