/*
 * Declares no fields or methods; nothing here holds configuration.
 */
package com.teltatra.gamecenter;

public class GameCenterConfig {
}
