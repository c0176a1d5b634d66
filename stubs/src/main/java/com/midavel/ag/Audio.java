package com.midavel.ag;

import com.midavel.ag.audio.Music;
import com.midavel.ag.audio.Sound;

/**
 * Engine stand-in: hands out the device stand-in's sounds and music; no file is decoded.
 */
public final class Audio {
    public Sound newSound(FileHandle file) {
        return new Sound();
    }

    public Music newMusic(FileHandle file) {
        return new Music();
    }
}
