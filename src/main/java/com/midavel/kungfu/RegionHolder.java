/*
 * Keeps one atlas region in a single public static field.
 */
package com.midavel.kungfu;

import com.midavel.ag.graphics.g2d.AtlasRegion;

public final class RegionHolder {
    public static AtlasRegion region;
}
