/*
 * Places and collects pickups for a hero climbing upward, using the camera's y as the reference
 * height. spawnStart seeds three special gifts and a 4-by-10 block of row gifts, and spawnRandom
 * may add one more special at a given spot. Each update moves the specials sideways with screen
 * wrap, drops any that fall below the camera's lower edge, and hands overlaps to hero.onCollide
 * with a type code before removing the gift. It also moves the row block far ahead once the camera
 * passes it, and refills the bonus wave. reset takes every active actor out of group so a new run
 * can spawn again.
 */
package com.midavel.kungfu.entity;

import com.midavel.ag.math.MathUtils;
import com.midavel.ag.scene.core.Group;
import com.midavel.ag.scene.core.Stage;
import com.midavel.kungfu.Assets;
import com.midavel.kungfu.Game;

/**
 * Pools 40 row gifts (four rows of 10), 30 bonus gifts and four single gifts. Each active flag
 * must match membership in group: every group.addActor sets it and every group.removeActor clears it, so reset
 * removes only active actors.
 */
public final class GiftManager {
  /**
   * Its bounds feed collides, and it receives onCollide for each collected gift.
   */
  private final Frog hero;

  private final Game game;

  private final Stage stage;

  /**
   * Scene group that all gifts are added to and removed from.
   */
  private Group group;

  /**
   * Zero after reset; update relocates the row block once the camera y exceeds this by more than
   * two stage heights.
   */
  private float nextRowY;

  private final GiftActor[] bonusGifts;
  private final GiftActor[] rowGifts;
  private final GiftActor jumpGift;
  private final GiftActor lifeGift;
  private final GiftActor flyGift;
  private final GiftActor chickGift;

  /**
   * Cached camera y; refreshed at the start of update and before each placement.
   */
  private float topY;

  /**
   * Horizontal velocities; update adds speed times delta to each x.
   */
  private float jumpSpeed, lifeSpeed, flySpeed, chickSpeed;

  private boolean jumpActive, lifeActive, flyActive, chickActive;
  private final boolean[] rowActive;
  private final boolean[] bonusActive;

  /**
   * activeBonus counts the bonusActive entries set to true; update refills the wave when it drops
   * below six.
   */
  private int activeBonus = 0, activeGifts = 0;

  public GiftManager(Game game, Stage stage,
      Group group, Frog hero) {
    this.game = game;
    this.stage = stage;
    this.group = group;

    this.hero = hero;

    bonusGifts = new GiftActor[30];
    // The life pickup reuses the hero avatar image.
    lifeGift = new GiftActor("gift_life", Assets.hero_avatar);
    flyGift = new GiftActor("gift_fly", Assets.gift_fly);
    jumpGift = new GiftActor("gift_jump", Assets.gift_jump);
    chickGift = new GiftActor("gift_rocket", Assets.gift_chick);

    topY = stage.getCamera().position.y;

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

    // Every flag is still false here, so reset removes nothing and only zeroes the counters and
    // nextRowY.
    reset();
  }

  /**
   * Flags are cleared after removal, so a second call in a row removes nothing.
   */
  public void reset() {
    if (jumpActive)
      group.removeActor(jumpGift);
    if (lifeActive)
      group.removeActor(lifeGift);
    if (flyActive)
      group.removeActor(flyGift);
    if (chickActive)
      group.removeActor(chickGift);

    jumpActive = false;
    lifeActive = false;
    flyActive = false;
    chickActive = false;
    activeBonus = 0;
    nextRowY = 0f;

    for (int i = 0; i < bonusGifts.length; i++) {
      if (bonusActive[i]) {
        group.removeActor(bonusGifts[i]);
        bonusActive[i] = false;
      }
    }

    for (int i = 0; i < rowGifts.length; i++) {
      if (rowActive[i]) {
        group.removeActor(rowGifts[i]);
        rowActive[i] = false;
      }
    }
  }

  /**
   * Adds the fly, jump and chick gifts at fixed heights 285, 455 and 795 with the given x and
   * speed, without checking their flags first.
   */
  public void spawnStart(float flyX, float flyBlockSpeed, float jumpX,
      float jumpBlockSpeed, float chickX, float chickBlockSpeed) {
    flyActive = true;
    flySpeed = flyBlockSpeed;
    flyGift.x = flyX;
    flyGift.y = 285f;
    group.addActor(flyGift);

    jumpActive = true;
    jumpSpeed = jumpBlockSpeed;
    jumpGift.x = jumpX;
    jumpGift.y = 455f;
    group.addActor(jumpGift);

    chickActive = true;
    chickSpeed = chickBlockSpeed;
    chickGift.x = chickX;
    chickGift.y = 795f;
    group.addActor(chickGift);

    topY = stage.getCamera().position.y;
    // Rows are spaced 40 apart from a random start in 20..80. With i = 23 and offsetX 50, x = 3*40 +
    // 50 = 170 in the +390 row.
    float offsetX = MathUtils.random(20, 80);
    // Rows sit 300, 350, 390 and 430 above the camera's lower edge, which is topY minus half the
    // stage height.
    for (int i = 0; i < rowGifts.length; i++) {
      if (i < 10) {
        rowGifts[i].x = i * 40f + offsetX;
        rowGifts[i].y = topY - stage.getHeight() * 0.5f + 300;
      } else if (i < 20) {
        rowGifts[i].x = (i - 10) * 40f + offsetX;
        rowGifts[i].y = topY - stage.getHeight() * 0.5f + 350;
      } else if (i < 30) {
        rowGifts[i].x = (i - 20) * 40f + offsetX;
        rowGifts[i].y = topY - stage.getHeight() * 0.5f + 390;
      } else {
        rowGifts[i].x = (i - 30) * 40f + offsetX;
        rowGifts[i].y = topY - stage.getHeight() * 0.5f + 430;
      }
      // Opacity is forced back to 1 for every reused row gift.
      rowActive[i] = true;
      rowGifts[i].color.alpha = 1f;
      // Adds only when absent, so this path never puts the same actor into the group twice.
      if (!group.getActors().contains(rowGifts[i]))
        group.addActor(rowGifts[i]);
    }
    // nextRowY is the top row's y plus one height. It triggers the next row refresh.
    nextRowY = topY - stage.getHeight() * 0.5f + 430 + rowGifts[0].height;
  }

  /**
   * Type codes: 1 fly, 2 jump, 3 bonus, 4 life, 5 chick, 6 row. index is read only for 3 and 6.
   * An unknown type tests a zero box.
   */
  private boolean collides(int type, int index) {
    float x = 0, y = 0, width = 0, height = 0;
    switch (type) {
      case 1:
        x = flyGift.x;
        y = flyGift.y;
        width = flyGift.width;
        height = flyGift.height;
        break;
      case 2:
        x = jumpGift.x;
        y = jumpGift.y;
        width = jumpGift.width;
        height = jumpGift.height;
        break;
      case 3:
        x = bonusGifts[index].x;
        y = bonusGifts[index].y;
        width = bonusGifts[index].width;
        height = bonusGifts[index].height;
        break;
      case 4:
        x = lifeGift.x;
        y = lifeGift.y;
        width = lifeGift.width;
        height = lifeGift.height;
        break;
      case 5:
        x = chickGift.x;
        y = chickGift.y;
        width = chickGift.width;
        height = chickGift.height;
        break;
      case 6:
        x = rowGifts[index].x;
        y = rowGifts[index].y;
        width = rowGifts[index].width;
        height = rowGifts[index].height;
        break;
    }

    // Separation on either axis means no hit; touching edges count as a hit because the tests are
    // strict. The hero box is getBodyHeight() wide and getHeight() tall. Example: boundsX 100,
    // body 40, gift x 140, width 30: 100 > 170 fails and 140 < 140 fails, so the boxes overlap on
    // x.
    if ((hero.boundsX > x + width)
        || (hero.boundsX + hero.getBodyHeight() < x)
        || (hero.boundsY > y + height)
        || (hero.boundsY + hero.getHeight() < y))
      return false;
    return true;
  }

  public void spawnRandom(float x, float y, float speed) {
    // Math.random() * 24 truncates to 0..23, and only 1, 2, 4 and 5 act, so each call has a
    // 4-in-24 chance of picking a special; nothing happens if that special is already active.
    switch ((int) (Math.random() * 24)) {
      case 1:
        if (!flyActive) {
          flyActive = true;
          flyGift.x = x;
          flyGift.y = y + 20;
          flySpeed = speed;
          group.addActor(flyGift);
        }
        break;
      case 2:
        if (!jumpActive) {
          jumpActive = true;
          jumpGift.x = x;
          jumpGift.y = y + 20;
          jumpSpeed = speed;
          group.addActor(jumpGift);
        }
        break;
      case 4:
        // A life gift also waits until the game scene has no extra life.
        if (!lifeActive && !game.gameScene.hasExtraLife) {
          lifeActive = true;
          lifeGift.x = x;
          lifeGift.y = y + 20;
          lifeSpeed = speed;
          group.addActor(lifeGift);
        }
        break;
      case 5:
        if (!chickActive) {
          chickActive = true;
          chickGift.x = x;
          chickGift.y = y + 20;
          chickSpeed = speed;
          group.addActor(chickGift);
        }
        break;
    }
  }

  public void update(float delta) {
    topY = stage.getCamera().position.y;

    if (flyActive) {
      // Only x moves; the gift's y stays fixed while the camera climbs past it.
      flyGift.x += flySpeed * delta;

      // Wraps by one stage.getWidth() per frame only.
      if(flyGift.x < 0)
        flyGift.x += stage.getWidth();
      if(flyGift.x > stage.getWidth())
        flyGift.x -= stage.getWidth();
      // The cutoff is topY - stage.getHeight()/2. With topY 1000 and getHeight() 800, anything below 600 is
      // removed.
      if (flyGift.y < topY - stage.getHeight() * 0.5f) {
        group.removeActor(flyGift);
        activeGifts--;
        flyActive = false;
      } else if (!hero.isFlying()) {
        if (collides(1, 0)) {
          // onCollide receives the type code and the gift's position before the actor leaves the
          // group.
          hero.onCollide(1, flyGift.x, flyGift.y);
          group.removeActor(flyGift);
          activeGifts--;
          flyActive = false;
        }
      }
    }

    if (chickActive) {
      chickGift.x += chickSpeed * delta;

      if(chickGift.x < 0)
        chickGift.x += stage.getWidth();
      if(chickGift.x > stage.getWidth())
        chickGift.x -= stage.getWidth();
      if (chickGift.y < topY - stage.getHeight() * 0.5f) {
        group.removeActor(chickGift);
        activeGifts--;
        chickActive = false;
      } else if (!hero.isFlying()) {
        if (collides(5, 0)) {
          hero.onCollide(5, chickGift.x, chickGift.y);
          group.removeActor(chickGift);
          activeGifts--;
          chickActive = false;
        }
      }
    }

    if (jumpActive) {
      jumpGift.x += jumpSpeed * delta;

      if(jumpGift.x < 0)
        jumpGift.x += stage.getWidth();
      if(jumpGift.x > stage.getWidth())
        jumpGift.x -= stage.getWidth();
      if (jumpGift.y < topY - stage.getHeight() * 0.5f) {
        group.removeActor(jumpGift);
        jumpActive = false;
        activeGifts--;
      } else if (!hero.isFlying()) {
        if (collides(2, 0)) {
          hero.onCollide(2, jumpGift.x, jumpGift.y);
          group.removeActor(jumpGift);
          activeGifts--;
          jumpActive = false;
        }
      }
    }

    // Bonus gifts do not move, and they are collected even while the hero is flying.
    for (int i = 0; i < bonusActive.length; i++) {
      if (bonusActive[i]) {
        if (bonusGifts[i].y < topY - stage.getHeight() * 0.5f) {
          group.removeActor(bonusGifts[i]);
          bonusActive[i] = false;
          activeBonus--;
        } else if (collides(3, i)) {
          hero.onCollide(3, bonusGifts[i].x, bonusGifts[i].y);
          group.removeActor(bonusGifts[i]);
          activeBonus--;
          bonusActive[i] = false;
        }
      }
    }

    // Row gifts are only collected here; leftovers below the screen stay until the block is
    // relocated or reset runs.
    for (int i = 0; i < rowActive.length; i++) {
      if (rowActive[i]) {
        if (collides(6, i)) {
          hero.onCollide(6, rowGifts[i].x, rowGifts[i].y);
          group.removeActor(rowGifts[i]);
          rowActive[i] = false;
        }
      }
    }

    // Once nextRowY is more than 2*getHeight() below topY, leftovers are removed and a new block is
    // placed. With topY 1000 and getHeight() 800, y = 2600, rows sit at 2810 to 2930, and nextRowY = 2830 +
    // height.
    if (nextRowY < topY - stage.getHeight() * 2f) {
      for (int i = 0; i < this.rowGifts.length; i++) {
        if (rowActive[i]) {
          group.removeActor(rowGifts[i]);
          rowActive[i] = false;
        }
      }

      topY = stage.getCamera().position.y;
      // The new block starts two stage heights above the current camera y.
      float y = topY + stage.getHeight() * 2f;
      float offsetX = MathUtils.random(20, 80);
      for (int i = 0; i < rowGifts.length; i++) {
        if (i < 10) {
          rowGifts[i].x = i * 40f + offsetX;
          rowGifts[i].y = 210 + y;
        } else if (i < 20) {
          rowGifts[i].x = (i - 10) * 40f + offsetX;
          rowGifts[i].y = 250 + y;
        } else if (i < 30) {
          rowGifts[i].x = (i - 20) * 40f + offsetX;
          rowGifts[i].y = 290 + y;
        } else {
          rowGifts[i].x = (i - 30) * 40f + offsetX;
          rowGifts[i].y = 330 + y;
        }
        rowActive[i] = true;
        rowGifts[i].color.alpha = 1f;
        if (!group.getActors().contains(rowGifts[i]))
          group.addActor(rowGifts[i]);
      }
      nextRowY = y + 230 + rowGifts[0].height;
    }

    // The loop fills every free slot, so after a refill all 30 bonus gifts are active and
    // activeBonus is 30; the next refill waits until 25 are gone.
    if (activeBonus < 6) {
      topY = stage.getCamera().position.y;

      float originX = MathUtils.random(50, 150);
      // The wave starts 700 to 1000 above nextRowY.
      float originY = nextRowY + MathUtils.random(700, 1000);
      // The angle is raised before use, so the first gift sits at π/5, not 0.
      float angle = 0;
      // place free bonus gifts along a rising sine wave
      for (int i = 0; i < bonusActive.length; i++) {
        if (!bonusActive[i]) {
          activeBonus++;
          // The angle steps by π/5 per gift, so y climbs about 50.3 each time. The first gift gets
          // x = originX + 35.3.
          angle += Math.PI / 5;
          bonusActive[i] = true;
          bonusGifts[i].x = originX
              + 60f * (float) Math.sin(angle);
          bonusGifts[i].y = originY
              + 80f * angle;
          // Wraps once by stage.getCamera().viewportWidth only.
          if(bonusGifts[i].x > stage.getCamera().viewportWidth)
            bonusGifts[i].x -= stage.getCamera().viewportWidth;
          bonusGifts[i].color.alpha = 1f;
          if (!group.getActors().contains(bonusGifts[i]))
            group.addActor(bonusGifts[i]);
        }
      }
    }

    // Unlike the other specials, the life gift is collected even while the hero is flying.
    if (lifeActive) {
      lifeGift.x += lifeSpeed * delta;

      if(lifeGift.x < 0)
        lifeGift.x += stage.getWidth();
      if(lifeGift.x > stage.getWidth())
        lifeGift.x -= stage.getWidth();
      if (lifeGift.y < topY - stage.getHeight() * 0.5f) {
        group.removeActor(lifeGift);
        lifeActive = false;
      } else {
        if (collides(4, 0)) {
          hero.onCollide(4, lifeGift.x, lifeGift.y);
          group.removeActor(lifeGift);
          lifeActive = false;
        }
      }
    }
  }
}
