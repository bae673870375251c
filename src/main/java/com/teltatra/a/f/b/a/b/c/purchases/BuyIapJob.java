/*
 * Runs the request produced by the purchase rule's resolve call and records whether it succeeded.
 */
package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.message.Rule;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

public class BuyIapJob extends ServiceJob implements WrappedJobListener {
	
	public Rule purchase;
	
	public static BuyIapJob create ( Rule purchase_ ) {
		return new BuyIapJob () . setup ( purchase_ );
	}

	public final BuyIapJob setup ( Rule purchase_ ) {
	
		super . reset ();
		jobName = "JobBuyIAP";
		purchase = purchase_;
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		pendingRequest = purchase . resolve () . wrap ( this, jobName ) . start ();

	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		// finished is set on both outcomes and handleError is never called, so a failed purchase
		// ends the job with succeeded false.
		finished = true;

	}
	
}
