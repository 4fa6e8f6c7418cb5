/*
 * Turns the view's motion events into touch events in framebuffer pixels. It also keeps the last
 * position and down state of up to ten pointers for polling. The UI thread adds events and
 * getTouchEvents drains them, both under this handler's lock.
 */
package com.bridelin.game.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.bridelin.game.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks every pointer by its id, so one finger can hold a button while another taps. Positions
 * are scaled from the view's size to the framebuffer's.
 */
public class MultiTouchHandler implements TouchHandler {
    /**
     * Pointer ids of 10 or more are skipped, so a finger with such an id gives no events and no
     * state.
     */
    private static final int MAX_POINTERS = 10;

    private final boolean[] isTouched = new boolean[MAX_POINTERS];
    private final int[] touchX = new int[MAX_POINTERS];
    private final int[] touchY = new int[MAX_POINTERS];
    private final List<TouchEvent> buffer = new ArrayList<TouchEvent>();
    private final int frameBufferWidth;
    private final int frameBufferHeight;

    public MultiTouchHandler(View view, int frameBufferWidth, int frameBufferHeight) {
        this.frameBufferWidth = frameBufferWidth;
        this.frameBufferHeight = frameBufferHeight;
        view.setOnTouchListener(this);
    }

    /**
     * A move reports every pointer, a cancel lifts every pointer, and any other action reports
     * only the pointer that it is about.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // A move carries every finger's position in one event, and a cancel ends the whole
        // gesture, so for these two actions every pointer is walked.
        boolean allPointers = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL;
        int type;
        // Any action not listed here, such as a hover, is consumed without producing an event.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
            type = TouchEvent.TOUCH_DOWN;
        else if (action == MotionEvent.ACTION_MOVE)
            type = TouchEvent.TOUCH_DRAGGED;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL)
            type = TouchEvent.TOUCH_UP;
        else
            return true;

        synchronized (this) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                int pointer = event.getPointerId(i);
                // Down and up actions report only the index the action names: with two fingers
                // down and the second one lifted, only index 1 gives a TOUCH_UP.
                if ((!allPointers && i != event.getActionIndex()) || pointer >= MAX_POINTERS)
                    continue;
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.type = type;
                touchEvent.pointer = pointer;
                // Scaling maps the view's width onto the framebuffer's: with a framebuffer 800
                // wide, a touch at x 400 on a 1600-pixel view gives 400 * 800 / 1600 = 200. The
                // product is a float, so the cast truncates it.
                touchEvent.x = touchX[pointer] = (int) (event.getX(i) * frameBufferWidth / v.getWidth());
                touchEvent.y = touchY[pointer] = (int) (event.getY(i) * frameBufferHeight / v.getHeight());
                // A drag keeps the pointer marked down; any up or cancel clears it.
                isTouched[pointer] = type != TouchEvent.TOUCH_UP;
                buffer.add(touchEvent);
            }
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        return isTouched[pointer];
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return touchX[pointer];
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return touchY[pointer];
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = new ArrayList<TouchEvent>(buffer);
        buffer.clear();
        return events;
    }
}
