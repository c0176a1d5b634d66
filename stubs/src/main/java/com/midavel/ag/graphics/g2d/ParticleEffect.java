package com.midavel.ag.graphics.g2d;

import com.midavel.ag.FileHandle;
import com.midavel.ag.math.MathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Engine stand-in: one emitter whose particles leave its position, fall and fade. Its file holds
 * count, life (seconds), speed (units a second, downward) and spread (units across).
 */
public final class ParticleEffect {
    private int count;
    private float life;
    private float speed;
    private float spread;
    private float[] ages;
    private float[] particleX;
    private float[] particleY;
    private AtlasRegion image;
    private float x;
    private float y;

    public void load(FileHandle file) {
        Properties settings = new Properties();
        try (InputStream in = file.read()) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.path, e);
        }
        count = Integer.parseInt(settings.getProperty("count"));
        life = Float.parseFloat(settings.getProperty("life"));
        speed = Float.parseFloat(settings.getProperty("speed"));
        spread = Float.parseFloat(settings.getProperty("spread"));
        ages = new float[count];
        particleX = new float[count];
        particleY = new float[count];
        // Staggered, so the particles leave one after another.
        for (int i = 0; i < count; i++) {
            ages[i] = life + life * i / count;
        }
    }

    public void loadEmitterImages(AtlasRegion region) {
        image = region;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(SpriteBatch batch, float delta) {
        for (int i = 0; i < count; i++) {
            ages[i] += delta;
            if (ages[i] >= life) {
                ages[i] %= life;
                particleX[i] = x + MathUtils.random(-spread, spread) * 0.5f;
                particleY[i] = y;
            }
            particleY[i] -= speed * delta;
            batch.setColor(1, 1, 1, 1 - ages[i] / life);
            batch.draw(image, particleX[i] - image.packedWidth * 0.5f,
                    particleY[i] - image.packedHeight * 0.5f);
        }
        batch.setColor(1, 1, 1, 1);
    }
}
