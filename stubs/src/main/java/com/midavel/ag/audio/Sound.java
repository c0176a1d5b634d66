package com.midavel.ag.audio;

/**
 * Engine stand-in for a short sound: there is no audio device here, so play makes no sound.
 */
public class Sound {
    public void play() {
    }
}
