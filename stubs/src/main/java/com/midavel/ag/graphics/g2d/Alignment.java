package com.midavel.ag.graphics.g2d;

/**
 * Engine stand-in: where a label's text stands against its x.
 */
public enum Alignment {
    LEFT, CENTER, RIGHT
}
