package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.app.game.logic.data.entities.RlInAppPurchaseEntity;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.service.responses.RlInAppPurchaseEntityResponse;
import com.teltatra.app.service.responses.RlInAppPurchaseEntityListener;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * Loads purchase entities newer than a cutoff one week back and applies them through
 * CommandQueue.applyPurchaseEntities.
 */
public class LoadRlInAppPurchaseEntityJob extends ServiceJob implements RlInAppPurchaseEntityListener {
	
	public static LoadRlInAppPurchaseEntityJob create () {
		return new LoadRlInAppPurchaseEntityJob () . setup ();
	}

	public final LoadRlInAppPurchaseEntityJob setup () {
	
		super . reset ();
		jobName = "JobLoadRLInAppPurchaseEntity";
		return this;

	}
	
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		// one week (604800 seconds) before the current time
		final int date = MathUtils . roundDouble ( CommandQueue . getTime () - 604800.0 );
		// The cutoff is computed again on each attempt and rounded to an int. For example, a time
		// of 1000000.4 gives 395200.
		pendingRequest = RlInAppPurchaseEntity . request ( 1, 0, 0 )
			. withCutoff ( 5, date )
			. withRetries ( 1 )
			. withSession ( CommandQueue . session ) 
			. wrap ( this, null )
			. start ();

	}

	@Override
	public void accept ( RlInAppPurchaseEntityResponse task ) {

		if ( task . isSuccessful ()) {
		
			CommandQueue . applyPurchaseEntities ( task . registry );
			finished = true;
			
		} else { 
		
			fail ( task . message );
			
		}

	}
	
}
