package com.midavel.kungfu;

import com.midavel.ag.a.a;

/**
 * init must run before play or playMusic, since both dereference the static game field.
 */
public final class SoundManager {
  private static Game game;

  public static a musicTrack;
  public static com.midavel.ag.a.b buttonSound, coinSound, failSound,
      flySound, jumpAgainSound, jumpHighSound,
      jump1Sound, jump2Sound, lifeUpSound, chickSound;

  /**
   * Names resolve under "sound/" as internal files, e.g. "button.ogg" becomes "sound/button.ogg".
   */
  private static com.midavel.ag.a.b loadSound(String name) {
    return com.midavel.ag.k.c.a(com.midavel.ag.k.e.a("sound/"+name,  com.midavel.ag.j.Internal));
  }

  public static void init(Game game) {
    SoundManager.game = game;

    musicTrack = com.midavel.ag.k.c.b(com.midavel.ag.k.e.a(("sound/") + "music.ogg", com.midavel.ag.j.Internal));
    musicTrack.d();
    musicTrack.e();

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

  public static void play(com.midavel.ag.a.b sound) {
    // Nothing plays while sound is off or the sound is null.
    if (game.settings.soundState.soundOn && sound != null){
      sound.a();
    }
  }

  public static void playMusic(a music) {
    try {
      if (game.settings.soundState.soundOn && music != null) {
        // When c() is true, b() runs first, then a(). Any exception is swallowed, so music
        // failures never reach the caller.
        if (music.c())
          music.b();
        music.a();
      }
    } catch (Exception e) {
    }
  }
}
