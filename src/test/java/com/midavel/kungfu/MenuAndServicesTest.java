/*
 * Drives the menu, the game-over screen and the activity's services through taps, Back and dialog
 * clicks. It then checks what leaves the app: started intents, AlertDialogs, saved preferences and
 * log lines. Started intents are taken from the activity's shadow one at a time, and dialogs come
 * from ShadowAlertDialog's latest. Each assertion therefore refers to the tap just before it.
 */
package com.midavel.kungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.midavel.ag.audio.Sound;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The menu's and the game-over screen's buttons, the sound toggle, Back, and the services. */
public class MenuAndServicesTest extends GameTestBase {
    /**
     * Button centres in game units, y up. TOP_Y is the row holding Share and More on the menu;
     * REPLAY_Y is also the height of the game-over More button.
     */
    static final float SHARE_X = 55, MORE_X = 425, TOP_Y = 770, SCORE_X = 290, SCORE_Y = 720;
    static final float SOUND_X = 82, SOUND_Y = 709, OVER_MORE_X = 180, SUBMIT_X = 240, SUBMIT_Y = 185;

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // frames(0) runs whatever the click posted to the main looper without moving time forward.
        frames(0);
    }

    /**
     * The rate dialog's own preferences, kept apart from the game's "game" file.
     */
    SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    @Test
    public void shareSendsALineWithTheStorePage() {
        launch();
        tap(SHARE_X, TOP_Y);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The store link carries the app's package name from getPackageName.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.midavel.kungfu"));
    }

    @Test
    public void moreOpensTheStoreSearchFromTheMenuAndTheGameOverScreen() {
        launch();
        tap(MORE_X, TOP_Y);
        assertEquals("market://search?q=pub:Midavel", nextStarted().getDataString());
        // endRun(10) from the menu ends on the game-over screen, where More sits.
        endRun(10);
        tap(OVER_MORE_X, REPLAY_Y);
        assertEquals("market://search?q=pub:Midavel", nextStarted().getDataString());
    }

    @Test
    public void submittedScoresShowBestFirstAndReplayStartsAFreshRun() {
        launch();
        // Each score is submitted from its own game-over screen. Back then returns to the menu,
        // whose score button shows the board.
        endRun(30);
        tap(SUBMIT_X, SUBMIT_Y);
        tap(REPLAY_X, REPLAY_Y);
        assertSame(scene, game.getScreen());
        assertEquals(0, scene.score);
        endRun(70);
        tap(SUBMIT_X, SUBMIT_Y);
        activity.onBackPressed();
        tap(SCORE_X, SCORE_Y);
        // One line per score, highest first, numbered from 1.
        assertEquals("1. 70\n2. 30", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void rateDialogAsksAfterAFewPlays() {
        // With 2 seeded, the first counted play brings the count to 3, which is PLAYS_BEFORE_RATE,
        // so the dialog shows.
        rater().edit().putLong("key_playCount", 2).commit();
        launch();
        endRun(30);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        // Later reset the count to 0. One play makes it 1, so no new dialog appears and the old
        // one stays the latest. Two more plays make it 3, and it asks again.
        endRun(30);
        assertSame("later: not on the next play", dialog, ShadowAlertDialog.getLatestAlertDialog());
        endRun(30);
        endRun(30);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("but after a few more", dialog.isShowing());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Rate opens the store details page and sets key_neverShow.
        assertEquals("market://details?id=com.midavel.kungfu", nextStarted().getDataString());
        assertTrue(rater().getBoolean("key_neverShow", false));

        // Rate left the count at 3 or more, so clearing key_neverShow makes the next play ask
        // again; No then sets it back.
        rater().edit().putBoolean("key_neverShow", false).commit();
        endRun(30);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("key_neverShow", false));
    }

    @Test
    public void nothingAsksBelowTheCountOrOnceToldNever() {
        launch();
        // A score of 20 is not counted but 30 is, so the threshold for a counted play lies from 21
        // to 30.
        endRun(20);
        assertEquals("a score of 20 counts no play", 0, rater().getLong("key_playCount", 0));
        endRun(30);
        assertEquals(1, rater().getLong("key_playCount", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With key_neverShow set, the count stays at 5, so a play is not counted at all once the
        // player has said never.
        rater().edit().putLong("key_playCount", 5).putBoolean("key_neverShow", true).commit();
        endRun(30);
        assertEquals(5, rater().getLong("key_playCount", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void soundToggleSilencesMusicAndClicksAndIsKept() {
        launch();
        final int[] clicks = {0};
        // A counting Sound replaces the click sound, so clicks are counted and not played.
        SoundManager.buttonSound = new Sound() {
            @Override
            public void play() {
                clicks[0]++;
            }
        };
        // Turning sound off changes the button, the saved KEY_SOUND and the music together. After
        // that, More makes no click.
        tap(SOUND_X, SOUND_Y);
        assertFalse(game.menuScene.soundButton.soundOn);
        assertFalse(settings().getBoolean("KEY_SOUND", true));
        assertFalse(SoundManager.musicTrack.isPlaying());
        tap(MORE_X, TOP_Y);
        assertEquals(0, clicks[0]);

        tap(SOUND_X, SOUND_Y);
        assertTrue(SoundManager.musicTrack.isPlaying());
        tap(MORE_X, TOP_Y);
        assertEquals(1, clicks[0]);

        // A third toggle turns it off again before a fresh launch reads KEY_SOUND back.
        tap(SOUND_X, SOUND_Y);
        launch();
        assertFalse("a new launch keeps it off", game.menuScene.soundButton.soundOn);
        assertFalse(SoundManager.musicTrack.isPlaying());
    }

    @Test
    public void menuAndRunReportToAnalyticsAndTheMenuAsksForAnAd() {
        launch();
        // ShadowLog keeps lines per tag. The menu logs "/menu" and Play logs "/game", while one
        // AdService line follows from the menu being shown.
        assertEquals("/menu", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("AdService").size());
        tap(PLAY_X, PLAY_Y);
        assertEquals("/game", ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }

    @Test
    public void backReturnsToTheMenuAndLeavesFromIt() {
        start(PLAY_X, PLAY_Y);
        // Back from a run and Back from the game-over screen both go to the menu; only Back on the
        // menu finishes the activity.
        activity.onBackPressed();
        assertSame(game.menuScene, game.getScreen());
        endRun(10);
        assertSame(game.gameOverScene, game.getScreen());
        activity.onBackPressed();
        assertSame(game.menuScene, game.getScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
