/*
 * Each request is a public method that the game calls on this activity. Store links go through
 * open as ACTION_VIEW intents on market: URIs. The rate dialog keeps its state in the "apprater"
 * preferences, which are separate from the game's own "game" file.
 */
package com.midavel.kungfu;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.midavel.ag.BaseActivity;
import com.midavel.services.AdService;
import com.midavel.services.ScoreBoard;

/**
 * The launcher activity: runs the game and serves its store, sharing, score and rating requests.
 */
public final class GameActivity extends BaseActivity {
    /** Plays counted under "apprater" before the rate dialog asks. */
    static final long PLAYS_BEFORE_RATE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate because initialize sets the content view and starts the
        // frame loop.
        initialize(new Game());
    }

    public void onMenuShown() {
        AdService.requestAd(this);
    }

    public void showMoreGames() {
        open("market://search?q=pub:Midavel");
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Help the frog climb the moving platforms! "
                + "https://play.google.com/store/apps/details?id=" + getPackageName());
        // The chooser wraps the send intent, so the player picks a target each time.
        startActivity(Intent.createChooser(intent, "Share"));
    }

    public void showScores() {
        ScoreBoard.show(this);
    }

    public void submitScore(int score) {
        ScoreBoard.submit(this, score);
    }

    /** Asks to rate once enough plays are counted, unless the player has said never. */
    public void showRateDialog() {
        // Mode 0 is MODE_PRIVATE. The play count is only read here, never raised. With
        // PLAYS_BEFORE_RATE at 3, a count of 2 returns early and a count of 3 shows the dialog.
        final SharedPreferences prefs = getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("key_neverShow", false)
                || prefs.getLong("key_playCount", 0) < PLAYS_BEFORE_RATE) {
            return;
        }
        // Rate and No both set key_neverShow, so the dialog stops for good. Later sets the count
        // back to 0, so three more counted plays are needed. commit writes synchronously, so a
        // read right after the click sees the change.
        new AlertDialog.Builder(this)
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean("key_neverShow", true).commit();
                    open("market://details?id=" + getPackageName());
                })
                .setNeutralButton("Later", (dialog, which) ->
                        prefs.edit().putLong("key_playCount", 0).commit())
                .setNegativeButton("No", (dialog, which) ->
                        prefs.edit().putBoolean("key_neverShow", true).commit())
                .show();
    }

    private void open(String uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
