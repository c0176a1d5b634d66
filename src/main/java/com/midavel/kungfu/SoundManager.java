/*
 * Loads the background music and effect sounds from the internal sound folder into static fields,
 * and plays them only while the menu's sound toggle is on. init must run before play or playMusic,
 * because both read the stored game to reach that toggle.
 */
package com.midavel.kungfu;

import com.midavel.ag.Engine;
import com.midavel.ag.audio.Music;
import com.midavel.ag.audio.Sound;

public final class SoundManager {
  /**
   * Set once by init; play dereferences it without a null check.
   */
  private static Game game;

  public static Music musicTrack;
  public static Sound buttonSound, coinSound, failSound,
      flySound, jumpAgainSound, jumpHighSound,
      jump1Sound, jump2Sound, lifeUpSound, chickSound;

  private static Sound loadSound(String name) {
    return Engine.audio.newSound(Engine.files.internal("sound/"+name));
  }

  public static void init(Game game) {
    SoundManager.game = game;

    musicTrack = Engine.audio.newMusic(Engine.files.internal("sound/music.ogg"));
    musicTrack.loop();
    musicTrack.prepare();

    buttonSound = loadSound("button.ogg");
    chickSound = loadSound("chick.ogg");
    coinSound = loadSound("coin.ogg");
    failSound = loadSound("fail.ogg");
    flySound = loadSound("fly.ogg");
    jumpAgainSound = loadSound("jump_again.ogg");
    jumpHighSound = loadSound("jump_high.ogg");
    jump1Sound = loadSound("jump1.ogg");
    jump2Sound = loadSound("jump2.ogg");
    lifeUpSound = loadSound("lifeup.ogg");
  }

  public static void play(Sound sound) {
    // A null sound is skipped silently, as is any sound while soundOn is false.
    if (game.menuScene.soundButton.soundOn && sound != null){
      sound.play();
    }
  }

  public static void playMusic(Music music) {
    try {
      if (game.menuScene.soundButton.soundOn && music != null) {
        // When isPlaying() is true, stop() runs first, then play(). Any exception is swallowed, so music
        // failures never reach the caller.
        if (music.isPlaying())
          music.stop();
        music.play();
      }
    } catch (Exception e) {
    }
  }
}
