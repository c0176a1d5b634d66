package com.midavel.ag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.midavel.ag.graphics.g2d.SpriteBatch;

/**
 * Engine stand-in: hosts the game in a View drawn on Android's Canvas, runs its frame loop on the
 * main looper, and sends touches to the current screen and Back to its onBack.
 */
public abstract class BaseActivity extends Activity {
    private static final long FRAME_MILLIS = 16;

    public BaseGame game;
    View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrame;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float delta = (now - lastFrame) / 1000f;
            lastFrame = now;
            Engine.graphics.deltaTime = delta;
            Screen screen = game.getScreen();
            screen.update(delta);
            screen.runTasks(delta);
            view.invalidate();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /** Sets Engine's services, creates the game and starts its frame loop. */
    protected void initialize(BaseGame game) {
        this.game = game;
        Engine.activity = this;
        Engine.audio = new Audio();
        Engine.files = new Files();
        Engine.graphics = new Graphics();
        game.preferences = new Preferences(getSharedPreferences("game", MODE_PRIVATE));
        view = new GameView(this);
        setContentView(view);
        game.create();
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        game.getScreen().onBack();
    }

    public void exit() {
        finish();
    }

    private final class GameView extends View {
        GameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            SpriteBatch batch = Engine.graphics.batch;
            Screen screen = game.getScreen();
            batch.begin(canvas, game.width, game.height);
            if (screen.background != null) {
                batch.draw(screen.background, 0, 0, game.width, game.height);
            }
            screen.render();
            batch.end();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Screen screen = game.getScreen();
            int index = event.getActionIndex();
            float x = event.getX(index);
            float y = event.getY(index);
            int pointer = event.getPointerId(index);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    screen.touchDown(x, y, pointer, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    screen.touchUp(x, y, pointer, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    screen.touchDragged(x, y, pointer);
                    break;
            }
            return true;
        }
    }
}
