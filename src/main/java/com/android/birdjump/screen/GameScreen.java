/*
 * Runs the play screen: onUpdate advances a GameWorld according to the current state, draw layers
 * the GameRenderer's view with dims, buttons, text and star effects, and onButtonClick turns
 * button ids into state changes or into a fade whose end forwards the id to the screen listener.
 * setState is the only writer of state; it zeroes stateTimer and switches which buttons are
 * enabled. startGame prepares a run: it resets the world, picks the level, swaps textures for the
 * mode and lazily builds the end buttons that setState and onUpdate use in modes 0 and 1. A new
 * record reported by the world stops ticking for a star celebration, which shares the effects list
 * and particle systems with the completed-level panel.
 */
package com.android.birdjump.screen;

import android.opengl.GLES20;

import com.android.birdjump.R$drawable;
import com.android.birdjump.ui.Button;
import com.android.birdjump.ui.ParticleSystem;
import com.android.birdjump.ui.Screen;
import com.android.birdjump.ui.ScreenListener;
import com.android.birdjump.ui.ToggleButton;
import com.android.birdjump.ui.NumberLabel;
import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.core.AudioPlayer;
import com.android.birdjump.core.Backdrop;
import com.android.birdjump.core.AppManager;
import com.android.birdjump.core.LevelFactory;
import com.android.birdjump.core.MissionPanel;
import com.android.birdjump.entity.Collectible;
import com.android.birdjump.audio.Analytics;
import com.android.birdjump.audio.AudioStopper;
import com.android.birdjump.geom.Bounds;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.graphics.TextureRegion;

/**
 * Play screen driven by four states. STATE_INIT waits for a touch. STATE_GAME runs the world.
 * STATE_PAUSE shows the resume, sound and music buttons over a dim layer. STATE_END shows the
 * outcome. Mode 2 ends on the renderer's game-over view; modes 0 and 1 end on the mission panel
 * and track level progress.
 */
public final class GameScreen extends Screen implements ScreenListener, GameListener {
	/**
	 * Region of the pause atlas drawn at a fixed spot in the pause overlay.
	 */
	private TextureRegion drillAnimation;
	/**
	 * Last value pushed to scoreCounter; compared on each game update so setValue runs only when
	 * gameWorld.progress changes.
	 */
	private int lastProgress = 0;
	private Button birdButton;
	/**
	 * Defaults to 2, so a screen that ends before any startGame takes the renderer's game-over
	 * path, which needs none of the lazily built mission panel or end buttons.
	 */
	private int mode = 2;

	private TextureRegion stick;

	private ToggleButton soundButton;
	private ToggleButton musicButton;
	private Button resumeButton;
	private Button pauseButton;
	/**
	 * Set once the end panel has shown its ad; setState clears it on each entry to STATE_END.
	 */
	private boolean adShown;
	private MissionPanel missionPanelView = null;
	/**
	 * Linked list of Collectible star effects; entries come from LevelFactory.obtain and every
	 * removal in this class hands the entry back through LevelFactory.free. remove takes the
	 * predecessor index, -1 for the head, and returns the index that follows.
	 */
	private com.idoodle.mobile.util.IndexedList effects = new com.idoodle.mobile.util.IndexedList(
			10);
	/**
	 * Speed of the end buttons' slide; setState sets it to 30 and onUpdate subtracts 1 on each
	 * update before adding it to buttonY.
	 */
	private float velocity = 1;
	private Button nextLevelButton;
	private Button menuButton;
	/**
	 * Time since the new-record celebration began, summed from update deltas; gates the burst
	 * window and the continue prompt.
	 */
	private long elapsed = 0;
	private TextureRegion newRecordBadge;
	private TextureRegion newRecordSprite;
	private Texture missionPanelSprite;
	/**
	 * Alpha of the black layer behind the new-record view (capped at 0.6, grown per draw) and
	 * behind the mission panel (capped at 0.8, grown per update); both start from 0 and step by
	 * 0.01.
	 */
	private float dimAlpha = 0;
	private float buttonY;
	private GameWorld gameWorld = new GameWorld();
	private GameRenderer gameRenderer;

	private com.idoodle.mobile.graphics.text.TextLabel startText;
	/**
	 * Time spent in the current state; setState zeroes it and so does each star burst, so it also
	 * spaces bursts more than 750 apart.
	 */
	private long stateTimer = 0;
	private float fadeAlpha;
	private Button continueArea;
	private float bgRed;
	private float bgGreen;
	private float bgBlue;
	private Button gameTouchArea;
	private int state;
	private static final int STATE_INIT = 0;
	private static final int STATE_GAME = 1;
	private static final int STATE_PAUSE = 2;
	private Texture topBackground;
	private Texture bottomBackground;
	private int bgScene = -2;
	private com.idoodle.mobile.graphics.text.TextLabel continueText;
	private long[] starTimes = new long[] { 200, 300, 400, 500, 600 };
	private long[] starTimers = new long[starTimes.length];
	private Button helpOverlay;
	/**
	 * Panel time in STATE_END; setState starts it at 700, so bursts fire only while it stays under
	 * 4000, that is for about 3300 more.
	 */
	private long timer = 0;
	/**
	 * Alpha of the pause dim, grown per draw frame.
	 */
	private float pauseDim = 0;
	private float fadeStep = 0.04f;
	/**
	 * Set when an action has to leave the screen; it blocks further clicks, and once draw has
	 * ramped transitionAlpha to exactly 1, onUpdate forwards pendingAction to the listener.
	 */
	private boolean transitioning;
	private float transitionAlpha = 0;
	private int level;
	/**
	 * Id of the last accepted click; the only ids that start a transition are 4, 10003 and 10008,
	 * and canExit sets 4 directly.
	 */
	private int pendingAction;
	private static final int STATE_END = 4;
	/**
	 * True during the new-record celebration; the world is not ticked and draw shows the record
	 * overlay instead of the plain game view.
	 */
	private boolean recordShowing = false;
	private NumberLabel scoreCounter;

	public GameScreen() {
		super(2);

		// Lets the world call this screen's GameListener methods, such as onNewRecord and the
		// finished flag checked in onUpdate.
		gameWorld.setListener(this);
		gameRenderer = new GameRenderer(gameWorld, this);
		
		// -1 differs from every scene handled in updateBackground (0 to 3), so the call below
		// loads a pair for any of them.
		bgScene = -1;
		updateBackground();
		
		// Each region below is cut from this atlas by a pixel rectangle, so changing the image
		// means changing these offsets.
		Texture atlas = ResourceManager.getInstance().getTexture("pause_resource.png");
		TextureRegion r1 = new TextureRegion(atlas, 139, 0, 114, 111);

		resumeButton = new Button(173, 300, 120, 120);
		resumeButton.setListener(this);
		resumeButton.actionId = 10002;
		resumeButton.pressedScale = 1.5f;
		resumeButton.setOffset(57, 55);
		resumeButton.setImages(r1, null);
		addHandler(1, resumeButton);

		 r1= new TextureRegion(atlas, 0, 0, 139, 119);
		birdButton = new Button(-25, 460, 139, 119);
		// Touch bounds are overwritten after construction, so the bird button's hit area (70, 500,
		// 140 by 120) differs from its drawn position (-25, 460).
		Bounds bounds = birdButton.bounds;
		bounds.x = 70;
		bounds.y = 500;
		bounds.width = 140;
		bounds.height = 120;
		birdButton.setListener(this);
		birdButton.setPressedTint();
		birdButton.setTransform(30, 69, 252);
		birdButton.actionId = 4;
		birdButton.setImages(r1, null);
		addHandler(1, birdButton);

		drillAnimation = new TextureRegion(atlas, 139, 111, 113, 46);

		r1 = new TextureRegion(atlas, 0, 119, 75, 60);
		TextureRegion r2 = new TextureRegion(atlas, 75, 157, 75, 60);
		// The two images are the states shown as the toggle flips; onShow syncs the toggled flag
		// with Analytics.
		soundButton = new ToggleButton(347, 538, 75, 60);
		soundButton.setListener(this);
		soundButton.actionId = 10005;
		soundButton.setImages(r1, null, r2);
		soundButton.setPressedTint();
		soundButton.setTransform(-20, 37, 30);
		addHandler(1, soundButton);

		r2 = new TextureRegion(atlas, 150, 157, 75, 60);

		r1 = new TextureRegion(atlas, 0, 179, 75, 60);
		musicButton = new ToggleButton(247, 618, 75, 60);
		musicButton.actionId = 10006;
		musicButton.setListener(this);
		musicButton.setPressedTint();
		musicButton.setImages(r2, null, r1);
		musicButton.setTransform(-20, 37, 30);
		addHandler(1, musicButton);

		atlas = ResourceManager.getInstance().getTexture("pause.png");
		r1 = new TextureRegion(atlas, 0, 0, 55, 56);

		// The pause button is enabled only in STATE_GAME and outside the record celebration;
		// setState and the 10009 tap manage it.
		pauseButton = new Button(420, -4, 80, 80);
		pauseButton.setListener(this);
		pauseButton.setImages(r1, null);
		pauseButton.actionId = 10001;
		pauseButton.pressedScale = 1.5f;
		pauseButton.setOffset(55, 0);
		addHandler(1, pauseButton);

		Texture stickResource = ResourceManager.getInstance().getTexture("stick.png");
		stick = new TextureRegion(stickResource,
				0, 0, 39, 125);

		com.idoodle.mobile.graphics.text.Font font = com.idoodle.mobile.graphics.text.FontFactory.getInstance().createFont(32,
				true,"font/RAIDERZ.TTF");
		startText = new com.idoodle.mobile.graphics.text.TextLabel(
				"Touch to start", font);
		startText.setAlignment(com.idoodle.mobile.graphics.text.TextAlign.CENTER);
		startText.setWidth(480);
		continueText = new com.idoodle.mobile.graphics.text.TextLabel(
				"TOUCH TO CONTINUE", font);
		continueText.setAlignment(com.idoodle.mobile.graphics.text.TextAlign.CENTER);
		continueText.setWidth(480);
		
		com.idoodle.mobile.graphics.text.GlyphAtlas fontAtlas = com.idoodle.mobile.graphics.text.GlyphAtlas.getInstance();
		scoreCounter = new NumberLabel(10, fontAtlas);
		scoreCounter.setValue(0L);

		helpOverlay = new Button();
		helpOverlay.setBounds(0, 0, 480, 800);
		helpOverlay.setListener(this);
		helpOverlay.setImages(new TextureRegion(ResourceManager.getInstance().getTexture("help.png")), null);
		helpOverlay.actionId = 10010;
		
		// Covers the whole 480 by 800 screen; its id 10007 makes onButtonClick enter STATE_GAME,
		// so any touch in STATE_INIT starts play.
		gameTouchArea = new Button(0, 0, 480, 800);
		gameTouchArea.actionId = 10007;
		gameTouchArea.setListener(this);
		addHandler(1, gameTouchArea);
		// Added after the start area, which is enabled only in STATE_INIT, so the first touch starts
		// play and the next closes the help.
		addHandler(1, helpOverlay);
		
		// Full-screen area for the celebration's continue tap; onUpdate enables it only after the
		// celebration has run more than 2000.
		continueArea = new Button(0, 0, 480, 800);
		continueArea.actionId = 10009;
		continueArea.setListener(this);
		continueArea.setEnabled(false);
		addHandler(1, continueArea);

		
		Backdrop.getInstance();

		missionPanelSprite = ResourceManager.getInstance().getTexture("mission_panel.png");

		// One particle system per star texture; a Collectible's starIndex picks the system that
		// emits its burst, so it must lie in 0 to 4.
		starSparks = new ParticleSystem[5];

		for (int i = 0; i < starSparks.length; i++) {
			starSparks[i] = new ParticleSystem(200);
			starSparks[i].interval = 0.01f;
		}

		starSparks[0].setTexture(ResourceManager.getInstance().getTexture("star_a.png"));
		starSparks[1].setTexture(ResourceManager.getInstance().getTexture("star_b.png"));
		starSparks[2].setTexture(ResourceManager.getInstance().getTexture("star_c.png"));
		starSparks[3].setTexture(ResourceManager.getInstance().getTexture("star_d.png"));
		starSparks[4].setTexture(ResourceManager.getInstance().getTexture("star_e.png"));

		atlas = ResourceManager.getInstance().getTexture("new_record.png");
		newRecordSprite = new TextureRegion(atlas, 0, 0,
				397, 120);
		newRecordBadge = new TextureRegion(atlas, 397, 0, 87, 74);

		// Enters STATE_INIT, which shows the Backdrop for the default mode and level and enables
		// only the start touch area.
		setState(STATE_INIT);
		stateTimer = 0;
		
		
		
		// Requests every texture the run draws before play starts; the two mission textures are
		// also retained.
		ResourceManager.getInstance().getTexture("mission_button.png").retain();
		ResourceManager.getInstance().getTexture("mission_panel.png").retain();
		ResourceManager.getInstance().getTexture("guanghuan.png");
		ResourceManager.getInstance().getTexture("bird_house.png");
		ResourceManager.getInstance().getTexture("new_record.png");
		ResourceManager.getInstance().getTexture("platform_miss.png");
		ResourceManager.getInstance().getTexture("worm.png");
		ResourceManager.getInstance().getTexture("star.png");
		ResourceManager.getInstance().getTexture("star_a.png");
		ResourceManager.getInstance().getTexture("star_b.png");
		ResourceManager.getInstance().getTexture("star_c.png");
		ResourceManager.getInstance().getTexture("star_d.png");
		ResourceManager.getInstance().getTexture("star_e.png");
		ResourceManager.getInstance().getTexture(R$drawable.balloon);
		ResourceManager.getInstance().getTexture(R$drawable.bat);
		ResourceManager.getInstance().getTexture(R$drawable.bird_angry_a);
		ResourceManager.getInstance().getTexture(R$drawable.bird_angry_b);
		ResourceManager.getInstance().getTexture(R$drawable.bird_angry_c);
		ResourceManager.getInstance().getTexture(R$drawable.bird_angry_d);
		ResourceManager.getInstance().getTexture(R$drawable.black_hole);
		ResourceManager.getInstance().getTexture(R$drawable.flower);
		ResourceManager.getInstance().getTexture(R$drawable.mushroom_spring);
		ResourceManager.getInstance().getTexture(R$drawable.number);
		ResourceManager.getInstance().getTexture(R$drawable.platform_de);
		ResourceManager.getInstance().getTexture(R$drawable.rocket_resource);
		ResourceManager.getInstance().getTexture(R$drawable.shield);
		ResourceManager.getInstance().getTexture(R$drawable.spring);
	}

	/**
	 * Switches the four pause-overlay buttons together; the pause button itself is set by each
	 * state separately.
	 */
	private void setButtonsEnabled(boolean b) {
		resumeButton.setEnabled(b);
		birdButton.setEnabled(b);
		soundButton.setEnabled(b);
		musicButton.setEnabled(b);
	}

	/**
	 * Every state change goes through here so that stateTimer restarts and the button set matches
	 * the new state.
	 */
	private void setState(int st) {
		state = st;
		stateTimer = 0;

		// The three end buttons exist only after a mode 0 or 1 startGame and are built in the same
		// call, so one null check covers all three; each state change begins with them disabled.
		if (nextLevelButton != null) {
			nextLevelButton.setEnabled(false);
			menuButton.setEnabled(false);
			retryButton.setEnabled(false);
		}

		if (st == STATE_END) {
			Analytics.getInstance().playMusic("sound/aa_menu_background.ogg");
			adShown = false;
			dimAlpha = 0;
			pauseButton.setEnabled(false);

			// The score is submitted at every run end, in every mode, before the mode decides
			// which end view appears.
			AppInitializer.submitScore(gameWorld.progress);

			if (mode == 2) {
				gameRenderer.showGameOver();
			} else {
				// Starting values of the slide traced in onUpdate: buttonY 800 with velocity 30.
				buttonY = 800;
				velocity = 30;
				timer = 700;
				missionPanelView.reset();
				missionPanelView.setCompleted(gameWorld.completed);
				missionPanelView.showPickups(gameWorld.pickupCounts);

				// Clears star effects and particles left over from a new-record celebration in the
				// same run, returning each Collectible to LevelFactory before the panel starts its
				// own bursts.
				int m = effects.head;
				while (m != -1) {
					Collectible collected = (Collectible) effects.get(m);
					m = effects.remove(-1, m);
					LevelFactory.free(collected);
				}
				for (int i = 0; i < 5; i++) {
					starSparks[i].count = 0;
				}

				// Progress moves to level + 1 only on completion; for example, finishing normal
				// level 3 stores 4, which is greater than 3, so the check below enables Next.
				if (gameWorld.completed) {
					if (mode == 0) {
						AppInitializer.setNormalProgress(level + 1);
					} else if (mode == 1) {
						AppInitializer.setHardProgress(level + 1);
					}
				}

				// Buttons start at y 800 and onUpdate slides them to their resting row.
				menuButton.setPosition(70, 800);
				menuButton.setEnabled(true);

				retryButton.setEnabled(true);
				retryButton.setPosition(190, 800);
				nextLevelButton.setPosition(310, 800);
				if ((mode == 0 && AppInitializer.getNormalProgress() > level)
						|| (mode == 1 && AppInitializer.getHardProgress() > level)) {
					nextLevelButton.setEnabled(true);
				} else {
					nextLevelButton.setEnabled(false);
				}
			}
		} else if (st == STATE_GAME) {
			// Entering play hides any ad, switches to the game music, disables the overlay buttons
			// and the start touch area, and resets the camera.
			AppManager.getInstance().hideAd();

			Analytics.getInstance().playMusic("sound/aa_game_background.ogg");
			setButtonsEnabled(false);
			gameTouchArea.setEnabled(false);
			pauseButton.setEnabled(true);
			gameRenderer.hideGameOver();
			gameRenderer.resetCamera();
		} else if (st == STATE_PAUSE) {
			// Entering pause shows the ad and stops audio. pauseDim restarts at 0 so the dim
			// fades in again.
			AppManager.getInstance().showAd();

			AudioStopper.stop();

			pauseDim = 0;
			pauseButton.setEnabled(false);
			setButtonsEnabled(true);
			gameRenderer.hideGameOver();
		} else if (st == STATE_INIT) {
			// Shows the Backdrop for the current mode and level behind the "Touch to start" text;
			// fadeAlpha restarts at 0 so the text pulse starts dark.
			Backdrop.getInstance().show(mode, level);

			setButtonsEnabled(false);
			pauseButton.setEnabled(false);
			gameTouchArea.setEnabled(true);
			fadeAlpha = 0;
			gameRenderer.hideGameOver();
		}
	}

	/**
	 * Loads the background pair for AppInitializer.getScene only when it differs from bgScene,
	 * releasing the previous pair first. Scenes 0 to 2 share one tint and scene 3 has its own;
	 * draw uses the tint for its strip.
	 */
	private void updateBackground() {
		final int levelScene = AppInitializer.getScene();
		if (bgScene != levelScene) {
			if (topBackground != null) {
				topBackground.release();
				bottomBackground.release();
			}
			
			bgScene = levelScene;
			
			switch (levelScene) {
			case 0:
				topBackground = ResourceManager.getInstance().getTexture("scene_a/background_top.png");
				bottomBackground = ResourceManager.getInstance().getTexture("scene_a/background_bottom.png");
				bgRed = 0.7882353f;
				bgGreen = 0.6666667f;
				bgBlue = 0.3529412f;
				break;
			case 1:
				topBackground = ResourceManager.getInstance().getTexture("scene_b/background_top.png");
				bottomBackground = ResourceManager.getInstance().getTexture("scene_b/background_bottom.png");
				bgRed = 0.7882353f;
				bgGreen = 0.6666667f;
				bgBlue = 0.3529412f;
				break;
			case 2:
				topBackground = ResourceManager.getInstance().getTexture("scene_c/background_top.png");
				bottomBackground = ResourceManager.getInstance().getTexture("scene_c/background_bottom.png");
				bgRed = 0.7882353f;
				bgGreen = 0.6666667f;
				bgBlue = 0.3529412f;
				break;
			case 3:
				topBackground = ResourceManager.getInstance().getTexture("scene_d/background_top.png");
				bottomBackground = ResourceManager.getInstance().getTexture("scene_d/background_bottom.png");
				bgRed = 0.24313726f;
				bgGreen = 0.4f;
				bgBlue = 0.49411765f;
				break;
			}
		}
	}

	/**
	 * Losing the screen during play pauses the run; other states stay as they are.
	 */
	@Override
	public final void onHide() {
		if (state == STATE_GAME) {
			setState(STATE_PAUSE);
		}
	}

	private ParticleSystem[] starSparks;
	private Button retryButton;

	/**
	 * Clicks are ignored while a transition runs. Pause, resume, start, the toggles, continue and
	 * help act at once and return; ids 4 (menu or bird), 10003 (retry) and 10008 (next) fall
	 * through to start a fade, and unknown ids return.
	 */
	@Override
	public final void onButtonClick(int id) {
		if (transitioning) {
			return;
		}
		Analytics.getInstance().playSound(9);

		pendingAction = id;
		if (id == 10001) {
			setState(STATE_PAUSE);
			return;
		} else if (id == 10002) {
			setState(STATE_GAME);
			return;
		} else if (id == 4 || id == 10003) {
		} else if (id == 10005) {
			// Flips the stored sound setting; the toggle button has already changed its own image.
			if (Analytics.getInstance().isSoundEnabled()) {
				Analytics.getInstance().setSoundEnabled(false);
			} else {
				Analytics.getInstance().setSoundEnabled(true);
			}
			return;
		} else if (id == 10006) {
			if (Analytics.getInstance().isMusicEnabled()) {
				Analytics.getInstance().setMusicEnabled(false);
			} else {
				Analytics.getInstance().setMusicEnabled(true);
			}
			return;
		} else if (id == 10007) {
			setState(STATE_GAME);
			return;
		} else if (id == 10008) {
			// level is raised before the fade, so the id forwarded to the listener meets the next
			// level already set here.
			level++;
		} else if (id == 10009) {
			// Ends the record celebration: the world ticks again on the next update and the pause
			// button returns.
			recordShowing = false;
			pauseButton.setEnabled(true);
			continueArea.setEnabled(false);
			return;
		} else if (id == 10010) {
			helpOverlay.setEnabled(false);
			return;
		} else {
			return;
		}

		// transitionAlpha restarts at 0 so draw ramps it up by 0.1 per frame until it reaches 1.
		transitioning = true;
		transitionAlpha = 0;
	}

	/**
	 * Level -1 means the stored progress for the mode; other levels are clamped, so mode 1 with 25
	 * gives 19 and mode 0 with -3 gives 0. Mode 2 keeps the current level.
	 */
	public final void startGame(int mode, int level) {
		// Kept far above both the 2000 and 4000 thresholds until onNewRecord resets it to 0.
		elapsed = 100000;
		// -1 differs from every height, so the first update of the run sets the counter.
		lastProgress = -1;
		this.mode = mode;

		if (mode == 0) {
			if (level == -1) {
				this.level = AppInitializer.getNormalProgress();
			} else {
				this.level = Math.min(9, Math.max(0, level));
			}

		} else if (mode == 1) {
			if (level == -1) {
				this.level = AppInitializer.getHardProgress();
			} else {
				this.level = Math.min(19, Math.max(0, level));
			}
		}

		// The world is reset before setLevel so the chosen level is set on a fresh world.
		gameWorld.reset();
		gameWorld.setLevel(mode, this.level);

		gameRenderer.resetCamera();
		
		updateBackground();
		gameRenderer.loadScene();
		
		// Swaps the texture sets: modes 0 and 1 keep the mission button textures and drop the
		// game-over ones, and mode 2 does the reverse.
		if (mode != 2) {
			ResourceManager.getInstance().getTexture("mission_button.png")
					.retain();
			ResourceManager.getInstance().getTexture("game_over_button.png")
					.release();
			ResourceManager.getInstance().getTexture("gameover.png").release();

			// Panel and end buttons are built once and reused, so repeated startGame calls never
			// add duplicate handlers.
			if (missionPanelView == null) {
				missionPanelView = new MissionPanel();
			}

			Texture atlas = ResourceManager.getInstance().getTexture(
					"mission_button.png");
			TextureRegion r1;
			TextureRegion r2;

			if (menuButton == null) {
				r1 = new TextureRegion(atlas, 0, 0, 114, 115);
				menuButton = new Button(70, 650, 114, 114);
				menuButton.setEnabled(false);
				menuButton.setListener(this);
				menuButton.actionId = 4;
				menuButton.setOffset(57, 57);
				menuButton.pressedScale = 1.2f;
				menuButton.setImages(r1, null);
				addHandler(1, menuButton);
			}

			if (retryButton == null) {
				r1 = new TextureRegion(atlas, 114, 115, 114, 115);
				retryButton = new Button(190, 700, 100, 100);
				retryButton.setEnabled(false);
				retryButton.setListener(this);
				retryButton.actionId = 10003;
				retryButton.setOffset(57, 57);
				retryButton.pressedScale = 1.2f;
				retryButton.setImages(r1, null);
				addHandler(1, retryButton);
			}

			if (nextLevelButton == null) {
				r1 = new TextureRegion(atlas, 114, 0, 114, 115);
				r2 = new TextureRegion(atlas, 0, 115, 114, 115);

				nextLevelButton = new Button(310, 700, 100, 100);
				nextLevelButton.setEnabled(false);
				nextLevelButton.setListener(this);
				nextLevelButton.actionId = 10008;
				nextLevelButton.setOffset(57, 57);
				nextLevelButton.pressedScale = 1.2f;
				nextLevelButton.setImages(r1, null, r2);
				addHandler(1, nextLevelButton);
			}
		} else {
			ResourceManager.getInstance().getTexture("mission_button.png")
					.release();
			ResourceManager.getInstance().getTexture("game_over_button.png")
					.retain();
			ResourceManager.getInstance().getTexture("gameover.png").retain();
		}

		// Frees the released textures and loads the retained ones, so the swap above takes effect
		// before the run is shown.
		com.idoodle.mobile.Loader.disposeReleased();
		com.idoodle.mobile.Loader.loadRetained();

		// Each run starts in STATE_INIT, waiting for the touch on gameTouchArea.
		setState(STATE_INIT);
	}

	@Override
	public final void onUpdate(long delta) {
		stateTimer += delta;
		// keep the first layer in step with the camera's vertical translation
		layers[0].setScroll(-gameRenderer.camera.matrix[13]);
		
		switch (state) {
		case STATE_INIT:
			break;
		case STATE_GAME:
			// While the help overlay is up the world stays frozen; the overlay's own 10010 tap
			// disables it, and nothing in this class enables it again.
			if (helpOverlay.isEnabled()) {

			} else {
				// While recordShowing is true the world is not ticked and the star burst plays
				// instead. The 10009 overlay tap clears the flag and resumes ticking.
				if (!recordShowing) {
					gameWorld.tick(delta);
				}

				if (lastProgress != gameWorld.progress) {
					lastProgress = gameWorld.progress;
					scoreCounter.setValue(lastProgress);
				}

				// The celebration updates all five spark systems, spawns bursts and opens the
				// continue tap on a timer, all driven by elapsed.
				if (recordShowing) {
					for (int h = 0; h < starSparks.length; h++) {
						starSparks[h].update(delta, 800);
					}

					// With onNewRecord setting stateTimer to 760, the first update fires a burst
					// at once; more follow whenever stateTimer passes 750, while elapsed stays
					// under 4000.
					if (elapsed < 4000 && stateTimer > 750) {
						stateTimer = 0;

						// Each burst adds six Collectibles from the pool.
						for (int a = 0; a < 6; a++) {
							Collectible starObject = LevelFactory.obtain();
							effects.add(starObject);
						}
						
						Analytics.getInstance().playSound(10);
					}

					if (elapsed > 2000) {
						if (!continueArea.isEnabled()) {
							continueArea.setEnabled(true);
						}
					}

					// Walks the list keeping the previous index, since remove needs it to unlink
					// the current entry.
					int i = effects.head;
					boolean p = false;
					int lastIndex = -1;

					while (i != -1) {
						Collectible effect = (Collectible) effects.get(i);
						effect.update(delta);

						// An effect bursts once its vertical motion turns positive: it emits 30
						// sparks, each with a speed of length 30 in a random direction from the
						// sin and cos of one angle, and then it is returned to the pool.
						if (effect.motion.y > 0) {
							for (int h = 0; h < 30; h++) {
								float angle = com.idoodle.mobile.util.MathUtils
										.random() * 360;
								float flys = com.idoodle.mobile.util.MathUtils
										.sin(angle) * 30;
								float flyx = com.idoodle.mobile.util.MathUtils
										.cos(angle) * 30;
								starSparks[effect.starIndex]
										.emit(effect.position.x,
												effect.position.y, flys,
												flyx, 3);
							}

							i = effects.remove(lastIndex, i);
							LevelFactory.free(effect);
							p = true;
						} else {
							lastIndex = i;
							i = effects.next(i);
						}
					}
					
					// One pop sound per update, however many effects burst in it.
					if (p) {
						Analytics.getInstance().playSound(11);
					}

					elapsed += delta;
				}

				// The world's finished flag is the only exit from play to the end state.
				if (gameWorld.finished) {
					setState(STATE_END);
				}

				AudioPlayer.getInstance().update(gameWorld, delta);
			}
			break;
		case STATE_END:
			// While the AudioPlayer is active only world objects move and the end view waits;
			// after that, modes 0 and 1 run the panel and mode 2 keeps ticking the world behind
			// the game-over view.
			if (AudioPlayer.getInstance().isActive()) {
				AudioPlayer.getInstance().update(gameWorld, delta);
				gameWorld.updateObjects(delta);

			} else {
				if (mode != 2) {
					timer += delta;

					dimAlpha += 0.01f;
					if (dimAlpha > 0.8f) {
						dimAlpha = 0.8f;
					}

					missionPanelView.update(delta);
					// The ad is shown once the panel reports it is done, and only once per end
					// entry.
					if (missionPanelView.done) {
						// adShown limits showAd to once per STATE_END entry, because setState
						// clears it.
						if (!adShown) {
							AppManager.getInstance().showAd();
							adShown = true;
							AppInitializer.setRecordState(0);
						}
					}

					// Star bursts only celebrate a completed level; they follow the same spawn and
					// burst rules as the record celebration but are timed by timer.
					if (gameWorld.completed) {
						for (int h = 0; h < starSparks.length; h++) {
							starSparks[h].update(delta, 800);
						}

						if (timer < 4000 && stateTimer > 750) {
							stateTimer = 0;

							for (int a = 0; a < 6; a++) {
								Collectible starObject = LevelFactory
										.obtain();
								effects.add(starObject);
							}
							
							Analytics.getInstance().playSound(10);
						}

						int i = effects.head;
						boolean p = false;
						int lastIndex = -1;

						while (i != -1) {
							Collectible effect = (Collectible) effects
									.get(i);
							effect.update(delta);

							if (effect.motion.y > 0) {
								for (int h = 0; h < 30; h++) {
									float angle = com.idoodle.mobile.util.MathUtils
											.random() * 360;
									float flys = com.idoodle.mobile.util.MathUtils
											.sin(angle) * 30;
									float flyx = com.idoodle.mobile.util.MathUtils
											.cos(angle) * 30;
									starSparks[effect.starIndex]
											.emit(effect.position.x,
													effect.position.y,
													flys, flyx, 3);
								}

								i = effects.remove(lastIndex, i);
								LevelFactory.free(effect);
								p = true;
							} else {
								lastIndex = i;
								i = effects.next(i);
							}
						}

						if (p) {
							Analytics.getInstance().playSound(11);
						}
					}

					// Slide trace: velocity drops from 30 to 0 over 30 updates, raising buttonY
					// from 800 to 1235; it then falls and is held at 650 after about 34 more
					// updates.
					velocity -= 1;
					buttonY += velocity;

					if (buttonY < 650) {
						buttonY = 650;
					}

					// With Next enabled the three buttons sit 120 apart at 60, 180 and 300;
					// otherwise retry takes Next's slot at 300.
					if (nextLevelButton.isEnabled()) {
						menuButton.setPosition(60, buttonY);
						retryButton.setPosition(180, buttonY);
						nextLevelButton.setPosition(300, buttonY);
					} else {
						menuButton.setPosition(60, buttonY);
						retryButton.setPosition(300, buttonY);
					}

					gameWorld.updateObjects(delta);
				} else {
					gameWorld.tick(delta);
				}
			}
			break;
		}

		// Relies on draw clamping transitionAlpha to exactly 1; transitioning stays true until
		// onShow, so the id is forwarded on each update while both conditions hold.
		if (transitioning && transitionAlpha == 1) {
			listener.onButtonClick(pendingAction);
			AppManager.getInstance().hideAd();
		}

	}

	/**
	 * Draws the world through the renderer, then screen-space layers in order: the top background,
	 * the tinted strip, the HUD in play, the overlay for the state, the AudioPlayer layer and the
	 * transition fade.
	 */
	@Override
	public final void draw(com.idoodle.mobile.graphics.batch.SpriteBatch spriteBatch) {
		// The renderer draws with source blend GL_ONE; the AudioPlayer layer later switches the
		// source to GL_SRC_ALPHA.
		spriteBatch.setBlendSource(GLES20.GL_ONE);
		gameRenderer.render(spriteBatch);
		
		spriteBatch.resetTransform();
		spriteBatch.begin();
		spriteBatch.setColor(1, 1, 1, 1);
		spriteBatch.drawTexture(topBackground, 0, 0);
		spriteBatch.end();
		

		com.idoodle.mobile.App.graphics.gl.glDepthMask(false);
		com.idoodle.mobile.App.graphics.gl.glEnable(GLES20.GL_BLEND);
		// With GL_ONE and GL_ONE_MINUS_SRC_ALPHA the tint is added at full strength while the
		// pixels beneath are scaled by 1 minus 0.6.
		com.idoodle.mobile.App.graphics.gl.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		listener.getShapeRenderer().begin(
				com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
		listener.getShapeRenderer().setColor(bgRed, bgGreen, bgBlue, 0.6f);
		listener.getShapeRenderer()
				.fillRect(48);
		listener.getShapeRenderer().end();
		com.idoodle.mobile.App.graphics.gl.glDisable(GLES20.GL_BLEND);

		// Score and pause button are drawn before the state overlays, so pause and celebration
		// dims cover them.
		if (state == STATE_GAME) {
			spriteBatch.begin();

			scoreCounter.draw(spriteBatch, 20, 5);
			pauseButton.draw(spriteBatch);

			spriteBatch.end();
		}

		switch (state) {
		case STATE_INIT:
			com.idoodle.mobile.App.graphics.gl.glEnable(GLES20.GL_BLEND);
			com.idoodle.mobile.App.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			listener
					.getShapeRenderer()
					.begin(
							com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0.1f, 0.1f, 0.1f, 0.75f);
			listener
					.getShapeRenderer()
					.fillRect(800);
			listener.getShapeRenderer().end();
			com.idoodle.mobile.App.graphics.gl.glDisable(GLES20.GL_BLEND);

			spriteBatch.resetTransform();

			spriteBatch.begin();
			
			spriteBatch.draw(missionPanelSprite, 0, 80, 480, 600);
			Backdrop.getInstance().draw(spriteBatch);

			// Pulse: fadeAlpha rises by 0.04 per frame past 1, is clamped to 1, then falls to
			// below 0.3 and turns back, so the text brightness swings between about 0.3 and 1.
			fadeAlpha += fadeStep;
			if (fadeStep > 0 && fadeAlpha > 1) {
				fadeStep = -0.04f;
				fadeAlpha = 1;
			} else if (fadeStep < 0 && fadeAlpha < 0.3f) {
				fadeStep = 0.04f;
			}
			spriteBatch.setColor(fadeAlpha, fadeAlpha, fadeAlpha, 1);
			startText.draw(spriteBatch, 0, 700);
			spriteBatch.end();
			spriteBatch.setColor(1, 1, 1, 1);

			break;
		case STATE_GAME:
			// The help image covers the frozen world while the start text keeps pulsing.
			if (helpOverlay.isEnabled()) {
				spriteBatch.begin();
				helpOverlay.draw(spriteBatch);

				fadeAlpha += fadeStep;
				if (fadeStep > 0 && fadeAlpha > 1) {
					fadeStep = -0.04f;
					fadeAlpha = 1;
				} else if (fadeStep < 0 && fadeAlpha < 0.3f) {
					fadeStep = 0.04f;
				}
				
				spriteBatch.setColor(fadeAlpha, fadeAlpha, fadeAlpha, 1);
				startText.draw(spriteBatch, 0, 700);
				spriteBatch.setColor(1, 1, 1, 1);
				
				spriteBatch.end();
			} else {
				// The dim, record sprite and badge are drawn with the pulsing color, then the
				// sparks and falling stars at full color.
				if (recordShowing) {
					dimAlpha += 0.01f;
					if (dimAlpha > 0.6f) {
						dimAlpha = 0.6f;
					}
					com.idoodle.mobile.App.graphics.gl.glEnable(GLES20.GL_BLEND);
					com.idoodle.mobile.App.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					listener
							.getShapeRenderer()
							.begin(
									com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
					listener.getShapeRenderer().setColor(0, 0, 0, dimAlpha);
					listener.getShapeRenderer().fillRect(800);
					listener.getShapeRenderer().end();
					com.idoodle.mobile.App.graphics.gl.glDisable(GLES20.GL_BLEND);

					fadeAlpha += fadeStep;
					if (fadeStep > 0 && fadeAlpha > 1) {
						fadeStep = -0.04f;
						fadeAlpha = 1;
					} else if (fadeStep < 0 && fadeAlpha < 0.3f) {
						fadeStep = 0.04f;
					}

					spriteBatch.setColor(fadeAlpha, fadeAlpha, fadeAlpha,
							1);

					spriteBatch.begin();
					spriteBatch.draw(newRecordSprite, 41, 280);
					spriteBatch.draw(newRecordBadge, 196, 226);
					spriteBatch.end();

					spriteBatch.flush();

					for (int i = 0; i < starSparks.length; i++) {
						starSparks[i].draw(spriteBatch);
					}

					spriteBatch.setColor(1, 1, 1, 1);
					spriteBatch.begin();

					int i = effects.head;
					while (i != -1) {
						Collectible effect = (Collectible) effects
								.get(i);
						effect.draw(spriteBatch);
						i = effects.next(i);
					}

					// The continue prompt appears only once onUpdate has enabled continueArea,
					// after 2000 of celebration.
					if (continueArea.isEnabled()) {
						spriteBatch.setColor(fadeAlpha * 2, fadeAlpha * 2,
								fadeAlpha * 2, 1);
						continueText.draw(spriteBatch, 0, 600);
						spriteBatch.flush();
					}

					spriteBatch.end();
				}
			}

			break;
		case STATE_PAUSE:
			// The dim grows by 0.05 per frame and reaches its 0.6 cap after 12 frames.
			pauseDim += 0.05f;
			if (pauseDim > 0.6f) {
				pauseDim = 0.6f;
			}
			com.idoodle.mobile.App.graphics.gl.glEnable(GLES20.GL_BLEND);
			com.idoodle.mobile.App.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			listener
					.getShapeRenderer()
					.begin(
							com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
			listener.getShapeRenderer().setColor(0, 0, 0, pauseDim);
			listener.getShapeRenderer().fillRect(800);
			listener.getShapeRenderer().end();
			com.idoodle.mobile.App.graphics.gl.glDisable(GLES20.GL_BLEND);

			spriteBatch.begin();

			resumeButton.draw(spriteBatch);

			// Two sticks drawn at 0.8 scale turned -20 and one at full scale turned 30, under the
			// bird, music and sound buttons.
			spriteBatch.draw(stick, 280, 680, 0,
					0, stick.getWidth(), stick
							.getHeight(), 0.8f, 0.8f, -20);
			spriteBatch.draw(stick, 380, 600, 0,
					0, stick.getWidth(), stick
							.getHeight(), 0.8f, 0.8f, -20);

			spriteBatch.draw(stick, 100, 569, 0, 0,
					stick.getWidth(),stick.getHeight(), 1, 1, 30);
			spriteBatch.setColor(1, 1, 1, 1);

			spriteBatch.draw(drillAnimation, 183, 250);
			birdButton.draw(spriteBatch);

			musicButton.draw(spriteBatch);
			soundButton.draw(spriteBatch);

			spriteBatch.drawTexture(bottomBackground, 0, 606);
			spriteBatch.end();
			break;
		case STATE_END:
			// Nothing is drawn over the world while the AudioPlayer sequence runs, matching
			// onUpdate's wait.
			if (AudioPlayer.getInstance().isActive()) {
				break;
			} else if (mode != 2) {
				com.idoodle.mobile.App.graphics.gl.glEnable(GLES20.GL_BLEND);
				com.idoodle.mobile.App.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				listener
						.getShapeRenderer()
						.begin(
								com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
				listener.getShapeRenderer().setColor(0, 0, 0, dimAlpha);
				listener.getShapeRenderer().fillRect(800);
				listener.getShapeRenderer().end();
				com.idoodle.mobile.App.graphics.gl.glDisable(GLES20.GL_BLEND);

				spriteBatch.resetTransform();
				spriteBatch.setColor(1, 1, 1, 1);
				spriteBatch.begin();

				missionPanelView.draw(spriteBatch);

				menuButton.draw(spriteBatch);
				nextLevelButton.draw(spriteBatch);
				retryButton.draw(spriteBatch);

				spriteBatch.end();

				if (gameWorld.completed) {
					for (int i = 0; i < starSparks.length; i++) {
						starSparks[i].draw(spriteBatch);
					}

					spriteBatch.setColor(1, 1, 1, 1);
					spriteBatch.begin();

					int i = effects.head;
					while (i != -1) {
						Collectible effect = (Collectible) effects
								.get(i);
						effect.draw(spriteBatch);
						i = effects.next(i);
					}

					spriteBatch.end();
					spriteBatch.setColor(1, 1, 1, 1);
					break;
				} else {
					spriteBatch.setColor(1, 1, 1, 1);
				}
			}
			break;
		}

		if (state == STATE_GAME || state == STATE_END) {
			spriteBatch.setBlendSource(GLES20.GL_SRC_ALPHA);

			spriteBatch.begin();
			AudioPlayer.getInstance().draw(spriteBatch);
			spriteBatch.end();
		}

		com.idoodle.mobile.App.graphics.gl.glDepthMask(false);
		com.idoodle.mobile.App.graphics.gl.glEnable(GLES20.GL_BLEND);
		com.idoodle.mobile.App.graphics.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The green fade rises by 0.1 per frame during a transition and falls by 0.1 otherwise;
		// both clamps keep it at exactly 1 or 0 so the equality tests in onUpdate and canExit can
		// match.
		if (transitioning) {
			transitionAlpha += 0.1f;
			if (transitionAlpha > 1) {
				transitionAlpha = 1;
			}
			listener
					.getShapeRenderer()
					.begin(
							com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
			listener
					.getShapeRenderer()
					.setColor(0.69411767f,
							0.8509804f,
							0.21568628f,
							transitionAlpha);
			listener
					.getShapeRenderer()
					.fillRect(800);
			listener.getShapeRenderer().end();
		} else if (transitionAlpha > 0) {
			transitionAlpha -= 0.1f;
			if (transitionAlpha < 0) {
				transitionAlpha = 0;
			}
			listener
					.getShapeRenderer()
					.begin(
							com.idoodle.mobile.graphics.shape.ShapeType.FilledRectangle);
			listener
					.getShapeRenderer()
					.setColor(0.69411767f,
							0.8509804f,
							0.21568628f,
							transitionAlpha);
			listener
					.getShapeRenderer()
					.fillRect(800);
			listener.getShapeRenderer().end();
		}
		com.idoodle.mobile.App.graphics.gl.glDisable(GLES20.GL_BLEND);
	}

	@Override
	public final void onShow() {
		// The screen opens under a full fade that draw then lowers to 0 over about ten frames;
		// canExit waits for it.
		transitionAlpha = 1;
		transitioning = false;
		pauseDim = 0;

		// The toggles take their toggled state from the stored sound and music settings.
		soundButton.setToggled(Analytics.getInstance().isSoundEnabled());
		musicButton.setToggled(Analytics.getInstance().isMusicEnabled());
	}

	@Override
	public final void onDispose() {
	}

	/**
	 * Back handling: acts only when no fade is visible, pausing play, resuming from pause, or
	 * leaving from the end state through the same action 4 fade as the menu button. It returns
	 * true in every case.
	 */
	@Override
	public final boolean canExit() {
		if (transitionAlpha == 0) {
			if (state == STATE_GAME) {
				setState(STATE_PAUSE);
			} else if (state == STATE_PAUSE) {
				setState(STATE_GAME);
			} else if (state == STATE_END) {
				transitioning = true;
				transitionAlpha = 0;
				pendingAction = 4;
			}
		}

		return true;
	}

	/**
	 * Starts the celebration: elapsed 0 opens the 4000 burst window, and stateTimer 760 is already
	 * past 750, so the first update spawns a burst. Leftover effects and particles are cleared
	 * first.
	 */
	@Override
	public final void onNewRecord() {
		elapsed = 0;
		stateTimer = 760;
		recordShowing = true;
		dimAlpha = 0;
		pauseButton.setEnabled(false);

		int m = effects.head;
		while (m != -1) {
			Collectible collected = (Collectible) effects.get(m);
			m = effects.remove(-1, m);
			LevelFactory.free(collected);
		}
		for (int i = 0; i < 5; i++) {
			starSparks[i].count = 0;
		}
	}

	/**
	 * Replays with the current mode and level; the level passes through startGame's clamp again,
	 * so it stays in range.
	 */
	public final void restartGame() {
		startGame(mode, level);
	}
}
