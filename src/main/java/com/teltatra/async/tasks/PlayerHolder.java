package com.teltatra.async.tasks;

import com.teltatra.gameservices.ScoreEntry;

/**
 * Holds a ScoreEntry object reference
 */
public abstract class PlayerHolder extends Job{
    /**
     * This defaults to null until a subclass or caller assigns it.
     */
    public ScoreEntry stream; 
	}
