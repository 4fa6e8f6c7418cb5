/*
 * Android touch listener that also reports per-pointer down state and coordinates and returns
 * touch events.
 */
package com.bridelin.game.framework.impl;

import android.view.View;

import com.bridelin.game.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {

    boolean isTouchDown(int pointer);

    int getTouchX(int pointer);

    int getTouchY(int pointer);

    List<Input.TouchEvent> getTouchEvents();

}
