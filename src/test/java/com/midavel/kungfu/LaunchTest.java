/*
 * Smoke test of a launch. After three seconds of frames, the menu must still be the screen and its
 * music must be playing. The whole window is then drawn into an ARGB bitmap and written out as a
 * PNG at quality 100.
 */
package com.midavel.kungfu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, so the saved PNG shows the drawn
 * frame.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends GameTestBase {

    /** Also the README's start command: what the screen shows goes to target/screen.png. */
    @Test
    public void launchShowsTheMenuWithItsMusic() throws Exception {
        launch();
        frames(3000);
        assertSame(game.menuScene, game.getScreen());
        assertTrue(SoundManager.musicTrack.isPlaying());

        // The decor view covers the whole window, not only the game view.
        View view = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
