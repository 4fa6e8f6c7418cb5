/*
 * Forwards the touch and key queues of two handlers that it attaches to one view. Touch positions
 * are already scaled to the framebuffer size it is given, and each get call empties that handler's
 * queue.
 */
package com.bridelin.game.framework.impl;

import android.view.View;

import com.bridelin.game.framework.Input;

import java.util.List;

public class AndroidInput implements Input {
    private final TouchHandler touchHandler;
    private final KeyboardHandler keyHandler;

    public AndroidInput(View view, int frameBufferWidth, int frameBufferHeight) {
        touchHandler = new MultiTouchHandler(view, frameBufferWidth, frameBufferHeight);
        keyHandler = new KeyboardHandler(view);
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }

    @Override
    public List<KeyEvent> getKeyEvents() {
        return keyHandler.getKeyEvents();
    }
}
