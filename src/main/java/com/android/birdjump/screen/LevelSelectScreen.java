/*
 * Mode-selection screen that shows one of three page panels at a time. When an arrow is tapped it
 * slides the new page in and lets it settle with a damped bounce about x = 103. onButtonClick
 * changes the index, the label and the level button's enabled state and primes the slide. onUpdate
 * moves the slide and the level button's pulse forward, and draw renders everything plus a fade
 * overlay that it steps each frame. The back button, the level button and canExit start a
 * fade-out; once draw makes the overlay opaque, onUpdate forwards the stored action id to the
 * screen listener.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.audio.Analytics;
import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.android.birdjump.ui.ToggleButton;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureManager;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.shape.ShapeType;
import com.idoodle.mobile.graphics.text.Alignment;
import com.idoodle.mobile.graphics.text.Font;
import com.idoodle.mobile.graphics.text.FontFactory;
import com.idoodle.mobile.graphics.text.TextLabel;

public final class LevelSelectScreen extends Screen implements ScreenListener {
	/**
	 * One panel per mode. Only pages[currentIndex] is moved and drawn, and the pages are never
	 * registered as handlers.
	 */
	private Button[] pages = new Button[3];
	private Button prevArrow;
	private Button nextArrow;
	private Button backButton;
	private Button levelPlate;
	private ToggleButton soundToggle;
	private ToggleButton musicToggle;
	private TextureRegion slideBadge;
	private TextureRegion closeIcon;
	private TextureRegion lockIcon;
	private TextureRegion topBanner;
	private TextureRegion bottomBanner;
	/**
	 * The slide state is kept in pixels and seconds, and the sign of acceleration tells which way
	 * the page is being pulled toward x = 103.
	 */
	private float acceleration = 10000.0F;
	private float velocity = 0.0F;
	private float slideX;
	/**
	 * Quadruples at each crossing of x = 103, capped at 256, and divides the squared rebound
	 * speed.
	 */
	private int bounceScale = 1;
	private int currentIndex;
	/**
	 * Swings between about 0.9 and 1.1 by pulseStep on each update and is used to scale the level
	 * button.
	 */
	private float pulseScale = 1.0F;
	private float pulseStep = 0.01F;
	/**
	 * The action id forwarded to the listener once the fade-out completes.
	 */
	private int pendingAction = -1;
	private boolean leaving = false;
	private float fadeAlpha = 0.0F;

	private Texture background;
	private TextLabel pageLabel;

	public LevelSelectScreen() {
		this.background = TextureManager.getInstance().loadTexture("mode_background.png");

		Texture resource = TextureManager.getInstance().loadTexture("mode_resource.png");
		// 画页背景
		for (int i = 0; i < 3; i++) {
			// The pages are stacked vertically in the texture, so page i starts at y = i * 276.
			TextureRegion region = new TextureRegion(resource, 0, i * 276, 274, 276);
			pages[i] = new Button(103, 214, 274, 276);
			pages[i].setImages(region, region);
		}

		/* 左右箭头 */
		TextureRegion arrowIcon = new TextureRegion(resource, 274, 406, 106, 105);
		TextureRegion arrowPressed = new TextureRegion(resource, 380, 406, 106, 105);
		this.prevArrow = new Button(0, 300, 106, 105);
		this.prevArrow.setImages(arrowIcon, arrowPressed);
		this.prevArrow.setListener(this);
		this.prevArrow.actionId = 0;
		this.addHandler(0, this.prevArrow);

		// These cover the same 106 pixel columns as the left arrow's images (274 to 380 and 380 to
		// 486), with the width negated.
		arrowIcon = new TextureRegion(resource, 380, 406, -106, 105);
		arrowPressed = new TextureRegion(resource, 486, 406, -106, 105);
		this.nextArrow = new Button(374, 300, 106, 105);
		this.nextArrow.setImages(arrowIcon, arrowPressed);
		this.nextArrow.setListener(this);
		this.nextArrow.actionId = 1;
		this.addHandler(0, this.nextArrow);

		/* 返回按键 */
		TextureRegion backIcon = new TextureRegion(resource, 274, 306, 109, 100);
		TextureRegion backIconPressed = new TextureRegion(resource, 383, 306, 109, 100);
		this.backButton = new Button(-10, -10, 109, 100);
		this.backButton.setImages(backIcon, backIconPressed);
		this.backButton.setListener(this);
		this.backButton.actionId = 4;
		this.backButton.pressedScale = 1.2F;
		this.backButton.setOffset(109 / 2, 100 / 2);
		this.addHandler(0, this.backButton);

		/* Level标准按键 */
		TextureRegion levelIcon = new TextureRegion(resource, 274, 0, 174, 78);
		TextureRegion levelPressed = new TextureRegion(resource, 274, 78, 174, 78);
		TextureRegion levelDisabled = new TextureRegion(resource, 274, 156, 174, 78);
		// Centred horizontally: 240 - 87 = 153.
		this.levelPlate = new Button(480 / 2 - 174 / 2, 520, 174, 78);
		this.levelPlate.setImages(levelIcon, levelPressed, levelDisabled);
		this.levelPlate.setListener(this);
		this.levelPlate.actionId = 5;
		this.levelPlate.setOffset(174 / 2, 78 / 2);
		this.levelPlate.pressedScale = 1.2F;
		this.addHandler(0, this.levelPlate);

		/* 音效开关 */
		TextureRegion soundIcon = new TextureRegion(resource, 448, 47, 43, 43);
		TextureRegion soundIconOn = new TextureRegion(resource, 448, 90, 43, 43);
		this.soundToggle = new ToggleButton(380, 35, 43, 43);
		this.soundToggle.setListener(this);
		this.soundToggle.actionId = 100001;
		this.soundToggle.setImages(soundIcon, null, soundIconOn);
		this.soundToggle.setPressedTint();
		this.soundToggle.pressedScale = 1.2F;
		this.addHandler(0, this.soundToggle);

		/* 音乐开关 */
		TextureRegion musicIcon = new TextureRegion(resource, 448, 133, 43, 43);
		TextureRegion musicIconOn = new TextureRegion(resource, 448, 176, 43, 43);
		this.musicToggle = new ToggleButton(430, 35, 43, 43);
		this.musicToggle.setListener(this);
		this.musicToggle.actionId = 100002;
		this.musicToggle.setImages(musicIcon, null, musicIconOn);
		this.musicToggle.setPressedTint();
		this.musicToggle.pressedScale = 1.2F;
		this.addHandler(0, this.musicToggle);

		this.slideBadge = new TextureRegion(resource, 433, 234, -159, 72);

		this.closeIcon = new TextureRegion(resource, 448, 0, 47, 47);

		/* 锁表示锁场景 */
		this.lockIcon = new TextureRegion(resource, 433, 234, 67, 70);

		Texture topBottom = TextureManager.getInstance().loadTexture("mode_top_bottom.png");
		this.topBanner = new TextureRegion(topBottom, 0, 0, 480, 217);
		this.bottomBanner = new TextureRegion(topBottom, 0, 217, 480, 180);

		/* 当前界面 */
		this.bounceScale = 1;
		// onShow does not reset currentIndex, so the chosen page is kept when the screen is left
		// and shown again.
		this.currentIndex = 0;

		Font font = FontFactory.getInstance().createFont(24, true, "font/comicbd.ttf");
		// The text is replaced with the page number and progress in onShow and on every page
		// change.
		this.pageLabel = new TextLabel("1-2", font);
		this.pageLabel.setAlignment(Alignment.CENTER);
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onButtonClick(int id) {
		// Once a fade-out has started, further taps are ignored, so the pending action cannot
		// change.
		if (this.leaving) return;

		Analytics.getInstance().playSound(9);
		// The id is stored for every tap, but it is forwarded only after case 4 or 5 sets leaving.
		this.pendingAction = id;
		switch (id) {
			case 0:
				// The outgoing page is parked off the left edge, because pages keep their last
				// position while they are not drawn.
				this.pages[this.currentIndex].setPosition(-140, 214);
				this.currentIndex -= 1;
				// 0 wraps to 2, so the arrows cycle through all three pages.
				if (this.currentIndex < 0) this.currentIndex = 2;
				// Only pages 0 and 1 get a label: the page number and the stored progress plus
				// one, for example normal progress 4 gives "1-5".
				if (this.currentIndex == 0)
					this.pageLabel.setText(this.currentIndex + 1 + "-" + (AppInitializer.getNormalProgress() + 1));
				else if (this.currentIndex == 1) this.pageLabel.setText(this.currentIndex + 1 + "-"
						+ (AppInitializer.getHardProgress() + 1));
				// The level button is usable only when the page it starts is unlocked.
				if (!this.pages[this.currentIndex].isEnabled())
					this.levelPlate.setEnabled(false);
				else this.levelPlate.setEnabled(true);

				// The page enters from the left at rest with rightward acceleration. It covers 243
				// px to x = 103 in about 0.22 s and arrives at about 2200 px/s.
				this.slideX = -140.0F;
				this.velocity = 0.0F;
				this.bounceScale = 1;
				this.acceleration = 10000.0F;
				break;
			case 4:
			case 5:
				// Starts the fade-out. onUpdate forwards pendingAction (4 or 5) once draw has made
				// the overlay opaque.
				this.leaving = true;
				this.fadeAlpha = 0.0F;
				break;
			case 1:
				this.pages[this.currentIndex].setPosition(-140, 214);
				this.currentIndex += 1;
				// 2 wraps to 0.
				if (this.currentIndex > 2) this.currentIndex = 0;

				if (this.currentIndex == 0)
					this.pageLabel.setText(this.currentIndex + 1 + "-" + (AppInitializer.getNormalProgress() + 1));
				else if (this.currentIndex == 1) this.pageLabel.setText(this.currentIndex + 1 + "-"
						+ (AppInitializer.getHardProgress() + 1));

				if (!this.pages[this.currentIndex].isEnabled()) {
					this.levelPlate.setEnabled(false);
				} else this.levelPlate.setEnabled(true);

				// Mirror of case 0: the page enters from x = 486 with leftward acceleration.
				this.slideX = 486.0F;
				this.velocity = 0.0F;
				this.bounceScale = 1;
				this.acceleration = -10000.0F;
				break;
			case 100001:
				// Flips the global sound flag. onShow later syncs the toggle's state from this
				// flag.
				if (Analytics.getInstance().isSoundEnabled()) Analytics.getInstance().setSoundEnabled(false);
				else Analytics.getInstance().setSoundEnabled(true);
				break;
			case 100002:
				if (Analytics.getInstance().isMusicEnabled()) Analytics.getInstance().setMusicEnabled(false);
				else Analytics.getInstance().setMusicEnabled(true);
				break;
		}
	}

	@Override
	public final void onUpdate(long delta) {
		// delta is in milliseconds and is converted to seconds, for example 16 ms gives 0.016.
		float elapse = delta * 1.0F / 1000.0F;
		// Velocity is updated before position, so each position step already uses the new
		// velocity.
		this.velocity += this.acceleration * elapse;
		this.slideX += this.velocity * elapse;
		// the page bounces around x = 103, each bounce weaker than the last
		if ((this.acceleration > 0.0F) && (this.slideX > 103)) {
			// The rebound speed is sqrt(4000000 / bounceScale) using integer division. bounceScale
			// 4, 16, 64 and 256 give 1000, 500, 250 and 125 px/s, which carry the page v*v/20000 =
			// 50, 12.5, 3.1 and 0.8 px past x = 103. After the cap, every bounce repeats at 125
			// px/s.
			this.bounceScale *= 4;
			if (this.bounceScale > 256) this.bounceScale = 256;

			this.acceleration = -10000.0F;
			// Snapping to 103 stops overshoot from a long frame from carrying into the next
			// bounce.
			this.slideX = 103.0F;
			// The page keeps moving right, past 103, until the reversed acceleration pulls it
			// back.
			this.velocity = ((float) Math.sqrt(4000000 / this.bounceScale));
		} else if ((this.acceleration < 0.0F) && (this.slideX <= 103)) {
			this.bounceScale *= 4;
			if (this.bounceScale > 256) this.bounceScale = 256;

			this.acceleration = 10000.0F;
			this.slideX = 103.0F;
			// The velocity is negative so the page continues left past 103 after a leftward
			// crossing.
			this.velocity = (-(float) Math.sqrt(4000000 / this.bounceScale));
		}
		this.pages[this.currentIndex].setPosition(this.slideX, 214.0F);

		// The equality holds because draw clamps fadeAlpha to exactly 1.0F.
		if (this.leaving && this.fadeAlpha == 1.0F) listener.onButtonClick(this.pendingAction);
		// The pulse steps once per update call, not per elapsed time, so its speed follows the
		// frame rate.
		this.pulseScale += this.pulseStep;
		if ((this.pulseStep > 0.0F) && (this.pulseScale > 1.1F)) this.pulseStep = -0.01F;
		else if ((this.pulseStep < 0.0F) && (this.pulseScale < 0.9F)) this.pulseStep = 0.01F;
	}

	@Override
	public final void draw(SpriteBatch batch) {
		batch.disableBlending();
		batch.begin();
		batch.drawTexture(this.background, 0, 0);
		batch.enableBlending();

		batch.setBlendMode(1);

		batch.drawRegion(this.topBanner, 0, 0);
		batch.drawRegion(this.bottomBanner, 0, 800 - 180);
		// Locked pages are drawn at half brightness, and the tint goes back to white before the
		// lock is drawn.
		if (!this.pages[this.currentIndex].isEnabled()) batch.setColor(0.5F, 0.5F, 0.5F, 1.0F);
		this.pages[this.currentIndex].draw(batch);
		// The label follows the sliding page, 107 px from its left edge; the third page has none.
		if (this.currentIndex != 2)
			this.pageLabel.draw(batch, this.slideX + 107.0F, 440.0F);

		if (!this.pages[this.currentIndex].isEnabled()) {
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			// The lock icon is placed relative to slideX, so it moves with the page.
			batch.drawRegion(this.lockIcon, this.slideX + 103.5F, 300.0F);
		}
		this.prevArrow.draw(batch);
		this.nextArrow.draw(batch);
		this.backButton.draw(batch);

		batch.drawRegion(this.slideBadge, 480 - 150.0F, 20.0F);
		batch.drawRegion(this.closeIcon, 480 - 147.0F, 20.0F);
		this.soundToggle.draw(batch);
		this.musicToggle.draw(batch);

		// The pulse is applied every frame, so the level button grows and shrinks around its
		// normal size.
		this.levelPlate.scaleX = this.pulseScale;
		this.levelPlate.scaleY = this.pulseScale;
		this.levelPlate.draw(batch);

		batch.end();

		// The overlay is drawn outside the batch, so blending is set here and disabled afterwards.
		Engine.graphics.gl.glEnable(GLES20.GL_BLEND);
		Engine.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		if (this.leaving) {
			// When leaving, the overlay thickens by 0.1 per frame and is opaque after ten frames.
			this.fadeAlpha += 0.1F;
			if (this.fadeAlpha > 1.0F) this.fadeAlpha = 1.0F;

			listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
			listener.getShapeRenderer().fillScreen(800.0F);
			listener.getShapeRenderer().end();
		} else if (this.fadeAlpha > 0.0F) {
			// When entering, the opaque overlay set by onShow fades out.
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
		// Each showing slides the page in from x = -280, farther than an arrow change does, with
		// the bounces starting fresh.
		this.slideX = -280.0F;
		this.velocity = 0.0F;
		this.acceleration = 10000.0F;
		this.bounceScale = 1;
		this.leaving = false;
		// The screen appears from under a fully opaque overlay.
		this.fadeAlpha = 1.0F;
		this.soundToggle.setToggled(Analytics.getInstance().isSoundEnabled());
		this.musicToggle.setToggled(Analytics.getInstance().isMusicEnabled());

		// Only the current page is placed here; the others keep their parked positions.
		this.pages[this.currentIndex].setPosition(this.slideX, 214.0F);

		// Index 0 is never locked here; indices 1 and 2 follow the stored lock flags.
		this.pages[1].setEnabled(!AppInitializer.isSecondModeLocked());
		this.pages[2].setEnabled(!AppInitializer.isThirdModeLocked());

		if (this.currentIndex == 0)
			this.pageLabel.setText(this.currentIndex + 1 + "-" + (AppInitializer.getNormalProgress() + 1));
		else if (this.currentIndex == 1) this.pageLabel.setText(this.currentIndex + 1 + "-"
				+ (AppInitializer.getHardProgress() + 1));
	}

	@Override
	public final void onDispose() {
	}

	@Override
	public final boolean canExit() {
		// A leave starts only when fadeAlpha is 0, and it then acts like the back button (action
		// 4). The method returns true in either case.
		if (this.fadeAlpha == 0.0F) {
			this.pendingAction = 4;
			this.leaving = true;
			this.fadeAlpha = 0.0F;
		}
		return true;
	}

	/**
	 * The index, from 0 to 2, of the page now shown.
	 */
	public final int getCurrentIndex() {
		return this.currentIndex;
	}
}
