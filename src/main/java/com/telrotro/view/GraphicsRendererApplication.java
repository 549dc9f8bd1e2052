/*
 * Hosts a libGDX application inside any Android Context by implementing AndroidApplicationBase
 * directly, with no Activity subclass. initialize or initializeForView builds the graphics first,
 * then input bound to the graphics view, then audio, files, a Handler and a clipboard, and
 * publishes them through the Gdx static fields so game code can reach them globally. Runnables
 * posted from any thread wait in a queue guarded by its own lock, and each post requests a render
 * so the backend drains the queue. The window and window manager come from the stored context,
 * which for the window must be an Activity or an InputMethodService.
 */
package com.telrotro.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.AndroidVisibilityListener;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.telrotro.mApp;

import java.lang.reflect.Method;

public class GraphicsRendererApplication implements AndroidApplicationBase {
	protected AndroidAudio audio;
	protected AndroidFiles files;
	protected AndroidGraphics graphics;
	/**
	 * Created in init with the no-argument Handler constructor, so init has to run on a thread
	 * that has a Looper, normally the main thread.
	 */
	public Handler handler;
	protected AndroidInput input;
	protected ApplicationListener listener;
	protected AndroidNet net;
	protected ApplicationLogger applicationLogger;

	
	protected boolean firstResume = true;
	/**
	 * Pending tasks from postRunnable; all access synchronizes on this array itself, and
	 * getRunnables hands out the same live instance.
	 */
	protected final Array<Runnable> runnables = new Array<>();
	protected final Array<Runnable> executedRunnables = new Array<>();
	/**
	 * A SnapshotArray lets callers iterate over a snapshot while other code adds or removes
	 * listeners under the lock.
	 */
	protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<>(LifecycleListener.class);
	private final Array<AndroidEventListener> androidEventListeners = new Array<>();
	/**
	 * Starts at LOG_INFO, so log and error output passes but debug output is dropped until the
	 * level is raised to LOG_DEBUG.
	 */
	protected int logLevel = Application.LOG_INFO;

	protected boolean useImmersiveMode = false;

	protected boolean hideStatusBar = false;
	private int wasFocusChanged = -1;
	private boolean isWaitingForAudio = false;
	
	/**
	 * Only a default: the constructor always replaces it with the context it is given.
	 */
	public Context con = mApp.mApp;
	protected AndroidClipboard clipboard;


	/**
	 * Only stores the context; every subsystem getter returns null until initialize or
	 * initializeForView has run.
	 */
	public GraphicsRendererApplication(Context context) {
		con = context;
	}




	/**
	 * Locks the same array as removeLifecycleListener so adds and removes never interleave.
	 */
	public void addLifecycleListener (LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(listener);
		}
	}



	/**
	 * Full-size in both directions and centered, for placing the graphics view in a FrameLayout.
	 */
	protected FrameLayout.LayoutParams createLayoutParams () {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}



	/**
	 * Order matters: input needs graphics.getView(), and the Gdx statics are assigned only after
	 * each subsystem exists, so nothing global points at a half-built object.
	 */
	private void init (ApplicationListener listener, AndroidApplicationConfiguration config, boolean isForView) {
		if (getVersion() < 9) {
			throw new GdxRuntimeException("LibGDX requires Android API Level 9 or later.");
		}
		setApplicationLogger(new AndroidApplicationLogger());
		graphics = new AndroidGraphics(this, config,
			config.resolutionStrategy == null ? new FillResolutionStrategy() : config.resolutionStrategy);
		input = createInput(this, this.getContext(), graphics.getView(), config);
		audio = createAudio(this.getContext(), config);
		// The cast requires the context to be a ContextWrapper (Activity and Service both are);
		// another context type throws ClassCastException here.
		files = new DefaultAndroidFiles(getConext().getResources().getAssets(), (ContextWrapper) getConext(), true);
		this.listener = listener;
		this.handler = new Handler();
		this.clipboard = new AndroidClipboard(getContext());

		// These are process-wide statics, so a second instance initialized later takes them over
		// from this one.
		Gdx.app = this;
		Gdx.input = this.getInput();
		Gdx.audio = this.getAudio();
		Gdx.files = this.getFiles();
		Gdx.graphics = this.getGraphics();
		Gdx.net = this.getNet();

		createWakeLock(config.useWakelock);
		useImmersiveMode(config.useImmersiveMode);
		// The visibility listener is built and attached by reflection; any failure is only logged,
		// so init still finishes without it.
		if (config.useImmersiveMode && getVersion() >= Build.VERSION_CODES.KITKAT) {
			try {
				AndroidVisibilityListener myObject = (AndroidVisibilityListener)AndroidVisibilityListener.class.newInstance();
				Method m = AndroidVisibilityListener.class.getDeclaredMethod("createListener", AndroidApplicationBase.class);
				m.invoke(myObject, this);
			}
			catch (Exception e) {
				log("AndroidApplication", "Failed to create AndroidVisibilityListener", e);
			}
		}
	}

	static {
		// Runs once when the class loads, so libGDX native code is loaded before any init call
		// creates backend objects.
		GdxNativesLoader.load();
	}
	/**
	 * Sets up graphics, input, audio and files using a default {@link AndroidApplicationConfiguration}.
	 * @param listener the {@link ApplicationListener} implementing the program logic */
	public void initialize (ApplicationListener listener) {
		initialize(listener, new AndroidApplicationConfiguration());
	}

	/**
	 * Sets up graphics, input, audio and files using a default {@link AndroidApplicationConfiguration}
	 * and returns the rendering view.
	 *
	 * @param listener the {@link com.badlogic.gdx.ApplicationListener} implementing the program logic
	 * @return the view of the graphics */
	public View initializeForView (ApplicationListener listener) {
		return initializeForView(listener, new AndroidApplicationConfiguration());
	}

	/**
	 * Sets up graphics, input, audio and files using the specified {@link AndroidApplicationConfiguration}.
	 * @param listener the {@link ApplicationListener} implementing the program logic
	 * @param config the {@link AndroidApplicationConfiguration}, defining various settings of the application */
	public void initialize (ApplicationListener listener, AndroidApplicationConfiguration config) {
		init(listener, config, false);
	}

	/**
	 * Sets up graphics, input, audio and files using the specified {@link AndroidApplicationConfiguration}
	 * and returns the rendering view.
	 *
	 * @param listener the {@link com.badlogic.gdx.ApplicationListener} implementing the program logic
	 * @return the view of the graphics */
	public View initializeForView (ApplicationListener listener, AndroidApplicationConfiguration config) {
		// Same setup path as initialize; the caller must add the returned view to its own layout.
		init(listener, config, true);
		return graphics.getView();
	}

	@Override
	public ApplicationListener getApplicationListener () {
		return listener;
	}

	@Override
	public Graphics getGraphics () {
		return graphics;
	}

	@Override
	public Audio getAudio () {
		return audio;
	}

	@Override
	public AndroidInput getInput () {
		return input;
	}

	@Override
	public Files getFiles () {
		return files;
	}

	@Override
	public Net getNet () {
		return net;
	}

	@Override
	public void log (String tag, String message) {
		// Thresholds follow the Application constants (NONE 0, ERROR 1, INFO 2, DEBUG 3): at level
		// 2, log and error pass while debug is skipped.
		if (logLevel >= LOG_INFO) {
			getApplicationLogger().log(tag, message);
		}
	}

	@Override
	public void log (String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) {
			getApplicationLogger().log(tag, message, exception);
		}
	}

	@Override
	public void error (String tag, String message) {
		if (logLevel >= LOG_ERROR) {
			getApplicationLogger().error(tag, message);
		}
	}

	@Override
	public void error (String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) {
			getApplicationLogger().error(tag, message, exception);
		}
	}

	@Override
	public void debug (String tag, String message) {
		if (logLevel >= LOG_DEBUG) {
			getApplicationLogger().debug(tag, message);
		}
	}

	@Override
	public void debug (String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) {
			getApplicationLogger().debug(tag, message, exception);
		}
	}

	@Override
	public void setLogLevel (int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel () {
		return logLevel;
	}

	@Override
	public void setApplicationLogger (ApplicationLogger applicationLogger) {
		this.applicationLogger = applicationLogger;
	}

	@Override
	public ApplicationLogger getApplicationLogger () {
		return applicationLogger;
	}

	@Override
	public ApplicationType getType () {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion () {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap () {
		// Used Java heap: bytes allocated by the VM minus the free part of that allocation.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap () {
		return Debug.getNativeHeapAllocatedSize();
	}

	@Override
	public void postRunnable (Runnable runnable) {
		// requestRendering makes the task run even when continuous rendering is off; Gdx.graphics
		// must already be set, so posting works only after init.
		synchronized (this.runnables) {
			this.runnables.add(runnable);
			Gdx.graphics.requestRendering();
		}
	}



	public void removeAndroidEventListener (AndroidEventListener listener) {
		synchronized (androidEventListeners) {
			// Identity comparison: only this exact instance is removed, not an equal one.
			androidEventListeners.removeValue(listener, true);
		}
	}

	@Override
	public void removeLifecycleListener (LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.removeValue(listener, true);
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public WindowManager getWindowManager()
	{
		// "window" is the value of Context.WINDOW_SERVICE.
		WindowManager windowManager = (WindowManager)this.con.getSystemService("window");
		return windowManager;
	}

	@SuppressLint({"WrongConstant"})
	@Override
	public Window getApplicationWindow() {
		// An Activity gives its own window; otherwise the context is cast to InputMethodService
		// and the window of its dialog is used, so other context types throw ClassCastException.
		Window window = con instanceof Activity ? ((Activity) con).getWindow() : ((InputMethodService) con).getWindow().getWindow();
		return window;
	}

	@Override
	public Handler getHandler () {
		return this.handler;
	}





	@Override
	public Clipboard getClipboard() {
		return clipboard;
	}

	@Override
	public SnapshotArray<LifecycleListener> getLifecycleListeners () {
		// Live array, not a copy; iterate with its snapshot methods or under its lock.
		return lifecycleListeners;
	}

	@Override
	public void exit () {
	}

	@Override
	public Context getContext () {
		return con;
	}

	public Context getConext(){
		return con;
	}


	@Override
	public Array<Runnable> getRunnables () {
		return runnables;
	}

	@Override
	public Array<Runnable> getExecutedRunnables () {
		// Live list the backend swaps with getRunnables while draining tasks; hold the runnables
		// lock when touching either.
		return executedRunnables;
	}

	@Override
	public void startActivity (Intent intent) {
	}

	protected void hideStatusBar (boolean hide) {
	}

	@TargetApi(19)
	@Override
	public void useImmersiveMode (boolean use) {
	}

	protected void createWakeLock (boolean use) {
	}

	@Override
	public void runOnUiThread (Runnable runnable) {
	}

	@Override
	public AndroidAudio createAudio (Context context, AndroidApplicationConfiguration config) {
		// Factory hook a subclass can override to supply another audio implementation.
		return new DefaultAndroidAudio(context, config);
	}

	@Override
	public AndroidInput createInput (Application app, Context context, Object view, AndroidApplicationConfiguration config) {
		// Factory hook for input; view is the graphics view passed from init.
		return new DefaultAndroidInput(app, context, view, config);
	}

	@Override
	public Preferences getPreferences (String name) {
		// A new wrapper on each call, around the private SharedPreferences file of that name.
		return new AndroidPreferences(getConext().getSharedPreferences(name, Context.MODE_PRIVATE));
	}
}
