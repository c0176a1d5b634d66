package com.midavel.kungfu.entity;

import com.midavel.ag.BaseActivity;
import com.midavel.ag.graphics.g2d.s;
import com.midavel.ag.graphics.g2d.v;
import com.midavel.ag.k;
import com.midavel.kungfu.Game;

/**
 * game is fetched from k.a and screenWidth is read once, at construction.
 */
public final class GiftActor extends com.midavel.ag.d.a.a.d {
  float screenWidth;
  Game game = (Game) ((BaseActivity)k.a).d;

  public GiftActor(String name, v region) {
    super(name, region);
    screenWidth = game.screenWidth;
  }

  @Override protected void a(s batch, float parentAlpha) {
    super.a(batch, parentAlpha);
    // draw a wrapped copy when the actor crosses the right screen edge
    if (d + f_2 > screenWidth) {
      // With screenWidth 480, d 450 and f_2 60, the copy is drawn at d = -30.
      batch.a(o, d - screenWidth, e);
    }
  }
}
