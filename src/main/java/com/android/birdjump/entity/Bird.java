/*
 * Moves and drives the player. step moves it, update runs the timers and leaves timed states, and
 * the collision methods enter new states through enter, which sets the state, vertical speed and
 * timer together. Events go out through world.onGameEvent, carrying the number of the state just
 * left (4, 7, 8, 9), or 10 when the bird reaches its hang point. world must therefore be set
 * before any of those states ends.
 */
package com.android.birdjump.entity;

import com.android.birdjump.screen.GameWorld;
import com.idoodle.mobile.math.Vector2;

/**
 * The player. Speeds are in units per 100 ms, like GameWorld.GRAVITY. States: 0 start, 1 rising,
 * 2 falling, 3 dead (hurt, falls through everything), 4 riding a pet, 5 boosted by a platform or
 * pillar, 6 eating a trap, 7 to 9 the balloon's ignite, thrust and wind down, 10 pulled into a
 * swing, 11 caught.
 *
 * step only moves. update runs the timers and state changes and sends the world its events;
 * ridePet and holdBalloon must not, because the world sets activePet and activeBalloon after
 * calling them. The collision loop may keep calling after a hurt or hangOn in the same tick, so
 * every call does nothing in states 3, 10 and 11.
 */
public class Bird extends Entity {
    /** The jump speed behind GameWorld's jumpHeight. */
    private static final float JUMP = -90;
    /** A platform or pillar boost, about three jumpHeights (700) high. */
    private static final float BOOST = -140;
    private static final float PET_SPEED = -80;
    private static final long PET_TIME = 2500;
    private static final long SHIELD_TIME = 8000;

    public TurretList world;
    public int state;
    public final Vector2 velocity = new Vector2();
    /** Milliseconds of shield left; the bird is vulnerable at 0. */
    public float shieldTime;
    /**
     * Milliseconds since the last enter; each timed state compares it against its own length.
     */
    private float timer;
    /**
     * Target point for states 10 and 11, set by hangOn.
     */
    private float hangX;
    private float hangY;

    public Bird() {
        super(20, 20);
    }

    public final void reset() {
        init(240, 560);
        state = 0;
        velocity.set(0, 0);
        shieldTime = 0;
        timer = 0;
    }

    private boolean out() {
        return state == 3 || state == 10 || state == 11;
    }

    public final void step(float ms) {
        // Speeds are per 100 ms, so e.g. 16 ms at -90 moves the bird 14.4 units up.
        float t = ms / 100f;
        if (state == 10 || state == 11) {
            float dx = hangX - position.x;
            float dy = hangY - position.y;
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            // Pulled in at 30 units per 100 ms. The last step lands exactly on the target, so the
            // equality test in update can see the arrival.
            float move = 30 * t;
            if (d <= move) {
                position.set(hangX, hangY);
            } else {
                position.add(dx / d * move, dy / d * move);
            }
        } else {
            // No gravity while riding a pet or in the balloon states 7 to 9, so their set speeds
            // stay constant; a dead bird still falls.
            if (state != 4 && state < 7) {
                velocity.y += GameWorld.GRAVITY.y * t;
            }
            position.add(velocity.x * t, velocity.y * t);
            // Wraps across the 480-wide screen, e.g. x -5 becomes 475.
            if (position.x < 0) {
                position.x += 480;
            } else if (position.x > 480) {
                position.x -= 480;
            }
        }
        syncBounds();
    }

    @Override
    public final void update(long ms) {
        super.update(ms);
        timer += ms;
        if (shieldTime > 0) {
            // Clamped so the shield ends at exactly 0, which isVulnerable checks.
            shieldTime = Math.max(0, shieldTime - ms);
        }
        switch (state) {
            case 0:
            case 1:
            case 2:
                // Picks rising or falling from the sign of the speed; state 0 leaves on the first
                // update, becoming 2 after reset since the speed is 0.
                state = velocity.y < 0 ? 1 : 2;
                break;
            case 5:
                if (velocity.y >= 0) {
                    state = 2;
                }
                break;
            case 6:
                if (timer > 300) {
                    state = velocity.y < 0 ? 1 : 2;
                }
                break;
            case 4:
                if (timer > PET_TIME) {
                    // The world reads this speed when it launches the pet.
                    velocity.y = JUMP;
                    state = 1;
                    world.onGameEvent(4);
                }
                break;
            case 7:
                // The balloon runs a 500 ms ignite at -40, a 2500 ms thrust at -120 and a 500 ms
                // wind-down at -60. It then returns to state 1, where gravity acts on the last
                // speed.
                if (timer > 500) {
                    enter(8, -120);
                    world.onGameEvent(7);
                }
                break;
            case 8:
                if (timer > 2500) {
                    enter(9, -60);
                    world.onGameEvent(8);
                }
                break;
            case 9:
                if (timer > 500) {
                    state = 1;
                    world.onGameEvent(9);
                }
                break;
            case 10:
                if (position.x == hangX && position.y == hangY) {
                    state = 11;
                    world.onGameEvent(10);
                }
                break;
            default:
                break;
        }
    }

    private void enter(int state, float speed) {
        this.state = state;
        velocity.y = speed;
        timer = 0;
    }

    public final void jump() {
        if (!out()) {
            enter(1, JUMP);
        }
    }

    public final void stomp() {
        jump();
    }

    public final void hurt() {
        if (!out()) {
            // Upward speed is dropped so a hurt bird starts falling at once; downward speed is
            // kept.
            enter(3, Math.max(velocity.y, 0));
        }
    }

    /** A shield: not vulnerable for a while. */
    public final void onGate() {
        if (!out()) {
            shieldTime = SHIELD_TIME;
        }
    }

    public final void onPlatform() {
        if (!out()) {
            enter(5, BOOST);
        }
    }

    public final void onPillar() {
        onPlatform();
    }

    /** Eating keeps the motion; only the animation changes. */
    public final void onTrap() {
        if (!out()) {
            enter(6, velocity.y);
        }
    }

    public final void ridePet() {
        // Repeated pet contacts in state 4 are ignored, so the ride timer is not restarted.
        if (!out() && state != 4) {
            enter(4, PET_SPEED);
        }
    }

    public final void holdBalloon() {
        if (!out()) {
            enter(7, -40);
        }
    }

    public final void hangOn(float x, float y) {
        if (!out()) {
            enter(10, 0);
            hangX = x;
            hangY = y;
        }
    }

    public final boolean isVulnerable() {
        return shieldTime <= 0;
    }
}
