package com.teltania;

/**
 * Called once the reward of a reward video has been verified.
 */
public interface RewardCallback {
    /**
     * Takes no arguments: the implementer alone decides what the reward is.
     */
    void reward();
}
