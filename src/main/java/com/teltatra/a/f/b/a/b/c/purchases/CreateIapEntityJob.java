/*
 * Saves a new in-app-purchase entity built from the caller's purchase date and iap id. On success
 * it writes the stored count and offset back to the caller's entity and appends the saved copy to
 * CatalogData.levels. setup must run first, because it fills both result and entity.
 */
package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.rl.records.InAppPurchaseEntity;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.itemservice.PagedRequest;

public class CreateIapEntityJob extends ServiceJob implements WrappedJobListener {
	
	public static CreateIapEntityJob create ( InAppPurchaseEntity entity_ ) {
		return new CreateIapEntityJob () . setup ( entity_ );
	}

	public PagedRequest entity; 
	
	public final CreateIapEntityJob setup ( InAppPurchaseEntity entity_ ) {
	
		super . reset ();
		jobName = "JobCreateIAPEntity";
		entity = entity_;
		result = InAppPurchaseEntity . of ( entity_ . datePurchased, entity_ . iapId );
		result . offset = entity_ . offset;
		result . count = entity_ . count;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		pendingRequest = CommandQueue . session . addItemsWith ( result ) . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		
		if ( succeeded ) {
		
			entity . count = result . count;
			entity . offset = result . offset;
			// result was built by InAppPurchaseEntity.of in setup, so this adds that copy and not
			// the caller's object.
			CatalogData . levels . add (( InAppPurchaseEntity ) result );
			finished = true;
			
		} else {
		
			handleError ( task . message );
			
		}

	}
	
}
