package com.midavel.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the online score board, which can't be reached here: it keeps the submitted scores
 * on the device and shows them, best first.
 */
public final class ScoreBoard {
    private static final String KEY_SCORES = "scores";

    private ScoreBoard() {
    }

    public static void submit(Context context, int score) {
        SharedPreferences preferences = preferences(context);
        String scores = preferences.getString(KEY_SCORES, "");
        preferences.edit()
                .putString(KEY_SCORES, scores.isEmpty() ? String.valueOf(score) : scores + "," + score)
                .commit();
    }

    private static List<Integer> getScores(Context context) {
        List<Integer> scores = new ArrayList<>();
        for (String score : preferences(context).getString(KEY_SCORES, "").split(",")) {
            if (!score.isEmpty()) {
                scores.add(Integer.valueOf(score));
            }
        }
        scores.sort(Collections.reverseOrder());
        return scores;
    }

    public static void show(Activity activity) {
        List<Integer> scores = getScores(activity);
        StringBuilder text = new StringBuilder(scores.isEmpty() ? "No scores yet" : "");
        for (int i = 0; i < scores.size(); i++) {
            text.append(i == 0 ? "" : "\n").append(i + 1).append(". ").append(scores.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle("Scores")
                .setMessage(text)
                .setPositiveButton("OK", null)
                .show();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("scoreboard", Context.MODE_PRIVATE);
    }
}
