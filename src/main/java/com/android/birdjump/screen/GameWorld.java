/*
 * Builds and runs an endless vertical jumping level for one bird. Each tick first extends the
 * level by spawning entities above the camera, then updates every entity list and hands anything
 * more than 400 below the camera back to LevelFactory. It then moves the bird and checks its
 * contacts in up to six sub-steps. Y grows downward, so climbing lowers spawnY, cameraY and cullY,
 * and progress is derived from cullY. The spawn helpers share the spawnY cursor, the ease
 * difficulty value and the last*Y spacing markers that decide when a multi-part pattern may
 * appear. The constructor calls reset, setLevel chooses the mode and stage that reset keeps, and
 * onGameEvent applies numbered pet, balloon and end-of-run events.
 */
package com.android.birdjump.screen;

import com.android.birdjump.entity.Balloon;
import com.android.birdjump.entity.Beam;
import com.android.birdjump.entity.Bird;
import com.android.birdjump.entity.Block;
import com.android.birdjump.entity.Fruit;
import com.android.birdjump.entity.Gate;
import com.android.birdjump.entity.Ledge;
import com.android.birdjump.entity.LedgeList;
import com.android.birdjump.entity.Monster;
import com.android.birdjump.entity.Pendulum;
import com.android.birdjump.entity.Pet;
import com.android.birdjump.entity.Pillar;
import com.android.birdjump.entity.Platform;
import com.android.birdjump.entity.Rope;
import com.android.birdjump.entity.Saw;
import com.android.birdjump.entity.Spring;
import com.android.birdjump.entity.Swing;
import com.android.birdjump.entity.Trap;
import com.android.birdjump.entity.Tube;
import com.android.birdjump.entity.Turret;
import com.android.birdjump.entity.TurretList;
import com.android.birdjump.core.AppInitializer;
import com.android.birdjump.core.AudioPlayer;
import com.android.birdjump.core.Backdrop;
import com.android.birdjump.core.LevelFactory;
import com.android.birdjump.ui.ParticleSystem;
import com.android.birdjump.audio.Analytics;
import com.android.birdjump.util.Collision;
import com.idoodle.mobile.graphics.ResourceManager;
import com.idoodle.mobile.graphics.Texture;
import com.idoodle.mobile.input.Accelerometer;
import com.idoodle.mobile.math.Vector2;
import com.idoodle.mobile.util.IndexedList;
import com.idoodle.mobile.util.RandomUtil;

import java.util.Random;

public final class GameWorld implements TurretList {
    /**
     * Static, so it is shared by every GameWorld. tick sets it to the capped frame time in
     * milliseconds divided by 100, so a 16 ms frame gives 0.16 and the 30 ms cap gives 0.3.
     */
    public static float deltaTime;
    /**
     * Only its y component is read here, to derive jumpHeight in the constructor; the value is
     * assigned in the static block below.
     */
    public static final Vector2 GRAVITY;
    /**
     * Stage index; setLevel uses it with mode to read Backdrop.goals, and in mode 1 tick passes it
     * to Backdrop.isCleared every frame.
     */
    public int stage;
    /**
     * spawnY at the moment the goal was placed; once the bird's y plus 100 is below this value
     * (that is, the bird is 100 above it), tick marks the run completed.
     */
    private float goalY;
    /**
     * Receives onNewRecord. It may be null, in which case the record is still flagged in
     * milestoneReached but no one is told.
     */
    private GameListener listener;
    /**
     * Progress target for mode 0. When progress reaches it, tick stops generating level content
     * and places the goal instead.
     */
    private int requiredHeight;
    /**
     * spawnY when the last gated pattern began; a gated pattern runs only once spawnY has moved at
     * least 2000 or 2500 further up from it.
     */
    private float lastPatternY;
    /**
     * spawnY at the last wave, row or four-section run. spawnWave and the four-section run need
     * 6000 of climb since then; spawnRowPattern needs 4000.
     */
    private float lastWaveY;
    /**
     * Set by spawnStep and spawnPlatformSection. Gated patterns require spawnY to be at least 3 *
     * jumpHeight, about 718, above it, and pet placement uses it to choose its gap.
     */
    private float lastPlatformY;
    /**
     * reset sets this to 12000, and a balloon needs lastBalloonY - spawnY of at least 30000. The
     * first balloon can therefore appear no lower than spawnY -18000, and each later one needs
     * another 30000 of climb.
     */
    private float lastBalloonY;
    /**
     * Set when the bird drops more than 400 below cameraY, when the goal or a Backdrop clear is
     * reached, or on event 10. While it is set, the saw and swing sounds stay quiet and the fall
     * check does not fire again.
     */
    public boolean finished;
    private final Random random = new Random();
    /**
     * Slots as tick fills them: 0 holds the height progress, 1 counts traps, 2 counts stomps on
     * pendulums, ledges, monsters, turrets and saws, 3 counts pets and 4 counts platforms. reset
     * zeroes all five.
     */
    public int[] pickupCounts = new int[5];
    /**
     * Slots: 0 platforms, 1 pets, 2 traps, 3 pendulums, 4 saws, 5 pillars. Unlike pickupCounts,
     * ledge, monster and turret stomps are not counted here.
     */
    public int[] scoreCounts = new int[6];
    /**
     * Created once the target height is reached. Only its bounds are read, for the landing check
     * in tick.
     */
    public LedgeList goal = null;
    /**
     * Generation cursor. The section helpers place their pieces relative to it and then lower it,
     * because smaller y is higher up; spawnSpring and spawnRandomObstacle take a y and leave it
     * alone. tick keeps generating while it is greater than cameraY - 1200.
     */
    private float spawnY = 0.0F;
    /**
     * Difficulty, falling from 1.0 to a floor of 0.1. Most spawn chances are scaled by 1 - ease,
     * so at ease 1 they are zero. advanceSection lowers it by 0.005, so reaching the floor takes
     * 180 counted calls.
     */
    private float ease = 1.0F;
    /**
     * Index 0 to 6 of the last gated pattern chosen in tick, or -1 after reset. A roll that lands
     * on the same pattern again moves on to the next one.
     */
    private int lastPattern = -1;
    /**
     * Climbed height, (680 - cullY) / 3 in whole units. It only rises, and it also drives
     * Block.speedFactor at the end of tick.
     */
    public int progress = 0;
    /**
     * 0 is target-height mode. 1 ends when Backdrop.isCleared reports the stage done. 2 makes
     * block speed grow more slowly and without the min cap below 24000 progress.
     */
    public int mode = 0;
    /**
     * True only in mode 0; with it set, reaching requiredHeight switches tick from generation to
     * placing the goal.
     */
    private boolean hasTarget = false;
    /**
     * Guards the goal row so it is placed once; tick also checks it before either goal completion
     * test.
     */
    private boolean goalSpawned = false;
    /**
     * Set together with finished when the goal or a Backdrop clear is reached; updateObjects stops
     * stepping the bird once it is true.
     */
    public boolean completed = false;
    /**
     * Once true, no further onNewRecord calls happen in this run. setLevel sets it true for mode
     * 0, so that mode never reports a record, and false for the other modes.
     */
    private boolean milestoneReached = false;
    /**
     * Cleared here only by event 10; reset sets it back to true.
     */
    public boolean alive = true;
    /**
     * Reference y of the view. It moves only toward smaller values, following the bird as it
     * climbs; a bird more than 400 below it ends the run.
     */
    public float cameraY = 400.0F;
    /**
     * Cull line, 400 below cameraY. Any object whose bounds.y passes it is freed back to
     * LevelFactory, and progress is derived from it.
     */
    private float cullY = cameraY + 400.0F;
    /**
     * Millisecond timestamps of the last saw, swing and ambient bird sounds, used to space those
     * sounds out.
     */
    private long lastSawSoundTime = 0L;
    private long lastSwingSoundTime = 0L;
    private long lastBirdSoundTime = 0L;
    /**
     * Per sub-step flag. The first contact that sets it makes the remaining checks in that
     * sub-step skip, and the sub-step loop then ends early.
     */
    private boolean hitThisFrame = false;
    /**
     * True when the bird's velocity.y is at least 10 in the current sub-step, meaning it is moving
     * down the screen. In that case it lands on blocks and stomps enemies instead of being hurt by
     * them.
     */
    private boolean canCollide = false;
    /**
     * The balloon the bird holds. grabBalloon sets it; events 7 to 9 and the balloon-follow branch
     * use it; it is cleared once the balloon reports removed.
     */
    public Balloon activeBalloon = null;
    /**
     * The pet being ridden. It is set on mount and used by event 4 and by the pet-follow branch;
     * it is cleared once the pet reports removed.
     */
    public Pet activePet = null;
    /**
     * -1 after construction, then 0 after a pendulum and 1 after a ledge. reset leaves it alone,
     * so the alternation carries over into the next run.
     */
    private int lastHazard = -1;
    /**
     * Each list is walked from head through next until -1. remove(previous, index) unlinks a node
     * and returns the following index, so the update loops keep previous on the last kept node and
     * pass -1 when removing the head.
     */
    public IndexedList blocks = new IndexedList(200);
    public IndexedList springs = new IndexedList(100);
    public IndexedList platforms = new IndexedList(100);
    public IndexedList sawBlades = new IndexedList(100);
    public IndexedList pendulums = new IndexedList(100);
    public IndexedList ropes = new IndexedList(100);
    public IndexedList pets = new IndexedList(100);
    public IndexedList gates = new IndexedList(100);
    public IndexedList fruits = new IndexedList(100);
    public IndexedList tubes = new IndexedList(100);
    public IndexedList beams = new IndexedList(100);
    public IndexedList pillars = new IndexedList(100);
    public IndexedList balloons = new IndexedList(30);
    public IndexedList swings = new IndexedList(30);
    public IndexedList ledges = new IndexedList(30);
    public IndexedList monsters = new IndexedList(30);
    public IndexedList turrets = new IndexedList(30);
    public IndexedList traps = new IndexedList(30);
    /**
     * Shared emitter with room for 500 particles. Platforms feed it each tick, and tick updates it
     * against cullY.
     */
    public ParticleSystem particles = new ParticleSystem(500);
    private Texture particleTex;
    /**
     * Created in the constructor with a world back-reference to this instance, and reset by reset.
     */
    public Bird bird;
    /**
     * Vertical unit for all spacing, about 239.3 (8100 / 28 - 50). Fractions of it recur below:
     * 3/4 is about 179.5, 1/2 about 119.6 and 1/3 about 79.8.
     */
    private float jumpHeight;

    static {
        GRAVITY = new Vector2(0.0F, 14.0F);
    }

    /**
     * Sets up particles and the bird, then computes jumpHeight before calling reset. reset lowers
     * spawnY by jumpHeight after laying the start row, and the field would still be 0 if reset ran
     * earlier.
     */
    public GameWorld() {
        this.particleTex = ResourceManager.getInstance().getTexture("spring_particle.png");
        this.particles.setTexture(this.particleTex);
        this.particles.interval = 0.014F;
        this.bird = new Bird();
        this.bird.world = this;
        this.spawnY = 620.0F;
        // Height reachable with a launch speed of 90 under GRAVITY, minus a safety margin.
        this.jumpHeight = 8100.0F / (2.0F * GRAVITY.y) - 50.0F;
        this.reset();
    }

    /**
     * Places one spring at x in [42, 438) at the given y without moving spawnY; 20% of springs get
     * type 1 and the rest type 0.
     */
    private void spawnSpring(float y) {
        Spring spring = LevelFactory.createSpring(this.random.nextFloat() * 396.0F + 42.0F, y);
        if (this.random.nextFloat() < 0.2F) {
            spring.setType(1);
        } else {
            spring.setType(0);
        }
        this.springs.add(spring);
    }

    /**
     * Places a block, a pillar linked to it and one obstacle above, then climbs. With divisor 2
     * and jitter 50 the whole piece rises 28 + 119.6 + up to 50, about 148 to 198. Callers that
     * pass jitter -10 shorten the final gap by up to 10 instead.
     */
    private void spawnStep(float divisor, float jitter) {
        float x = this.random.nextFloat() * 396.0F + 42.0F;
        Block block = LevelFactory.createBlock(x, this.spawnY);
        if (this.random.nextBoolean()) {
            block.setType(0);
        } else {
            block.setType(1);
        }
        this.blocks.add(block);
        // Recording the block height here holds off the gated patterns until spawnY is 3 *
        // jumpHeight above it.
        this.lastPlatformY = this.spawnY;
        this.spawnY -= 28.0F;
        // The pillar sits 28 above the block and 16 to its right, and keeps a reference to that
        // block.
        Pillar pillar = LevelFactory.createPillar(x + 16.0F, this.spawnY);
        pillar.block = block;
        this.pillars.add(pillar);
        // With hazardChance 0 the obstacle is a block unless nextFloat returns exactly 0, and
        // typeChance 1 makes it type 1. It sits a third of a jump, about 79.8, above the pillar.
        this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY - this.jumpHeight / 3.0F, 1.0F, 0.0F);
        this.spawnY -= this.jumpHeight / divisor + this.random.nextFloat() * jitter;
    }

    /**
     * Adds one obstacle at (x, y) without moving spawnY. The first draw, roll, gives type 1 when
     * it is below typeChance. A second draw above hazardChance gives a block; otherwise fruit,
     * tube or beam come with equal odds. Example: hazardChance 0.4 * (1 - 0.5) = 0.2 yields a
     * block about 80% of the time. A typeChance of 1 or more forces type 1, and one of 0 or less
     * forces type 0.
     */
    private void spawnRandomObstacle(float x, float y, float typeChance, float hazardChance) {
        float roll = this.random.nextFloat();
        if (this.random.nextFloat() > hazardChance) {
            Block block = LevelFactory.createBlock(x, y);
            if (roll < typeChance) {
                block.setType(1);
            } else {
                block.setType(0);
            }
            this.blocks.add(block);
        } else {
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                Fruit fruit = LevelFactory.createFruit(x, y);
                if (roll < typeChance) {
                    fruit.setType(1);
                } else {
                    fruit.setType(0);
                }
                this.fruits.add(fruit);
            } else if (kind == 1) {
                Tube tube = LevelFactory.createTube(x, y);
                if (roll < typeChance) {
                    tube.setType(1);
                } else {
                    tube.setType(0);
                }
                this.tubes.add(tube);
            } else {
                Beam beam = LevelFactory.createBeam(x, y);
                if (roll < typeChance) {
                    beam.setType(1);
                } else {
                    beam.setType(0);
                }
                this.beams.add(beam);
            }
        }
    }

    /**
     * Lays a run of 3 to 13 items of one kind (fruit, tube or beam) at random x. Each has 25% odds
     * of type 1 and is followed by a climb of jumpHeight / divisor plus up to jitter. With divisor
     * 3 and jitter 50, each step is 79.8 to 129.8, so 13 items can rise nearly 1700. Within 6000
     * of the last wave it places one ordinary section instead.
     */
    private void spawnWave(int divisor, float jitter) {
        if (this.lastWaveY - this.spawnY < 6000.0F) {
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else {
                this.spawnSpike();
            }
        } else {
            // Marks this height, so the next wave, row or four-section run waits for its own climb
            // distance from here.
            this.lastWaveY = this.spawnY;
            int kind = this.random.nextInt(3);
            int count = this.random.nextInt(11) + 3;
            for (int i = 0; i < count; i++) {
                float x = this.random.nextFloat() * 396.0F + 42.0F;
                if (kind == 0) {
                    Fruit fruit = LevelFactory.createFruit(x, this.spawnY);
                    if (this.random.nextFloat() < 0.25F) {
                        fruit.setType(1);
                    } else {
                        fruit.setType(0);
                    }
                    this.fruits.add(fruit);
                } else if (kind == 1) {
                    Tube tube = LevelFactory.createTube(x, this.spawnY);
                    if (this.random.nextFloat() < 0.25F) {
                        tube.setType(1);
                    } else {
                        tube.setType(0);
                    }
                    this.tubes.add(tube);
                } else if (kind == 2) {
                    Beam beam = LevelFactory.createBeam(x, this.spawnY);
                    if (this.random.nextFloat() < 0.25F) {
                        beam.setType(1);
                    } else {
                        beam.setType(0);
                    }
                    this.beams.add(beam);
                }
                this.spawnY -= this.jumpHeight / divisor + this.random.nextFloat() * jitter;
            }
        }
    }

    /**
     * Adds one more jump of content and lowers ease. An obstacle goes at spawnY, and the jump
     * above is split into count + 1 equal parts with a spring or obstacle at each inner mark.
     * spawnY then drops by a full jumpHeight, about 239.3. At ease 1 both scaled chances are 0, so
     * the first obstacle is a type-0 block and every inner piece is an obstacle, never a spring.
     */
    private void advanceSection(boolean force) {
        this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY, 0.8F * (1.0F - this.ease), 0.4F * (1.0F - this.ease));
        int count;
        // While ease is above 0.75 there are two inner pieces, at about 79.8 and 159.5 above
        // spawnY; after that there is one piece, at about 119.6.
        if (this.ease > 0.75F) {
            count = 2;
        } else {
            count = 1;
        }
        float step = this.jumpHeight / (count + 1);
        float y = this.spawnY;
        for (int i = 0; i < count; i++) {
            y -= step;
            if (this.random.nextFloat() < 0.9F * (1.0F - this.ease)) {
                this.spawnSpring(y);
            } else {
                this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, y, 0.2F, 0.3F);
            }
        }
        this.spawnY -= this.jumpHeight;
        // The level gets harder as it goes on, down to a floor of 0.1.
        if (force || this.bird.state < 7) {
            this.ease -= 0.005F;
            if (this.ease < 0.1F) {
                this.ease = 0.1F;
            }
        }
    }

    /**
     * Looks for the first unused balloon overlapping the bird, hands it to the bird and records it
     * as activeBalloon. It sets hitThisFrame so the rest of the sub-step skips other contacts.
     * Nothing happens when no balloon overlaps.
     */
    private void grabBalloon() {
        int index = this.balloons.head;
        while (index != -1) {
            Balloon balloon = (Balloon) this.balloons.get(index);
            if (balloon.used || !Collision.overlaps(this.bird.bounds, balloon.bounds)) {
                index = this.balloons.next(index);
                continue;
            }
            Analytics.getInstance().playSound(16);
            this.bird.holdBalloon();
            balloon.grab();
            this.activeBalloon = balloon;
            this.hitThisFrame = true;
            break;
        }
    }

    /**
     * Places a platform at x in [56, 424) and climbs. With divisor 1 an obstacle goes halfway up,
     * about 119.6, and spawnY drops one jumpHeight. With divisor 2 a spring may go a third of the
     * way up (30% odds), and spawnY drops two halves, again one jumpHeight in total.
     */
    private void spawnPlatformSection(int divisor) {
        Platform platform = LevelFactory.createPlatform(this.random.nextFloat() * 368.0F + 56.0F, this.spawnY);
        this.platforms.add(platform);
        this.lastPlatformY = this.spawnY;
        if (divisor < 2) {
            this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY - this.jumpHeight / 2.0F, 0.2F, 0.5F);
        } else {
            if (this.random.nextFloat() < 0.3F) {
                this.spawnSpring(this.spawnY - this.jumpHeight / (divisor + 1));
            }
            this.spawnY -= this.jumpHeight / divisor;
        }
        this.spawnY -= this.jumpHeight / divisor;
    }

    /**
     * Lays a zigzag of one kind, all type 0: five items stepping 84 across the screen, a closing
     * hazard at the far column, a middle item, and five items retracing the same columns. Within
     * 4000 of the last wave it places one ordinary section instead. With divisor 2 and jitter 20,
     * each step climbs 119.6 to 139.6.
     */
    private void spawnRowPattern(int divisor, float jitter) {
        if (this.lastWaveY - this.spawnY < 4000.0F) {
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else {
                this.spawnSpike();
            }
        } else {
            this.lastWaveY = this.spawnY;
            int kind = this.random.nextInt(3);
            // Outward columns are 42, 126, 210, 294 and 378 when fromLeft is set; otherwise they
            // are their mirrors about 480: 438, 354, 270, 186 and 102.
            boolean fromLeft = this.random.nextBoolean();
            float offset = 42.0F;
            for (int i = 0; i < 5; i++) {
                float x;
                if (fromLeft) {
                    x = offset;
                } else {
                    x = 480.0F - offset;
                }
                if (kind == 0) {
                    Fruit fruit = LevelFactory.createFruit(x, this.spawnY);
                    fruit.setType(0);
                    this.fruits.add(fruit);
                } else if (kind == 1) {
                    Tube tube = LevelFactory.createTube(x, this.spawnY);
                    tube.setType(0);
                    this.tubes.add(tube);
                } else if (kind == 2) {
                    Beam beam = LevelFactory.createBeam(x, this.spawnY);
                    beam.setType(0);
                    this.beams.add(beam);
                }
                offset += 84.0F;
                this.spawnY -= this.jumpHeight / divisor + this.random.nextFloat() * jitter;
            }
            // offset was bumped once past the last item, to 462, so stepping back 84 gives the
            // last column again: 378, or its mirror 102.
            float lastOffset = offset - 84.0F;
            float endX;
            if (fromLeft) {
                endX = lastOffset;
            } else {
                endX = 480.0F - lastOffset;
            }
            // Five equal bands of 0.2: a swing, a saw, a block with a monster 76 above it, an
            // obstacle with a turret 50 above it, or a platform.
            float roll = this.random.nextFloat();
            if (roll < 0.2) {
                Swing swing = LevelFactory.createSwing(endX, this.spawnY);
                this.swings.add(swing);
            } else if (roll < 0.4) {
                Saw saw = LevelFactory.createSaw(endX, this.spawnY);
                this.sawBlades.add(saw);
            } else if (roll < 0.6) {
                Block block = LevelFactory.createBlock(endX, this.spawnY);
                block.setType(0);
                this.blocks.add(block);
                Monster monster = LevelFactory.createMonster(endX, this.spawnY - 76.0F);
                this.monsters.add(monster);
            } else if (roll < 0.8F) {
                this.spawnRandomObstacle(endX, this.spawnY, 0.0F, 0.0F);
                Turret turret = LevelFactory.createTurret(endX, this.spawnY - 50.0F);
                this.turrets.add(turret);
            } else {
                Platform platform = LevelFactory.createPlatform(endX, this.spawnY);
                this.platforms.add(platform);
            }
            // Moving spawnY down by jitter here and adding jitter to the climb below cancel out.
            // The middle item sits jitter below the hazard, and the return row starts exactly
            // jumpHeight / divisor above it.
            this.spawnY += jitter;
            // 198 and 282 lie 42 either side of the centre 240, on the half the outward row
            // started from.
            float middleX;
            if (fromLeft) {
                middleX = 198.0F;
            } else {
                middleX = 282.0F;
            }
            if (kind == 0) {
                Fruit fruit = LevelFactory.createFruit(middleX, this.spawnY);
                fruit.setType(0);
                this.fruits.add(fruit);
            } else if (kind == 1) {
                Tube tube = LevelFactory.createTube(middleX, this.spawnY);
                tube.setType(0);
                this.tubes.add(tube);
            } else if (kind == 2) {
                Beam beam = LevelFactory.createBeam(middleX, this.spawnY);
                beam.setType(0);
                this.beams.add(beam);
            }
            this.spawnY -= this.jumpHeight / divisor + jitter;
            // The return row counts lastOffset down from 378 to 42, or their mirrors, so each item
            // sits above one from the outward row.
            for (int i = 5; i > 0; i--) {
                float x;
                if (fromLeft) {
                    x = lastOffset;
                } else {
                    x = 480.0F - lastOffset;
                }
                if (kind == 0) {
                    Fruit fruit = LevelFactory.createFruit(x, this.spawnY);
                    fruit.setType(0);
                    this.fruits.add(fruit);
                } else if (kind == 1) {
                    Tube tube = LevelFactory.createTube(x, this.spawnY);
                    tube.setType(0);
                    this.tubes.add(tube);
                } else if (kind == 2) {
                    Beam beam = LevelFactory.createBeam(x, this.spawnY);
                    beam.setType(0);
                    this.beams.add(beam);
                }
                lastOffset -= 84.0F;
                this.spawnY -= this.jumpHeight / divisor + this.random.nextFloat() * jitter;
            }
        }
    }

    /**
     * Places four staggered pieces, with every x mirrored about 480 when mirrored is set. The
     * second and fourth are type-2 blocks at x in [162, 258) and [342, 438); the third hugs the
     * wall at [42, 78). The wide form climbs 1 + 1/2 + 1/2 + 1 jumps, about 717.9 in total, and
     * the narrow form half that, about 358.9.
     */
    private void spawnBigGap(boolean wide) {
        boolean mirrored = this.random.nextBoolean();
        float x1 = this.random.nextFloat() * 396.0F + 42.0F;
        // The opening obstacle is type 1 with 80% odds and a hazard item with odds 0.4 * (1 -
        // ease).
        this.spawnRandomObstacle(mirrored ? 480.0F - x1 : x1, this.spawnY, 0.8F, 0.4F * (1.0F - this.ease));
        if (wide) {
            this.spawnY -= this.jumpHeight;
        } else {
            this.spawnY -= this.jumpHeight / 2.0F;
        }
        float x2 = this.random.nextFloat() * 96.0F + 42.0F + 120.0F;
        Block block = LevelFactory.createBlock(mirrored ? 480.0F - x2 : x2, this.spawnY);
        block.setType(2);
        this.blocks.add(block);
        if (wide) {
            this.spawnY -= this.jumpHeight / 2.0F;
        } else {
            this.spawnY -= this.jumpHeight / 4.0F;
        }
        float x3 = this.random.nextFloat() * 36.0F + 42.0F;
        this.spawnRandomObstacle(mirrored ? 480.0F - x3 : x3, this.spawnY, 0.0F, 0.3F * (1.0F - this.ease));
        if (wide) {
            this.spawnY -= this.jumpHeight / 2.0F;
        } else {
            this.spawnY -= this.jumpHeight / 4.0F;
        }
        float x4 = this.random.nextFloat() * 96.0F + 42.0F + 300.0F;
        Block secondBlock = LevelFactory.createBlock(mirrored ? 480.0F - x4 : x4, this.spawnY);
        secondBlock.setType(2);
        this.blocks.add(secondBlock);
        if (wide) {
            this.spawnY -= this.jumpHeight;
        } else {
            this.spawnY -= this.jumpHeight / 2.0F;
        }
    }

    /**
     * Builds two blocks 240 apart, an obstacle above the second, then a pendulum or ledge with an
     * obstacle above it. The climb is 20 + 2.75 jumps, about 678 in all. It runs only when spawnY
     * is at least 2500 above lastPatternY and 3 * jumpHeight above lastPlatformY; otherwise it
     * places a two-part platform section (35% odds) or a spike.
     */
    private void spawnPendulumPattern() {
        if (!(this.lastPatternY - this.spawnY < 2500.0F) && !(this.lastPlatformY - this.spawnY < this.jumpHeight * 3.0F)) {
            // Updating lastPatternY here holds off every gated pattern for its next 2000 or 2500
            // of climb.
            this.lastPatternY = this.spawnY;
            float x = this.random.nextFloat() * 156.0F + 42.0F;
            Block block = LevelFactory.createBlock(x, this.spawnY);
            block.setType(0);
            this.blocks.add(block);
            this.spawnY -= 20.0F;
            float secondX = x + 240.0F;
            // The second block is 240 to the right, at x in [282, 438), with up to 10 of random
            // vertical offset either way.
            Block secondBlock = LevelFactory.createBlock(secondX, this.spawnY + (this.random.nextFloat() - 0.5F) * 20.0F);
            secondBlock.setType(0);
            this.blocks.add(secondBlock);
            this.spawnY -= 7.0F * this.jumpHeight / 8.0F;
            // typeChance 1 makes this obstacle type 1, whichever kind it turns out to be.
            this.spawnRandomObstacle(secondX, this.spawnY, 1.0F, 0.4F * (1.0F - this.ease));
            this.spawnY -= this.jumpHeight * 3.0F / 4.0F;
            float hazardX;
            // Alternate between a pendulum and a ledge on successive calls.
            if (this.lastHazard != 0) {
                // Either hazard uses x in [25, 455), a wider span than the 42 margin the obstacles
                // keep.
                hazardX = this.random.nextFloat() * 430.0F + 25.0F;
                Pendulum pendulum = LevelFactory.createPendulum(hazardX, this.spawnY);
                this.pendulums.add(pendulum);
                this.spawnY -= this.jumpHeight / 2.0F;
                this.lastHazard = 0;
            } else {
                hazardX = this.random.nextFloat() * 430.0F + 25.0F;
                Ledge ledge = LevelFactory.createLedge(hazardX, this.spawnY);
                this.ledges.add(ledge);
                this.spawnY -= this.jumpHeight / 2.0F;
                this.lastHazard = 1;
            }
            // The closing obstacle goes straight above the hazard, with its type-1 odds fixed at
            // 0.3.
            this.spawnRandomObstacle(hazardX, this.spawnY, 0.3F, (1.0F - this.ease) * 0.3F);
            this.spawnY -= 5.0F * this.jumpHeight / 8.0F;
        } else if (this.random.nextFloat() < 0.35F) {
            this.spawnPlatformSection(2);
        } else {
            this.spawnSpike();
        }
    }

    /**
     * Same gates as spawnPendulumPattern. Obstacles step up at 3/4, 5/4 and 7/4 jumpHeight, on x
     * pairs 198/282, 60/420 and 162/318 that each sum to 480. The saw sits 10 below the last of
     * them at x in [350, 370), mirrored as needed.
     */
    private void spawnSawPattern() {
        if (!(this.lastPatternY - this.spawnY < 2500.0F) && !(this.lastPlatformY - this.spawnY < this.jumpHeight * 3.0F)) {
            this.lastPatternY = this.spawnY;
            boolean mirrored = this.random.nextBoolean();
            // Start x lies in [342, 438), near the right wall, or at its mirror on the left.
            float x = this.random.nextFloat() * 96.0F + 42.0F + 300.0F;
            this.spawnRandomObstacle(mirrored ? 480.0F - x : x, this.spawnY, 0.75F, (1.0F - this.ease) * 0.3F);
            // typeChance equals ease here, so while ease is 1 every piece is type 1, and type 0
            // becomes more common as ease falls.
            this.spawnRandomObstacle(mirrored ? 282.0F : 198.0F, this.spawnY - this.jumpHeight * 3.0F / 4.0F, this.ease, (1.0F - this.ease) * 0.3F);
            this.spawnRandomObstacle(mirrored ? 420.0F : 60.0F, this.spawnY - 5.0F * this.jumpHeight / 4.0F, 0.0F, (1.0F - this.ease) * 0.3F);
            this.spawnRandomObstacle(mirrored ? 318.0F : 162.0F, this.spawnY - 7.0F * this.jumpHeight / 4.0F, 0.0F, (1.0F - this.ease) * 0.3F);
            // Together with the climb after the saw, the pattern rises 2.75 jumps less 30, about
            // 628.
            this.spawnY -= 7.0F * this.jumpHeight / 4.0F - 10.0F;
            float sawX = this.random.nextFloat() * 20.0F + 50.0F + 300.0F;
            Saw saw = LevelFactory.createSaw(mirrored ? 480.0F - sawX : sawX, this.spawnY);
            this.sawBlades.add(saw);
            this.spawnY -= this.jumpHeight - 20.0F;
        } else {
            // Fallback when the gates fail: one ordinary section, chosen evenly from a one-jump
            // platform section, a step and a spike.
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else {
                this.spawnSpike();
            }
        }
    }

    /**
     * Same gates as spawnPendulumPattern. The two ropes hang 35 above blocks 104 apart, at x 282
     * and 386, or 198 and 94 when mirrored. hazardChance 0 puts a block under each rope in
     * practice.
     */
    private void spawnRopePattern() {
        if (!(this.lastPatternY - this.spawnY < 2500.0F) && !(this.lastPlatformY - this.spawnY < this.jumpHeight * 3.0F)) {
            this.lastPatternY = this.spawnY;
            boolean mirrored = this.random.nextBoolean();
            // First x lies in [282, 438), or at its mirror in [42, 198).
            float x = 282.0F + this.random.nextFloat() * 156.0F;
            if (mirrored) {
                x = 480.0F - x;
            }
            // ease + 0.4 exceeds 1 while ease is above 0.6, so early on this obstacle is forced to
            // type 1.
            this.spawnRandomObstacle(x, this.spawnY, this.ease + 0.4F, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.random.nextFloat() * 30.0F + 40.0F;
            // The second obstacle goes 240 toward the other side, so the two sit on opposite
            // halves.
            this.spawnRandomObstacle(mirrored ? x + 240.0F : x - 240.0F, this.spawnY, this.ease, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.jumpHeight * 3.0F / 4.0F;
            float x2 = this.random.nextFloat() * 156.0F + 42.0F;
            this.spawnRandomObstacle(mirrored ? 480.0F - x2 : x2, this.spawnY, this.ease, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.jumpHeight / 3.0F;
            float x3 = this.random.nextFloat() * 156.0F + 42.0F;
            this.spawnRandomObstacle(mirrored ? 480.0F - x3 : x3, this.spawnY, 0.0F, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.jumpHeight / 4.0F;
            float ropeX = 282.0F;
            if (mirrored) {
                ropeX = 198.0F;
            }
            this.spawnRandomObstacle(ropeX, this.spawnY, 0.0F, 0.0F);
            Rope rope = LevelFactory.createRope(ropeX, this.spawnY - 35.0F);
            this.ropes.add(rope);
            float secondRopeX;
            if (mirrored) {
                secondRopeX = ropeX - 104.0F;
            } else {
                secondRopeX = 104.0F + ropeX;
            }
            this.spawnRandomObstacle(secondRopeX, this.spawnY, 0.0F, 0.0F);
            Rope secondRope = LevelFactory.createRope(secondRopeX, this.spawnY - 35.0F);
            this.ropes.add(secondRope);
            // The total climb is 40 to 70 plus 3/4 + 1/3 + 1/4 + 3/4 jumps, about 538 to 568.
            this.spawnY -= this.jumpHeight * 3.0F / 4.0F;
        } else {
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else {
                this.spawnSpike();
            }
        }
    }

    /**
     * Same gates as spawnPendulumPattern. It ends with a saw, or a monster 60 above a block, or a
     * turret 50 above a block, at x 78 or 402 against a wall.
     */
    private void spawnMonsterPattern() {
        if (!(this.lastPatternY - this.spawnY < 2500.0F) && !(this.lastPlatformY - this.spawnY < this.jumpHeight * 3.0F)) {
            this.lastPatternY = this.spawnY;
            boolean mirrored = this.random.nextBoolean();
            float x = this.random.nextFloat() * 156.0F + 42.0F;
            // When mirrored is false this obstacle lands on the right, at x in (282, 438], the
            // same side as the closing hazard at 402.
            this.spawnRandomObstacle(!mirrored ? 480.0F - x : x, this.spawnY, this.ease, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.jumpHeight * 3.0F / 4.0F;
            // 200 and 280 lie 40 either side of the centre 240.
            this.spawnRandomObstacle(mirrored ? 280.0F : 200.0F, this.spawnY, 0.0F, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.jumpHeight / 2.0F;
            // x2 lies in (110, 140] and is placed at 480 - x2, on the right, unless mirrored is
            // set.
            float x2 = 280.0F - (this.random.nextFloat() * 30.0F + 140.0F);
            this.spawnRandomObstacle(!mirrored ? 480.0F - x2 : x2, this.spawnY, this.ease, (1.0F - this.ease) * 0.3F);
            this.spawnY -= this.jumpHeight / 2.0F;
            float hazardX;
            if (mirrored) {
                hazardX = 78.0F;
            } else {
                hazardX = 402.0F;
            }
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                Saw saw = LevelFactory.createSaw(hazardX, this.spawnY);
                this.sawBlades.add(saw);
            } else if (kind == 1) {
                this.spawnRandomObstacle(hazardX, this.spawnY, 0.0F, 0.0F);
                Monster monster = LevelFactory.createMonster(hazardX, this.spawnY - 60.0F);
                this.monsters.add(monster);
            } else {
                this.spawnRandomObstacle(hazardX, this.spawnY, 0.0F, 0.0F);
                Turret turret = LevelFactory.createTurret(hazardX, this.spawnY - 50.0F);
                this.turrets.add(turret);
            }
            // x3 lies in [290, 320). The mirroring puts it on the half away from the hazard: at x3
            // opposite 78, or at 480 - x3 opposite 402.
            float x3 = 120.0F + (this.random.nextFloat() * 30.0F + 170.0F);
            this.spawnRandomObstacle(mirrored ? x3 : 480.0F - x3, this.spawnY, 0.0F, (1.0F - this.ease) * 0.3F);
            // The total climb is 3/4 + 1/2 + 1/2 + 3/4 = 2.5 jumps, about 598.2.
            this.spawnY -= this.jumpHeight * 3.0F / 4.0F;
        } else {
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else {
                this.spawnSpike();
            }
        }
    }

    /**
     * Places a centre obstacle, then a row with an obstacle and a type-2 block on opposite sides
     * and a saw between them, then a row where the block and obstacle swap sides. It is gated like
     * the pendulum pattern but needs 2000 of climb instead of 2500. Its hazard odds are 0.1 * (1 -
     * ease), and it climbs 5/8 + 5/8 + 3/4 = 2 jumps, about 478.6.
     */
    private void spawnCentreSawPattern() {
        if (!(this.lastPatternY - this.spawnY < 2000.0F) && !(this.lastPlatformY - this.spawnY < 3.0F * this.jumpHeight)) {
            this.lastPatternY = this.spawnY;
            boolean mirrored = this.random.nextBoolean();
            this.spawnRandomObstacle(240.0F, this.spawnY, 1.0F, (1.0F - this.ease) * 0.1F);
            this.spawnY -= 5.0F * this.jumpHeight / 8.0F;
            // With mirrored false, x1 in [102, 138) is placed at 480 - x1, in (342, 378], and the
            // block at 480 - x2, in (102, 138]; mirrored true swaps the sides.
            float x1 = this.random.nextFloat() * 36.0F + 42.0F + 60.0F;
            this.spawnRandomObstacle(!mirrored ? 480.0F - x1 : x1, this.spawnY, 0.0F, (1.0F - this.ease) * 0.1F);
            float x2 = this.random.nextFloat() * 36.0F + 42.0F + 300.0F;
            Block block = LevelFactory.createBlock(!mirrored ? 480.0F - x2 : x2, this.spawnY);
            block.setType(2);
            this.blocks.add(block);
            // The saw stays within 20 of the centre 240.
            float sawX = 240.0F + (this.random.nextFloat() - 0.5F) * 40.0F;
            Saw saw = LevelFactory.createSaw(!mirrored ? 480.0F - sawX : sawX, this.spawnY);
            this.sawBlades.add(saw);
            this.spawnY -= 5.0F * this.jumpHeight / 8.0F;
            float x3 = this.random.nextFloat() * 36.0F + 42.0F + 60.0F;
            Block secondBlock = LevelFactory.createBlock(!mirrored ? 480.0F - x3 : x3, this.spawnY);
            secondBlock.setType(2);
            this.blocks.add(secondBlock);
            // x4 is mirrored the opposite way to x3, so this obstacle lands on the side the
            // first-row block used.
            float x4 = this.random.nextFloat() * 36.0F + 300.0F + 42.0F;
            this.spawnRandomObstacle(mirrored ? x4 : 480.0F - x4, this.spawnY, 0.0F, (1.0F - this.ease) * 0.1F);
            this.spawnY -= 3.0F * this.jumpHeight / 4.0F;
        } else {
            int kind = this.random.nextInt(3);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else {
                this.spawnSpike();
            }
        }
    }

    /**
     * Has no gate, so it places its pieces whenever it is chosen. It lays two obstacles 240 apart
     * near the bottom, one more obstacle and a type-0 block higher on one half, and a block at 100
     * or 380 topped by a monster 76 above or a turret 50 above. The climb is 60 to 90, plus about
     * 1.96 jumps (about 469), plus the 76 or 50 to the enemy.
     */
    private void spawnZigzag() {
        boolean mirrored = this.random.nextBoolean();
        float x = 282.0F + this.random.nextFloat() * 156.0F;
        if (mirrored) {
            x = 480.0F - x;
        }
        // 0.7 - ease is negative while ease is above 0.7, forcing type 0; at the ease floor it
        // reaches 0.6.
        this.spawnRandomObstacle(x, this.spawnY, 0.7F - this.ease, (1.0F - this.ease) * 0.1F);
        this.spawnY -= this.random.nextFloat() * 30.0F + 60.0F;
        this.spawnRandomObstacle(mirrored ? x + 240.0F : x - 240.0F, this.spawnY, 0.35F, (1.0F - this.ease) * 0.1F);
        this.spawnY -= this.jumpHeight * 3.0F / 4.0F;
        float x2 = this.random.nextFloat() * 156.0F + 42.0F;
        this.spawnRandomObstacle(mirrored ? 480.0F - x2 : x2, this.spawnY, 0.2F, (1.0F - this.ease) * 0.1F);
        this.spawnY -= this.jumpHeight / 3.0F;
        float x3 = this.random.nextFloat() * 156.0F + 42.0F;
        Block block = LevelFactory.createBlock(mirrored ? 480.0F - x3 : x3, this.spawnY);
        block.setType(0);
        this.blocks.add(block);
        this.spawnY -= this.jumpHeight / 4.0F;
        float hazardX;
        if (mirrored) {
            hazardX = 100.0F;
        } else {
            hazardX = 380.0F;
        }
        Block secondBlock = LevelFactory.createBlock(hazardX, this.spawnY);
        secondBlock.setType(0);
        this.blocks.add(secondBlock);
        if (this.random.nextBoolean()) {
            this.spawnY -= 76.0F;
            Monster monster = LevelFactory.createMonster(hazardX, this.spawnY);
            this.monsters.add(monster);
        } else {
            this.spawnY -= 50.0F;
            Turret turret = LevelFactory.createTurret(hazardX, this.spawnY);
            this.turrets.add(turret);
        }
        this.spawnY -= 5.0F * this.jumpHeight / 8.0F;
    }

    /**
     * Places a block at random x (type 0 with 40% odds, otherwise type 1) and a trap 50 above it
     * that is linked to it. It then climbs 3/4 jump, so the whole piece rises about 229.5.
     */
    private void spawnSpike() {
        float x = this.random.nextFloat() * 396.0F + 42.0F;
        Block block = LevelFactory.createBlock(x, this.spawnY);
        if (this.random.nextFloat() < 0.4F) {
            block.setType(0);
        } else {
            block.setType(1);
        }
        this.blocks.add(block);
        this.spawnY -= 50.0F;
        Trap trap = LevelFactory.createTrap(x, this.spawnY);
        trap.block = block;
        this.traps.add(trap);
        this.spawnY -= 3.0F * this.jumpHeight / 4.0F;
    }

    /**
     * Gated like spawnCentreSawPattern. A platform at x in [56, 184) is followed by a block and
     * turret 240 to the right, at [296, 424). The fallback adds a fourth choice: a lone obstacle
     * without moving spawnY.
     */
    private void spawnMixedPattern() {
        if (!(this.lastPatternY - this.spawnY < 2000.0F) && !(this.lastPlatformY - this.spawnY < 3.0F * this.jumpHeight)) {
            this.lastPatternY = this.spawnY;
            float x = this.random.nextFloat() * 128.0F + 56.0F;
            Platform platform = LevelFactory.createPlatform(x, this.spawnY);
            this.platforms.add(platform);
            // The obstacle halfway up gets type-1 odds of 0.8 and hazard odds of 0.1, whatever
            // ease is.
            this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY - this.jumpHeight / 2.0F, 0.8F, 0.1F);
            float secondX = x + 240.0F;
            // The block and turret sit one jump plus up to 20 above the platform; with the 50 to
            // the turret and the final half jump, the pattern rises about 409 to 429.
            this.spawnY -= this.jumpHeight + this.random.nextFloat() * 20.0F;
            Block block = LevelFactory.createBlock(secondX, this.spawnY);
            block.setType(0);
            this.blocks.add(block);
            this.spawnY -= 50.0F;
            Turret turret = LevelFactory.createTurret(secondX, this.spawnY);
            this.turrets.add(turret);
            this.spawnY -= this.jumpHeight / 2.0F;
        } else {
            int kind = this.random.nextInt(4);
            if (kind == 0) {
                this.spawnPlatformSection(1);
            } else if (kind == 1) {
                this.spawnStep(1.0F, 10.0F);
            } else if (kind == 2) {
                this.spawnSpike();
            } else {
                this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY, 0.8F, 0.1F);
            }
        }
    }

    /**
     * Returns every object in every list to LevelFactory, each loop always removing the head with
     * previous -1. stage, mode, hasTarget, requiredHeight and milestoneReached are left as
     * setLevel set them, as are lastHazard and the sound timers.
     */
    public final void reset() {
        // Block.speedFactor is static, so it is put back to 1 here as well as being recomputed at
        // the end of each tick.
        Block.speedFactor = 1.0F;
        this.activeBalloon = null;
        this.activePet = null;
        this.lastBalloonY = 12000.0F;
        this.lastPatternY = 0.0F;
        this.lastWaveY = 0.0F;
        this.lastPlatformY = 0.0F;
        for (int i = 0; i < this.scoreCounts.length; i++) {
            this.scoreCounts[i] = 0;
        }
        this.lastPattern = -1;
        int index = this.blocks.head;
        while (index != -1) {
            Block block = (Block) this.blocks.get(index);
            index = this.blocks.remove(-1, index);
            LevelFactory.free(block);
        }
        index = this.springs.head;
        while (index != -1) {
            Spring spring = (Spring) this.springs.get(index);
            index = this.springs.remove(-1, index);
            LevelFactory.free(spring);
        }
        index = this.platforms.head;
        while (index != -1) {
            Platform platform = (Platform) this.platforms.get(index);
            index = this.platforms.remove(-1, index);
            LevelFactory.free(platform);
        }
        index = this.pillars.head;
        while (index != -1) {
            Pillar pillar = (Pillar) this.pillars.get(index);
            index = this.pillars.remove(-1, index);
            LevelFactory.free(pillar);
        }
        index = this.sawBlades.head;
        while (index != -1) {
            Saw saw = (Saw) this.sawBlades.get(index);
            index = this.sawBlades.remove(-1, index);
            LevelFactory.free(saw);
        }
        index = this.pendulums.head;
        while (index != -1) {
            Pendulum pendulum = (Pendulum) this.pendulums.get(index);
            index = this.pendulums.remove(-1, index);
            LevelFactory.free(pendulum);
        }
        index = this.pets.head;
        while (index != -1) {
            Pet pet = (Pet) this.pets.get(index);
            index = this.pets.remove(-1, index);
            LevelFactory.free(pet);
        }
        index = this.ropes.head;
        while (index != -1) {
            Rope rope = (Rope) this.ropes.get(index);
            index = this.ropes.remove(-1, index);
            LevelFactory.free(rope);
        }
        index = this.gates.head;
        while (index != -1) {
            Gate gate = (Gate) this.gates.get(index);
            index = this.gates.remove(-1, index);
            LevelFactory.free(gate);
        }
        index = this.fruits.head;
        while (index != -1) {
            Fruit fruit = (Fruit) this.fruits.get(index);
            index = this.fruits.remove(-1, index);
            LevelFactory.free(fruit);
        }
        index = this.tubes.head;
        while (index != -1) {
            Tube tube = (Tube) this.tubes.get(index);
            index = this.tubes.remove(-1, index);
            LevelFactory.free(tube);
        }
        index = this.beams.head;
        while (index != -1) {
            Beam beam = (Beam) this.beams.get(index);
            index = this.beams.remove(-1, index);
            LevelFactory.free(beam);
        }
        index = this.balloons.head;
        while (index != -1) {
            Balloon balloon = (Balloon) this.balloons.get(index);
            index = this.balloons.remove(-1, index);
            LevelFactory.free(balloon);
        }
        index = this.swings.head;
        while (index != -1) {
            Swing swing = (Swing) this.swings.get(index);
            index = this.swings.remove(-1, index);
            LevelFactory.free(swing);
        }
        index = this.ledges.head;
        while (index != -1) {
            Ledge ledge = (Ledge) this.ledges.get(index);
            index = this.ledges.remove(-1, index);
            LevelFactory.free(ledge);
        }
        index = this.monsters.head;
        while (index != -1) {
            Monster monster = (Monster) this.monsters.get(index);
            index = this.monsters.remove(-1, index);
            LevelFactory.free(monster);
        }
        index = this.turrets.head;
        while (index != -1) {
            Turret turret = (Turret) this.turrets.get(index);
            index = this.turrets.remove(-1, index);
            LevelFactory.free(turret);
        }
        index = this.traps.head;
        while (index != -1) {
            Trap trap = (Trap) this.traps.get(index);
            index = this.traps.remove(-1, index);
            LevelFactory.free(trap);
        }
        // Setting count to 0 empties the particle system for the new run.
        this.particles.count = 0;
        this.spawnY = 620.0F;
        this.bird.reset();
        this.cameraY = 400.0F;
        this.cullY = this.cameraY + 400.0F;
        // Start row: four type-0 blocks at x 60, 180, 300 and 420, 120 apart across the 0 to 480
        // span the mirroring uses, at y 620. spawnY then drops to about 380.7, and generation
        // continues from there.
        for (int i = 0; i < 4; i++) {
            Block block = LevelFactory.createBlock(i * 120 + 60, this.spawnY);
            block.setType(0);
            this.blocks.add(block);
        }
        this.spawnY -= this.jumpHeight;
        this.finished = false;
        this.alive = true;
        this.ease = 1.0F;
        this.progress = 0;
        for (int i = 0; i < 5; i++) {
            this.pickupCounts[i] = 0;
        }
        this.goalSpawned = false;
        this.goal = null;
        this.completed = false;
        // Requests a collection after the lists are emptied; the JVM may ignore the request.
        System.gc();
    }

    /**
     * Applies numbered events: 4 sends activePet away, 7 to 9 call rise, grab and pop on
     * activeBalloon, and 10 ends the run with alive cleared. Other values do nothing. Event 4
     * needs activePet to be set, and events 7 to 9 need activeBalloon to be set.
     */
    @Override
    public final void onGameEvent(int event) {
        if (event == 4) {
            Pet pet = this.activePet;
            float speed = this.bird.velocity.y;
            pet.state = 2;
            // The pet moves 30 faster downward than the bird, and its sideways speed is centred on
            // zero: a RandomUtil value of 0.75 gives 0.5.
            pet.velocity.y = speed + 30.0F;
            pet.velocity.x = (RandomUtil.random() - 0.5F) * 2.0F;
        } else if (event == 7) {
            this.activeBalloon.rise();
        } else if (event == 8) {
            this.activeBalloon.grab();
        } else if (event == 9) {
            this.activeBalloon.pop();
        } else if (event == 10) {
            this.finished = true;
            this.alive = false;
        }
    }

    /**
     * Records mode and stage. reset leaves them alone, so they hold across restarts. Only mode 0
     * gets a target height, read from Backdrop.goals[0][stage][0], and it also marks the record as
     * already reached, so no onNewRecord fires.
     */
    public final void setLevel(int mode, int stage) {
        this.mode = mode;
        this.stage = stage;
        if (mode == 0) {
            this.hasTarget = true;
            this.requiredHeight = Backdrop.goals[mode][stage][0];
            this.milestoneReached = true;
        } else {
            this.hasTarget = false;
            this.milestoneReached = false;
        }
    }

    /**
     * Advances only springs, pets, balloons, pendulums, ledges, monsters and turrets, freeing
     * those below cullY, then steps and updates the bird unless the run is completed. It does not
     * generate content, move the camera or check contacts; tick does those things and also updates
     * these same lists itself.
     */
    public final void updateObjects(long delta) {
        int index = this.springs.head;
        int previous = -1;
        while (index != -1) {
            Spring spring = (Spring) this.springs.get(index);
            spring.update(delta);
            if (spring.bounds.y > this.cullY) {
                index = this.springs.remove(previous, index);
                LevelFactory.free(spring);
                continue;
            }
            // After a removal, previous stays where it is, because the removed node's successor
            // now follows it.
            previous = index;
            index = this.springs.next(index);
        }
        index = this.pets.head;
        previous = -1;
        while (index != -1) {
            Pet pet = (Pet) this.pets.get(index);
            pet.update(delta);
            if (pet.bounds.y > this.cullY) {
                index = this.pets.remove(previous, index);
                LevelFactory.free(pet);
                continue;
            }
            previous = index;
            index = this.pets.next(index);
        }
        index = this.balloons.head;
        previous = -1;
        while (index != -1) {
            Balloon balloon = (Balloon) this.balloons.get(index);
            balloon.update(delta);
            if (balloon.bounds.y > this.cullY) {
                index = this.balloons.remove(previous, index);
                LevelFactory.free(balloon);
                continue;
            }
            previous = index;
            index = this.balloons.next(index);
        }
        index = this.pendulums.head;
        previous = -1;
        while (index != -1) {
            Pendulum pendulum = (Pendulum) this.pendulums.get(index);
            pendulum.update(delta);
            if (pendulum.bounds.y > this.cullY) {
                index = this.pendulums.remove(previous, index);
                LevelFactory.free(pendulum);
                continue;
            }
            previous = index;
            index = this.pendulums.next(index);
        }
        index = this.ledges.head;
        previous = -1;
        while (index != -1) {
            Ledge ledge = (Ledge) this.ledges.get(index);
            ledge.update(delta);
            if (ledge.bounds.y > this.cullY) {
                index = this.ledges.remove(previous, index);
                LevelFactory.free(ledge);
                continue;
            }
            previous = index;
            index = this.ledges.next(index);
        }
        index = this.monsters.head;
        previous = -1;
        while (index != -1) {
            Monster monster = (Monster) this.monsters.get(index);
            monster.update(delta);
            if (monster.bounds.y > this.cullY) {
                index = this.monsters.remove(previous, index);
                LevelFactory.free(monster);
                continue;
            }
            previous = index;
            index = this.monsters.next(index);
        }
        index = this.turrets.head;
        previous = -1;
        while (index != -1) {
            Turret turret = (Turret) this.turrets.get(index);
            turret.update(delta);
            if (turret.bounds.y > this.cullY) {
                index = this.turrets.remove(previous, index);
                LevelFactory.free(turret);
                continue;
            }
            previous = index;
            index = this.turrets.next(index);
        }
        if (!this.completed) {
            this.bird.step(delta);
            this.bird.update(delta);
        }
    }

    public final void setListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Runs one frame in order: clamp delta, extend the level, update and cull every list, move the
     * bird with contact handling suited to its state, check the goal, move the camera and
     * progress, then set block speed. New content exists before the update pass, and the camera
     * moves only after bird.update has run.
     */
    public final void tick(long delta) {
        // A longer frame is treated as 30 ms, so a 100 ms stall moves everything as if 30 ms had
        // passed.
        if (delta > 30L) {
            delta = 30L;
        }
        deltaTime = delta * 1.0F / 100.0F;
        // Generation runs until spawnY is 1200 above cameraY; at the start, cameraY 400 gives a
        // limit of -800.
        float spawnLimit = this.cameraY - 1200.0F;
        // Only mode 0 sets hasTarget. From this point no further level content is generated, and
        // what exists is only updated and culled.
        if (this.hasTarget && this.progress >= this.requiredHeight) {
            // Target reached: place a final row of blocks and the goal once.
            if (!this.goalSpawned) {
                for (int i = 0; i < 4; i++) {
                    Block block = LevelFactory.createBlock(i * 120 + 60, this.spawnY);
                    block.setType(0);
                    this.blocks.add(block);
                }
                this.spawnY -= 35.0F;
                this.goal = new LedgeList(this.spawnY);
                this.goalY = this.spawnY;
                this.goalSpawned = true;
            }
        } else {
            // Generate level content until it reaches well above the camera.
            while (this.spawnY > spawnLimit) {
                // Every pass ends in advanceSection, which lowers spawnY by a full jumpHeight, and
                // no helper raises it overall, so the loop ends.
                float roll = this.random.nextFloat();
                // While bird.state is neither 4 nor above 6, the full mix below is used; in state
                // 4 or above 6, only the sparser choices after this branch are used.
                if (this.bird.state != 4 && this.bird.state <= 6) {
                    // Bands of roll: 10% a narrow big gap, 15% a platform or step, 30% patterns or
                    // stairs, 25% single items, and 20% rows, waves or section runs.
                    if (roll < 0.1F) {
                        this.spawnBigGap(false);
                    } else if (roll < 0.25F) {
                        if (this.random.nextBoolean()) {
                            this.spawnPlatformSection(2);
                        } else {
                            this.spawnStep(2.0F, 50.0F);
                        }
                    } else if (roll < 0.55F) {
                        // Gated patterns need spawnY at -10000 or higher up, plus an 85% draw.
                        // Otherwise a step or spike goes in above -5000. Higher up, 2 to 4 type-1
                        // blocks form a stair whose spacing widens with height: about 79.8 down to
                        // -10000, 119.6 to -20000, 209.4 to -30000 and a full jump beyond that.
                        if (!(this.random.nextFloat() < 0.15F) && !(this.spawnY > -10000.0F)) {
                            float patternRoll = this.random.nextFloat();
                            // Seven bands of 0.12 each. Each band names a pattern, but if that
                            // pattern was the last one chosen, the next pattern in order is used
                            // instead. The top 16% picks mixed or pendulum directly and leaves
                            // lastPattern untouched.
                            if (patternRoll < 0.12F) {
                                if (this.lastPattern != 0) {
                                    // Inline pattern 0, gated like spawnCentreSawPattern: a block,
                                    // then 100 up a swing (80% odds) or an obstacle with a turret
                                    // 50 above it, 240 across; then 150 up another block, for a
                                    // climb of 350 in all.
                                    if (!(this.lastPatternY - this.spawnY < 2000.0F) && !(this.lastPlatformY - this.spawnY < 3.0F * this.jumpHeight)) {
                                        this.lastPatternY = this.spawnY;
                                        boolean mirrored = this.random.nextBoolean();
                                        float x = this.random.nextFloat() * 156.0F + 42.0F;
                                        Block block = LevelFactory.createBlock(mirrored ? x : 480.0F - x, this.spawnY);
                                        block.setType(0);
                                        this.blocks.add(block);
                                        this.spawnY -= 100.0F;
                                        float secondX = x + 240.0F;
                                        float hazardX;
                                        if (mirrored) {
                                            hazardX = secondX;
                                        } else {
                                            hazardX = 480.0F - secondX;
                                        }
                                        if (this.random.nextFloat() < 0.8F) {
                                            Swing swing = LevelFactory.createSwing(hazardX, this.spawnY);
                                            this.swings.add(swing);
                                        } else {
                                            this.spawnRandomObstacle(hazardX, this.spawnY, 0.0F, 0.0F);
                                            Turret turret = LevelFactory.createTurret(hazardX, this.spawnY - 50.0F);
                                            this.turrets.add(turret);
                                        }
                                        this.spawnY -= 150.0F;
                                        Block lastBlock = LevelFactory.createBlock(secondX - 240.0F, this.spawnY);
                                        this.blocks.add(lastBlock);
                                        this.spawnY -= 100.0F;
                                    } else {
                                        int kind = this.random.nextInt(3);
                                        if (kind == 0) {
                                            this.spawnPlatformSection(2);
                                        } else if (kind == 1) {
                                            this.spawnStep(2.0F, 10.0F);
                                        } else {
                                            this.spawnSpike();
                                        }
                                    }
                                    // lastPattern becomes 0 even when the gate failed and a
                                    // fallback section was placed.
                                    this.lastPattern = 0;
                                } else {
                                    this.spawnPendulumPattern();
                                    this.lastPattern = 1;
                                }
                            } else if (patternRoll < 0.24F) {
                                if (this.lastPattern != 1) {
                                    this.spawnPendulumPattern();
                                    this.lastPattern = 1;
                                } else {
                                    this.spawnSawPattern();
                                    this.lastPattern = 2;
                                }
                            } else if (patternRoll < 0.36F) {
                                if (this.lastPattern != 2) {
                                    this.spawnSawPattern();
                                    this.lastPattern = 2;
                                } else {
                                    this.spawnRopePattern();
                                    this.lastPattern = 3;
                                }
                            } else if (patternRoll < 0.48F) {
                                if (this.lastPattern != 3) {
                                    this.spawnRopePattern();
                                    this.lastPattern = 3;
                                } else {
                                    this.spawnMonsterPattern();
                                    this.lastPattern = 4;
                                }
                            } else if (patternRoll < 0.6F) {
                                if (this.lastPattern != 4) {
                                    this.spawnMonsterPattern();
                                    this.lastPattern = 4;
                                } else {
                                    this.spawnCentreSawPattern();
                                    this.lastPattern = 5;
                                }
                            } else if (patternRoll < 0.72F) {
                                if (this.lastPattern != 5) {
                                    this.spawnCentreSawPattern();
                                    this.lastPattern = 5;
                                } else {
                                    this.spawnZigzag();
                                    this.lastPattern = 6;
                                }
                            } else if (patternRoll < 0.84F) {
                                if (this.lastPattern != 6) {
                                    this.spawnZigzag();
                                    this.lastPattern = 6;
                                } else {
                                    this.spawnMixedPattern();
                                    // Mixed is recorded as 0, so a following band-0 roll goes to
                                    // the pendulum pattern.
                                    this.lastPattern = 0;
                                }
                            } else if (this.random.nextBoolean()) {
                                this.spawnMixedPattern();
                            } else {
                                this.spawnPendulumPattern();
                            }
                        } else if (this.spawnY > -5000.0F) {
                            if (this.random.nextBoolean()) {
                                this.spawnStep(2.0F, 10.0F);
                            } else {
                                this.spawnSpike();
                            }
                        } else {
                            float stepHeight = this.spawnY > -10000.0F ? this.jumpHeight / 3.0F
                                    : this.spawnY > -20000.0F ? this.jumpHeight / 2.0F
                                    : this.spawnY > -30000.0F ? 7.0F * this.jumpHeight / 8.0F : this.jumpHeight;
                            int count = this.random.nextInt(3) + 2;
                            for (int i = 0; i < count; i++) {
                                Block block = LevelFactory.createBlock(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY);
                                block.setType(1);
                                this.blocks.add(block);
                                this.spawnY -= stepHeight;
                            }
                        }
                    } else if (roll < 0.8F) {
                        float itemRoll = this.random.nextFloat();
                        // Bands of itemRoll: 20% a pet on an obstacle, 20% a spike, 10% a gate on
                        // an obstacle, and the rest balloons or a two-part platform section.
                        if (itemRoll < 0.2F) {
                            float x = this.random.nextFloat() * 396.0F + 42.0F;
                            this.spawnRandomObstacle(x, this.spawnY, 0.0F, 0.1F * (1.0F - this.ease));
                            this.spawnY -= 20.0F;
                            Pet pet = LevelFactory.createPet(x, this.spawnY);
                            this.pets.add(pet);
                            // The pet climbs a full jump when the last platform is more than about
                            // 718 below it; otherwise it climbs two thirds of one, about 159.5.
                            if (this.lastPlatformY - this.spawnY > 3.0F * this.jumpHeight) {
                                this.spawnY -= this.jumpHeight;
                            } else {
                                this.spawnY -= 2.0F * this.jumpHeight / 3.0F;
                            }
                        } else if (itemRoll < 0.4F) {
                            this.spawnSpike();
                        } else if (itemRoll < 0.5F) {
                            float x = this.random.nextFloat() * 396.0F + 42.0F;
                            this.spawnRandomObstacle(x, this.spawnY, 0.0F, 0.1F * (1.0F - this.ease));
                            this.spawnY -= 50.0F;
                            // The gate sits 50 above its obstacle, and half a jump follows it.
                            Gate gate = LevelFactory.createGate(x, this.spawnY);
                            this.gates.add(gate);
                            this.spawnY -= this.jumpHeight / 2.0F;
                        } else if (this.spawnY < -15000.0F && itemRoll < 0.75F) {
                            // Balloons are considered only above -15000 and for itemRoll below
                            // 0.75; lower down, or for higher itemRoll, a platform section is
                            // placed. Even then a balloon needs 30000 of climb since the last one,
                            // or an ordinary section goes in instead.
                            if (this.lastBalloonY - this.spawnY < 30000.0F) {
                                int kind = this.random.nextInt(3);
                                if (kind == 0) {
                                    this.spawnPlatformSection(1);
                                } else if (kind == 1) {
                                    this.spawnStep(1.0F, 10.0F);
                                } else {
                                    this.spawnSpike();
                                }
                            } else {
                                this.lastBalloonY = this.spawnY;
                                float x = this.random.nextFloat() * 396.0F + 42.0F;
                                Block block = LevelFactory.createBlock(x, this.spawnY);
                                block.setType(0);
                                this.blocks.add(block);
                                this.spawnY -= 80.0F;
                                // The balloon floats 80 above its block. Two obstacles follow at
                                // one and two jumps up, and they are type 1 more often as ease
                                // falls; spawnY then rises three jumps, about 717.9.
                                this.balloons.add(LevelFactory.createBalloon(x, this.spawnY));
                                this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY - this.jumpHeight, 1.0F - this.ease, 0.2F);
                                this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY - 2.0F * this.jumpHeight, 1.0F - this.ease, 0.2F);
                                this.spawnY -= 3.0F * this.jumpHeight;
                            }
                        } else {
                            this.spawnPlatformSection(2);
                        }
                    } else if (this.random.nextFloat() < 0.75F) {
                        // 75% of this band is a row or wave whose spacing depends on height: rows
                        // with halved jumps to -9000, waves with thirds to -12000 and halves to
                        // -18000, rows with thirds to -22000, then waves with halves.
                        if (this.spawnY > -9000.0F) {
                            this.spawnRowPattern(2, 20.0F);
                        } else if (this.spawnY > -12000.0F) {
                            this.spawnWave(3, 50.0F);
                        } else if (this.spawnY > -18000.0F) {
                            this.spawnWave(2, 30.0F);
                        } else if (this.spawnY > -22000.0F) {
                            this.spawnRowPattern(3, 50.0F);
                        } else {
                            this.spawnWave(2, 60.0F);
                        }
                    } else if (this.spawnY > -10000.0F) {
                        // This remaining share adds content only down to -10000; higher up, the
                        // pass goes straight to advanceSection.
                        if (this.random.nextBoolean()) {
                            // Only once spawnY is -4000 or higher up: one section, then two
                            // advanceSection calls each followed by an extra jump, adding four
                            // jumps (about 957) beyond the section.
                            if (!(this.spawnY > -4000.0F)) {
                                if (this.random.nextBoolean()) {
                                    this.spawnPlatformSection(1);
                                } else {
                                    // Jitter -10 shortens the step's final gap by up to 10.
                                    this.spawnStep(1.0F, -10.0F);
                                }
                                this.advanceSection(true);
                                this.spawnY -= this.jumpHeight;
                                this.advanceSection(true);
                                this.spawnY -= this.jumpHeight;
                            }
                        } else if (this.lastWaveY - this.spawnY < 6000.0F) {
                            int kind = this.random.nextInt(3);
                            if (kind == 0) {
                                this.spawnPlatformSection(1);
                            } else if (kind == 1) {
                                this.spawnStep(1.0F, 10.0F);
                            } else {
                                this.spawnSpike();
                            }
                        } else {
                            // Four sections, each with an obstacle three quarters of a jump above
                            // it and a climb of 1.5 jumps; lastWaveY is shared with the waves and
                            // rows, so this also holds them off.
                            this.lastWaveY = this.spawnY;
                            for (int i = 0; i < 4; i++) {
                                if (this.random.nextBoolean()) {
                                    this.spawnPlatformSection(1);
                                } else {
                                    this.spawnStep(1.0F, -10.0F);
                                }
                                this.spawnRandomObstacle(this.random.nextFloat() * 396.0F + 42.0F, this.spawnY - this.jumpHeight * 0.75F, 0.8F, 0.3F);
                                this.spawnY -= this.jumpHeight * 1.5F;
                            }
                        }
                    }
                    // Every choice above ends here, and forcing the call makes ease drop on every
                    // pass of this branch.
                    this.advanceSection(true);
                    continue;
                }
                // In state 4 or above 6: 10% a wide big gap, 15% a two-part platform section, 15%
                // a two-part step, and otherwise nothing before advanceSection.
                if (roll < 0.1F) {
                    this.spawnBigGap(true);
                } else if (roll < 0.25F) {
                    this.spawnPlatformSection(2);
                } else if (roll < 0.4F) {
                    this.spawnStep(2.0F, 20.0F);
                }
                // With a random force, ease drops on about half of these passes in states 7 and
                // above; in state 4 the state check in advanceSection already lowers it on every
                // pass.
                this.advanceSection(this.random.nextBoolean());
            }
        }
        // Wall-clock milliseconds for the sound spacing checks below.
        long now = System.currentTimeMillis();
        this.particles.update(delta, this.cullY);
        // Update pass: each list is updated, and anything whose bounds.y is past cullY is freed to
        // LevelFactory. Fruits are also freed once removed, beams and traps once used, and gates
        // once triggered.
        int index = this.blocks.head;
        int previous = -1;
        while (index != -1) {
            Block block = (Block) this.blocks.get(index);
            block.update(delta);
            if (block.bounds.y > this.cullY) {
                index = this.blocks.remove(previous, index);
                LevelFactory.free(block);
                continue;
            }
            previous = index;
            index = this.blocks.next(index);
        }
        index = this.springs.head;
        previous = -1;
        while (index != -1) {
            Spring spring = (Spring) this.springs.get(index);
            spring.update(delta);
            if (spring.bounds.y > this.cullY) {
                index = this.springs.remove(previous, index);
                LevelFactory.free(spring);
                continue;
            }
            previous = index;
            index = this.springs.next(index);
        }
        index = this.fruits.head;
        previous = -1;
        while (index != -1) {
            Fruit fruit = (Fruit) this.fruits.get(index);
            fruit.update(delta);
            if (!(fruit.bounds.y > this.cullY) && !fruit.removed) {
                previous = index;
                index = this.fruits.next(index);
                continue;
            }
            index = this.fruits.remove(previous, index);
            LevelFactory.free(fruit);
        }
        index = this.tubes.head;
        previous = -1;
        while (index != -1) {
            Tube tube = (Tube) this.tubes.get(index);
            tube.update(delta);
            if (tube.bounds.y > this.cullY) {
                index = this.tubes.remove(previous, index);
                LevelFactory.free(tube);
                continue;
            }
            previous = index;
            index = this.tubes.next(index);
        }
        index = this.beams.head;
        previous = -1;
        while (index != -1) {
            Beam beam = (Beam) this.beams.get(index);
            beam.update(delta);
            if (!(beam.bounds.y > this.cullY) && !beam.used) {
                previous = index;
                index = this.beams.next(index);
                continue;
            }
            index = this.beams.remove(previous, index);
            LevelFactory.free(beam);
        }
        index = this.pillars.head;
        previous = -1;
        while (index != -1) {
            Pillar pillar = (Pillar) this.pillars.get(index);
            pillar.update(delta);
            if (pillar.bounds.y > this.cullY) {
                index = this.pillars.remove(previous, index);
                LevelFactory.free(pillar);
                continue;
            }
            previous = index;
            index = this.pillars.next(index);
        }
        index = this.traps.head;
        previous = -1;
        while (index != -1) {
            Trap trap = (Trap) this.traps.get(index);
            trap.update(delta);
            if (!trap.used && !(trap.bounds.y > this.cullY)) {
                previous = index;
                index = this.traps.next(index);
                continue;
            }
            index = this.traps.remove(previous, index);
            LevelFactory.free(trap);
        }
        index = this.platforms.head;
        previous = -1;
        while (index != -1) {
            Platform platform = (Platform) this.platforms.get(index);
            platform.update(delta);
            // Three particles per platform per tick, spread over the 112 span starting at
            // position.x - 56 at the platform's top. They drift sideways by up to 1.5 either way
            // and upward by up to 2, since negative y is up.
            float left = platform.position.x - 56.0F;
            float top = platform.position.y;
            for (int i = 0; i < 3; i++) {
                float particleX = this.random.nextFloat() * 112.0F + left;
                float velocityX = 3.0F * (this.random.nextFloat() - 0.5F);
                float velocityY = 2.0F * -this.random.nextFloat();
                this.particles.emit(particleX, top, velocityX, velocityY, 0.3F);
            }
            if (platform.bounds.y > this.cullY) {
                index = this.platforms.remove(previous, index);
                LevelFactory.free(platform);
                continue;
            }
            previous = index;
            index = this.platforms.next(index);
        }
        boolean sawNearby = false;
        index = this.sawBlades.head;
        previous = -1;
        while (index != -1) {
            Saw saw = (Saw) this.sawBlades.get(index);
            saw.update(delta);
            // A saw counts as nearby when it is less than 900 above cameraY, or anywhere below it.
            // Its sound then plays at most once per 1500 ms.
            if (saw.bounds.y - this.cameraY > -900.0F) {
                sawNearby = true;
            }
            if (saw.bounds.y > this.cullY) {
                index = this.sawBlades.remove(previous, index);
                LevelFactory.free(saw);
                continue;
            }
            previous = index;
            index = this.sawBlades.next(index);
        }
        if (!this.finished && sawNearby && now - this.lastSawSoundTime > 1500L) {
            Analytics.getInstance().playSound(23);
            this.lastSawSoundTime = now;
        }
        index = this.pendulums.head;
        previous = -1;
        while (index != -1) {
            Pendulum pendulum = (Pendulum) this.pendulums.get(index);
            pendulum.update(delta);
            if (pendulum.bounds.y > this.cullY) {
                index = this.pendulums.remove(previous, index);
                LevelFactory.free(pendulum);
                continue;
            }
            previous = index;
            index = this.pendulums.next(index);
        }
        index = this.ropes.head;
        previous = -1;
        while (index != -1) {
            Rope rope = (Rope) this.ropes.get(index);
            rope.update(delta);
            if (rope.bounds.y > this.cullY) {
                index = this.ropes.remove(previous, index);
                LevelFactory.free(rope);
                continue;
            }
            previous = index;
            index = this.ropes.next(index);
        }
        index = this.gates.head;
        previous = -1;
        while (index != -1) {
            Gate gate = (Gate) this.gates.get(index);
            gate.update(delta);
            if (!(gate.bounds.y > this.cullY) && !gate.triggered) {
                previous = index;
                index = this.gates.next(index);
                continue;
            }
            index = this.gates.remove(previous, index);
            LevelFactory.free(gate);
        }
        index = this.pets.head;
        previous = -1;
        while (index != -1) {
            Pet pet = (Pet) this.pets.get(index);
            pet.update(delta);
            if (pet.bounds.y > this.cullY) {
                index = this.pets.remove(previous, index);
                LevelFactory.free(pet);
                continue;
            }
            previous = index;
            index = this.pets.next(index);
        }
        index = this.balloons.head;
        previous = -1;
        while (index != -1) {
            Balloon balloon = (Balloon) this.balloons.get(index);
            balloon.update(delta);
            if (balloon.bounds.y > this.cullY) {
                index = this.balloons.remove(previous, index);
                LevelFactory.free(balloon);
                continue;
            }
            previous = index;
            index = this.balloons.next(index);
        }
        boolean swingNearby = false;
        index = this.swings.head;
        previous = -1;
        while (index != -1) {
            Swing swing = (Swing) this.swings.get(index);
            swing.body.update(delta);
            // Swings use 800 instead of 900 as the nearby distance. They are updated through their
            // body and culled by position.y - 43 rather than bounds.y.
            if (swing.bounds.y - this.cameraY > -800.0F) {
                swingNearby = true;
            }
            if (swing.position.y - 43.0F > this.cullY) {
                index = this.swings.remove(previous, index);
                LevelFactory.free(swing);
                continue;
            }
            previous = index;
            index = this.swings.next(index);
        }
        // Same 1500 ms spacing as the saw sound, kept on its own timer.
        if (!this.finished && swingNearby && now - this.lastSwingSoundTime > 1500L) {
            Analytics.getInstance().playSound(17);
            this.lastSwingSoundTime = now;
        }
        index = this.ledges.head;
        previous = -1;
        while (index != -1) {
            Ledge ledge = (Ledge) this.ledges.get(index);
            ledge.update(delta);
            if (ledge.bounds.y > this.cullY) {
                index = this.ledges.remove(previous, index);
                LevelFactory.free(ledge);
                continue;
            }
            previous = index;
            index = this.ledges.next(index);
        }
        index = this.monsters.head;
        previous = -1;
        while (index != -1) {
            Monster monster = (Monster) this.monsters.get(index);
            monster.update(delta);
            if (monster.bounds.y > this.cullY) {
                index = this.monsters.remove(previous, index);
                LevelFactory.free(monster);
                continue;
            }
            previous = index;
            index = this.monsters.next(index);
        }
        index = this.turrets.head;
        previous = -1;
        while (index != -1) {
            Turret turret = (Turret) this.turrets.get(index);
            turret.update(delta);
            if (turret.bounds.y > this.cullY) {
                index = this.turrets.remove(previous, index);
                LevelFactory.free(turret);
                continue;
            }
            previous = index;
            index = this.turrets.next(index);
        }
        // Horizontal speed is overwritten from the tilt every tick, at 20 per unit of tilt.
        this.bird.velocity.x = 20.0F * Accelerometer.getTilt();
        // A bird more than 400 below cameraY, which is past cullY, ends the run once; the fall
        // sound is skipped in state 3.
        if (!this.finished && this.bird.position.y > this.cameraY + 400.0F) {
            this.finished = true;
            if (this.bird.state != 3) {
                Analytics.getInstance().playSound(8);
            }
        }
        // The 10 to 30 second threshold is redrawn each tick. A bird call plays on the first tick
        // whose elapsed time beats that tick's draw.
        if (now - this.lastBirdSoundTime > 10000.0F + 20000.0F * this.random.nextFloat()) {
            if (this.random.nextBoolean()) {
                Analytics.getInstance().playSound(5);
            } else {
                Analytics.getInstance().playSound(6);
            }
            this.lastBirdSoundTime = now;
        }
        // States 3, 10 and 11 take the final else, which only moves the bird and checks no
        // contacts at all.
        if (this.bird.state != 3 && this.bird.state != 10 && this.bird.state != 11) {
            if (this.bird.state == 4) {
                // Riding a pet: the pet follows the bird.
                this.bird.step(delta);
                Pet pet = this.activePet;
                float x = this.bird.position.x;
                float y = this.bird.position.y + 17.0F;
                // The pet is kept 17 below the bird's position, since larger y is lower, and its
                // bounds are moved to match.
                pet.position.set(x, y);
                pet.bounds.x = x - 26.0F;
                pet.bounds.y = y - 16.0F;
            } else if (this.bird.state != 7 && this.bird.state != 8 && this.bird.state != 9) {
                // Move in six sub-steps so fast movement does not skip past objects.
                float subStep = delta * 1.0F / 6.0F;
                // With the 30 ms cap, each sub-step is at most 5 ms.
                for (int i = 0; i < 6; i++) {
                    this.bird.step(subStep);
                    // Cleared at the start of each sub-step, so every sub-step gets its own first
                    // contact.
                    this.hitThisFrame = false;
                    // Gates are checked first and do not set hitThisFrame, so another contact can
                    // still happen in the same sub-step.
                    for (int j = this.gates.head; j != -1; j = this.gates.next(j)) {
                        Gate gate = (Gate) this.gates.get(j);
                        if (!gate.triggered && Collision.overlaps(this.bird.bounds, gate.bounds)) {
                            Analytics.getInstance().playSound(22);
                            this.bird.onGate();
                            gate.triggered = true;
                            break;
                        }
                    }
                    // Below 10 (rising or barely falling), only a balloon can be grabbed. At 10 or
                    // more the bird lands on things in a fixed priority: springs, then blocks,
                    // fruits, tubes, beams, platforms, pillars and finally a balloon, with the
                    // first hit ending the chain.
                    if (this.bird.velocity.y < 10.0F) {
                        this.canCollide = false;
                        this.grabBalloon();
                    } else {
                        this.canCollide = true;
                        // Every overlapping unused spring is triggered. Springs do not set
                        // hitThisFrame, so a block can still bounce the bird in the same sub-step.
                        for (int j = this.springs.head; j != -1; j = this.springs.next(j)) {
                            Spring spring = (Spring) this.springs.get(j);
                            if (!spring.used && Collision.overlaps(this.bird.bounds, spring.bounds)) {
                                Analytics.getInstance().playSound(24);
                                spring.trigger();
                            }
                        }
                        if (!this.hitThisFrame) {
                            for (int j = this.blocks.head; j != -1; j = this.blocks.next(j)) {
                                Block block = (Block) this.blocks.get(j);
                                if (Collision.overlaps(this.bird.bounds, block.bounds)) {
                                    Analytics.getInstance().playSound(18);
                                    this.bird.jump();
                                    this.hitThisFrame = true;
                                    break;
                                }
                            }
                        }
                        if (!this.hitThisFrame) {
                            for (int j = this.fruits.head; j != -1; j = this.fruits.next(j)) {
                                Fruit fruit = (Fruit) this.fruits.get(j);
                                if (!fruit.used && Collision.overlaps(fruit.bounds, this.bird.bounds)) {
                                    Analytics.getInstance().playSound(21);
                                    this.bird.jump();
                                    fruit.hit();
                                    this.hitThisFrame = true;
                                    break;
                                }
                            }
                        }
                        if (!this.hitThisFrame) {
                            for (int j = this.tubes.head; j != -1; j = this.tubes.next(j)) {
                                Tube tube = (Tube) this.tubes.get(j);
                                if (!tube.used && Collision.overlaps(tube.bounds, this.bird.bounds)) {
                                    Analytics.getInstance().playSound(20);
                                    this.bird.jump();
                                    tube.used = true;
                                    // A used tube gets a speed of 20 downward and stays in its
                                    // list, whereas the update pass frees a beam once it is used.
                                    tube.velocity.set(0.0F, 20.0F);
                                    this.hitThisFrame = true;
                                    break;
                                }
                            }
                        }
                        if (!this.hitThisFrame) {
                            for (int j = this.beams.head; j != -1; j = this.beams.next(j)) {
                                Beam beam = (Beam) this.beams.get(j);
                                if (!beam.used && Collision.overlaps(beam.bounds, this.bird.bounds)) {
                                    Analytics.getInstance().playSound(19);
                                    this.bird.jump();
                                    beam.used = true;
                                    this.hitThisFrame = true;
                                    break;
                                }
                            }
                        }
                        if (!this.hitThisFrame) {
                            for (int j = this.platforms.head; j != -1; j = this.platforms.next(j)) {
                                Platform platform = (Platform) this.platforms.get(j);
                                if (!platform.collected) {
                                    // Touching an uncollected platform's left or right edge only
                                    // bounces the bird; landing on its body collects it and counts
                                    // it in pickupCounts[4] and scoreCounts[0].
                                    if (Collision.overlaps(platform.leftEdge, this.bird.bounds)
                                            || Collision.overlaps(platform.rightEdge, this.bird.bounds)) {
                                        this.bird.jump();
                                        this.hitThisFrame = true;
                                        break;
                                    }
                                    if (Collision.overlaps(platform.bounds, this.bird.bounds)) {
                                        Analytics.getInstance().playSound(14);
                                        this.pickupCounts[4]++;
                                        this.scoreCounts[0]++;
                                        AudioPlayer.getInstance().play(1);
                                        this.bird.onPlatform();
                                        platform.collect();
                                        this.hitThisFrame = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!this.hitThisFrame) {
                            for (int j = this.pillars.head; j != -1; j = this.pillars.next(j)) {
                                Pillar pillar = (Pillar) this.pillars.get(j);
                                if (!pillar.used && Collision.overlaps(pillar.bounds, this.bird.bounds)) {
                                    Analytics.getInstance().playSound(13);
                                    this.scoreCounts[5]++;
                                    AudioPlayer.getInstance().play(6);
                                    pillar.trigger();
                                    this.bird.onPillar();
                                    this.hitThisFrame = true;
                                    break;
                                }
                            }
                        }
                        if (!this.hitThisFrame) {
                            this.grabBalloon();
                        }
                    }
                    // Pets are checked whichever way the bird moves, but only pets in state 0 can
                    // be mounted.
                    if (!this.hitThisFrame) {
                        for (int j = this.pets.head; j != -1; j = this.pets.next(j)) {
                            Pet pet = (Pet) this.pets.get(j);
                            if (pet.state == 0 && Collision.overlaps(pet.bounds, this.bird.bounds)) {
                                Analytics.getInstance().playSound(4);
                                this.pickupCounts[3]++;
                                this.scoreCounts[1]++;
                                AudioPlayer.getInstance().play(2);
                                this.bird.ridePet();
                                pet.mount();
                                this.activePet = pet;
                                this.hitThisFrame = true;
                            }
                        }
                    }
                    // Enemy contacts. When isVulnerable holds, a falling bird (canCollide) stomps
                    // and a rising bird is hurt. Otherwise a rising bird passes through and a
                    // falling bird still stomps.
                    if (!this.hitThisFrame) {
                        if (this.bird.isVulnerable()) {
                            // Ropes hurt only a falling bird, never get stomped, and do not set
                            // hitThisFrame.
                            if (!this.hitThisFrame && this.canCollide) {
                                for (int j = this.ropes.head; j != -1; j = this.ropes.next(j)) {
                                    if (Collision.overlaps(((Rope) this.ropes.get(j)).bounds, this.bird.bounds)) {
                                        Analytics.getInstance().playSound(8);
                                        this.bird.hurt();
                                        break;
                                    }
                                }
                            }
                            if (!this.hitThisFrame) {
                                for (int j = this.pendulums.head; j != -1; j = this.pendulums.next(j)) {
                                    Pendulum pendulum = (Pendulum) this.pendulums.get(j);
                                    if (!pendulum.dead) {
                                        if (this.canCollide) {
                                            // While falling, only the pendulum's head can be
                                            // stomped; its body hurts the bird only when the bird
                                            // is rising.
                                            if (Collision.overlaps(pendulum.head, this.bird.bounds)) {
                                                Analytics.getInstance().playSound(2);
                                                this.pickupCounts[2]++;
                                                this.scoreCounts[3]++;
                                                AudioPlayer.getInstance().play(4);
                                                this.bird.stomp();
                                                this.hitThisFrame = true;
                                                pendulum.kill();
                                                break;
                                            }
                                        } else if (Collision.overlaps(pendulum.bounds, this.bird.bounds)) {
                                            Analytics.getInstance().playSound(8);
                                            this.bird.hurt();
                                            this.hitThisFrame = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!this.hitThisFrame) {
                                for (int j = this.ledges.head; j != -1; j = this.ledges.next(j)) {
                                    Ledge ledge = (Ledge) this.ledges.get(j);
                                    if (!ledge.dead) {
                                        if (this.canCollide) {
                                            if (Collision.overlaps(ledge.bounds, this.bird.bounds)) {
                                                Analytics.getInstance().playSound(3);
                                                this.pickupCounts[2]++;
                                                this.bird.stomp();
                                                ledge.kill();
                                                this.hitThisFrame = true;
                                                break;
                                            }
                                        } else if (Collision.overlaps(ledge.bounds, this.bird.bounds)) {
                                            Analytics.getInstance().playSound(8);
                                            this.bird.hurt();
                                            this.hitThisFrame = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!this.hitThisFrame) {
                                for (int j = this.monsters.head; j != -1; j = this.monsters.next(j)) {
                                    Monster monster = (Monster) this.monsters.get(j);
                                    if (!monster.dead) {
                                        if (this.canCollide) {
                                            if (Collision.overlaps(this.bird.bounds, monster.bounds)) {
                                                Analytics.getInstance().playSound(1);
                                                this.pickupCounts[2]++;
                                                this.bird.stomp();
                                                monster.kill();
                                                this.hitThisFrame = true;
                                                break;
                                            }
                                        } else if (Collision.overlaps(this.bird.bounds, monster.bounds)) {
                                            Analytics.getInstance().playSound(8);
                                            this.bird.hurt();
                                            this.hitThisFrame = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!this.hitThisFrame) {
                                for (int j = this.turrets.head; j != -1; j = this.turrets.next(j)) {
                                    Turret turret = (Turret) this.turrets.get(j);
                                    if (!turret.dead) {
                                        if (this.canCollide) {
                                            if (Collision.overlaps(this.bird.bounds, turret.bounds)) {
                                                Analytics.getInstance().playSound(26);
                                                this.pickupCounts[2]++;
                                                this.bird.stomp();
                                                turret.kill();
                                                this.hitThisFrame = true;
                                                break;
                                            }
                                        } else if (Collision.overlaps(this.bird.bounds, turret.bounds)) {
                                            Analytics.getInstance().playSound(8);
                                            this.bird.hurt();
                                            this.hitThisFrame = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!this.hitThisFrame) {
                                for (int j = this.sawBlades.head; j != -1; j = this.sawBlades.next(j)) {
                                    Saw saw = (Saw) this.sawBlades.get(j);
                                    if (!saw.dead) {
                                        if (this.canCollide) {
                                            if (Collision.overlaps(saw.bounds, this.bird.bounds)) {
                                                Analytics.getInstance().playSound(25);
                                                this.pickupCounts[2]++;
                                                this.scoreCounts[4]++;
                                                AudioPlayer.getInstance().play(5);
                                                this.bird.stomp();
                                                saw.kill();
                                                break;
                                            }
                                        } else if (Collision.overlaps(saw.bounds, this.bird.bounds)) {
                                            Analytics.getInstance().playSound(8);
                                            this.hitThisFrame = true;
                                            this.bird.hurt();
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!this.hitThisFrame) {
                                // Touching a swing makes the bird hang on at the swing's position,
                                // whichever way the bird is moving.
                                for (int j = this.swings.head; j != -1; j = this.swings.next(j)) {
                                    Swing swing = (Swing) this.swings.get(j);
                                    if (Collision.overlaps(this.bird.bounds, swing.bounds)) {
                                        Analytics.getInstance().playSound(8);
                                        this.bird.hangOn(swing.position.x, swing.position.y);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Not vulnerable: only falling contacts count, and a pendulum can be
                            // stomped through its body as well as its head.
                            if (!this.hitThisFrame && this.canCollide) {
                                for (int j = this.pendulums.head; j != -1; j = this.pendulums.next(j)) {
                                    Pendulum pendulum = (Pendulum) this.pendulums.get(j);
                                    if (!pendulum.dead && (Collision.overlaps(pendulum.bounds, this.bird.bounds)
                                            || Collision.overlaps(pendulum.head, this.bird.bounds))) {
                                        Analytics.getInstance().playSound(2);
                                        this.pickupCounts[2]++;
                                        this.scoreCounts[3]++;
                                        AudioPlayer.getInstance().play(4);
                                        this.bird.stomp();
                                        this.hitThisFrame = true;
                                        pendulum.kill();
                                        break;
                                    }
                                }
                            }
                            if (!this.hitThisFrame && this.canCollide) {
                                for (int j = this.ledges.head; j != -1; j = this.ledges.next(j)) {
                                    Ledge ledge = (Ledge) this.ledges.get(j);
                                    if (!ledge.dead && Collision.overlaps(this.bird.bounds, ledge.bounds)) {
                                        Analytics.getInstance().playSound(3);
                                        this.pickupCounts[2]++;
                                        this.bird.stomp();
                                        ledge.kill();
                                        this.hitThisFrame = true;
                                        break;
                                    }
                                }
                            }
                            if (!this.hitThisFrame && this.canCollide) {
                                for (int j = this.monsters.head; j != -1; j = this.monsters.next(j)) {
                                    Monster monster = (Monster) this.monsters.get(j);
                                    if (!monster.dead && Collision.overlaps(this.bird.bounds, monster.bounds)) {
                                        Analytics.getInstance().playSound(1);
                                        this.pickupCounts[2]++;
                                        this.bird.stomp();
                                        monster.kill();
                                        this.hitThisFrame = true;
                                        break;
                                    }
                                }
                            }
                            if (!this.hitThisFrame && this.canCollide) {
                                for (int j = this.turrets.head; j != -1; j = this.turrets.next(j)) {
                                    Turret turret = (Turret) this.turrets.get(j);
                                    if (!turret.dead && Collision.overlaps(this.bird.bounds, turret.bounds)) {
                                        Analytics.getInstance().playSound(26);
                                        this.pickupCounts[2]++;
                                        this.bird.stomp();
                                        turret.kill();
                                        this.hitThisFrame = true;
                                        break;
                                    }
                                }
                            }
                            if (!this.hitThisFrame && this.canCollide) {
                                for (int j = this.sawBlades.head; j != -1; j = this.sawBlades.next(j)) {
                                    Saw saw = (Saw) this.sawBlades.get(j);
                                    if (!saw.dead && Collision.overlaps(this.bird.bounds, saw.bounds)) {
                                        Analytics.getInstance().playSound(25);
                                        this.pickupCounts[2]++;
                                        this.scoreCounts[4]++;
                                        AudioPlayer.getInstance().play(5);
                                        this.bird.stomp();
                                        saw.kill();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Traps are checked last, in either direction of travel, and each trap is used
                    // up by its first contact.
                    if (!this.hitThisFrame) {
                        for (int j = this.traps.head; j != -1; j = this.traps.next(j)) {
                            Trap trap = (Trap) this.traps.get(j);
                            if (!trap.used && Collision.overlaps(trap.bounds, this.bird.bounds)) {
                                Analytics.getInstance().playSound(15);
                                this.pickupCounts[1]++;
                                this.scoreCounts[2]++;
                                AudioPlayer.getInstance().play(3);
                                this.bird.onTrap();
                                this.hitThisFrame = true;
                                trap.used = true;
                                break;
                            }
                        }
                    }
                    // A hit on sub-step i leaves 5 - i sub-steps. A hit on the first one (i = 0)
                    // moves the bird five sub-steps at once, so the whole delta is still covered.
                    if (this.hitThisFrame) {
                        // Spend the remaining sub-steps in one move after a hit.
                        this.bird.step(subStep * (5 - i));
                        break;
                    }
                }
            } else {
                // Holding a balloon: the balloon follows the bird.
                this.bird.step(delta);
                Balloon balloon = this.activeBalloon;
                float x = this.bird.position.x;
                float y = this.bird.position.y;
                balloon.position.set(x, y);
                // The balloon's box is placed 25 left of the bird and 40 above it.
                balloon.bounds.x = x - 25.0F;
                balloon.bounds.y = y - 40.0F;
            }
        } else {
            this.bird.step(delta);
        }
        // Landing on the goal counts only while the bird moves down, with velocity.y above 0.
        if (this.goalSpawned && this.goal != null && this.bird.velocity.y > 0.0F && Collision.overlaps(this.bird.bounds, this.goal.bounds)) {
            Analytics.getInstance().playSound(12);
            this.completed = true;
            this.finished = true;
        }
        this.bird.update(delta);
        // The camera reference follows the bird, staying 100 below it, but only when the bird
        // climbs past it; it never moves back down.
        if (this.bird.position.y + 100.0F < this.cameraY) {
            this.cameraY = this.bird.position.y + 100.0F;
            this.cullY = this.cameraY + 400.0F;
            // Example: a bird at y -1000 puts cameraY at -900 and cullY at -500, and (int) 1180 /
            // 3 gives 393. At the start, cullY 800 gives -40, so progress stays 0 until cullY
            // climbs below about 677.
            int height = (int) (680.0F - this.cullY) / 3;
            if (this.progress < height) {
                this.progress = height;
                this.pickupCounts[0] = height;
                // Compared with AppInitializer.getBestScore(0), and reported at most once per run.
                if (!this.milestoneReached && this.progress > AppInitializer.getBestScore(0)) {
                    this.milestoneReached = true;
                    if (this.listener != null) {
                        this.listener.onNewRecord();
                    }
                }
            }
        }
        // A second way to finish: climbing 100 past goalY completes the run even without landing
        // on the goal.
        if (this.goalSpawned && this.bird.position.y + 100.0F < this.goalY) {
            this.finished = true;
            this.completed = true;
            Analytics.getInstance().playSound(12);
        }
        // Only mode 1 runs the Backdrop check, every tick.
        if (!this.hasTarget && this.mode == 1) {
            Backdrop.update();
            if (Backdrop.isCleared(this, this.stage)) {
                this.finished = true;
                this.completed = true;
                Analytics.getInstance().playSound(12);
            }
        }
        // Drops the references once the entity reports removed, so later ticks do not act on it.
        if (this.activePet != null && this.activePet.removed) {
            this.activePet = null;
        }
        if (this.activeBalloon != null && this.activeBalloon.removed) {
            this.activeBalloon = null;
        }
        // Blocks speed up with progress, capped at four times the base speed.
        if (this.progress < 24000) {
            // Example: progress 3000 gives 1.5. The cap of 4 is reached at 18000. In mode 2, 16000
            // gives 3.0 and the value reaches 4.0 exactly at 24000, where the else branch takes
            // over.
            if (this.mode != 2) {
                Block.speedFactor = Math.min(4.0F, 1.0F + this.progress * 1.0F / 6000.0F);
            } else {
                Block.speedFactor = 1.0F + this.progress * 1.0F / 8000.0F;
            }
        } else {
            Block.speedFactor = 4.0F;
        }
    }
}
