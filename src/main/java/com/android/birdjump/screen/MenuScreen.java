/*
 * Runs the main menu: a pulsing play button, three buttons that slide in from the left, an info
 * button and a logo animation, all under a full-screen overlay that fades in on show and out on
 * leaving. onShow resets the slide offsets, the pulse and the fade. onUpdate advances the pulse,
 * the offsets and the logo timer, and render applies these values to the buttons and moves
 * fadeAlpha one step. Actions 0 to 3 start a fade-out, and once render has brought fadeAlpha to
 * 1.0, onUpdate passes the chosen action to the listener. onShow must run before the first
 * onUpdate or render, because buttonOffsets is only allocated there.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.R$drawable;
import com.android.birdjump.R$id;
import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.android.birdjump.core.AppManager;
import com.android.birdjump.audio.Analytics;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.AnimatedSprite;
import com.idoodle.mobile.graphics.AnimationPlayer;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.Graphics;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.shapes.ShapeType;

public final class MenuScreen extends Screen implements ScreenListener{
	private Button playButton;
	private Button scoreButton;
	private Button modeButton;
	private Button statsButton;
    private Button infoButton;
	private Texture background;
	/**
	 * Scale applied to the play button in render. It grows from 0.4 on show, then swings between
	 * about 0.9 and 1.1, and shrinks to 0 while leaving.
	 */
	private float pulseScale;
	/**
	 * Change in pulseScale per update once the opening growth is over. Its sign flips at the 1.1
	 * and 0.9 limits, and onShow does not reset it.
	 */
	private float pulseStep;
	/**
	 * Set by the first render so that onMenuShown runs once per instance. onShow does not clear
	 * it.
	 */
	private boolean initialized;
	private boolean leaving = false;
	/**
	 * X positions of the score, mode and stats buttons, in that order, applied in render.
	 */
	private float[] buttonOffsets;
	private float slideSpeed;
	/**
	 * Milliseconds since onShow. It is used only to end the fast opening growth of the play button
	 * after 1000 ms.
	 */
	private long elapsedTime = 0L;
	private float fadeAlpha = 1.0F;
	/**
	 * Makes onMenuFadeInDone run once per showing. It is cleared in onShow.
	 */
	private boolean fadeOutDone = false;
	/**
	 * Action forwarded to the listener once the fade-out is complete.
	 */
	private int targetScreen;
	private AnimatedSprite logoAnimation;
	private AnimationPlayer logoTimer;
	
	public MenuScreen(){
        pulseStep = 0.01F;
		initialized = false;
		targetScreen = -1;
        slideSpeed = 20.0F;
        pulseScale = 0.8F;

		background = ResourceManager.getInstance().getTexture("menu_background.png");
		this.logoAnimation = AnimatedSprite.load(R$drawable.animation_menu_egg);
		this.logoTimer = this.logoAnimation.createPlayer();
		this.logoTimer.setAnimation(R$id.menu_egg_drop);
		
        Texture texture = ResourceManager.getInstance().getTexture("menu_button.png");
        TextureRegion region = new TextureRegion(texture, 346, 63, 155, 158);
        this.playButton = new Button(260.0F, 450.0F, 158.0F, 158.0F);
        this.playButton.setImages(region, null);
        this.playButton.setListener(this);
        this.playButton.pressedScale = 1.5F;
        this.playButton.setOffset(75.0F, 75.0F);
        this.playButton.actionId = 0;
        this.addHandler(0, this.playButton);
        
		region = new TextureRegion(texture, 247, 0, 178, 63);
		// The position given here is replaced on every frame by render, which places this button
		// and the mode and stats buttons from buttonOffsets.
		this.scoreButton = new Button(-12.0F, 600.0F, 247.0F, 63.0F);
		this.scoreButton.setImages(region, null);
		this.scoreButton.setListener(this);
		this.scoreButton.actionId = 3;
		this.scoreButton.pressedScale = 1.2F;
		this.addHandler(0, this.scoreButton);

		region = new TextureRegion(texture, 0, 63, 177, 63);
		this.modeButton = new Button(300.0F, 700.0F, 177.0F, 63.0F);
		this.modeButton.setImages(region, null);
		this.modeButton.setListener(this);
		this.modeButton.actionId = 1;
		this.modeButton.pressedScale = 1.2F;
		this.addHandler(0, this.modeButton);

		region = new TextureRegion(texture, 0, 0, 247, 63);
		this.statsButton = new Button(-12.0F, 700.0F, 247.0F, 63.0F);
		this.statsButton.setImages(region, null);
		this.statsButton.setListener(this);
		this.statsButton.actionId = 2;
		this.statsButton.pressedScale = 1.2F;
		this.addHandler(0, this.statsButton);

        region = new TextureRegion(texture, 177, 63, 169, 139);
        this.infoButton = new Button(276.0F, 661.0F, 169.0F, 139.0F);
        this.infoButton.setImages(region, null);
        this.infoButton.setListener(this);
        this.infoButton.setOffset(84.0F, 139.0F);
        // Action 1000004 opens the info view directly and does not fade the menu out.
        this.infoButton.actionId = 1000004;
        this.infoButton.pressedScale = 1.2F;
        this.addHandler(0, this.infoButton);

        this.initialized = false;
	}

	public final void reloadResources() {

	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onDispose() {
	}

	@Override
	public final void onShow() {
		this.fadeOutDone = false;
		// Start positions well past the left edge. The later buttons start farther away and also
		// slide faster, which staggers when they arrive.
		this.buttonOffsets = new float[]{-300.0F, -400.0F, -600.0F};
		this.slideSpeed = 20.0F;
		this.pulseScale = 0.4F;
		this.leaving = false;
		this.fadeAlpha = 1.0F;
		this.elapsedTime = 0L;
		this.logoTimer.setAnimation(R$id.menu_egg_drop);
	}

	@Override
	public final boolean canExit() {
		// The menu never starts its own fade-out here, and this method always returns false.
		return false;
	}

	@Override
	public final void onButtonClick(int action) {
		if(!this.leaving) {
            Analytics.getInstance().playSound(9);
			switch(action) {
			case 0:
			case 1:
			case 2:
			case 3:
				// A negative slideSpeed reverses the slide, so the three buttons move back off to
				// the left during the fade-out.
				this.slideSpeed = -20.0F;
				this.targetScreen = action;
				this.leaving = true;
				this.fadeAlpha = 0.0F;
				break;
			case 1000004:
                AppManager.getInstance().openInfo();
				break;
			default:
				break;
			}
			// onMenuLeave is reported only for the screen-changing actions 0 to 3.
			if(this.leaving) {
				AppManager.getInstance().onMenuLeave();
			}
		}
	}

	@Override
	public final void onUpdate(long elapsedMillis) {
		this.elapsedTime += elapsedMillis;
		this.logoTimer.update((long)com.idoodle.mobile.util.FrameUtil.interval(40));
		if(this.leaving) {
			// While leaving, the play button shrinks by 0.04 per update and then stays at 0.
			this.pulseScale -= 0.04F;
			if(this.pulseScale < 0.0F) {
				this.pulseScale = 0.0F;
			}
		} else {
			// Grow the play button quickly at first, then let it pulse.
			if(this.elapsedTime < 1000L) {
				this.pulseScale += 0.04F;
			} else {
				this.pulseScale += this.pulseStep;
			}

			// Passing 1.1 while growing also sets elapsedTime to 1100. This ends the fast growth
			// even if the first second is not over, so from then on only pulseStep moves the
			// scale.
			if(this.pulseStep > 0.0F && this.pulseScale > 1.1F) {
				this.pulseStep = -0.01F;
				this.elapsedTime = 1100L;
			} else if(this.pulseStep < 0.0F && this.pulseScale < 0.9F) {
				this.pulseStep = 0.01F;
			}
		}

		// Slide the menu buttons in, or out again while leaving.
		this.buttonOffsets[0] = this.buttonOffsets[0] + this.slideSpeed;
		// Each offset stops at -25. With slideSpeed 20, the score button moves 20 per update from
		// -300 and reaches -25 on the 14th update. The mode button moves 24 per update from -400
		// and takes 16 updates, and the stats button moves 30 per update from -600 and takes 20.
		// There is no lower limit while leaving.
		if(this.buttonOffsets[0] > -25.0F) {
			this.buttonOffsets[0] = -25.0F;
		}

		this.buttonOffsets[1] = this.buttonOffsets[1] + 1.2F * this.slideSpeed;
		if(this.buttonOffsets[1] > -25.0F) {
			this.buttonOffsets[1] = -25.0F;
		}

		this.buttonOffsets[2] = this.buttonOffsets[2] + 1.5F * this.slideSpeed;
		if(this.buttonOffsets[2] > -25.0F) {
			this.buttonOffsets[2] = -25.0F;
		}

		// render clamps fadeAlpha to exactly 1.0, so this exact comparison becomes true once the
		// fade-out is complete.
		if(this.leaving && this.fadeAlpha == 1.0F) {
			this.listener.onButtonClick(this.targetScreen);
		}

		// fadeAlpha only changes in render, so another render is requested while the overlay is
		// still partly visible.
		if(this.fadeAlpha != 0.0F) {
			Engine.display.requestRender();
		}

	}

	@Override
	public final void draw(SpriteBatch batch) {
		// The batch passed in must be a Graphics, or this cast throws a ClassCastException.
		render((Graphics) batch);
	}

	public final void render(Graphics graphics2D) {
		if(!this.initialized) {
			this.initialized = true;
			// onMenuShown fires on the first frame drawn, not in the constructor or in onShow.
			AppManager.getInstance().onMenuShown();
		}

		graphics2D.resetColor();
		graphics2D.disableBlending();
		graphics2D.begin();
		graphics2D.drawTexture(this.background, 0.0F, 0.0F);
		graphics2D.enableBlending();
		graphics2D.setRenderMode(1);
		this.logoAnimation.draw(graphics2D, 354.0F, 190.0F, this.logoTimer.getFrame());
		// The pulse scale is written into the play button just before it is drawn.
		this.playButton.scaleX = this.pulseScale;
		this.playButton.scaleY = this.pulseScale;
		this.playButton.draw(graphics2D);
		this.modeButton.setPosition(this.buttonOffsets[1], 430.0F);
		this.modeButton.draw(graphics2D);
		this.scoreButton.setPosition(this.buttonOffsets[0], 505.0F);
		this.scoreButton.draw(graphics2D);
		this.statsButton.setPosition(this.buttonOffsets[2], 580.0F);
		this.statsButton.draw(graphics2D);
        this.infoButton.draw(graphics2D);
		graphics2D.end();
		Engine.gfx.gl.glEnable(GLES20.GL_BLEND);
		Engine.gfx.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The overlay rises by 0.1 per frame to 1.0 while leaving. Otherwise it falls by 0.1 per
		// frame from the 1.0 set in onShow down to 0.
		if(this.leaving) {
			this.fadeAlpha += 0.1F;
			if(this.fadeAlpha > 1.0F) {
				this.fadeAlpha = 1.0F;
			}

			this.listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			this.listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
			this.listener.getShapeRenderer().fillScreen(800.0F);
			this.listener.getShapeRenderer().end();
		} else if(this.fadeAlpha > 0.0F) {
			this.fadeAlpha -= 0.1F;
			if(this.fadeAlpha < 0.0F) {
				this.fadeAlpha = 0.0F;
				// Only the first completed fade-in after each onShow reports onMenuFadeInDone.
				if(!this.fadeOutDone) {
					this.fadeOutDone = true;
					AppManager.getInstance().onMenuFadeInDone();
				}
			}
			this.listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
			this.listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
			this.listener.getShapeRenderer().fillScreen(800.0F);
			this.listener.getShapeRenderer().end();
		}
		Engine.gfx.gl.glDisable(GLES20.GL_BLEND);
	}
}
