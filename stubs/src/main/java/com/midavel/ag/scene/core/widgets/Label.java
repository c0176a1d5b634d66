package com.midavel.ag.scene.core.widgets;

import com.midavel.ag.graphics.g2d.Alignment;
import com.midavel.ag.graphics.g2d.BitmapFont;
import com.midavel.ag.graphics.g2d.SpriteBatch;
import com.midavel.ag.scene.core.Actor;

/**
 * Engine stand-in: text in the actor's colour, its last line standing on y. The font's scale when
 * the text is set stays in force for it.
 */
public class Label extends Actor {
    private final BitmapFont font;
    private String text = "";
    private Alignment alignment = Alignment.LEFT;
    private float fontScale = 1;

    public Label(String name, BitmapFont font) {
        super(name);
        this.font = font;
    }

    public void setText(CharSequence text) {
        setText(text, Alignment.LEFT);
    }

    public void setText(CharSequence text, Alignment alignment) {
        this.text = text.toString();
        this.alignment = alignment;
        fontScale = font.getScale();
    }

    @Override
    protected void draw(SpriteBatch batch, float parentAlpha) {
        font.draw(batch, text, x, y, fontScale, alignment, color, parentAlpha);
    }
}
