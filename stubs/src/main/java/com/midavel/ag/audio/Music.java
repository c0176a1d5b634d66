package com.midavel.ag.audio;

/**
 * Engine stand-in for a music track: there is no audio device here, but the track knows whether it
 * plays.
 */
public class Music {
    private boolean playing;

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The device would repeat the track; the stand-in plays until stopped anyway. */
    public void loop() {
    }

    /** The device would load the track; the stand-in has nothing to load. */
    public void prepare() {
    }
}
