/*
 * Builds a purchase-entity query from a date bound and an iap id of 1 and runs it on
 * CommandQueue.session. On success it marks the job finished after setLevels. Otherwise the
 * message goes to handleError.
 */
package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.rl.records.InAppPurchaseEntity;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.async.tasks.RegistryNotifier;
import com.teltatra.async.tasks.BiVisitor;
import com.teltatra.rfnative.rflib.MathUtils;

/**
 * Loads purchase entities newer than a cutoff one week back and applies them through
 * CommandQueue.setLevels.
 */
public class LoadRlInAppPurchaseEntityJob extends ServiceJob implements BiVisitor {
	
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
		// Up to three attempts, set again on each start.
		super . setMaxAttempts ( 3 );
		// one week (604800 seconds) before the current time
		final int date = MathUtils . roundDouble ( CommandQueue . getTime () - 604800.0 );
		pendingRequest = InAppPurchaseEntity . request ( 1, 0, 0 )
			. setDatePurchasedRange ( 5, date )
			. setIapId ( 1 )
			. execute ( CommandQueue . session ) 
			. startChain ( this, null )
			. start ();

	}

	@Override
	public void accept ( RegistryNotifier task ) {

		if ( task . isSuccessful ()) {
		
			CommandQueue . setLevels ( task . registry );
			finished = true;
			
		} else { 
		
			handleError ( task . message );
			
		}

	}
	
}
