package com.bridelin.game.framework;

import java.util.List;

/**
 * Each get call hands over the events that came in since the previous call, oldest first.
 */
public interface Input {
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
        public int pointer;
    }

    class KeyEvent {
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;

        public int type;
        public int keyCode;
    }

    List<TouchEvent> getTouchEvents();

    List<KeyEvent> getKeyEvents();
}
