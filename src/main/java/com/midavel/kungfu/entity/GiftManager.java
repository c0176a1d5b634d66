package com.midavel.kungfu.entity;

import com.midavel.ag.d.a.e;
import com.midavel.kungfu.Assets;
import com.midavel.kungfu.Game;

/**
 * Pools 40 row gifts (four rows of 10), 30 bonus gifts and four single gifts. Each active flag
 * must match membership in group: every group.a sets it and every group.b clears it, so reset
 * removes only active actors.
 */
public final class GiftManager {
  private final Frog hero;

  private final Game game;

  private final e stage;

  private com.midavel.ag.d.a.c group;

  private float nextRowY;

  private final GiftActor[] bonusGifts;
  private final GiftActor[] rowGifts;
  private final GiftActor jumpGift;
  private final GiftActor lifeGift;
  private final GiftActor flyGift;
  private final GiftActor rocketGift;

  private float topY;

  private float jumpSpeed, lifeSpeed, flySpeed, rocketSpeed;

  private boolean jumpActive, lifeActive, flyActive, rocketActive;
  private final boolean[] rowActive;
  private final boolean[] bonusActive;

  private int activeBonus = 0, activeGifts = 0;

  public GiftManager(Game game, e stage,
      com.midavel.ag.d.a.c group, Frog hero) {
    this.game = game;
    this.stage = stage;
    this.group = group;

    this.hero = hero;

    bonusGifts = new GiftActor[30];
    lifeGift = new GiftActor("gift_life", Assets.hero_avatar);
    flyGift = new GiftActor("gift_fly", Assets.gift_fly);
    jumpGift = new GiftActor("gift_jump", Assets.gift_jump);
    rocketGift = new GiftActor("gift_rocket", Assets.gift_chick);

    topY = stage.e().a.b;

    rowGifts = new GiftActor[40];
    rowActive = new boolean[40];
    for (int i = 0; i < rowGifts.length; i++) {
      rowGifts[i] = new GiftActor("gift_score", Assets.gift_score);
      rowActive[i] = false;
    }

    bonusActive = new boolean[30];
    for (int i = 0; i < bonusGifts.length; i++) {
      bonusGifts[i] = new GiftActor("gift_score", Assets.gift_score);
      bonusActive[i] = false;
    }

    jumpActive = false;
    lifeActive = false;
    flyActive = false;
    activeBonus = 0;

    // All flags are still false here, so reset removes nothing and only clears counters.
    reset();
  }

  public void reset() {
    if (jumpActive)
      group.b(jumpGift);
    if (lifeActive)
      group.b(lifeGift);
    if (flyActive)
      group.b(flyGift);
    if (rocketActive)
      group.b(rocketGift);

    jumpActive = false;
    lifeActive = false;
    flyActive = false;
    rocketActive = false;
    activeBonus = 0;
    nextRowY = 0f;

    for (int i = 0; i < bonusGifts.length; i++) {
      if (bonusActive[i]) {
        group.b(bonusGifts[i]);
        bonusActive[i] = false;
      }
    }

    for (int i = 0; i < rowGifts.length; i++) {
      if (rowActive[i]) {
        group.b(rowGifts[i]);
        rowActive[i] = false;
      }
    }
  }

  public void spawnStart( float x, float speed1, float x1, float speed2, float x2, float speed3 ) {
    flyActive = true;
    flySpeed = speed1;
    flyGift.d = x;
    flyGift.e = 285f;
    group.a(flyGift);

    jumpActive = true;
    jumpSpeed = speed2;
    jumpGift.d = x1;
    jumpGift.e = 455f;
    group.a(jumpGift);

    rocketActive = true;
    rocketSpeed = speed3;
    rocketGift.d = x2;
    rocketGift.e = 795f;
    group.a(rocketGift);

    topY = stage.e().a.b;
    // Rows are spaced 40 apart from a random start in 20..80. With i = 23 and delta 50, d = 3*40 +
    // 50 = 170 in the +390 row.
    float delta = com.midavel.ag.math.b.a(20, 80);
    for (int i = 0; i < rowGifts.length; i++) {
      if (i < 10) {
        rowGifts[i].d = i * 40f + delta;
        rowGifts[i].e = topY - stage.b() * 0.5f + 300;
      } else if (i < 20) {
        rowGifts[i].d = (i - 10) * 40f + delta;
        rowGifts[i].e = topY - stage.b() * 0.5f + 350;
      } else if (i < 30) {
        rowGifts[i].d = (i - 20) * 40f + delta;
        rowGifts[i].e = topY - stage.b() * 0.5f + 390;
      } else {
        rowGifts[i].d = (i - 30) * 40f + delta;
        rowGifts[i].e = topY - stage.b() * 0.5f + 430;
      }
      rowActive[i] = true;
      rowGifts[i].m.i = 1f;
      // The contains check keeps an actor from being added to group twice.
      if (!group.c().contains(rowGifts[i]))
        group.a(rowGifts[i]);
    }
    // nextRowY is the top row's e plus one g_2. It triggers the next row refresh.
    nextRowY = topY - stage.b() * 0.5f + 430 + rowGifts[0].g_2;
  }

  /**
   * Type codes: 1 fly, 2 jump, 3 bonus, 4 life, 5 rocket, 6 row. index is read only for 3 and 6.
   * An unknown type tests a zero box.
   */
  private boolean collides(int type, int index) {
    float x = 0, y = 0, width = 0, height = 0;
    switch (type) {
      case 1:
        x = flyGift.d;
        y = flyGift.e;
        width = flyGift.f_2;
        height = flyGift.g_2;
        break;
      case 2:
        x = jumpGift.d;
        y = jumpGift.e;
        width = jumpGift.f_2;
        height = jumpGift.g_2;
        break;
      case 3:
        x = bonusGifts[index].d;
        y = bonusGifts[index].e;
        width = bonusGifts[index].f_2;
        height = bonusGifts[index].g_2;
        break;
      case 4:
        x = lifeGift.d;
        y = lifeGift.e;
        width = lifeGift.f_2;
        height = lifeGift.g_2;
        break;
      case 5:
        x = rocketGift.d;
        y = rocketGift.e;
        width = rocketGift.f_2;
        height = rocketGift.g_2;
        break;
      case 6:
        x = rowGifts[index].d;
        y = rowGifts[index].e;
        width = rowGifts[index].f_2;
        height = rowGifts[index].g_2;
        break;
    }

    // Uses getBodyHeight for the boundsX extent and getHeight for boundsY. Touching edges count as
    // a hit.
    if ((hero.boundsX > x + width)
        || (hero.boundsX + hero.getBodyHeight() < x)
        || (hero.boundsY > y + height)
        || (hero.boundsY + hero.getHeight() < y))
      return false;
    return true;
  }

  public void spawnRandom(float x, float y, float speed) {
    // Picks 0..23, and only 1, 2, 4 and 5 spawn, so each has a 1-in-24 chance. A gift that is
    // already active is left as it is.
    switch ((int) (Math.random() * 24)) {
      case 1:
        if (!flyActive) {
          flyActive = true;
          flyGift.d = x;
          flyGift.e = y + 20;
          flySpeed = speed;
          group.a(flyGift);
        }
        break;
      case 2:
        if (!jumpActive) {
          jumpActive = true;
          jumpGift.d = x;
          jumpGift.e = y + 20;
          jumpSpeed = speed;
          group.a(jumpGift);
        }
        break;
      case 4:
        // No life gift spawns while the hero already has an extra life.
        if (!lifeActive && !game.playScreen.hasExtraLife) {
          lifeActive = true;
          lifeGift.d = x;
          lifeGift.e = y + 20;
          lifeSpeed = speed;
          group.a(lifeGift);
        }
        break;
      case 5:
        if (!rocketActive) {
          rocketActive = true;
          rocketGift.d = x;
          rocketGift.e = y + 20;
          rocketSpeed = speed;
          group.a(rocketGift);
        }
        break;
    }
  }

  public void update(float delta) {
    topY = stage.e().a.b;

    if (flyActive) {
      flyGift.d += flySpeed * delta;

      // Wraps by one stage.a() per frame only.
      if(flyGift.d < 0)
        flyGift.d += stage.a();
      if(flyGift.d > stage.a())
        flyGift.d -= stage.a();
      // The cutoff is topY - stage.b()/2. With topY 1000 and b() 800, anything below 600 is
      // removed.
      if (flyGift.e < topY - stage.b() * 0.5f) {
        group.b(flyGift);
        activeGifts--;
        flyActive = false;
      } else if (!hero.isFlying()) {
        if (collides(1, 0)) {
          hero.onCollide(1, flyGift.d, flyGift.e);
          group.b(flyGift);
          activeGifts--;
          flyActive = false;
        }
      }
    }

    if (rocketActive) {
      rocketGift.d += rocketSpeed * delta;

      if(rocketGift.d < 0)
        rocketGift.d += stage.a();
      if(rocketGift.d > stage.a())
        rocketGift.d -= stage.a();
      if (rocketGift.e < topY - stage.b() * 0.5f) {
        group.b(rocketGift);
        activeGifts--;
        rocketActive = false;
      } else if (!hero.isFlying()) {
        if (collides(5, 0)) {
          hero.onCollide(5, rocketGift.d, rocketGift.e);
          group.b(rocketGift);
          activeGifts--;
          rocketActive = false;
        }
      }
    }

    if (jumpActive) {
      jumpGift.d += jumpSpeed * delta;

      if(jumpGift.d < 0)
        jumpGift.d += stage.a();
      if(jumpGift.d > stage.a())
        jumpGift.d -= stage.a();
      if (jumpGift.e < topY - stage.b() * 0.5f) {
        group.b(jumpGift);
        jumpActive = false;
        activeGifts--;
      } else if (!hero.isFlying()) {
        if (collides(2, 0)) {
          hero.onCollide(2, jumpGift.d, jumpGift.e);
          group.b(jumpGift);
          activeGifts--;
          jumpActive = false;
        }
      }
    }

    for (int i = 0; i < bonusActive.length; i++) {
      if (bonusActive[i]) {
        if (bonusGifts[i].e < topY - stage.b() * 0.5f) {
          group.b(bonusGifts[i]);
          bonusActive[i] = false;
          activeBonus--;
        } else if (collides(3, i)) {
          hero.onCollide(3, bonusGifts[i].d, bonusGifts[i].e);
          group.b(bonusGifts[i]);
          activeBonus--;
          bonusActive[i] = false;
        }
      }
    }

    // Row gifts are not culled at the cutoff. They stay until collected or until the whole block
    // is replaced below.
    for (int i = 0; i < rowActive.length; i++) {
      if (rowActive[i]) {
        if (collides(6, i)) {
          hero.onCollide(6, rowGifts[i].d, rowGifts[i].e);
          group.b(rowGifts[i]);
          rowActive[i] = false;
        }
      }
    }

    // Once nextRowY is more than 2*b() below topY, leftovers are removed and a new block is
    // placed. With topY 1000 and b 800, y = 2600, rows sit at 2810 to 2930, and nextRowY = 2830 +
    // g_2.
    if (nextRowY < topY - stage.b() * 2f) {
      for (int i = 0; i < this.rowGifts.length; i++) {
        if (rowActive[i]) {
          group.b(rowGifts[i]);
          rowActive[i] = false;
        }
      }

      topY = stage.e().a.b;
      float y = topY + stage.b() * 2f;
      float offsetX = com.midavel.ag.math.b.a(20, 80);
      for (int i = 0; i < rowGifts.length; i++) {
        if (i < 10) {
          rowGifts[i].d = i * 40f + offsetX;
          rowGifts[i].e = 210 + y;
        } else if (i < 20) {
          rowGifts[i].d = (i - 10) * 40f + offsetX;
          rowGifts[i].e = 250 + y;
        } else if (i < 30) {
          rowGifts[i].d = (i - 20) * 40f + offsetX;
          rowGifts[i].e = 290 + y;
        } else {
          rowGifts[i].d = (i - 30) * 40f + offsetX;
          rowGifts[i].e = 330 + y;
        }
        rowActive[i] = true;
        rowGifts[i].m.i = 1f;
        if (!group.c().contains(rowGifts[i]))
          group.a(rowGifts[i]);
      }
      nextRowY = y + 230 + rowGifts[0].g_2;
    }

    // Below 6 active, every free slot is filled, not just up to 6.
    if (activeBonus < 6) {
      topY = stage.e().a.b;

      float originX = com.midavel.ag.math.b.a(50, 150);
      float originY = nextRowY + com.midavel.ag.math.b.a(700, 1000);
      float angle = 0;
      // place free bonus gifts along a rising sine wave
      for (int i = 0; i < bonusActive.length; i++) {
        if (!bonusActive[i]) {
          activeBonus++;
          // The angle steps by π/5 per gift, so e climbs about 50.3 each time. The first gift gets
          // d = originX + 35.3.
          angle += 0.6283185307179586;
          bonusActive[i] = true;
          bonusGifts[i].d = originX
              + 60f * (float) Math.sin(angle);
          bonusGifts[i].e = originY
              + 80f * angle;
          // Wraps once by stage.e().j only.
          if(bonusGifts[i].d > stage.e().j)
            bonusGifts[i].d -= stage.e().j;
          bonusGifts[i].m.i = 1f;
          if (!group.c().contains(bonusGifts[i]))
            group.a(bonusGifts[i]);
        }
      }
    }

    // Life is checked last, after bonus and rows. Unlike the others, it never changes activeGifts.
    if (lifeActive) {
      lifeGift.d += lifeSpeed * delta;

      if(lifeGift.d < 0)
        lifeGift.d += stage.a();
      if(lifeGift.d > stage.a())
        lifeGift.d -= stage.a();
      if (lifeGift.e < topY - stage.b() * 0.5f) {
        group.b(lifeGift);
        lifeActive = false;
      } else {
        if (collides(4, 0)) {
          hero.onCollide(4, lifeGift.d, lifeGift.e);
          group.b(lifeGift);
          lifeActive = false;
        }
      }
    }
  }
}
