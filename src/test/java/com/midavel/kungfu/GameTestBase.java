/*
 * Base for the Robolectric tests. launch builds GameActivity through its lifecycle and takes out
 * the game, its run scene, the frog and the block array; get and set reach private fields by
 * reflection. Input goes in the way a player's would. tap turns game units (y up) into view pixels
 * (y down) and sends a down and an up through the activity. frames moves the main looper's clock
 * forward, so the activity's frame loop runs as if that much time had passed. The run helpers set
 * positions directly and then run frames, so the scene's own update reacts. launch must come
 * before any other helper.
 */
package com.midavel.kungfu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midavel.ag.scene.core.Actor;
import com.midavel.kungfu.entity.Block;
import com.midavel.kungfu.entity.Frog;
import com.midavel.kungfu.entity.GiftManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Launches GameActivity as Android would and plays it: taps on its view, frames from its loop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public abstract class GameTestBase {
    GameActivity activity;
    Game game;
    GameScene scene;
    Frog hero;
    Block[] blocks;

    /**
     * Button centres in game units, y up, as tap expects.
     */
    static final float PLAY_X = 370, PLAY_Y = 655, KID_X = 385, KID_Y = 583;
    static final float REPLAY_X = 300, REPLAY_Y = 125;

    /**
     * This is the same "game" preferences file that BaseActivity hands to the game, so a test can
     * seed best scores or the sound setting before launch.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);
    }

    void start(float buttonX, float buttonY) {
        launch();
        tap(buttonX, buttonY);
    }

    /** From the menu or the game-over screen, a run that falls with this score and ends. */
    void endRun(int score) {
        // Play on the menu, or Replay on the game-over screen; both lead to the run scene.
        if (game.getScreen() == game.menuScene) {
            tap(PLAY_X, PLAY_Y);
        } else {
            tap(REPLAY_X, REPLAY_Y);
        }
        // The score is set before the fall so the end of the run sees it. The 1100 ms of frames
        // covers the wait before the game-over screen, which in RunTest comes after more than 900
        // ms.
        scene.score = score;
        fall();
        frames(1100);
    }

    /**
     * Reads the named label field of the scene, then that label's text field.
     */
    String label(String name) {
        return get(get(scene, name), "text");
    }

    /** The frog comes down onto block i, as at the end of a jump. */
    void landOn(int i) {
        // The frog is placed 25 units above the block's top, moving down, with state 2 set by
        // reflection. This way the next frame's collision check sees a landing. For a block at y
        // 170 that is 20 high, the frog starts at y 215. Both bounds are the centre minus half the
        // height.
        hero.x = blocks[i].x;
        hero.y = blocks[i].y + blocks[i].blockHeight + 25;
        hero.boundsX = hero.x - hero.getHeight() * 0.5f;
        hero.boundsY = hero.y - hero.getHeight() * 0.5f;
        hero.jumping = true;
        hero.verticalSpeed = -100;
        set(hero, "state", 2);
        frames(16);
    }

    /** Puts a gift of the GiftManager's onto the frog, away from the wrapping edges. */
    void touchGift(Actor gift, String activeFlag) {
        hero.x = 240;
        // One frame first, so the frog's bounds follow the new x before the gift is put on them.
        frames(16);
        GiftManager gifts = get(scene, "giftManager");
        // A non-null activeFlag names a boolean field of the GiftManager, which is set to true;
        // null leaves the flags as they are.
        if (activeFlag != null) {
            set(gifts, activeFlag, true);
        }
        gift.x = hero.boundsX;
        gift.y = hero.boundsY;
        frames(16);
    }

    void fall() {
        // The camera's y is the centre of the view, so this is 10 units below its bottom edge.
        // With the camera at 400, the frog goes to 400 - 400 - 10 = -10.
        hero.y = scene.camera.position.y - game.height * 0.5f - 10;
        frames(16);
    }

    void launch() {
        // setup takes the activity from onCreate to resumed and visible, so initialize has run and
        // the first frame is posted.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        game = (Game) activity.game;
        scene = game.gameScene;
        hero = get(scene, "hero");
        blocks = get(scene, "blocks");
    }

    View view() {
        return activity.findViewById(android.R.id.content);
    }

    /** A tap at x, y in game units, y up. */
    void tap(float x, float y) {
        View view = view();
        // Scales by view size over game size and flips y. On a 480 x 800 pixel view, tap(370, 655)
        // lands at pixel 370, 145.
        float px = x * view.getWidth() / game.width;
        float py = (game.height - y) * view.getHeight() / game.height;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one spot, so the screen sees a tap, not a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
    }

    void frames(long millis) {
        // idleFor moves the paused looper's clock forward and runs everything that falls due. The
        // 16 ms frame runnable therefore runs about millis / 16 times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // Walks up the superclasses so that inherited private fields are found; the first class
        // that declares the name wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // A wrong or renamed field name fails the test here, not later as a null.
        throw new AssertionError("no field " + name);
    }
}
