/*
 * Steps a GameWorld directly, without its screen: each test sets the bird with place, adds
 * entities from LevelFactory to the world's lists, runs tick(30) and checks speeds, states, flags,
 * camera and progress. A negative speedY moves the bird up, because y grows downward. Loops that
 * wait on a ride or on the end of a run are capped, so a broken rule makes the test fail instead
 * of hang.
 */
package com.android.birdjump.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.birdjump.Play;
import com.android.birdjump.core.LevelFactory;
import com.android.birdjump.entity.Balloon;
import com.android.birdjump.entity.Block;
import com.android.birdjump.entity.Gate;
import com.android.birdjump.entity.Monster;
import com.android.birdjump.entity.Pet;
import com.android.birdjump.entity.Swing;

/**
 * The rules a run rests on, through a GameWorld built and ticked as GameScreen does it. Objects
 * are placed between the opening row (y 620) and the first generated content (y 380 and up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameWorldTest {
    private GameWorld world;

    /**
     * Runs before every test, so each test starts from a fresh world at setLevel(2, 0); the goal
     * test switches level itself.
     */
    @Before
    public void setUp() {
        Play.start();
        world = new GameWorld();
        world.reset();
        world.setLevel(2, 0);
    }

    private void place(float x, float y, float speedY) {
        world.bird.position.set(x, y);
        world.bird.velocity.y = speedY;
    }

    @Test
    public void landsOnABlockOnlyWhileFalling() {
        place(180, 600, -20); // rising through the opening block at (180, 620)
        world.tick(30);
        // The speed is still near its -20 rise, so the block let the bird pass; a bounce would put
        // the speed below -80, as the next case shows.
        assertTrue(world.bird.velocity.y > -30);
        place(180, 595, 20);
        world.tick(30);
        assertTrue(world.bird.velocity.y < -80);
    }

    @Test
    public void anEnemyIsStompedFromAboveAndHurtsFromBelow() {
        Monster first = LevelFactory.createMonster(240, 480);
        world.monsters.add(first);
        // Falling from 52 above the monster is a stomp: the monster dies, pickupCounts[2] counts
        // it and the bird bounces.
        place(240, 428, 20);
        world.tick(30);
        assertTrue(first.dead);
        assertEquals(1, world.pickupCounts[2]);
        assertTrue(world.bird.velocity.y < -80);

        Monster second = LevelFactory.createMonster(240, 480);
        world.monsters.add(second);
        place(240, 531, -20);
        world.tick(30);
        assertEquals(3, world.bird.state);
        assertFalse(second.dead);
        // Dead, the bird falls through the block beneath.
        place(180, 595, 20);
        world.tick(30);
        // This placement bounced in landsOnABlockOnlyWhileFalling; here the speed stays downward,
        // so blocks no longer catch the bird.
        assertTrue(world.bird.velocity.y > 0);
    }

    @Test
    public void aGateShieldsTheBird() {
        Gate gate = LevelFactory.createGate(240, 540);
        world.gates.add(gate);
        Monster monster = LevelFactory.createMonster(240, 480);
        world.monsters.add(monster);
        // This placement hurt the bird in the previous test; here the gate at 540 is also in
        // reach, and the hit does no harm.
        place(240, 531, -20);
        world.tick(30);
        assertTrue(gate.triggered);
        assertFalse(world.bird.isVulnerable());
        assertTrue(world.bird.state != 3);
    }

    @Test
    public void aPetRideEndsByLaunchingThePet() {
        Pet pet = LevelFactory.createPet(240, 500);
        world.pets.add(pet);
        place(240, 500, -20);
        world.tick(30);
        assertEquals(4, world.bird.state);
        assertSame(pet, world.activePet);
        // The loop runs at most 200 ticks; on every ride tick the pet sits exactly 17 below the
        // bird.
        for (int i = 0; i < 200 && world.bird.state == 4; i++) {
            world.tick(30);
            assertEquals(world.bird.position.y + 17, pet.position.y, 0.01f);
        }
        assertEquals(2, pet.state);
        world.tick(30);
        assertNotSame(pet, world.activePet);
    }

    @Test
    public void aBalloonRideRunsItsPhasesAndLetsGo() {
        Balloon balloon = LevelFactory.createBalloon(240, 480);
        world.balloons.add(balloon);
        place(240, 480, -20);
        world.tick(30);
        assertEquals(7, world.bird.state);
        // Starts with the phase taken after the first tick and appends a phase only when it
        // differs from the last one, so phases 1, 1, 2, 1, 3 give "1213".
        String phases = "1";
        for (int i = 0; i < 300 && world.activeBalloon == balloon; i++) {
            world.tick(30);
            if (phases.charAt(phases.length() - 1) != '0' + balloon.phase)
                phases += balloon.phase;
        }
        assertEquals("1213", phases); // rise (7), grab (8), pop (9)
        assertTrue(balloon.removed);
    }

    @Test
    public void aSwingCatchesTheBirdAndEndsTheRun() {
        Swing swing = LevelFactory.createSwing(240, 480);
        world.swings.add(swing);
        place(240, 520, -20);
        for (int i = 0; i < 100 && !world.finished; i++)
            world.tick(30);
        assertEquals(11, world.bird.state);
        assertFalse(world.alive);
    }

    @Test
    public void theCameraFollowsAndTheCullLineFreesAndEnds() {
        place(240, 0, 0);
        world.tick(30);
        assertEquals(world.bird.position.y + 100, world.cameraY, 0.001f);
        // The cull line is 400 below the camera; progress is (int)(680 - cull) followed by integer
        // division by 3, so a cull of 500 gives 60.
        float cull = world.cameraY + 400;
        assertEquals((int) (680 - cull) / 3, world.progress);
        world.tick(30);
        // One tick later no block lies below the first tick's cull line; the list is walked from
        // head through next until -1.
        for (int i = world.blocks.head; i != -1; i = world.blocks.next(i))
            assertTrue(((Block) world.blocks.get(i)).bounds.y <= cull);
        assertFalse(world.finished);
        // Falling past the cull line ends the run with alive still true, unlike the swing.
        place(240, cull + 10, 0);
        world.tick(30);
        assertTrue(world.finished);
        assertTrue(world.alive);
    }

    @Test
    public void theGoalLineCompletesALevelOnlyWhenLandedOn() {
        world.setLevel(0, 0);
        world.progress = 1000000;
        world.tick(30);
        float goalY = world.goal.position.y;
        place(240, goalY - 15, -20);
        world.tick(30);
        assertFalse(world.completed);
        place(240, goalY - 15, 20);
        world.tick(30);
        assertTrue(world.completed);
        assertTrue(world.finished);
    }
}
