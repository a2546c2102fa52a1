/*
 * Builds the textures, back button and four left-aligned rows once, and refills the rows from the
 * stored records on each onShow. fadeAlpha starts at 1 and draw lowers it by 0.1 a frame to
 * uncover the screen. A back click or the back key sets leaving, draw then raises fadeAlpha back
 * to 1, and onUpdate passes action 4 to the listener once it gets there.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.audio.Analytics;
import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.font.Alignment;
import com.idoodle.mobile.graphics.font.Font;
import com.idoodle.mobile.graphics.font.FontFactory;
import com.idoodle.mobile.graphics.font.Label;
import com.idoodle.mobile.graphics.shape.ShapeType;

/**
 * Stats screen: the stored records (best score, the level reached in the first two modes and
 * which modes are open) on the score table's panel, with a back button. It fades in and out
 * through the same green as its siblings.
 */
public final class StatsScreen extends Screen implements ScreenListener {
    private Texture background;
    private TextureRegion topBanner;
    private TextureRegion bottomBanner;
    private TextureRegion panelImage;
    private Button backButton;
    private Label[] lines = new Label[4];
    /**
     * 1 means fully covered; each showing starts covered and fades in.
     */
    private float fadeAlpha = 1.0F;
    /**
     * Once set, further clicks are ignored and the fade runs toward 1.
     */
    private boolean leaving = false;

    public StatsScreen() {
        this.background = ResourceManager.getInstance().getTexture("mode_background.png");
        Texture texture = ResourceManager.getInstance().getTexture("achievement_resources.png");
        this.bottomBanner = new TextureRegion(texture, 0, 0, 480, 143);
        this.topBanner = new TextureRegion(texture, 0, 143, 480, 113);
        this.panelImage = new TextureRegion(texture, 0, 256, 438, 580);
        this.backButton = new Button(-10.0F, -10.0F, 109.0F, 100.0F);
        this.backButton.setImages(new TextureRegion(texture, 0, 901, 109, 100),
                new TextureRegion(texture, 109, 901, 109, 100));
        this.backButton.setListener(this);
        this.backButton.actionId = 4;
        this.backButton.pressedScale = 1.2F;
        this.backButton.setOffset(54.0F, 50.0F);
        this.addHandler(0, this.backButton);
        // All four rows share one font and a width of 360.
        Font font = FontFactory.getInstance().createFont(28, true, "font/RAIDERZ.TTF");
        for (int i = 0; i < this.lines.length; i++) {
            this.lines[i] = new Label("", font);
            this.lines[i].setWidth(360.0F);
            this.lines[i].setAlignment(Alignment.LEFT);
        }
    }

    /** The records are read again on every showing, so a finished run shows at once. */
    @Override
    public final void onShow() {
        // Resetting both fields lets the screen be shown again after an earlier exit.
        this.fadeAlpha = 1.0F;
        this.leaving = false;
        this.lines[0].setText("BEST SCORE   " + AppInitializer.getBestScore(0));
        // Stored progress counts from 0, so 0 reads as LEVEL 1-1.
        this.lines[1].setText("MODE 1   LEVEL 1-" + (AppInitializer.getNormalProgress() + 1));
        this.lines[2].setText(AppInitializer.isSecondModeLocked() ? "MODE 2   LOCKED"
                : "MODE 2   LEVEL 2-" + (AppInitializer.getHardProgress() + 1));
        this.lines[3].setText(AppInitializer.isThirdModeLocked() ? "MODE 3   LOCKED" : "MODE 3   OPEN");
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onDispose() {
    }

    @Override
    public final void onButtonClick(int action) {
        if (!this.leaving) {
            Analytics.getInstance().playSound(9);
            this.leaving = true;
            // fadeAlpha drops to 0 on a click, so a fade-in still under way is cut off and the
            // fade out starts from clear.
            this.fadeAlpha = 0.0F;
        }
    }

    @Override
    public final void onUpdate(long elapsedMillis) {
        // draw clamps fadeAlpha to exactly 1.0, so this fires once the screen is covered.
        if (this.leaving && this.fadeAlpha == 1.0F) {
            // Action 4 is the same id the back button carries.
            this.listener.onButtonClick(4);
        }
    }

    @Override
    public final void draw(SpriteBatch batch) {
        // The background is opaque, so blending is off for it and on again for the banners and
        // rows.
        batch.resetColor();
        batch.disableBlending();
        batch.begin();
        batch.drawTexture(this.background, 0.0F, 0.0F);
        batch.enableBlending();
        batch.setBlendMode(1);
        batch.drawRegion(this.topBanner, 0.0F, 0.0F);
        // The 438 by 580 region is drawn at 21, 90 with a size of 438 by 540.
        batch.draw(this.panelImage, 21.0F, 90.0F, 0.0F, 0.0F, 438.0F, 540.0F, 1.0F, 1.0F, 0.0F);
        batch.drawRegion(this.bottomBanner, 0.0F, 657.0F);
        for (int i = 0; i < this.lines.length; i++) {
            // Rows are 80 apart from y 200: 200, 280, 360, 440.
            this.lines[i].draw(batch, 70.0F, 200.0F + 80.0F * i);
        }
        this.backButton.draw(batch);
        batch.end();
        // The shape renderer draws outside the batch, so blending is turned on by hand for the
        // see-through veil and off again afterwards.
        Engine.graphics.gl.glEnable(GLES20.GL_BLEND);
        Engine.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // At 0.1 per frame, clear to covered takes ten frames. The clamp makes fadeAlpha exactly
        // 1.0, which onUpdate's equality test needs, since ten float additions of 0.1 need not
        // land on 1.0.
        if (this.leaving) {
            this.fadeAlpha += 0.1F;
            if (this.fadeAlpha > 1.0F) this.fadeAlpha = 1.0F;
        } else if (this.fadeAlpha > 0.0F) {
            this.fadeAlpha -= 0.1F;
            if (this.fadeAlpha < 0.0F) this.fadeAlpha = 0.0F;
        }
        // Nothing is drawn once the screen is fully clear.
        if (this.fadeAlpha > 0.0F) {
            this.listener.getShapeRenderer().begin(ShapeType.FilledRectangle);
            this.listener.getShapeRenderer().setColor(0.69411767F, 0.8509804F, 0.21568628F, this.fadeAlpha);
            this.listener.getShapeRenderer().fillScreen(800.0F);
            this.listener.getShapeRenderer().end();
        }
        Engine.graphics.gl.glDisable(GLES20.GL_BLEND);
    }

    /** Back leaves like the back button, once the fade-in is over. */
    @Override
    public final boolean canExit() {
        // During the fade-in the key only returns true. Once the screen is fully shown, it starts
        // the same fade out as a click, but without the sound.
        if (this.fadeAlpha == 0.0F) {
            this.leaving = true;
        }
        return true;
    }
}
