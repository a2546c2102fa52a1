/*
 * Drives the whole game inside Robolectric. start prepares shadow media and an accelerometer and
 * builds the activity; run interprets a step script against the main looper, the input and the
 * sensor shadows; the static accessors expose the current screen and the engine's draw log for
 * assertions. controller and finished are static and shared by every test in the JVM, so start or
 * restart must run before run, activity or screen. After every step run checks whether the
 * activity is finishing and, only once, destroys it and sets finished, which restart and the
 * tests' teardowns read.
 */
package com.android.birdjump;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import com.android.birdjump.ui.Screen;
import com.idoodle.mobile.Engine;

/**
 * The start: runs the game in a 480x800 window and plays the steps of -Dplay, separated by ';':
 * wait MS, tap X Y, key back, tilt T, pause, resume, show. Run it with
 * mvn -q test -Dtest=Play -Dplay="wait 3000; show". Tests use its static methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Play {
    private static ActivityController<Com_android_birdjumpActivity> controller;
    private static boolean finished;

    @Test
    public void play() {
        start();
        run(System.getProperty("play", ""));
    }

    /** Lets MediaPlayer play, adds an accelerometer, and starts the activity with window focus. */
    public static ActivityController<Com_android_birdjumpActivity> start() {
        // Every media source reports a 60000 ms length and no preparation delay, so the game's
        // music can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        finished = false;
        // setup takes the activity through create, start and resume to a visible window.
        controller = Robolectric.buildActivity(Com_android_birdjumpActivity.class).setup();
        controller.windowFocusChanged(true);
        run("tilt 0"); // the phone starts flat, whatever an earlier test in this JVM sent
        return controller;
    }

    /** Ends the activity (unless it has finished already) and starts a new one on the same storage. */
    public static ActivityController<Com_android_birdjumpActivity> restart() {
        // An activity that run already destroyed after it finished is not torn down a second time;
        // the new one sees the same application data.
        if (!finished)
            controller.pause().stop().destroy();
        finished = false;
        controller = Robolectric.buildActivity(Com_android_birdjumpActivity.class).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    public static void run(String steps) {
        // "wait 3000; show" gives "wait 3000" and " show"; a trailing ';' leaves an empty step,
        // which the "" case skips.
        for (String step : steps.split(";")) {
            String[] w = step.trim().split("\\s+");
            switch (w[0]) {
                case "":
                    break;
                case "wait":
                    // Advancing the main looper's clock runs every frame posted within the span,
                    // so wait is how game time passes.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                    break;
                case "tap":
                    // A tap is a down and an up at the same point with no time between them.
                    touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "key": // back
                    activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "tilt": // the engine reads tilt as -x/5
                    // tilt 0.5 sends x = -2.5, which the engine reads back as 0.5; z 9.8 keeps the
                    // phone lying flat.
                    shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                            .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                            .setValues(new float[]{-5 * Float.parseFloat(w[1]), 0, 9.8f}).build());
                    break;
                case "pause": // as on a phone, the window loses focus too
                    // The activity is paused but not stopped.
                    controller.pause().windowFocusChanged(false);
                    break;
                case "resume":
                    controller.resume().windowFocusChanged(true);
                    break;
                case "show":
                    System.out.println(screen().getClass().getSimpleName());
                    for (String line : log())
                        System.out.println("  " + line);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // Checked after each step, so a back key that ends the app is destroyed before the
            // next step runs.
            if (!finished && activity().isFinishing()) {
                finished = true;
                controller.pause().stop().destroy();
                System.out.println("finished");
            }
        }
    }

    public static Com_android_birdjumpActivity activity() {
        return controller.get();
    }

    /** GameManager's current screen. */
    public static Screen screen() {
        try {
            // Reads GameManager's private field from the object registered as the engine's touch
            // listener; the cast only works while that listener is the GameManager.
            Field f = GameManager.class.getDeclaredField("currentScreen");
            f.setAccessible(true);
            return (Screen) f.get(Engine.input.touchListener);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** What the last frame drew. */
    public static List<String> log() {
        // A copy, so later frames cannot change the list a test is inspecting.
        return new ArrayList<String>(Engine.drawLog);
    }

    public static boolean finished() {
        return finished;
    }

    private static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity().dispatchTouchEvent(event);
        event.recycle();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
