package com.midavel.ag.math;

/**
 * Engine stand-in: a point in game units.
 */
public final class Vector2 {
    public float x;
    public float y;
}
