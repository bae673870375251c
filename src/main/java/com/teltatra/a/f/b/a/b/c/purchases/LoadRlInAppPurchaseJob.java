/*
 * Runs a single query filtered only by setObjectId(1) and allows up to three attempts. The chain
 * calls accept, which marks the job finished only after the themes are set and sends failure
 * messages to handleError.
 */
package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.rl.records.InAppPurchase;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.DispatcherNotifier;
import com.teltatra.async.tasks.BcVisitor;

/**
 * Loads in-app purchase data with a limit of 1. It hands the response's dispatcher to
 * CommandQueue.setThemes.
 */
public class LoadRlInAppPurchaseJob extends ServiceJob implements BcVisitor {
	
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
		pendingRequest = InAppPurchase . request ( 1, 0, 0 )
			. setObjectId ( 1 )
			. execute ( CommandQueue . session ) 
			. startChain ( this, null )
			. start ();

	}

	@Override
	public void accept ( DispatcherNotifier task ) {

		// Only a successful notifier's dispatcher is read.
		if ( task . isSuccessful ()) {
		
			CommandQueue . setThemes ( task . dispatcher );
			finished = true;
			
		} else { 
		
			handleError ( task . message );
			
		}

	}
	
}
