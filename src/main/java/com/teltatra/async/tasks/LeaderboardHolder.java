package com.teltatra.async.tasks;

import com.teltatra.gameservices.ScoreSubmitter;

/**
 * Holds a ScoreSubmitter object reference
 */
public abstract class LeaderboardHolder extends Job{
    /**
     * This is a public field; subclasses assign it directly and nothing here checks it.
     */
    public ScoreSubmitter channel; 
	}
