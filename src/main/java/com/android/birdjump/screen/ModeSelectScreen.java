/*
 * Shows one bird card that slides in and bounces around its resting position, together with left
 * and right arrows, a back button, sound and music toggles and a scene picker layer. A full-screen
 * overlay fades in on show. Arrow clicks restart the slide from one side, the toggles flip the
 * Analytics sound and music settings, and the back button or canExit starts a fade-out. onUpdate
 * integrates the card's motion from slideAcceleration and slideVelocity and writes slideX into the
 * card. render draws the card, greyed out with a lock icon when it is disabled, and moves
 * fadeAlpha one step. When the fade-out reaches 1.0, onUpdate saves the picker's scene and hands
 * pendingAction to the listener.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.android.birdjump.ui.ToggleButton;
import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.game.ParticleLayer;
import com.android.birdjump.audio.Analytics;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.Graphics;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.shapes.ShapeType;

public final class ModeSelectScreen extends Screen implements ScreenListener {
   private ToggleButton musicToggle;
   private TextureRegion musicIcon;
   private ToggleButton soundToggle;
   private TextureRegion titleLogo;
   private TextureRegion subtitleLogo;
   private TextureRegion soundIcon;
   private TextureRegion lockIcon;
   private TextureRegion topBanner;
   /**
    * The array holds a single card, so both arrows always clamp selectedIndex back to 0. The card
    * has no listener and is not added as a handler, so it is only drawn.
    */
   private Button[] birdButtons = new Button[1];
   private Button leftArrow;
   private Button rightArrow;
   private Button backButton;
   private ParticleLayer scenePicker;
   private Texture background;
   private int selectedIndex;
   /**
    * Divisor for the rebound speed. It is multiplied by 4 at each rebound, capped at 256, and
    * reset to 1 whenever a slide starts.
    */
   private int bounceScale;
   /**
    * The card's x position in pixels. 113 is its resting position, where rebounds take place.
    */
   private float slideX;
   /**
    * Either +10000 or -10000 px/s². Its sign tells onUpdate which side of 113 the card is expected
    * to cross next.
    */
   private float slideAcceleration;
   private float slideVelocity;
   private float pulseScale;
   private float pulseStep;
   /**
    * Set on every click, but only action 4 starts a fade-out, and clicks are ignored while
    * leaving. Together with canExit also using 4, this means the value forwarded at the end is 4.
    */
   private int pendingAction;
   private boolean leaving;
   /**
    * Overlay opacity. It is 0 from the constructor, and onShow sets it to 1.0 for a fade-in.
    */
   private float fadeAlpha;

   public ModeSelectScreen() {
      this.slideAcceleration = 10000.0F;
      this.slideVelocity = 0.0F;
      this.bounceScale = 1;
      this.pulseScale = 1.0F;
      this.pulseStep = 0.01F;
      this.pendingAction = -1;
      this.leaving = false;
      this.fadeAlpha = 0.0F;
      this.background = ResourceManager.getInstance().getTexture("mode_background.png");
      Texture texture = ResourceManager.getInstance().getTexture("bird_select_one.png");
      texture.reload();
      TextureRegion region = new TextureRegion(texture, 0, 0, 253, 320);
      this.birdButtons[0] = new Button(113.0F, 210.0F, 253.0F, 320.0F);
      this.birdButtons[0].setImages(region, region);
      Texture sheet = ResourceManager.getInstance().getTexture("mode_resource.png");
      region = new TextureRegion(sheet, 274, 406, 106, 105);
      TextureRegion pressedRegion = new TextureRegion(sheet, 380, 406, 106, 105);
      this.leftArrow = new Button(0.0F, 300.0F, 106.0F, 105.0F);
      this.leftArrow.setImages(region, pressedRegion);
      this.leftArrow.setListener(this);
      this.leftArrow.actionId = 10;
      this.addHandler(0, this.leftArrow);
      // The right arrow's regions start at the left arrow's right edge with a negative width, so
      // they cover the same pixels as the left arrow's normal and pressed images.
      region = new TextureRegion(sheet, 380, 406, -106, 105);
      pressedRegion = new TextureRegion(sheet, 486, 406, -106, 105);
      this.rightArrow = new Button(374.0F, 300.0F, 106.0F, 105.0F);
      this.rightArrow.setImages(region, pressedRegion);
      this.rightArrow.setListener(this);
      this.rightArrow.actionId = 11;
      this.addHandler(0, this.rightArrow);
      region = new TextureRegion(sheet, 274, 306, 109, 100);
      pressedRegion = new TextureRegion(sheet, 383, 306, 109, 100);
      this.backButton = new Button(-10.0F, -10.0F, 109.0F, 100.0F);
      this.backButton.setImages(region, pressedRegion);
      this.backButton.setListener(this);
      this.backButton.actionId = 4;
      this.backButton.setOffset(54.0F, 50.0F);
      this.backButton.pressedScale = 1.2F;
      this.addHandler(0, this.backButton);
      region = new TextureRegion(sheet, 448, 47, 43, 43);
      pressedRegion = new TextureRegion(sheet, 448, 90, 43, 43);
      this.soundToggle = new ToggleButton(380.0F, 35.0F, 43.0F, 43.0F);
      this.soundToggle.setListener(this);
      // Actions 102 and 103 flip the sound and music settings in onButtonClick. onShow copies the
      // current settings back into the toggles.
      this.soundToggle.actionId = 102;
      this.soundToggle.setImages(region, null, pressedRegion);
      this.soundToggle.setPressedTint();
      this.soundToggle.pressedScale = 1.2F;
      this.addHandler(0, this.soundToggle);
      region = new TextureRegion(sheet, 448, 133, 43, 43);
      pressedRegion = new TextureRegion(sheet, 448, 176, 43, 43);
      this.musicToggle = new ToggleButton(430.0F, 35.0F, 43.0F, 43.0F);
      this.musicToggle.setListener(this);
      this.musicToggle.actionId = 103;
      this.musicToggle.setImages(region, null, pressedRegion);
      this.musicToggle.setPressedTint();
      this.musicToggle.pressedScale = 1.2F;
      this.addHandler(0, this.musicToggle);
      this.musicIcon = new TextureRegion(sheet, 433, 234, -159, 72);
      this.soundIcon = new TextureRegion(sheet, 448, 0, 47, 47);
      this.scenePicker = new ParticleLayer();
      // The picker is registered with addHandler like the buttons. Its scene field is what
      // saveScene stores when leaving.
      this.addHandler(0, this.scenePicker);
      texture = ResourceManager.getInstance().getTexture("scene_role.png");
      texture.reload();
      this.titleLogo = new TextureRegion(texture, 0, 0, 112, 32);
      this.subtitleLogo = new TextureRegion(texture, 112, 0, 89, 32);
      this.lockIcon = new TextureRegion(texture, 274, 439, 67, 70);
      texture = ResourceManager.getInstance().getTexture("mode_top_bottom.png");
      this.topBanner = new TextureRegion(texture, 0, 0, 480, 217);
   }

   @Override
   public final void onHide() {
   }

   @Override
   public final void onDispose() {
   }

   @Override
   public final void onShow() {
      // Starts the card off the left edge, at rest, with positive acceleration, so it speeds up to
      // the right into the bounce. fadeAlpha 1.0 gives the fade-in.
      this.slideX = -280.0F;
      this.slideVelocity = 0.0F;
      this.slideAcceleration = 10000.0F;
      this.bounceScale = 1;
      this.leaving = false;
      this.fadeAlpha = 1.0F;
      this.soundToggle.setToggled(Analytics.getInstance().isSoundEnabled());
      this.musicToggle.setToggled(Analytics.getInstance().isMusicEnabled());
      // Places the card right away so that it sits at its start position before the first update
      // moves it.
      this.birdButtons[this.selectedIndex].setPosition(this.slideX, 210.0F);
   }

   public final void reloadResources() {
      ResourceManager.getInstance().getTexture("bird_select_one.png").reload();
      ResourceManager.getInstance().getTexture("options_resource.png").reload();
      ResourceManager.getInstance().getTexture("scene_role.png").reload();
      ResourceManager.getInstance().getTexture("lighting.png").reload();
   }

   @Override
   public final void onButtonClick(int action) {
      if (!this.leaving) {
         Analytics.getInstance().playSound(9);
         this.pendingAction = action;
         switch(action) {
         case 4:
            this.leaving = true;
            this.fadeAlpha = 0.0F;
            break;
         case 10:
            // The outgoing card is moved to -140 before the index changes. The slide then restarts
            // from -140 with rightward acceleration, so the card bounces in from the left.
            this.birdButtons[this.selectedIndex].setPosition(-140.0F, 210.0F);
            if(--this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }
            this.slideX = -140.0F;
            this.slideVelocity = 0.0F;
            this.bounceScale = 1;
            this.slideAcceleration = 10000.0F;
            break;
         case 11:
            this.birdButtons[this.selectedIndex].setPosition(-140.0F, 210.0F);
            if(++this.selectedIndex > 0) {
               this.selectedIndex = 0;
            }
            // Enters from the right with leftward acceleration, so the first rebound happens in
            // the slideAcceleration < 0 branch of update.
            this.slideX = 486.0F;
            this.slideVelocity = 0.0F;
            this.bounceScale = 1;
            this.slideAcceleration = -10000.0F;
            break;
         case 102:
            // Each toggle click flips the stored setting. The toggle's own state is synced from
            // that setting again in onShow.
            if(Analytics.getInstance().isSoundEnabled()) {
               Analytics.getInstance().setSoundEnabled(false);
            } else {
               Analytics.getInstance().setSoundEnabled(true);
            }
            break;
         case 103:
            if(Analytics.getInstance().isMusicEnabled()) {
               Analytics.getInstance().setMusicEnabled(false);
            } else {
               Analytics.getInstance().setMusicEnabled(true);
            }
         }

      }
   }

   @Override
   public final void onUpdate(long elapsedMillis) {
      // A simple Euler step: velocity is updated first, then position, with elapsedMillis
      // converted to seconds. For example, at 16 ms an acceleration of 10000 adds 160 px/s to the
      // velocity.
      float seconds = elapsedMillis / 1000.0F;
      this.slideVelocity += this.slideAcceleration * seconds;
      this.slideX += seconds * this.slideVelocity;
      // Bounce the bird card around its resting x, weakening each rebound.
      if(this.slideAcceleration > 0.0F && this.slideX > 113.0F) {
         this.bounceScale *= 4;
         if(this.bounceScale > 256) {
            this.bounceScale = 256;
         }

         this.slideAcceleration = -10000.0F;
         this.slideX = 113.0F;
         // The integer division is exact for every value bounceScale reaches: 1000000, 250000,
         // 62500 and 15625.
         this.slideVelocity = (float)Math.sqrt(4000000 / this.bounceScale);
      } else if(this.slideAcceleration < 0.0F && this.slideX <= 113.0F) {
         this.bounceScale *= 4;
         if(this.bounceScale > 256) {
            this.bounceScale = 256;
         }

         this.slideAcceleration = 10000.0F;
         this.slideX = 113.0F;
         // Mirror case: crossing 113 while moving left gives a negative speed, so the card keeps
         // going left until the positive acceleration brings it back.
         this.slideVelocity = -((float)Math.sqrt(4000000 / this.bounceScale));
      }

      this.birdButtons[this.selectedIndex].setPosition(this.slideX, 210.0F);
      // render clamps fadeAlpha to exactly 1.0, so this comparison holds once the fade-out has
      // finished.
      if(this.leaving && this.fadeAlpha == 1.0F) {
         // The picked scene is saved before the listener is handed the pending action.
         AppInitializer.saveScene(this.scenePicker.scene);
         this.listener.onButtonClick(this.pendingAction);
      }

      this.pulseScale += this.pulseStep;
      if(this.pulseStep > 0.0F && this.pulseScale > 1.1F) {
         this.pulseStep = -0.01F;
      } else if(this.pulseStep < 0.0F && this.pulseScale < 0.9F) {
         this.pulseStep = 0.01F;
      }

      this.scenePicker.update(elapsedMillis);
   }

   @Override
   public final void draw(SpriteBatch batch) {
      // The batch passed in must be a Graphics, or this cast throws a ClassCastException.
      render((Graphics) batch);
   }

   public final void render(Graphics graphics) {
      graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // The background is drawn with blending off. Blending is then turned on for everything drawn
      // over it.
      graphics.disableBlending();
      graphics.begin();
      graphics.drawTexture(this.background, 0.0F, 0.0F);
      graphics.enableBlending();
      graphics.setRenderMode(1);
      graphics.drawRegion(this.topBanner, 0.0F, 0.0F);
      // A disabled card is drawn greyed, with the lock icon drawn over it at full colour. The icon
      // is offset from slideX so it moves with the card.
      if(!this.birdButtons[this.selectedIndex].isEnabled()) {
         graphics.setColor(0.5F, 0.5F, 0.5F, 1.0F);
      }

      this.birdButtons[this.selectedIndex].draw(graphics);
      if(!this.birdButtons[this.selectedIndex].isEnabled()) {
         graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         graphics.drawRegion(this.lockIcon, 103.5F + this.slideX, 300.0F);
      }

      graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.leftArrow.draw(graphics);
      this.rightArrow.draw(graphics);
      this.backButton.draw(graphics);
      graphics.drawRegion(this.musicIcon, 330.0F, 20.0F);
      graphics.drawRegion(this.soundIcon, 333.0F, 20.0F);
      this.soundToggle.draw(graphics);
      this.musicToggle.draw(graphics);
      this.scenePicker.draw(graphics);
      graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      graphics.drawRegion(this.subtitleLogo, 196.0F, 170.0F);
      graphics.drawRegion(this.titleLogo, 3.0F, 545.0F);
      graphics.end();
      // The overlay is drawn after the batch has ended, using standard alpha blending, and
      // blending is switched off again afterwards.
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
         }

         this.listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
         this.listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
         this.listener.getShapeRenderer().fillScreen(800.0F);
         this.listener.getShapeRenderer().end();
      }

      Engine.gfx.gl.glDisable(GLES20.GL_BLEND);
   }

   @Override
   public final boolean canExit() {
      // canExit starts a fade-out with action 4 only when fadeAlpha is 0. It returns true in
      // either case.
      if(this.fadeAlpha == 0.0F) {
         this.pendingAction = 4;
         this.leaving = true;
         this.fadeAlpha = 0.0F;
      }

      return true;
   }
}
