package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.app.game.logic.data.entities.RlInAppPurchase;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.app.service.responses.RlInAppPurchaseResponse;
import com.teltatra.app.service.responses.RlInAppPurchaseListener;

/**
 * Loads in-app purchase data with a limit of 1. It hands the response's dispatcher to
 * CommandQueue.applyPurchases.
 */
public class LoadRlInAppPurchaseJob extends ServiceJob implements RlInAppPurchaseListener {
	
	public static LoadRlInAppPurchaseJob create () {
		return new LoadRlInAppPurchaseJob () . setup ();
	}

	public final LoadRlInAppPurchaseJob setup () {
	
		super . reset ();
		jobName = "JobLoadRLInAppPurchase";
		return this;

	}
	
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		pendingRequest = RlInAppPurchase . request ( 1, 0, 0 )
			. withLimit ( 1 )
			. withSession ( CommandQueue . session ) 
			. wrap ( this, null )
			. start ();

	}

	@Override
	public void accept ( RlInAppPurchaseResponse task ) {

		if ( task . isSuccessful ()) {
		
			CommandQueue . applyPurchases ( task . dispatcher );
			// finished is set only after the purchases have been applied.
			finished = true;
			
		} else { 
		
			fail ( task . message );
			
		}

	}
	
}
