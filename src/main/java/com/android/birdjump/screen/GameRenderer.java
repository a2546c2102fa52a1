/*
 * Built once per game screen: the constructor makes the two game-over buttons, disabled and
 * registered as touch handlers, and render runs each frame. render aims the camera at cameraY,
 * switches the batch to the camera's projection and draws ground, goal and every object list in a
 * fixed back-to-front order. Then come the bird and its shield, the particles and, while shown,
 * the game-over view; the caller's projection is restored last. showGameOver and hideGameOver
 * switch the view and its buttons together.
 */
package com.android.birdjump.screen;

import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.core.GameResources;
import com.android.birdjump.entity.Balloon;
import com.android.birdjump.entity.Entity;
import com.android.birdjump.entity.Swing;
import com.android.birdjump.ui.Button;
import com.idoodle.mobile.graphics.OrthographicCamera;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.text.FontFactory;
import com.idoodle.mobile.graphics.text.TextAlign;
import com.idoodle.mobile.graphics.text.TextLabel;
import com.idoodle.mobile.math.Matrix4;
import com.idoodle.mobile.util.IndexedList;

/**
 * Draws the world in world units through a camera centred on (240, GameWorld.cameraY), so
 * everything within 400 above or below cameraY is on screen. Mode 2's game-over view is drawn in
 * world units too, at the top of the view, and its buttons sit on GameScreen's layer 0, whose
 * touches GameScreen offsets by the camera's y translation.
 */
public final class GameRenderer {
    public final OrthographicCamera camera = new OrthographicCamera();
    private final GameWorld world;
    private final Matrix4 screenProjection = new Matrix4();
    private Texture ground;
    private final Texture gameOver;
    private final Button retryButton;
    private final Button menuButton;
    private final TextLabel scoreText;
    /**
     * Decides both whether the game-over view is drawn and, through the buttons' enabled state,
     * whether it takes taps.
     */
    private boolean gameOverShown;

    public GameRenderer(GameWorld world, GameScreen screen) {
        this.world = world;
        resetCamera();

        gameOver = ResourceManager.getInstance().getTexture("gameover.png");
        Texture atlas = ResourceManager.getInstance().getTexture("game_over_button.png");
        // The y here is replaced by render, which sets both buttons at top + 540 on every frame.
        retryButton = new Button(110, 0, 114, 115);
        retryButton.actionId = 10003;
        // Both images come from one atlas, side by side at x 0 and 114, each 114 by 115, with no
        // second image, so presses show only through setPressedTint.
        retryButton.setImages(new TextureRegion(atlas, 0, 0, 114, 115), null);
        menuButton = new Button(256, 0, 114, 115);
        menuButton.actionId = 4;
        menuButton.setImages(new TextureRegion(atlas, 114, 0, 114, 115), null);
        for (Button button : new Button[] { retryButton, menuButton }) {
            button.setListener(screen);
            button.setPressedTint();
            // Disabled at first, so the hidden buttons ignore taps until showGameOver.
            button.setEnabled(false);
            screen.addHandler(0, button);
        }
        // The label is 480 wide, the full world width, so drawing it at x 0 centres the text on
        // 240.
        scoreText = new TextLabel("", FontFactory.getInstance().createFont(32, true, "font/RAIDERZ.TTF"));
        scoreText.setAlignment(TextAlign.CENTER);
        scoreText.setWidth(480);
    }

    /** Puts the camera back on the world's cameraY, which reset sets to 400. */
    public final void resetCamera() {
        camera.position.set(240, world.cameraY, 0);
        camera.update();
    }

    /** The ground under the opening row is the chosen scene's bottom background. */
    public final void loadScene() {
        // Scenes 1 to 3 map to folders b to d; 0 and any other number use scene a.
        switch (AppInitializer.getScene()) {
        case 1:
            ground = ResourceManager.getInstance().getTexture("scene_b/background_bottom.png");
            break;
        case 2:
            ground = ResourceManager.getInstance().getTexture("scene_c/background_bottom.png");
            break;
        case 3:
            ground = ResourceManager.getInstance().getTexture("scene_d/background_bottom.png");
            break;
        default:
            ground = ResourceManager.getInstance().getTexture("scene_a/background_bottom.png");
            break;
        }
    }

    /**
     * The flag and the buttons change together, so a hidden view never takes a tap.
     */
    public final void showGameOver() {
        gameOverShown = true;
        retryButton.setEnabled(true);
        menuButton.setEnabled(true);
    }

    public final void hideGameOver() {
        gameOverShown = false;
        retryButton.setEnabled(false);
        menuButton.setEnabled(false);
    }

    /**
     * Draws the objects in view, the bird, the particles and the game-over view, then gives the
     * batch its screen projection back.
     */
    public final void render(SpriteBatch batch) {
        // Aimed again on every frame, so render needs no separate resetCamera call.
        camera.position.set(240, world.cameraY, 0);
        camera.update();
        // top is the world y of the view's top edge: with cameraY 1000, top is 600 and the view
        // covers 600 to 1400.
        float top = world.cameraY - 400;
        // Saves the caller's projection for the end of render; without this, later screen drawing
        // would come out in world units.
        screenProjection.set(batch.getProjectionMatrix());
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        batch.setColor(1, 1, 1, 1);
        if (ground != null) {
            // Fixed in the world at y 606, not tied to the view.
            batch.drawTexture(ground, 0, 606);
        }
        if (world.goal != null) {
            drawEntity(batch, world.goal, GameResources.GOAL, top);
        }
        // The order sets the layers: blocks at the back, enemies and saws over them, the bird
        // last.
        drawList(batch, world.blocks, GameResources.BLOCK, top);
        drawList(batch, world.springs, GameResources.SPRING, top);
        drawList(batch, world.platforms, GameResources.PLATFORM, top);
        drawList(batch, world.pillars, GameResources.PILLAR, top);
        drawList(batch, world.fruits, GameResources.FRUIT, top);
        drawList(batch, world.tubes, GameResources.TUBE, top);
        drawList(batch, world.beams, GameResources.BEAM, top);
        drawList(batch, world.traps, GameResources.TRAP, top);
        drawList(batch, world.gates, GameResources.GATE, top);
        drawList(batch, world.ropes, GameResources.ROPE, top);
        drawList(batch, world.swings, GameResources.SWING, top);
        drawList(batch, world.balloons, GameResources.BALLOON, top);
        drawList(batch, world.pets, GameResources.PET, top);
        drawList(batch, world.pendulums, GameResources.PENDULUM, top);
        drawList(batch, world.ledges, GameResources.LEDGE, top);
        drawList(batch, world.monsters, GameResources.MONSTER, top);
        drawList(batch, world.turrets, GameResources.TURRET, top);
        drawList(batch, world.sawBlades, GameResources.SAW, top);
        drawEntity(batch, world.bird, GameResources.BIRD, top);
        // A bird that can't be hurt gets the shield drawn over it, in the same box.
        if (!world.bird.isVulnerable()) {
            drawEntity(batch, world.bird, GameResources.SHIELD, top);
        }
        batch.end();

        // Called with the batch ended but the camera projection still set.
        world.particles.draw(batch);

        if (gameOverShown) {
            batch.begin();
            // Positions are offsets from top, so the view stays put on screen however far the
            // camera has moved: title at 150, score at 420, best at 470, buttons at 540.
            batch.drawTexture(gameOver, 240 - gameOver.getWidth() / 2, top + 150);
            // One label is drawn twice; each draw uses the text set just before it.
            scoreText.setText("SCORE " + world.progress);
            scoreText.draw(batch, 0, top + 420);
            scoreText.setText("BEST " + AppInitializer.getBestScore(0));
            scoreText.draw(batch, 0, top + 470);
            // The buttons follow the view, in the same world units as their touches.
            retryButton.setPosition(110, top + 540);
            menuButton.setPosition(256, top + 540);
            retryButton.draw(batch);
            menuButton.draw(batch);
            batch.end();
        }
        batch.setProjectionMatrix(screenProjection);
    }

    private void drawList(SpriteBatch batch, IndexedList list, int kind, float top) {
        // Walks the linked indices from head until next gives -1.
        for (int i = list.head; i != -1; i = list.next(i)) {
            Entity entity = (Entity) list.get(i);
            // Balloons flagged removed stay in the list but are not drawn.
            if (entity instanceof Balloon && ((Balloon) entity).removed) {
                continue;
            }
            // A swing's frame stays put; its swaying body is what shows.
            drawEntity(batch, entity instanceof Swing ? ((Swing) entity).body : entity, kind, top);
        }
    }

    /** Draws the kind's texture over the entity's bounds when they are in view. */
    private void drawEntity(SpriteBatch batch, Entity entity, int kind, float top) {
        // Culls against the 800 high view: a box is skipped when it starts below top + 800 or ends
        // above top. With top 600, a box at y 580 of height 16 ends at 596 and is skipped.
        float y = entity.bounds.y;
        float h = entity.bounds.height;
        if (y > top + 800 || y + h < top) {
            return;
        }
        // The texture is stretched to the box, so drawn size follows bounds, not the texture.
        batch.draw(GameResources.get(kind), entity.bounds.x, y, entity.bounds.width, h);
    }
}
