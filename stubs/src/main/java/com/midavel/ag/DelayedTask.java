package com.midavel.ag;

/**
 * Engine stand-in: a task that a screen runs once, its delay in seconds after it was scheduled.
 */
public abstract class DelayedTask implements Runnable {
    private final float delay;
    private float elapsed;

    protected DelayedTask(float delay) {
        this.delay = delay;
    }

    public void reset() {
        elapsed = 0;
    }

    boolean tick(float delta) {
        elapsed += delta;
        return elapsed >= delay;
    }
}
