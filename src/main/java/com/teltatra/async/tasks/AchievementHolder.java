package com.teltatra.async.tasks;

import com.teltatra.gameservices.GameServices;

/**
 * Holds a GameServices client object reference
 */
public abstract class AchievementHolder extends Job{
    /**
     * This field is public, so subclasses and chained tasks read and write it directly.
     */
    public GameServices client;
	}
