/*
 * Plain JVM tests of LevelFactory's pools: an object passed to free is the one the next matching
 * create returns, so these check that reuse resets its state and that a pillar holding a reused
 * block notices.
 */
package com.android.birdjump.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.android.birdjump.entity.Block;
import com.android.birdjump.entity.Collectible;
import com.android.birdjump.entity.Pet;
import com.android.birdjump.entity.Pillar;

public class LevelFactoryTest {
    @Test
    public void aReusedObjectStartsClear() {
        Pet pet = LevelFactory.createPet(100, 100);
        pet.mount();
        pet.state = 2;
        // Mounted and set to state 2, one 30 ms update marks the pet removed.
        pet.update(30);
        assertTrue(pet.removed);
        LevelFactory.free(pet);
        Pet again = LevelFactory.createPet(200, 50);
        assertSame(pet, again);
        assertEquals(0, again.state);
        assertFalse(again.removed);
        assertEquals(0, again.velocity.y, 0);
        // createPet places the bounds 26 less in x and 16 less in y than the point it is given.
        assertEquals(200 - 26, again.bounds.x, 0);
        assertEquals(50 - 16, again.bounds.y, 0);
    }

    @Test
    public void aPillarLetsGoOfItsBlockOnceTheBlockIsReused() {
        Block block = LevelFactory.createBlock(100, 500);
        block.setType(1);
        Pillar pillar = LevelFactory.createPillar(116, 472);
        pillar.block = block;
        block.update(30);
        pillar.update(30);
        // While its block is live, the pillar follows it 16 units to the right.
        assertEquals(block.position.x + 16, pillar.position.x, 0.001f);
        LevelFactory.free(block);
        Block reused = LevelFactory.createBlock(300, -2000);
        assertSame(block, reused);
        assertEquals(0, reused.type);
        float x = pillar.position.x;
        // The reused block's type is back to 0, so the pillar drops its reference and stays where
        // it was.
        pillar.update(30);
        assertNull(pillar.block);
        assertEquals(x, pillar.position.x, 0);
    }

    @Test
    public void aStarBurstsWithinABatchInterval() {
        Collectible star = LevelFactory.obtain();
        assertTrue(star.starIndex >= 0 && star.starIndex < 5);
        int ms = 0;
        // Counts 30 ms updates until motion.y turns positive; that must happen in under 750 ms.
        while (star.motion.y <= 0) {
            star.update(30);
            ms += 30;
        }
        assertTrue(ms < 750);
    }
}
