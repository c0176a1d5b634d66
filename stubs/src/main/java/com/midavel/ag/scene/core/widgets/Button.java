package com.midavel.ag.scene.core.widgets;

import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scene.core.Actor;

/**
 * Engine stand-in: shows its down region while pressed, and clicks when a touch that began on it
 * ends on it.
 */
public class Button extends Actor {
    public ClickListener clickListener;
    private final TextureRegion up;
    private final TextureRegion down;
    private boolean pressed;

    public Button(String name, TextureRegion region) {
        this(name, region, region);
    }

    public Button(String name, TextureRegion up, TextureRegion down) {
        super(name);
        this.up = up;
        this.down = down;
        width = up.getRegionWidth();
        height = up.getRegionHeight();
    }

    @Override
    protected void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(color.r, color.g, color.b, color.alpha * parentAlpha);
        batch.draw(pressed ? down : up, x, y, width, height);
    }

    @Override
    protected boolean touchDown(float x, float y, int pointer) {
        pressed = inside(x, y);
        return pressed;
    }

    @Override
    protected boolean touchDragged(float x, float y, int pointer) {
        return pressed;
    }

    @Override
    protected boolean touchUp(float x, float y, int pointer) {
        if (!pressed) {
            return false;
        }
        pressed = false;
        if (inside(x, y) && clickListener != null) {
            clickListener.onClick();
        }
        return true;
    }

    private boolean inside(float x, float y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }
}
