/*
 * Stand-in for the in-house engine, which cannot be had. Some files name the engine's globals
 * App instead of Engine; the subclass gives them the same fields.
 */
package com.idoodle.mobile;

public class App extends Engine {
}
