/*
 * Stand-in for the in-house engine, which cannot be had: the engine's global handles. Nothing is
 * rendered; what the game asks to draw is written to drawLog, frame by frame.
 */
package com.idoodle.mobile;

import java.util.ArrayList;
import java.util.List;

import com.idoodle.mobile.input.Input;

public class Engine {
    /** The running activity; width and height are the window size in pixels. */
    public static DoodleActivity app;
    public static final Display graphics = new Display();
    public static final Display gfx = graphics;
    public static final Display display = graphics;
    public static final Input input = new Input();
    /** What the current frame drew, one line per call; cleared at the start of every frame. */
    public static final List<String> drawLog = new ArrayList<String>();
}
