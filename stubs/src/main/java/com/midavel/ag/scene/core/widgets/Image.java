package com.midavel.ag.scene.core.widgets;

import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scene.core.Actor;

/**
 * Engine stand-in: a region at its own size, turned and faded by the actor's rotation and colour.
 */
public class Image extends Actor {
    public TextureRegion region;

    public Image(String name, TextureRegion region) {
        super(name);
        this.region = region;
        width = region.getRegionWidth();
        height = region.getRegionHeight();
    }

    @Override
    protected void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(color.r, color.g, color.b, color.alpha * parentAlpha);
        batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
