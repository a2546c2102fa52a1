/*
 * Top-level controller that owns the camera and batch, builds the screens, and moves between them
 * when the current screen reports a button id to onButtonClick. Engine lifecycle calls (init,
 * update, onDraw, onPause, onResume, release) are forwarded to whichever screen is current.
 * Touches are turned from window pixels into camera world coordinates before they reach it.
 * Screens are created on demand and kept in fields, so one object is shown again after its
 * onDispose. init must run before any switch, because the batch, camera and levelSelectScreen it
 * sets up are used there.
 */
package com.android.birdjump;

import android.opengl.GLES20;
import android.view.KeyEvent;

import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.core.AudioPlayer;
import com.android.birdjump.core.Backdrop;
import com.android.birdjump.core.GameResources;
import com.android.birdjump.core.LevelFactory;
import com.android.birdjump.event.ScreenSwitcher;
import com.android.birdjump.audio.Analytics;
import com.android.birdjump.screen.AchievementScreen;
import com.android.birdjump.screen.GameScreen;
import com.android.birdjump.screen.HelpScreenA;
import com.android.birdjump.screen.HelpScreenB;
import com.android.birdjump.screen.HelpScreenC;
import com.android.birdjump.screen.LevelSelectScreen;
import com.android.birdjump.screen.MenuScreen;
import com.android.birdjump.screen.ModeSelectScreen;
import com.android.birdjump.screen.StatsScreen;
import com.android.birdjump.ui.Screen;
import com.idoodle.mobile.Engine;
import com.idoodle.mobile.Memory;
import com.idoodle.mobile.app.ApplicationListener;
import com.idoodle.mobile.graphics.OrthographicCamera;
import com.idoodle.mobile.graphics.batch.Graphics;
import com.idoodle.mobile.graphics.batch.SpriteBatch;
import com.idoodle.mobile.graphics.shapes.ShapeRenderer;
import com.idoodle.mobile.input.IScreenManager;
import com.idoodle.mobile.input.TouchListener;
import com.idoodle.mobile.math.Vector3;
import com.idoodle.mobile.util.TouchEvent;

public final class GameManager implements IScreenManager,
        TouchListener, ApplicationListener, ScreenSwitcher {
    private static boolean loaded = false;
    // define screens
    private MenuScreen menuScreen = null;
    private GameScreen gameScreen = null;
    private ModeSelectScreen modeSelectScreen = null;
    private LevelSelectScreen levelSelectScreen = null;
    private AchievementScreen achievementScreen = null;
    private StatsScreen statsScreen = null;
    private HelpScreenA helpScreenA;
    private HelpScreenB helpScreenB;
    private HelpScreenC helpScreenC;
    private ShapeRenderer shapeRenderer;
    // screen properties
    private Screen currentScreen;
    private SpriteBatch batch;
    /**
     * Set after the first update preloads the sound table; release clears it, so the following
     * update preloads again.
     */
    private boolean soundsLoaded = false;
    /**
     * Reused for every touch, so the converted coordinates only hold until the next event.
     */
    private Vector3 tmpVector = new Vector3();
    private OrthographicCamera camera = new OrthographicCamera();

    public GameManager() {
        // The position must be set before update, which recomputes combined (used by init for the
        // batch and shape renderer) and invProjectionView (used by onTouch).
        camera.position.set(240.0F, 400.0F, 0.0F);
        camera.update();
    }

    @Override
    public final void init() {
        // Each object is built only while its field is null, so a second init reuses what exists;
        // shapeRenderer is the exception and is rebuilt each time.
        if (batch == null) {
            // A Graphics, the batch spelling that MenuScreen, ModeSelectScreen and
            // AchievementScreen draw with.
            batch = new Graphics((byte) 0);
            batch.setProjectionMatrix(camera.combined);
        }
        if (menuScreen == null) {
            menuScreen = new MenuScreen();
        }
        if (gameScreen == null) {
            gameScreen = new GameScreen();
        }
        if (modeSelectScreen == null) {
            modeSelectScreen = new ModeSelectScreen();
        }
        if (levelSelectScreen == null) {
            levelSelectScreen = new LevelSelectScreen();
        }
        if (achievementScreen == null) {
            achievementScreen = new AchievementScreen();
        }
        if (statsScreen == null) {
            statsScreen = new StatsScreen();
        }
        // Start on the menu; the listener makes its buttons call onButtonClick on this manager.
        currentScreen = menuScreen;
        currentScreen.onShow();
        currentScreen.setListener(this);
        currentScreen.setCamera(camera);
        // Registered under both interfaces so the engine delivers touches and key/screen callbacks
        // here.
        Engine.input.register((TouchListener) this);
        Engine.input.register((IScreenManager) this);
        shapeRenderer = new ShapeRenderer((byte) 0);
        shapeRenderer.setProjectionMatrix(camera.combined);
        Analytics.getInstance().playMusic("sound/aa_menu_background.ogg");
    }

    @Override
    public final void onButtonClick(int id) {
        // The outgoing screen is hidden and disposed before the next is picked, then
        // Memory.collect runs.
        if (currentScreen != null) {
            currentScreen.onHide();
            currentScreen.onDispose();
            Memory.collect();
        }
        // Ids map to targets: 0 level select, 1 mode select, 2 stats, 3 achievements, 4 menu, 5
        // tutorial or game, 2011 and 2012 the next help pages, 2013 the game after the tutorial,
        // 10003 and 10008 a restart.
        Screen next = null;
        switch (id) {
            case 0: {
                if (levelSelectScreen == null)
                    levelSelectScreen = new LevelSelectScreen();
                next = levelSelectScreen;
                break;
            }
            case 1: {
                if (modeSelectScreen == null)
                    modeSelectScreen = new ModeSelectScreen();
                next = modeSelectScreen;
                break;
            }
            case 2: {
                if (statsScreen == null)
                    statsScreen = new StatsScreen();
                next = statsScreen;
                break;
            }
            case 3: {
                if (achievementScreen == null)
                    achievementScreen = new AchievementScreen();
                next = achievementScreen;
                break;
            }
            case 4: {
                if (menuScreen == null)
                    menuScreen = new MenuScreen();
                next = menuScreen;
                break;
            }
            case 5: // either the first help screen or straight into the game
            {
                // Until AppInitializer records the tutorial as done, id 5 opens the first help
                // page instead of the game.
                if (!AppInitializer.isTutorialDone()) {
                    if (helpScreenA == null)
                        helpScreenA = new HelpScreenA();
                    next = helpScreenA;
                } else {
                    if (gameScreen == null)
                        gameScreen = new GameScreen();
                    // levelSelectScreen's current index picks the level, so levelSelectScreen must
                    // already exist. init creates it.
                    gameScreen.startGame(levelSelectScreen.getCurrentIndex(), -1);
                    next = gameScreen;
                }
                break;
            }
            case 2011:
                if (helpScreenB == null)
                    helpScreenB = new HelpScreenB();
                next = helpScreenB;
                break;
            case 2012:
                if (helpScreenC == null)
                    helpScreenC = new HelpScreenC();
                next = helpScreenC;
                break;
            case 2013: {//ready to start
                if (gameScreen == null)
                    gameScreen = new GameScreen();
                gameScreen.startGame(levelSelectScreen.getCurrentIndex(), -1);
                next = gameScreen;
                // Marked after the game starts, so later id 5 clicks go straight to the game.
                AppInitializer.markTutorialDone();
                break;
            }
            case 10003: {
                // Neither restart case creates gameScreen, so a game screen must have been built
                // already.
                gameScreen.restartGame();
                next = gameScreen;
                break;
            }
            case 10008:
                gameScreen.restartGame();
                next = gameScreen;
                break;
            default:
                break;
        }
        currentScreen = next;
        currentScreen.setCamera(camera);
        if (currentScreen != null) {
            currentScreen.onShow();
            currentScreen.setListener(this);
        }
        // The menu track is requested after every switch, whatever screen comes next.
        Analytics.getInstance().playMusic("sound/aa_menu_background.ogg");
    }

    @Override
    public final void update(long deltaTime) {
        if (currentScreen != null)
            currentScreen.onUpdate(deltaTime);
        // The 26 ids and 26 file names line up by index; the id list skips 7, so bird_c.ogg sits
        // beside id 6 and bird_dead.ogg beside id 8.
        if (!soundsLoaded) {
            Analytics.getInstance().preloadSounds(
                    new int[]{0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                            23, 24, 25, 26},
                    new String[]{"achievement.ogg",// 0
                            "angry_bird_a.ogg",// 1
                            "angry_bird_b.ogg",
                            "angry_bird_c.ogg",
                            "balloon.ogg",
                            "bird_a.ogg",
                            "bird_c.ogg",
                            "bird_dead.ogg",
                            "button_click.ogg",
                            "firework_up.ogg",
                            "firework_exp.ogg",
                            "game_win.ogg",
                            "mushroom.ogg",
                            "spring.ogg",
                            "larger.ogg",
                            "rocket.ogg",
                            "ufo.ogg",
                            "platform_a.ogg",
                            "platform_miss.ogg",
                            "platform_down.ogg",
                            "platform_break.ogg",
                            "shield.ogg",
                            "blackhole.ogg",
                            "platform_fake.ogg",
                            "obstacle.ogg",
                            "angry_bird_d.ogg"
                    });
            // Preloading follows the screen's first onUpdate, so that update runs before any sound
            // is loaded.
            soundsLoaded = true;
        }
    }

    @Override
    public final void onKeyUp(KeyEvent event) {
        // No key code is checked, so the release of any key reaches this test; the app finishes
        // only when the screen's canExit returns false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (currentScreen != null) {
                if (!currentScreen.canExit()) {
                    Engine.app.runOnUiThread(new FinishRunnable(this));
                }
            }
        }
    }

    @Override
    public final boolean onTouch(TouchEvent event) {
        // Example on a 480×800 window: a touch at (240, 400) flips to y = 800 - 400 - 1 = 399,
        // then normalises to x = 0 and y = 2*399/800 - 1 ≈ -0.0025, and invProjectionView maps
        // that to world space.
        Vector3 touch = tmpVector.set(event.getX(),
                event.getY(), 0);
        // do the viewport transform
        final float viewportWidth = Engine.app.width;
        final float viewportHeight = Engine.app.height;
        float x = touch.x;
        // Window y grows downward while normalised device y grows upward, hence the flip and the
        // minus 1.
        float y = Engine.app.height - touch.y - 1;
        touch.x = (2 * x) / viewportWidth - 1;
        touch.y = (2 * y) / viewportHeight - 1;
        // z 0 becomes -1, the near plane in normalised device coordinates.
        touch.z = 2 * touch.z - 1;
        touch.mul(camera.invProjectionView);
        if (currentScreen != null) {
            // touch and tmpVector are the same object, so the screen receives the transformed
            // world coordinates.
            currentScreen.dispatchTouch(tmpVector.x, tmpVector.y,
                    event.getAction(), event);
        }
        // The touch is reported as consumed whether or not the screen handled it.
        return true;
    }

    @Override
    public final void onPause() {
        if (currentScreen != null)
            currentScreen.onHide();
        // Audio is stopped on pause; onResume shows the screen again but does not restart it here.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public final void onResume() {
        if (currentScreen != null)
            currentScreen.onShow();
    }

    @Override
    public final void onDraw() {
        // Colour and depth are cleared every frame before the screen draws.
        Engine.graphics.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT);
        if (currentScreen != null)
            currentScreen.draw(batch);
    }

    @Override
    public final void release() {
        // Frees the core singletons; the screens and batch stay in their fields.
        AudioPlayer.release();
        Backdrop.release();
        LevelFactory.release();
        GameResources.release();
        soundsLoaded = false;
    }

    @Override
    public final ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }
}
