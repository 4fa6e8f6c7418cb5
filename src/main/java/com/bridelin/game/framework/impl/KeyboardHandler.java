/*
 * Collects the focused view's key presses and releases into a queue, which each get call drains.
 */
package com.bridelin.game.framework.impl;

import android.view.View;

import com.bridelin.game.framework.Input.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the view's keys without consuming them, so the back key still reaches the activity.
 */
public class KeyboardHandler implements View.OnKeyListener {
    private final List<KeyEvent> buffer = new ArrayList<KeyEvent>();

    public KeyboardHandler(View view) {
        view.setOnKeyListener(this);
        // The view has to be focusable in touch mode and hold focus, or its key listener gets no
        // keys.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        int action = event.getAction();
        // Other actions, such as ACTION_MULTIPLE, pass through without being recorded.
        if (action != android.view.KeyEvent.ACTION_DOWN && action != android.view.KeyEvent.ACTION_UP)
            return false;
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.keyCode = keyCode;
        keyEvent.type = action == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        // Keys arrive on the UI thread while getKeyEvents may be called from another thread, so
        // both sides lock this handler.
        synchronized (this) {
            buffer.add(keyEvent);
        }
        return false;
    }

    public synchronized List<KeyEvent> getKeyEvents() {
        // The copy and the clear happen under one lock, so no event can land between them and be
        // lost.
        List<KeyEvent> events = new ArrayList<KeyEvent>(buffer);
        buffer.clear();
        return events;
    }
}
