package com.teltatra.async.tasks;

import com.teltatra.collections.EffectList;

/**
 * Holds an EffectList object
 */
public abstract class IndexHolder extends Job{
    /**
     * This is a public field assigned directly and defaults to null until something sets it.
     */
    public EffectList index;
    }
