package com.midavel.kungfu;

import com.midavel.ag.audio.Music;
import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scene.core.Actor;

public final class SoundToggle extends Actor {
  public boolean soundOn = true;

  Game game;

  private AtlasRegion onRegion;
  private AtlasRegion offRegion;

  public SoundToggle(String name, Game game) {
    super(name);
    this.game = game;
    onRegion = Assets.btn_sound_on;
    offRegion = Assets.btn_sound_off;

    // Both regions are drawn at onRegion's size. originX and originY are halves of it: 64x48 gives 32 and
    // 24.
    width = onRegion.getRegionWidth();
    height = onRegion.getRegionHeight();
    originX = width / 2;
    originY = height / 2;
  }

  @Override protected void draw(SpriteBatch batch, float parentAlpha) {
    TextureRegion region = soundOn ? onRegion : offRegion;
    // If the chosen region's getTexture() is null, nothing is drawn.
    if (region.getTexture() == null) return;
    batch.setColor(color.r, color.g, color.b, color.alpha * parentAlpha);
    // The longer draw call is used only when any of scaleX, scaleY or rotation is nonzero.
    if (scaleX == 0 && scaleY == 0 && rotation == 0) {
      batch.draw(region, x, y, width, height);
    } else {
      batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
  }

  @Override protected boolean touchDown(float x, float y, int button) {
    // Strict bounds, so a touch exactly on an edge does not toggle.
    boolean inside = (x > 0) && (y > 0) && (x < width) && (y < height);
    if ( inside ) {
      soundOn = (!soundOn);
      // The new state is stored under KEY_SOUND on every toggle.
      game.preferences.putBoolean("KEY_SOUND", soundOn);
      if ( soundOn ) {
        SoundManager.playMusic(SoundManager.musicTrack);
      } else {
        Music music = SoundManager.musicTrack;
        if (music != null) {
          // Music is stopped only if isPlaying() reports true. Exceptions are ignored so a toggle never
          // fails.
          try {
            if (music.isPlaying()) {
              music.stop();
            }
          } catch (Exception e) {
          }
        }
      }
    }
    return inside;
  }

  /**
   * Returning false leaves these events unconsumed.
   */
  @Override protected boolean touchUp(float x, float y, int pointer) {
    return false;
  }

  @Override protected boolean touchDragged(float x, float y, int pointer) {
    return false;
  }
}
