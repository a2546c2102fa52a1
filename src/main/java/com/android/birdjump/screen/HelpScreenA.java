/*
 * Shows one full-screen help image and, when it is tapped anywhere, fades a solid-colour overlay
 * in and then hands the tap's id on to the screen listener. The fade runs in draw, which moves
 * fadeAlpha by 0.1 per frame. onUpdate only waits for fadeAlpha to reach exactly 1.0 before
 * forwarding, so the hand-off needs draw to run between updates. onShow resets the state, so each
 * showing starts under a fully opaque overlay that draw then fades out.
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

public final class HelpScreenA extends Screen implements ScreenListener {
	private Texture helpImage;
	private float fadeAlpha = 1.0F;
	private boolean active = false;
	private int nextScreen = -1;

	public HelpScreenA() {
		// The texture is loaded here once; onShow calls load() on it again and onDispose releases
		// it.
		this.helpImage = TextureManager.getInstance().loadTexture("help_a.png");

		// The button covers the whole 480x800 area, so a tap anywhere counts.
		Button btn = new Button(0, 0, 480, 800);
		btn.actionId = 2011;
		btn.setListener(this);
		this.addHandler(0, btn);
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onButtonClick(int id) {
		Analytics.getInstance().playSound(9);
		this.nextScreen = id;
		this.active = true;
		// Resetting to 0 restarts the overlay from transparent, even if the opening fade-out was
		// still running.
		this.fadeAlpha = 0.0F;
	}

	@Override
	public final void onUpdate(long delta) {
		if (!this.active) return;
		// The exact comparison works because draw clamps fadeAlpha to 1.0F instead of letting
		// repeated 0.1F steps drift past it.
		if (this.fadeAlpha == 1.0F) listener.onButtonClick(nextScreen);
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
			this.fadeAlpha += 0.1F;
			// This clamp keeps onUpdate's equality check reachable.
			if (this.fadeAlpha > 1.0F) this.fadeAlpha = 1.0F;

			listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
			listener.getShapeRenderer().fillScreen(800.0F);
			listener.getShapeRenderer().end();
		} else if (this.fadeAlpha > 0.0F) {
			// When not leaving, the overlay left by onShow fades out over ten frames and then
			// stops being drawn.
			this.fadeAlpha -= 0.1F;
			if (this.fadeAlpha < 0.0F) this.fadeAlpha = 0.0F;

			listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
			listener.getShapeRenderer().fillScreen(800.0F);
			listener.getShapeRenderer().end();
		}
		Engine.graphics.gl.glDisable(GLES20.GL_BLEND);
	}

	@Override
	public final void onShow() {
		this.helpImage.load();

		this.active = false;
		// Starting fully opaque makes the image appear through a fade rather than abruptly.
		this.fadeAlpha = 1.0F;
	}

	@Override
	public final void onDispose() {
		this.helpImage.dispose();
	}
}
