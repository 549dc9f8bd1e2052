/*
 * Runs a libGDX scene in which Ball1 actors, built from image files, live in a Box2D world whose
 * gravity follows the device accelerometer. create builds the world, a stage and a camera sized in
 * world units derived from screen density. If the matching preference flag is on, it adds actors
 * from a saved folder or from bundled assets, then encloses the camera area with four edges. Each
 * render copies the sensor-driven gravity into the world, steps physics at a fixed 1/60 s and
 * draws the stage; pause stops sensor updates and the next render restarts them. isFromDiy selects
 * the "effect_on"/"effect_path" keys or their "_tmp" variants.
 */
package com.telrotro.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.telrotro.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

public class GravBox extends ApplicationAdapter {
    /**
     * Pixels per world unit, set in create from the screen density; the camera and edge thickness
     * divide by it.
     */
    private float worldScale;

    /**
     * Written by the accelerometer listener and copied into the world on each render; starts at
     * (0, -120), straight down.
     */
    private Vector2 gravity = new Vector2();

    private OrthographicCamera camera;
    private Box2DDebugRenderer debugRenderer;
    private World world;

    /**
     * Size the camera was last fitted to; resize compares the new size against it.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Replaced in create by 1 / worldScale, which is one pixel wide on the camera.
     */
    private float edgeThickness = 0.5f;


    // Get screen height and width
    SpriteBatch batch;
    /**
     * Captured once in create and used as bounds for random spawn positions.
     */
    private int graphicHeight;
    private int graphicWidth;
    /**
     * Static, so every instance shares the values the last measureScreen call wrote.
     */
    private static int shortSide;
    private static int longSide;

    Stage stage;
    Ball1 ball_1;

    Context context;
    public boolean isFromDiy;

    /**
     * Only sets state that needs no GL context; GL objects such as the batch and stage are made in
     * create.
     */
    public GravBox(Context context, boolean isFromDiy) {
        super();
        this.context = context;

        gravity.x = 0;
        gravity.y = -120;

        // measureScreen runs only on API 17 and above; below that the static sides keep whatever
        // they held.
        if (Build.VERSION.SDK_INT >= 17) {
            measureScreen(context);
        }

        this.isFromDiy = isFromDiy;

    }

    /**
     * Picks the asset subfolder from densityDpi: up to 320 gives "xhdpi", 640 or more "xxxhdpi",
     * anything between (for example 480) "xxhdpi"; any exception falls back to "xhdpi".
     */
    private  String checkdensity(Context context) {
        try {
            int maxDPI = context.getResources().getDisplayMetrics().densityDpi;
            String types;
            if (maxDPI <= 320) {
                types = "xhdpi";
            } else if (maxDPI >= 640) {
                types = "xxxhdpi";
            } else {
                types = "xxhdpi";
            }
            return types;
        } catch (Exception e) {
            return "xhdpi";
        }
    }


    /**
     * Needs world and camera, so create calls it last. Positions are in world units: with a 43.2 x
     * 76.8 viewport the top edge sits at y = 38.4 + 7 = 45.4 above 320 dpi.
     */
    private final void createEdge() {
        if (this.context.getResources().getDisplayMetrics().densityDpi > 320) {
            // The top edge is offset 7 units past half the height on densities above 320 and 5
            // units otherwise.
            Edge.INSTANCE.createEdge(
                    this.world,
                    (float) 0,
                    (float) ((double) (this.camera.viewportHeight / (float) 2) + (float) 7),
                    (float) this.camera.viewportWidth,
                    this.edgeThickness);
        } else {
            Edge.INSTANCE.createEdge(
                    this.world,
                    (float) 0,
                    (float) ((double) (this.camera.viewportHeight / (float) 2) + (float) 5),
                    (float) this.camera.viewportWidth,
                    this.edgeThickness);
        }


        Edge.INSTANCE.createEdge(
                world,
                (float)0,
                (float)(((double)(-camera.viewportHeight / (float)2) + (float)7)),
                (float)camera.viewportWidth,
                edgeThickness);

        // Both side edges add 8 units: a 43.2-wide viewport puts the left edge at x = -13.6 and
        // the right at x = 29.6.
        Edge.INSTANCE.createEdge(
                world,
                (float)(((double)(-camera.viewportWidth / (float)2) + (float)8)),
                (float)0,
                edgeThickness,
                (float)camera.viewportHeight);

        Edge.INSTANCE.createEdge(
                world,
                (float)(((double)(camera.viewportWidth / (float)2) + (float)8)),
                (float)0,
                edgeThickness,
                (float)camera.viewportHeight);
    }

    /**
     * Reads the real display size, including system bars, via getRealMetrics on API 16+ or the raw
     * size getters by reflection on older versions, and stores the smaller side as shortSide.
     * Exceptions are swallowed, leaving the fallback below.
     */
    public static void measureScreen(Context context) {
        DisplayMetrics res = new DisplayMetrics();
        Display display = null;
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        display = windowManager.getDefaultDisplay();

        try {
            int allW;
            int allH;
            if (Build.VERSION.SDK_INT >= 16) {
                display.getRealMetrics(res);
                allW = res.widthPixels;
                allH = res.heightPixels;
                if (allW < allH) {
                    shortSide = allW;
                    longSide = allH;
                } else {
                    shortSide = allH;
                    longSide = allW;
                }
            } else {
                Method rawHeightMethod = Display.class.getMethod("getRawHeight");
                Method rawWidthMethod = Display.class.getMethod("getRawWidth");
                allW = ((Integer)rawWidthMethod.invoke(display)).intValue();
                allH = ((Integer)rawHeightMethod.invoke(display)).intValue();
                if (allW < allH) {
                    shortSide = allW;
                    longSide = allH;
                } else {
                    shortSide = allH;
                    longSide = allW;
                }
            }
        } catch (Exception e) {
        }

        // Fallback when either side is still 0: getMetrics values are stored with height taken as
        // the long side and width as the short side, whatever the orientation.
        if (shortSide == 0 || longSide == 0) {
            display.getMetrics(res);
            longSide = res.heightPixels;
            shortSide = res.widthPixels;
        }
    }


    /**
     * Maps tilt to gravity with a factor of -15: values of (2, 9.8) give gravity (-30, -147).
     */
    private SensorEventListener accelerometerListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            final float sensorX = event.values[0];
            final float sensorY = event.values[1];
            gravity.x = -sensorX * 15;
            gravity.y = -sensorY * 15;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Skipped when there is no SensorManager; registration errors are printed and ignored, so
     * gravity keeps its last value.
     */
    private void registerSensor() {
        SensorManager sensorManager = (SensorManager) this.context
                .getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            try {
                Sensor accelerometer = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(this.accelerometerListener,
                        accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterSensor() {
        SensorManager sensorManager = (SensorManager) this.context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this.accelerometerListener);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Order matters: world and stage must exist before getData adds actors to them, and the camera
     * before createEdge reads its viewport.
     */
    @Override
    public void create() {
        batch = new SpriteBatch();

        this.graphicWidth = Gdx.graphics.getWidth();
        this.graphicHeight = Gdx.graphics.getHeight();

        stage = new Stage(new FitViewport(graphicWidth, graphicHeight));
        world = new World(gravity, false);
        debugRenderer = new Box2DDebugRenderer();

        Resources res = this.context.getResources();

        // Integer arithmetic: at 480 dpi, 480 / 80 = 6, (6 - 1) * 5 = 25 pixels per unit; at 160
        // dpi the scale is 5, and densities under 160 give 0.
        this.worldScale = (float) ((int) ((res.getDisplayMetrics().densityDpi / 80 - 1) * 5));

        edgeThickness = (float) (1.0f / worldScale);


        lastWidth = Gdx.graphics.getWidth();
        lastHeight = Gdx.graphics.getHeight();
        // Viewport in world units: a 1080 x 1920 screen at scale 25 is 43.2 x 76.8.
        camera = new OrthographicCamera(lastWidth / worldScale, lastHeight / worldScale);


        // Actors are added only when the flag for the chosen key set is on; otherwise the scene
        // holds just the edges.
        if (!isFromDiy){

            if (PreferenceManager.getBooleanData(this.context ,"effect_on", false)){
                this.getData(isFromDiy);
            }

        }else {
            if (PreferenceManager.getBooleanData(this.context ,"effect_on_tmp", false)){
                this.getData(isFromDiy);
            }

        }

        // Makes the stage the input processor so its actors get touch events.
        Gdx.input.setInputProcessor(stage);
        this.createEdge();

    }

    /**
     * Actors are removed first, and any exception there is swallowed so the world, renderer and
     * stage are still disposed.
     */
    @Override
    public void dispose() {

        Stage currentStage = stage;

        try {
            Iterator actorIterator = currentStage.getActors().iterator();

            while (actorIterator.hasNext()) {
                Actor actor = (Actor) actorIterator.next();
                if (actor != null) {
                    actor.remove();
                }
            }
        } catch (Exception e) {
        }
        world.dispose();
        debugRenderer.dispose();
        stage.dispose();

    }

    /**
     * Two sources: image files in a saved folder when its stored path is non-empty, otherwise
     * bundled assets for the current density.
     */
    public void getData(boolean isFromDiy  ) {

        final String path;
        if(isFromDiy){
            path = PreferenceManager.getStringData(this.context ,"effect_path_tmp");
        }else {
            path = PreferenceManager.getStringData(this.context, "effect_path");

        }

        if (!path.equals("")) {
            Random random = new Random();

            File savedefectsfiles = new File(path);
            // listFiles returns null when the path is not a directory; the length check then
            // throws inside the try, the catch ignores it and no actors are added.
            File[] savedefectsfilelist = savedefectsfiles.listFiles();


                try {
                    int maxDPI = context.getResources().getDisplayMetrics().densityDpi;

                    if (savedefectsfilelist.length > 0 ) {

                        File[] effectFiles = new File(path).listFiles();
                        int fileCount = effectFiles.length;

                        for (int index = 0; index < fileCount; ++index) {
                            File effectFile = effectFiles[index];

                            int width;
                            int height;
                            // Files ending in ".db" are deleted from the folder and never turned
                            // into actors.
                            if (effectFile.getName().endsWith(".db")) {
                                effectFile.delete();
                                continue;
                            }

                            Bitmap bitmap = BitmapFactory.decodeFile(effectFile.getAbsolutePath());
                            // Files BitmapFactory cannot decode are skipped.
                            if (bitmap == null) {
                                continue;
                            }

                            // Exactly 320 dpi shrinks each size by 10 pixels; other densities keep
                            // the bitmap size.
                            if (maxDPI == 320){
                                width = bitmap.getWidth() - 10;
                                height = bitmap.getHeight() - 10;
                            }else {
                                width = bitmap.getWidth();
                                height = bitmap.getHeight();
                            }

                            // Spawn point is a random pixel scaled to world units: x 500 and y
                            // 1000 give (10, 30). A zero graphicWidth or graphicHeight makes
                            // nextInt throw, which ends the loop through the outer catch.
                            ball_1 = new Ball1(context, this.world, effectFile.getAbsolutePath()
                                            , new Vector2(
                            (float)((float)random.nextInt(this.graphicWidth) * 0.02)
                            , (float)((float)random.nextInt(this.graphicHeight) * 0.03))
                            , false ,
                            width, height);

                            this.stage.addActor(ball_1);
                        }

                    }

                } catch (Exception e) {
                }

        }else{
            // Repeats the flag check, since getData is public and may be called without create's
            // check.
            if (!isFromDiy ? PreferenceManager.getBooleanData(this.context ,"effect_on", false) : PreferenceManager.getBooleanData(this.context ,"effect_on_tmp", false)){
                Random random = new Random();



                try {
                    AssetManager assetManager = context.getAssets();
                    // Lists the assets in the density folder chosen by checkdensity.
                    String[] files = assetManager.list("DefaultEffect/" + checkdensity(context));

                    if (files.length > 0 ) {

                        String eachStr;

                        for(Iterator<String> iterator = Arrays.asList(files).iterator();
                            iterator.hasNext(); ) {

                            eachStr = (String) iterator.next();

                            AssetManager assets = context.getAssets();
                            InputStream istr = null;

                            try {
                                // If opening fails the stream stays null and decoding yields no
                                // size.
                                istr = assets.open("DefaultEffect/" + checkdensity(context) + "/" + eachStr);
                            } catch (IOException e) {}

                            // Read only the image bounds
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes only the dimensions, not the pixels, to size the actor
                            // cheaply.
                            options.inJustDecodeBounds = true; // only decode the width and height
                            BitmapFactory.decodeStream(istr, null, options);

                            int width  = options.outWidth;
                            int height = options.outHeight;

                            int random_width = 0, random_height = 0;
                            try {
                                // bound + 1 makes the range inclusive of the full width and height
                                // and keeps the bound positive when the size is 0.
                                random_width = random.nextInt(graphicWidth +1);
                                random_height = random.nextInt(graphicHeight + 1);
                            }catch (Exception e){
                            }


                            // A 0 on either axis switches to fixed values: 962 and 1010 give a
                            // spawn point of (19.24, 30.3).
                            if (random_width == 0 || random_height == 0){
                                random_width = 962;
                                random_height = 1010;
                            }

                            ball_1 = new Ball1(context,
                                    this.world,
                                    "DefaultEffect/" + checkdensity(context) + "/" + eachStr,
                                    new Vector2((float)(random_width * 0.02),
                                            (float)(random_height * 0.03)),
                                    true, width, height);

                            stage.addActor(ball_1);


                        }


                    }

                } catch (IOException e) {

                }
            }


        }

    }

    @Override
    public void pause() {

        // Stops sensor updates while paused; render registers the listener again on the next
        // frame.
        this.unregisterSensor();
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Registration runs on every frame, so sensor updates resume as soon as rendering restarts
        // after pause.
        registerSensor();

        world.setGravity(gravity);

        // Fixed 1/60 s step regardless of real frame time, with 10 velocity and 10 position
        // iterations.
        world.step(1 / 60f, 10, 10);

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The viewport updates on every call, recentring its camera.
        stage.getViewport().update(width, height, true);

        // Only a real size change rebuilds the batch and refits the camera; the new size is read
        // from Gdx.graphics and divided by worldScale into world units.
        if ((width != lastWidth) || (height != lastHeight)) {
            if (batch != null)
                batch.dispose();
            batch = new SpriteBatch();

            lastWidth = Gdx.graphics.getWidth();
            lastHeight = Gdx.graphics.getHeight();
            camera.viewportWidth = (lastWidth / worldScale);
            camera.viewportHeight = (lastHeight / worldScale);
            camera.update();
        }
    }


}
