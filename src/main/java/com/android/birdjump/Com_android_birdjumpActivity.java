/*
 * Starts the game and drives it through the activity lifecycle. onCreate builds the engine
 * configuration, installs GameManager and LoadingScreen, then sets up the engine, settings,
 * analytics and AppManager. onStart and onStop open and close the DoodleMobile and Flurry
 * sessions, onPause and focus loss stop audio, and onDestroy releases Analytics. The
 * hasWindowFocus field is written by onWindowFocusChanged and read by onResume, so Analytics
 * resumes only when the window is both resumed and focused.
 */
package com.android.birdjump;

import android.content.Context;
import android.os.Bundle;

import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.core.AppManager;
import com.android.birdjump.audio.AudioStopper;
import com.android.birdjump.audio.Analytics;
import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.flurry.android.FlurryAgent;
import com.idoodle.mobile.DoodleActivity;
import com.idoodle.mobile.DoodleConfiguration;
import com.idoodle.mobile.GameEngine;

public class Com_android_birdjumpActivity extends DoodleActivity {
	/**
	 * Starts false, so the first onResume skips Analytics.resume and the later focus gain triggers
	 * it instead.
	 */
	private boolean hasWindowFocus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DoodleConfiguration config = new DoodleConfiguration();
		config.useGL20 = false;
		config.useAccelerometer = true;

		initialize(new GameManager(), config);
		setLoadingScreen(new LoadingScreen());
		GameEngine.setup();

		AppInitializer.init(this);
		DoodleMobileSettings.init((Context) this);
		DoodleMobileAnaylise.onCreate(this);
		AppManager.init(this);
		AppManager.getInstance().start();
	}

	@Override
	public void onDestroy() {
		Analytics.release();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		AudioStopper.stop();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hasWindowFocus) {
			Analytics.getInstance().resume(null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Any exception from either SDK call is swallowed; if DoodleMobile.onStart throws, the
		// Flurry session is not started.
		try {
			DoodleMobile.onStart(this);
			FlurryAgent.onStartSession(getBaseContext(), "YOUR_FLURRY_API_KEY");
		} catch (Exception e) {
		}
	}

	@Override
	public void onStop() {
		// Same pattern as onStart; super.onStop still runs afterwards whatever was thrown.
		try {
			DoodleMobileAnaylise.onStop();
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
		}
		super.onStop();
	}

	/**
	 * 记录窗口焦点状态，onResume 时据此决定是否恢复
	 * @param hasFocus  是否获得焦点
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus loss also stops audio while the activity stays resumed, such as when another
		// window overlays it.
		hasWindowFocus = hasFocus;
		if (hasWindowFocus) { // 恢复程序
			Analytics.getInstance().resume(null);
		} else { // 暂停程序
			AudioStopper.stop();
		}
	}

}
