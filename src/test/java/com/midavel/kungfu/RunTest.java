/*
 * Plays runs through the real scene and checks the rules a player meets: fresh starts, scoring on
 * higher landings, kid mode, jumps, camera climb and layer scroll, gifts, spare lives and the end
 * of a run. Each test sets positions or private fields directly, then lets frames run so the
 * scene's update applies the rule being checked.
 */
package com.midavel.kungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.midavel.ag.audio.Sound;
import com.midavel.ag.scene.core.Actor;
import com.midavel.ag.scene.core.widgets.Image;
import com.midavel.kungfu.entity.Block;
import com.midavel.kungfu.entity.GiftManager;

import org.junit.Test;

/** A run as it is played: Play or Kid on the menu, taps on the view, frames from the game's loop. */
public class RunTest extends GameTestBase {

    @Test
    public void playStartsAFreshAdventureRun() {
        // The adventure best is seeded so the score label must show it at the start.
        settings().edit().putInt("KEY_BEST_SCORE_ADV", 120).commit();
        start(PLAY_X, PLAY_Y);
        assertSame(scene, game.getScreen());
        assertFalse(scene.kidMode);
        assertEquals(0, scene.score);
        // A fresh run lays the blocks 170 units apart in y and starts the frog over block 0.
        for (int i = 1; i < blocks.length; i++) {
            assertEquals(170, blocks[i].y - blocks[i - 1].y, 0.01);
        }
        assertEquals(blocks[0].x, hero.x, 0.01);
        assertEquals("Best: 120\nScore: 0", label("scoreLabel"));
    }

    @Test
    public void kidRunFallsCostNothingAndKeepsItsOwnBest() {
        settings().edit().putInt("KEY_BEST_SCORE_KID", 40).commit();
        start(KID_X, KID_Y);
        assertTrue(scene.kidMode);
        assertEquals("Best: 40\nScore: 0", label("scoreLabel"));
        // Landing on block 3 scores 50 and saves the best under the kid key only, leaving the
        // adventure best at 0.
        landOn(3);
        assertEquals(50, scene.score);
        assertEquals(50, settings().getInt("KEY_BEST_SCORE_KID", 0));
        assertEquals(0, settings().getInt("KEY_BEST_SCORE_ADV", 0));

        // After a life gift in kid mode, the first avatar sits at x -1000.
        touchGift(get(get(scene, "giftManager"), "lifeGift"), "lifeActive");
        Image[] avatars = get(scene, "heroAvatars");
        assertEquals(-1000, avatars[0].x, 0.01);

        // The fall puts the frog back at the camera's bottom edge (within 20 units) in state 2
        // with lives still 1. After 1.5 s the scene is still showing, so kid falls cost nothing.
        fall();
        assertEquals(scene.camera.position.y - game.height * 0.5f, hero.y, 20);
        assertEquals(2, hero.getState());
        assertEquals(1, (int) get(scene, "lives"));
        frames(1500);
        assertSame(scene, game.getScreen());
    }

    @Test
    public void tapJumpsAndTapInAJumpWithTheBarUpJumpsAgain() {
        start(PLAY_X, PLAY_Y);
        frames(100);
        float standing = hero.y;
        // A tap in the middle of the play area starts a jump: state 2, rising.
        tap(240, 400);
        frames(100);
        assertEquals(2, hero.getState());
        assertTrue(hero.y > standing);

        // Calling onCollide with 2 directly brings the bar up, and a tap during the jump then
        // starts a double jump.
        hero.onCollide(2, hero.x, hero.y);
        assertTrue(hero.barVisible);
        tap(240, 400);
        assertTrue(hero.doubleJumping);
    }

    @Test
    public void landingHigherScoresARowAndMoreForRowsSkipped() {
        start(PLAY_X, PLAY_Y);
        // The frog ends in state 1, its centre 40 above the block's y. Per these assertions, a
        // landing scores 25 for each row above the highest block reached so far; a lower block
        // adds nothing.
        landOn(3);
        assertEquals("two rows up", 50, scene.score);
        assertEquals(1, hero.getState());
        assertEquals(blocks[3].y + 40, hero.y, 0.01);
        assertEquals(50, settings().getInt("KEY_BEST_SCORE_ADV", 0));
        assertEquals("Best: 50\nScore: 50", label("scoreLabel"));
        landOn(0);
        assertEquals("a lower block scores nothing", 50, scene.score);

        // From 490, landing on block 5 gives 540 and raises jumpBoost to 80. With highestBlockY
        // then set to 0, landing on block 3 adds 75 to reach 615, and the boost stays at 80.
        scene.score = 490;
        landOn(5);
        assertEquals(540, scene.score);
        assertEquals(80, (float) get(scene, "jumpBoost"), 0.01);
        set(scene, "highestBlockY", 0f);
        landOn(3);
        assertEquals("three rows up", 615, scene.score);
        assertEquals("past 500 the boost rises once", 80, (float) get(scene, "jumpBoost"), 0.01);
    }

    @Test
    public void cameraClimbsRecyclesBlocksAndScrollsTheLayers() {
        start(PLAY_X, PLAY_Y);
        landOn(3);
        // 1.5 s after a high landing, the camera has climbed more than 200 units. No block is
        // below it, and the top block is 170 above block 5, which shows the low blocks were moved
        // to the top.
        frames(1500);
        float climbed = scene.camera.position.y - game.height * 0.5f;
        assertTrue(climbed > 200);
        float top = 0;
        for (Block block : blocks) {
            assertFalse(block.isBelow(scene.camera.position.y));
            top = Math.max(top, block.y);
        }
        assertEquals(blocks[5].y + 170, top, 0.01);

        Image layer1 = get(scene, "gameLayer1");
        Image layer4 = get(scene, "gameLayer4");
        // Layer 1 moves at four fifths of the climb; after climbing 300 it sits at 240. Layer 4
        // stays at the top of the view, sliding down by 1/300 of the climb.
        assertEquals(climbed - climbed / 5, layer1.y, 0.5);
        assertEquals(climbed + game.height - layer4.height - climbed / 300, layer4.y, 0.5);
    }

    @Test
    public void giftsTakeEffectWhenTheFrogTouchesThem() {
        start(PLAY_X, PLAY_Y);
        GiftManager gifts = get(scene, "giftManager");
        Image[] bursts = get(scene, "giftEffects");
        boolean[] busy = get(scene, "effectActive");

        // A bonus gift adds 5 and takes burst slot 0. Image 0 of a burst only falls, while the
        // others spread for 0.3 s, then stop and fade.
        touchGift(((Actor[]) get(gifts, "bonusGifts"))[0], null);
        assertEquals(5, scene.score);
        assertTrue(busy[0]);
        float hitX = bursts[0].x;
        frames(100);
        assertNotEquals("a burst spreads", hitX, bursts[1].x, 0.001);
        assertEquals("image 0 only falls", hitX, bursts[0].x, 0.001);
        frames(300);
        float spread = bursts[1].x;
        frames(100);
        assertEquals("for its first 0.3 s", spread, bursts[1].x, 0.001);
        assertTrue("and fades", bursts[0].color.alpha < 1);

        touchGift(((Actor[]) get(gifts, "rowGifts"))[0], null);
        assertTrue(busy[1]);

        // The jump gift shows its message and sets charging. After 3.1 s the bar is hidden and the
        // earlier bursts have ended.
        touchGift(get(gifts, "jumpGift"), null);
        assertEquals("Continuous jump!", label("messageLabel"));
        assertTrue(hero.charging);
        frames(3100);
        assertFalse(hero.barVisible);
        assertFalse("bursts end", busy[0]);

        touchGift(get(gifts, "chickGift"), null);
        assertEquals("Rush now!", label("messageLabel"));
        assertEquals(4, hero.getState());

        // Back and then Play start a fresh run before the fly gift. The frog flies in state 3 for
        // about four seconds, and the camera passes 2000 before the frog returns to state 2. The
        // draw in between renders one frame in the middle of the flight.
        activity.onBackPressed();
        tap(PLAY_X, PLAY_Y);
        touchGift(get(gifts, "flyGift"), null);
        assertEquals("Fly now!", label("messageLabel"));
        assertEquals(3, hero.getState());
        frames(500);
        view().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        frames(3540);
        assertTrue(scene.camera.position.y > 2000);
        assertEquals(2, hero.getState());
    }

    @Test
    public void lifeGiftsAddSparesUpToThreeAndNoneSpawnsWhileOneIsHeld() {
        start(PLAY_X, PLAY_Y);
        GiftManager gifts = get(scene, "giftManager");
        // Four life gifts leave three spares, so spares stop at 3.
        for (int i = 0; i < 4; i++) {
            touchGift(get(gifts, "lifeGift"), "lifeActive");
        }
        assertEquals("Life +1", label("messageLabel"));
        assertEquals(3, (int) get(scene, "lives"));
        Image[] avatars = get(scene, "heroAvatars");
        for (Image avatar : avatars) {
            assertTrue(scene.stage.getActors().contains(avatar));
        }
        // Five hundred spawns make a random life gift near certain, yet none is flagged while
        // spares are held.
        for (int i = 0; i < 500; i++) {
            gifts.spawnRandom(100, 500, 0);
        }
        assertFalse((boolean) get(gifts, "lifeActive"));

        // Three falls spend all three spares and take the avatars off the stage, after which the
        // same spawns flag a life gift.
        fall();
        fall();
        fall();
        assertFalse(scene.stage.getActors().contains(avatars[0]));
        for (int i = 0; i < 500; i++) {
            gifts.spawnRandom(100, 500, 0);
        }
        assertTrue("a life gift spawns once no spare is held", (boolean) get(gifts, "lifeActive"));
    }

    @Test
    public void fallSpendsASpareLifeThenEndsTheRun() {
        start(PLAY_X, PLAY_Y);
        final int[] fails = {0};
        SoundManager.failSound = new Sound() {
            @Override
            public void play() {
                fails[0]++;
            }
        };
        touchGift(get(get(scene, "giftManager"), "lifeGift"), "lifeActive");
        scene.score = 30;

        // With one spare, the fall spends it and puts the frog back in state 1, 30 units above the
        // top of the lowest block.
        fall();
        Block lowest = blocks[0];
        for (Block block : blocks) {
            lowest = block.y < lowest.y ? block : lowest;
        }
        assertEquals(0, (int) get(scene, "lives"));
        assertEquals(lowest.y + lowest.blockHeight + 30, hero.y, 0.01);
        assertEquals(1, hero.getState());

        // With no spare left, the fail sound plays once. The game-over screen appears between 0.9
        // s and 1.1 s later and shows the score; the scene's score is not cleared at that point.
        fall();
        assertEquals(1, fails[0]);
        frames(900);
        assertSame(scene, game.getScreen());
        frames(200);
        assertSame(game.gameOverScene, game.getScreen());
        assertEquals("Score: 30", get(get(game.gameOverScene, "scoreLabel"), "text"));
        assertNotEquals(0, scene.score);
    }
}
