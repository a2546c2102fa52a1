/*
 * Shows a scrollable table of 20 ranked score lines with a back button and a reset button, under a
 * full-screen overlay that fades in when the screen is shown and out when it is left. The
 * constructor builds the list rows from AppInitializer.getScoreLine, and onShow and a reset click
 * rewrite those same rows in place. render draws everything and then moves fadeAlpha one step.
 * Leaving takes several calls: onButtonClick or canExit sets leaving with fadeAlpha at 0, render
 * raises fadeAlpha to exactly 1.0, and only then does onUpdate pass pendingAction to the listener.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.android.birdjump.ui.ScrollList;
import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.core.AppManager;
import com.android.birdjump.game.ListItem;
import com.android.birdjump.audio.Analytics;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.Graphics;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.font.Alignment;
import com.idoodle.mobile.graphics.font.Font;
import com.idoodle.mobile.graphics.font.FontFactory;
import com.idoodle.mobile.graphics.font.Label;
import com.idoodle.mobile.graphics.shapes.ShapeType;

public final class AchievementScreen extends Screen implements ScreenListener {
   private Texture background;
   /**
    * Opacity of the full-screen overlay, where 1.0 hides the screen and 0.0 leaves it clear. It
    * starts at 1.0 so that each showing begins with a fade-in.
    */
   private float fadeAlpha;
   /**
    * Set when a back action or canExit starts the fade-out. While it is true, onButtonClick
    * ignores every click.
    */
   private boolean leaving;
   /**
    * Action id handed to the listener when the fade-out finishes. It stays -1 until an action is
    * chosen.
    */
   private int pendingAction;
   private ScrollList scoreList;
   private Button backButton;
   private Button resetButton;
   private Label headerLabel;
   private TextureRegion scrollBarImage;
   private TextureRegion topBanner;
   private TextureRegion bottomBanner;
   private TextureRegion panelImage;
   private TextureRegion titleImage;
   private TextureRegion separatorImage;

   public AchievementScreen() {
      this.fadeAlpha = 1.0F;
      this.leaving = false;
      this.pendingAction = -1;
      this.background = ResourceManager.getInstance().getTexture("mode_background.png");
      Texture texture = ResourceManager.getInstance().getTexture("achievement_resources.png");
      texture.reload();
      TextureRegion region = new TextureRegion(texture, 0, 901, 109, 100);
      TextureRegion pressedRegion = new TextureRegion(texture, 109, 901, 109, 100);
      this.backButton = new Button(-10.0F, -10.0F, 109.0F, 100.0F);
      this.backButton.setImages(region, pressedRegion);
      this.backButton.setListener(this);
      // Action 4 is not handled on this screen. It is stored and forwarded to the listener after
      // the fade-out.
      this.backButton.actionId = 4;
      this.backButton.pressedScale = 1.2F;
      this.backButton.setOffset(54.0F, 50.0F);
      this.addHandler(0, this.backButton);
      this.scoreList = new ScrollList(this, 30, 30.0F);
      this.scoreList.setPosition(210.0F, 400.0F);

      // Rank numbers below 10 get an extra space so the columns line up.
      for(int rank = 1; rank < 21; ++rank) {
         if(rank < 10) {
            this.scoreList.addItem(new ListItem("  " + rank + ". " + AppInitializer.getScoreLine(rank - 1)));
         } else {
            this.scoreList.addItem(new ListItem(" " + rank + ". " + AppInitializer.getScoreLine(rank - 1)));
         }
      }

      this.addHandler(0, this.scoreList);
      this.bottomBanner = new TextureRegion(texture, 0, 0, 480, 143);
      this.topBanner = new TextureRegion(texture, 0, 143, 480, 113);
      this.panelImage = new TextureRegion(texture, 0, 256, 438, 580);
      this.titleImage = new TextureRegion(texture, 253, 860, 129, 36);
      this.separatorImage = new TextureRegion(texture, 0, 836, 438, 24);
      this.scrollBarImage = new TextureRegion(texture, 480, 0, 17, 224);
      this.scoreList.setScrollBar(this.scrollBarImage);
      Font font = FontFactory.getInstance().createFont(28, true, "font/RAIDERZ.TTF");
      this.headerLabel = new Label("No    DATE         SCORE", font);
      this.headerLabel.setWidth(360.0F);
      this.headerLabel.setAlignment(Alignment.LEFT);
      texture = ResourceManager.getInstance().getTexture("reset.png");
      region = new TextureRegion(texture, 0, 0, 170, 45);
      texture.reload();
      this.resetButton = new Button(172.0F, 640.0F, 136.0F, 36.0F);
      this.resetButton.pressedScale = 1.2F;
      this.resetButton.setOffset(68.0F, 18.0F);
      this.resetButton.setImages(region, null);
      // Action -1 marks the reset button. onButtonClick treats -1 as a score reset and not as a
      // screen change.
      this.resetButton.actionId = -1;
      this.resetButton.setListener(this);
      this.addHandler(0, this.resetButton);
   }

   @Override
   public final void onHide() {
   }

   @Override
   public final void onDispose() {
   }

   @Override
   public final void onShow() {
      // Starting again at 1.0 with leaving false makes each showing fade in from a covered screen,
      // even if the last visit ended partway through a fade-out.
      this.fadeAlpha = 1.0F;
      this.leaving = false;
      this.scoreList.resetScroll();

      for(int rank = 1; rank < 21; ++rank) {
         if(rank < 10) {
            ((ListItem)this.scoreList.items[rank - 1]).setText("  " + rank + ". " + AppInitializer.getScoreLine(rank - 1));
         } else {
            ((ListItem)this.scoreList.items[rank - 1]).setText(" " + rank + ". " + AppInitializer.getScoreLine(rank - 1));
         }
      }

   }

   /**
    * Reloads the same two textures the constructor reloads. The background texture is not reloaded
    * here.
    */
   public final void reloadResources() {
      ResourceManager.getInstance().getTexture("reset.png").reload();
      ResourceManager.getInstance().getTexture("achievement_resources.png").reload();
   }

   @Override
   public final void onButtonClick(int action) {
      // Clicks during a fade-out are dropped, so pendingAction cannot change once leaving has
      // started.
      if(!this.leaving) {
         Analytics.getInstance().playSound(9);
         if(action == -1) {
            // A reset keeps the user on this screen. The scores are cleared and the rows are
            // refreshed with the same padding as in onShow, with no fade.
            AppInitializer.resetScores();

            for(int rank = 1; rank < 21; ++rank) {
               if(rank < 10) {
                  ((ListItem)this.scoreList.items[rank - 1]).setText("  " + rank + ". " + AppInitializer.getScoreLine(rank - 1));
               } else {
                  ((ListItem)this.scoreList.items[rank - 1]).setText(" " + rank + ". " + AppInitializer.getScoreLine(rank - 1));
               }
            }
         } else {
            this.pendingAction = action;
            this.leaving = true;
            // Setting fadeAlpha to 0 cuts off any fade-in still running. render then raises it by
            // 0.1 per frame.
            this.fadeAlpha = 0.0F;
         }
      }

   }

   @Override
   public final void onUpdate(long elapsedMillis) {
      this.scoreList.update(elapsedMillis);

      // The exact comparison works because render clamps fadeAlpha to exactly 1.0 once it goes
      // past 1. The listener is then called on every update for as long as both conditions hold.
      if(this.leaving && this.fadeAlpha == 1.0F) {
         this.listener.onButtonClick(this.pendingAction);
      }

   }

   @Override
   public final void draw(SpriteBatch batch) {
      // The batch passed in must be a Graphics, or this cast throws a ClassCastException.
      render((Graphics) batch);
   }

   public final void render(Graphics graphics) {
      graphics.resetColor();
      // The background is drawn with blending off. Blending is then turned on for the banners,
      // panel, buttons and list drawn over it.
      graphics.disableBlending();
      graphics.begin();
      graphics.drawTexture(this.background, 0.0F, 0.0F);
      graphics.enableBlending();
      graphics.setRenderMode(1);
      this.headerLabel.draw(graphics, 70.0F, 165.0F);
      graphics.drawRegion(this.topBanner, 0.0F, 0.0F);
      graphics.drawRegionScaled(this.panelImage, 21.0F, 90.0F, 438.0F, 540.0F);
      graphics.drawRegion(this.bottomBanner, 0.0F, 657.0F);
      graphics.drawRegion(this.titleImage, 175.0F, 94.0F);
      graphics.drawRegion(this.separatorImage, 21.0F, 193.0F);
      this.backButton.draw(graphics);
      this.scoreList.draw(graphics);
      this.resetButton.draw(graphics);
      graphics.end();
      // The overlay is drawn after the batch has ended, using standard alpha blending, so
      // fadeAlpha sets how much of the screen shows through. Blending is switched off again at the
      // end.
      Engine.gfx.gl.glEnable(GLES20.GL_BLEND);
      Engine.gfx.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      if(this.leaving) {
         // hideAd is called on every frame of the fade-out, not just once.
         AppManager.getInstance().hideAd();
         this.fadeAlpha += 0.1F;
         if(this.fadeAlpha > 1.0F) {
            this.fadeAlpha = 1.0F;
         }

         this.listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
         this.listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
         this.listener.getShapeRenderer().fillScreen(800.0F);
         this.listener.getShapeRenderer().end();
      } else if(this.fadeAlpha > 0.0F) {
         // During a fade-in, fadeAlpha drops by 0.1 per frame, which takes about ten frames from
         // 1.0. showAd runs on the frame where the subtraction goes below zero and is clamped back
         // to 0.
         this.fadeAlpha -= 0.1F;
         if(this.fadeAlpha < 0.0F) {
            this.fadeAlpha = 0.0F;
            AppManager.getInstance().showAd();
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
