package com.midavel.ag.scene.core.widgets;

/**
 * Engine stand-in: what a button does when it is clicked.
 */
public interface ClickListener {
    void onClick();
}
