/*
 * Abstract Job base carrying a RuleEngine field; prepare() calls self() and returns this typed as
 * RecordHolder for chaining.
 */
package com.teltatra.async.tasks;

import com.teltatra.message.RuleEngine;

/**
 * Holds a RuleEngine reference
 */
public abstract class RecordHolder extends Job{
    public RuleEngine ruleEngine;
  
    public final RecordHolder prepare(){
    	self();
    	return this;
    	}
	}
