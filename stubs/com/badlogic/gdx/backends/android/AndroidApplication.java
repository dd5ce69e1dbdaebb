// Stand-in for libGDX's Android backend, which needs a GL surface and Android natives no machine here has.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.IntSet;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Runs the listener on the main looper, ~60 frames a second, with a GL that draws nothing. */
public class AndroidApplication extends Activity implements Application {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private ApplicationListener listener;
    private ApplicationLogger logger = new HeadlessApplicationLogger();
    private int logLevel = LOG_INFO;
    private View view;
    private ViewGraphics graphics;
    private TouchInput input;
    private boolean created, paused;
    private int width, height;

    /**
     * The config is ignored, whereas the libGDX backend reads it to set up its surface, input and
     * audio.
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GdxNativesLoader.load();
        this.listener = listener;
        setContentView(view = new View(this));
        // Gdx.app first: textures and shaders are kept per Gdx.app.
        Gdx.app = this;
        Gdx.graphics = graphics = new ViewGraphics();
        Gdx.gl = Gdx.gl20 = noGL();
        graphics.setGL20(Gdx.gl20);
        Gdx.audio = new LoggedAudio();
        Gdx.files = new AndroidFiles();
        Gdx.input = input = new TouchInput();
        handler.post(frame);
    }

    /** New ids count up, every shader compiles and links, all else answers 0, false, "" or null. */
    private static GL20 noGL() {
        int[] lastId = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            // Reporting success for compile and link status lets ShaderProgram build any shader,
            // which real GL does only for valid code.
            if (name.matches("glGet(Shader|Program)iv") && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (type == int.class) return name.matches("glGen.*|glCreate.*") ? ++lastId[0] : 0;
            return type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
        });
    }

    private void frame() {
        // Frames run on the main looper, not on a separate GL render thread as in libGDX.
        handler.postDelayed(frame, 16);
        // As on a device, the listener starts once the view has its size.
        if (view.getWidth() == 0) return;
        if (!created) listener.create();
        created = true;
        if (view.getWidth() != width || view.getHeight() != height) {
            listener.resize(width = view.getWidth(), height = view.getHeight());
        }
        graphics.updateTime();
        graphics.incrementFrameId();
        listener.render();
        // Only one pointer is kept, and the just-touched and just-pressed flags last one render,
        // whereas the libGDX backend tracks several pointers.
        input.justTouched = false;
        input.justPressed = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        input.x = (int) event.getX();
        input.y = (int) event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) input.touched = input.justTouched = true;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) input.touched = false;
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) input.pressed.add(input.justPressed = key);
        if (event.getAction() == KeyEvent.ACTION_UP) input.pressed.remove(key);
        // A caught BACK key goes only to the game.
        return key == KeyEvent.KEYCODE_BACK && input.catchBack || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(frame);
        paused = true;
        if (created) listener.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (created) listener.resume();
            handler.post(frame);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (created) listener.dispose();
        super.onDestroy();
    }

    /** Sized to the activity's view; frame time on SystemClock, the clock Robolectric moves. */
    private class ViewGraphics extends MockGraphics {
        private long last = -1;
        private float delta;

        @Override public int getWidth() { return view.getWidth(); }
        @Override public int getHeight() { return view.getHeight(); }
        @Override public float getDeltaTime() { return delta; }

        @Override
        public void updateTime() {
            long now = SystemClock.uptimeMillis();
            delta = last < 0 ? 0 : (now - last) / 1000f;
            last = now;
        }
    }

    /** Internal and classpath files from the assets on the class path; local files in getFilesDir(). */
    private class AndroidFiles implements Files {
        private final HeadlessFiles files = new HeadlessFiles();

        @Override public FileHandle getFileHandle(String path, FileType type) { return type == FileType.Local ? local(path) : files.getFileHandle(path, type); }
        @Override public FileHandle classpath(String path) { return files.classpath(path); }
        @Override public FileHandle internal(String path) { return files.internal(path); }
        @Override public FileHandle external(String path) { return files.external(path); }
        @Override public FileHandle absolute(String path) { return files.absolute(path); }
        @Override public FileHandle local(String path) { return files.absolute(new File(getFilesDir(), path).getPath()); }
        @Override public String getExternalStoragePath() { return files.getExternalStoragePath(); }
        @Override public boolean isExternalStorageAvailable() { return files.isExternalStorageAvailable(); }
        @Override public String getLocalStoragePath() { return getFilesDir().getPath(); }
        @Override public boolean isLocalStorageAvailable() { return true; }
    }

    /** No sound device: each sound and track tells the log when it plays or stops. */
    private static class LoggedAudio extends MockAudio {
        @Override
        public Sound newSound(FileHandle file) {
            return new MockSound() {
                @Override public long play() { Gdx.app.log("Audio", "play " + file.path()); return 0; }
            };
        }

        @Override
        public Music newMusic(FileHandle file) {
            return new MockMusic() {
                boolean playing, looping;

                // Nothing is heard: play and stop only write a log line, which the tests look for.
                @Override public void play() { playing = true; Gdx.app.log("Audio", "play " + file.path()); }
                @Override public void stop() { playing = false; Gdx.app.log("Audio", "stop " + file.path()); }
                @Override public void pause() { playing = false; }
                @Override public boolean isPlaying() { return playing; }
                @Override public void setLooping(boolean looping) { this.looping = looping; }
                @Override public boolean isLooping() { return looping; }
            };
        }
    }

    /** One touch pointer and the keys held, as the activity's events left them. */
    private static class TouchInput extends MockInput {
        final IntSet pressed = new IntSet();
        int x, y, justPressed = -1;
        boolean touched, justTouched, catchBack;

        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public boolean isTouched() { return touched; }
        @Override public boolean justTouched() { return justTouched; }
        @Override public boolean isKeyPressed(int key) { return pressed.contains(key); }
        @Override public boolean isKeyJustPressed(int key) { return key == justPressed; }
        @Override public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
        @Override public boolean isCatchBackKey() { return catchBack; }
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return Gdx.audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return Gdx.files; }
    /**
     * This throws, whereas libGDX returns a working Net.
     */
    @Override public Net getNet() { throw new UnsupportedOperationException(); }
    @Override public void log(String tag, String msg) { if (logLevel >= LOG_INFO) logger.log(tag, msg); }
    @Override public void log(String tag, String msg, Throwable e) { if (logLevel >= LOG_INFO) logger.log(tag, msg, e); }
    @Override public void error(String tag, String msg) { if (logLevel >= LOG_ERROR) logger.error(tag, msg); }
    @Override public void error(String tag, String msg, Throwable e) { if (logLevel >= LOG_ERROR) logger.error(tag, msg, e); }
    @Override public void debug(String tag, String msg) { if (logLevel >= LOG_DEBUG) logger.debug(tag, msg); }
    @Override public void debug(String tag, String msg, Throwable e) { if (logLevel >= LOG_DEBUG) logger.debug(tag, msg, e); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }
    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return android.os.Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return android.os.Debug.getNativeHeapAllocatedSize(); }
    /**
     * Preferences are a file in local storage here; libGDX keeps them in the app's
     * SharedPreferences.
     */
    @Override public Preferences getPreferences(String name) { return new HeadlessPreferences(Gdx.files.local(name)); }
    /**
     * This throws, whereas libGDX gives the system clipboard.
     */
    @Override public Clipboard getClipboard() { throw new UnsupportedOperationException(); }
    @Override public void postRunnable(Runnable runnable) { handler.post(runnable); }
    /**
     * The activity finishes at once; libGDX posts finish to its handler.
     */
    @Override public void exit() { finish(); }
    /**
     * Lifecycle listeners are refused here; libGDX keeps them and calls them on pause, resume and
     * dispose.
     */
    @Override public void addLifecycleListener(LifecycleListener l) { throw new UnsupportedOperationException(); }
    @Override public void removeLifecycleListener(LifecycleListener l) { throw new UnsupportedOperationException(); }
}
