package com.teltatra.gamecenter;

/**
 * Empty interface; GameCenterHelper.wrap accepts and returns values of it unchanged.
 */
public interface GameCenterHandle {
}
