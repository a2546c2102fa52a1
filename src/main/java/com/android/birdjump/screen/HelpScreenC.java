/*
 * Shows the third help image; a tap anywhere fades a solid-colour overlay in and then sends the
 * tap's id to the screen listener. draw changes fadeAlpha by 0.1 per frame and onUpdate forwards
 * once it equals 1.0, so the forward depends on draw having run. onShow sets the overlay opaque
 * and clears the leaving state, so every showing fades in from full cover.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.audio.Analytics;
import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureManager;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.shape.ShapeType;

public final class HelpScreenC extends Screen implements ScreenListener {
	private Texture helpImage;
	private float fadeAlpha = 1.0F;
	private boolean active = false;
	private int nextScreen = -1;

	public HelpScreenC() {
		// The texture is loaded here, loaded again in onShow and disposed in onDispose.
		helpImage = TextureManager.getInstance().loadTexture("help_c.png");

		// The button spans the full 480x800 area, so any touch starts the transition.
		Button btn = new Button(0, 0, 480, 800);
		btn.actionId = 2013;
		btn.setListener(this);
		this.addHandler(0, btn);
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onButtonClick(int id) {
		Analytics.getInstance().playSound(9);
		nextScreen = id;
		active = true;
		// Restarting at 0 means the overlay fades in from transparent regardless of the opening
		// fade's progress.
		fadeAlpha = 0.0F;
	}

	@Override
	public final void onUpdate(long delta) {
		if (!active) return;
		// This can only match because draw clamps fadeAlpha to exactly 1.0F.
		if (fadeAlpha == 1.0F) {
			listener.onButtonClick(nextScreen);
		}
	}

	@Override
	public final void draw(SpriteBatch batch) {
		batch.reset();
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		batch.disableBlending();
		batch.begin();

		batch.drawTexture(this.helpImage, 0, 0);
		batch.end();

		Engine.graphics.gl.glEnable(GLES20.GL_BLEND);
		Engine.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		if (this.active) {
			fadeAlpha += 0.1F;
			// The clamp guarantees the exact 1.0F value that onUpdate waits for.
			if (fadeAlpha > 1.0F) fadeAlpha = 1.0F;

			listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, fadeAlpha);
			listener.getShapeRenderer().fillScreen(800.0F);
			listener.getShapeRenderer().end();
		} else if (fadeAlpha > 0.0F) {
			// When not leaving, the opaque overlay from onShow fades away over ten frames.
			fadeAlpha -= 0.1F;
			if (fadeAlpha < 0.0F) fadeAlpha = 0.0F;

			listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, fadeAlpha);
			listener.getShapeRenderer().fillScreen(800.0F);
			listener.getShapeRenderer().end();
		}
		Engine.graphics.gl.glDisable(GLES20.GL_BLEND);
	}

	@Override
	public final void onShow() {
		this.helpImage.load();

		this.active = false;
		// The screen starts fully covered, so it appears by fading.
		this.fadeAlpha = 1.0F;
	}

	@Override
	public final void onDispose() {
		this.helpImage.dispose();
	}
}
