/*
 * Names the ten fragment lifecycle stages, from attach through view creation and teardown to
 * detach.
 */
package com.teltania.util.lifecycle;

public enum FragmentLifecycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
