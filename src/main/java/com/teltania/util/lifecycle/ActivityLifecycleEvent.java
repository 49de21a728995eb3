/*
 * Names the six activity lifecycle stages, from creation to destruction.
 */
package com.teltania.util.lifecycle;

public enum ActivityLifecycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY;
}
