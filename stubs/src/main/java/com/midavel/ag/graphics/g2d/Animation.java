package com.midavel.ag.graphics.g2d;

/**
 * Engine stand-in: frames shown one after another, each for frameDuration seconds.
 */
public final class Animation {
    private final float frameDuration;
    private final TextureRegion[] frames;

    public Animation(float frameDuration, TextureRegion... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /** Without looping, the last frame stays once the animation has run. */
    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        int index = (int) (stateTime / frameDuration);
        return frames[looping ? index % frames.length : Math.min(index, frames.length - 1)];
    }
}
