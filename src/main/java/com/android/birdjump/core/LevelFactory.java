/*
 * Recycles world objects instead of allocating new ones each time. Every typed create method goes
 * through take, which reuses the last object freed for that exact class or builds one with the
 * given constructor, then calls init with the position. free files an object under its runtime
 * class, and release empties every pool, so the pools persist across runs until release is called.
 * obtain is the one creator that also sets motion and colour after init.
 */
package com.android.birdjump.core;

import com.android.birdjump.entity.Balloon;
import com.android.birdjump.entity.Beam;
import com.android.birdjump.entity.Block;
import com.android.birdjump.entity.Collectible;
import com.android.birdjump.entity.Entity;
import com.android.birdjump.entity.Fruit;
import com.android.birdjump.entity.Gate;
import com.android.birdjump.entity.Ledge;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.function.Supplier;

/**
 * Pools of the world's objects, one per class. Every create call hands out a freed object when
 * there is one, cleared by init as if new.
 */
public final class LevelFactory {
    /**
     * Keyed by runtime class; a pool exists only once something of that class has been freed.
     */
    private static final HashMap<Class<?>, ArrayList<Entity>> pools = new HashMap<>();
    private static final Random random = new Random();

    private LevelFactory() {
    }

    private static <T extends Entity> T take(Class<T> type, Supplier<T> maker, float x, float y) {
        ArrayList<Entity> pool = pools.get(type);
        // Takes from the end of the list, so the most recently freed object comes back first and
        // the removal shifts nothing.
        T entity = pool == null || pool.isEmpty() ? maker.get() : type.cast(pool.remove(pool.size() - 1));
        // init runs for new and reused objects alike, so a fresh object is set up the same way as
        // a recycled one.
        entity.init(x, y);
        return entity;
    }

    public static void free(Entity entity) {
        // The caller must stop using the object after this. Freeing the same one twice lists it
        // twice, so two later create calls would hand out the same object.
        pools.computeIfAbsent(entity.getClass(), k -> new ArrayList<>()).add(entity);
    }

    /** Drops every pooled object. */
    public static void release() {
        pools.clear();
    }

    /**
     * A firework star near the bottom of the screen, rising fast enough to burst 400 to 560 ms
     * later, in one of five colours.
     */
    public static Collectible obtain() {
        // x runs from 40 to 440, and y is 800.
        Collectible star = take(Collectible.class, Collectible::new, 40 + random.nextFloat() * 400, 800);
        // A horizontal drift of -5 to 5 and an upward speed of 100 to 140, set after take has
        // called init.
        star.motion.set((random.nextFloat() - 0.5F) * 10, -(100 + random.nextFloat() * 40));
        // One of colours 0 to 4.
        star.starIndex = random.nextInt(5);
        return star;
    }

    public static Block createBlock(float x, float y) {
        return take(Block.class, Block::new, x, y);
    }

    public static Spring createSpring(float x, float y) {
        return take(Spring.class, Spring::new, x, y);
    }

    public static Pillar createPillar(float x, float y) {
        return take(Pillar.class, Pillar::new, x, y);
    }

    public static Fruit createFruit(float x, float y) {
        return take(Fruit.class, Fruit::new, x, y);
    }

    public static Tube createTube(float x, float y) {
        return take(Tube.class, Tube::new, x, y);
    }

    public static Beam createBeam(float x, float y) {
        return take(Beam.class, Beam::new, x, y);
    }

    public static Platform createPlatform(float x, float y) {
        return take(Platform.class, Platform::new, x, y);
    }

    public static Swing createSwing(float x, float y) {
        return take(Swing.class, Swing::new, x, y);
    }

    public static Saw createSaw(float x, float y) {
        return take(Saw.class, Saw::new, x, y);
    }

    public static Monster createMonster(float x, float y) {
        return take(Monster.class, Monster::new, x, y);
    }

    public static Turret createTurret(float x, float y) {
        return take(Turret.class, Turret::new, x, y);
    }

    public static Pendulum createPendulum(float x, float y) {
        return take(Pendulum.class, Pendulum::new, x, y);
    }

    public static Ledge createLedge(float x, float y) {
        return take(Ledge.class, Ledge::new, x, y);
    }

    public static Rope createRope(float x, float y) {
        return take(Rope.class, Rope::new, x, y);
    }

    public static Trap createTrap(float x, float y) {
        return take(Trap.class, Trap::new, x, y);
    }

    public static Pet createPet(float x, float y) {
        return take(Pet.class, Pet::new, x, y);
    }

    public static Gate createGate(float x, float y) {
        return take(Gate.class, Gate::new, x, y);
    }

    public static Balloon createBalloon(float x, float y) {
        return take(Balloon.class, Balloon::new, x, y);
    }
}
