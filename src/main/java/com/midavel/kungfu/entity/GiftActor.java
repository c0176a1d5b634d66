package com.midavel.kungfu.entity;

import com.midavel.ag.BaseActivity;
import com.midavel.ag.Engine;
import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.scene.core.widgets.Image;
import com.midavel.kungfu.Game;

/**
 * game is fetched from Engine.activity and screenWidth is read once, at construction.
 */
public final class GiftActor extends Image {
  float screenWidth;
  Game game = (Game) ((BaseActivity)Engine.activity).game;

  public GiftActor(String name, AtlasRegion region) {
    super(name, region);
    screenWidth = game.width;
  }

  @Override protected void draw(SpriteBatch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    // draw a wrapped copy when the actor crosses the right screen edge
    if (x + width > screenWidth) {
      // With screenWidth 480, x 450 and width 60, the copy is drawn at x = -30.
      batch.draw(region, x - screenWidth, y);
    }
  }
}
