package com.midavel.kungfu;

import com.midavel.ag.a.a;
import com.midavel.ag.graphics.g2d.s;
import com.midavel.ag.graphics.g2d.v;
import com.midavel.ag.graphics.g2d.x;

public final class SoundToggle extends com.midavel.ag.d.a.b {
  public boolean soundOn = true;

  Game game;

  private v onRegion;
  private v offRegion;

  public SoundToggle(String name, Game game) {
    super(name);
    this.game = game;
    onRegion = Assets.btn_sound_on;
    offRegion = Assets.btn_sound_off;

    // Both regions are drawn at onRegion's size. h_2 and i are halves of it: 64x48 gives 32 and
    // 24.
    f_2 = onRegion.e();
    g_2 = onRegion.f();
    h_2 = f_2 / 2;
    i = g_2 / 2;
  }

  @Override protected void a(s batch, float parentAlpha) {
    x region = soundOn ? onRegion : offRegion;
    // If the chosen region's d() is null, nothing is drawn.
    if (region.d() == null) return;
    batch.a(m.f, m.g, m.h, m.i * parentAlpha);
    // The longer draw call is used only when any of j, k_2 or l is nonzero.
    if (j == 0 && k_2 == 0 && l == 0) {
      batch.a(region, d, e, f_2, g_2);
    } else {
      batch.a(region, d, e, h_2, i, f_2, g_2, j, k_2, l);
    }
  }

  @Override protected boolean a(float x, float y, int button) {
    // Strict bounds, so a touch exactly on an edge does not toggle.
    boolean flag = (x > 0) && (y > 0) && (x < f_2) && (y < g_2);
    if ( flag ) {
      soundOn = (!soundOn);
      // The new state is stored under KEY_SOUND on every toggle.
      game.preferences.putBoolean("KEY_SOUND", soundOn);
      if ( soundOn ) {
        SoundManager.playMusic(SoundManager.musicTrack);
      } else {
        a music = SoundManager.musicTrack;
        if (music != null) {
          // Music is stopped only if c() reports true. Exceptions are ignored so a toggle never
          // fails.
          try {
            if (music.c()) {
              music.b();
            }
          } catch (Exception e) {
          }
        }
      }
    }
    return flag;
  }

  /**
   * Returning false leaves these events unconsumed.
   */
  @Override protected boolean b(float x, float y, int pointer) {
    return false;
  }

  @Override protected boolean c(float x, float y, int pointer) {
    return false;
  }
}
