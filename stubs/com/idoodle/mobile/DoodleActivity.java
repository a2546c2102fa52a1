/*
 * Stand-in for the in-house engine, which cannot be had: the activity that runs the game. A
 * Handler on the main looper runs a frame every 16 ms while the activity is resumed. The first
 * frame shows the loading view once and calls init; later frames call update and onDraw. Touches
 * and key-ups go to the listeners registered on Engine.input.
 */
package com.idoodle.mobile;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.idoodle.mobile.app.ApplicationListener;
import com.idoodle.mobile.app.LoadingView;
import com.idoodle.mobile.input.Accelerometer;
import com.idoodle.mobile.util.TouchEvent;

public class DoodleActivity extends Activity {
    /** Window size in pixels. */
    public int width, height;
    private ApplicationListener listener;
    private DoodleConfiguration config;
    private LoadingView loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Accelerometer accelerometer = new Accelerometer();
    /** True once init has run; lifecycle calls reach the listener only after that. */
    private boolean started = false;
    private boolean running = false;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running)
                return;
            Engine.drawLog.clear();
            long now = SystemClock.uptimeMillis();
            if (!started) {
                if (loadingView != null) {
                    loadingView.load();
                    loadingView.reset(height);
                    loadingView.render();
                }
                listener.init();
                if (loadingView != null)
                    loadingView.unload();
                started = true;
            } else {
                listener.update(now - lastFrame);
                listener.onDraw();
            }
            lastFrame = now;
            handler.postDelayed(this, 16);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Engine.app = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public void initialize(ApplicationListener listener, DoodleConfiguration config) {
        this.listener = listener;
        this.config = config;
    }

    public void setLoadingScreen(LoadingView view) {
        loadingView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (config.useAccelerometer) {
            SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensors.registerListener(accelerometer,
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
        if (started)
            listener.onResume();
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    @Override
    public void onPause() {
        super.onPause();
        running = false;
        handler.removeCallbacks(frame);
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometer);
        if (started)
            listener.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (started)
            listener.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A cancelled gesture ends like a lift, so a captured button lets go.
        if (action == MotionEvent.ACTION_CANCEL)
            action = MotionEvent.ACTION_UP;
        if (Engine.input.touchListener != null)
            return Engine.input.touchListener.onTouch(new TouchEvent(event.getX(), event.getY(), action));
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is taken here so that the activity does not finish on its own; the game decides.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Engine.input.screenManager != null)
            Engine.input.screenManager.onKeyUp(event);
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The game ends the activity itself through its key handler.
    }
}
