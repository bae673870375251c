/*
 * Prepares the rule engine behind in-app purchases and refills the InAppPurchaseItems list with
 * one HudFactory entry per engine rule. startAttempt takes one of three paths. With no engine it
 * starts an initializer. With a ready engine it empties the list and runs buildDefault. With an
 * engine that is not ready it finishes at once. Either request reports to visit, which refills the
 * list on success.
 */
package com.teltatra.a.f.b.a.b.c.purchases;

import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.net.reply.SessionInfo;
import com.teltatra.gameplay.SessionHolder;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.ActionGroup;
import com.teltatra.message.NameRule;
import com.teltatra.message.RuleEngine;
import com.teltatra.message.TableHolderB;
import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;

public class InitIapJob extends ServiceJob implements WrappedJobListener {
	
	public static InitIapJob create () {
		return new InitIapJob () . setup ();
	}

	public final InitIapJob setup () {
	
		super . reset ();
		jobName = "JobInitIAP";
		return this;

	}

	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		
		if ( RuleEngine . getInstance () != null ) {
		
			if ( RuleEngine . isReady ()) {
			
				final ActionGroup actions = UserDataRegistry . getList ( "InAppPurchaseItems" );
				// The list is emptied between suppress and unsuppress(0), the same bracket visit
				// uses when it refills it.
				actions . suppress ();
				actions . clear ();
				actions . unsuppress ( 0 );
				// Unlike the initializer path, this request is not stored in pendingRequest and
				// passes null instead of jobName.
				RuleEngine . getInstance () . buildDefault () . wrap ( this, null ) . start ();
				
			} else {
			
				finished = true;
				
			}
			
		} else {
		
			pendingRequest = RuleEngine . createInitializer ( NameRule . create (), TableHolderB . table ) . wrap ( this, jobName ) . start ();
			
		}
		
		// Runs on every path, including the not-ready one that has already set finished.
		CommandQueue . name = StringTable . lookup ( 854_680_198 );
		
	}

	@Override
	public void visit ( WrappedJob task ) {

		succeeded = task . isSuccessful ();
		
		if ( succeeded ) {
		
			finished = true;
			// rebuild the purchase item list from the engine's rules
			final ActionGroup actions = UserDataRegistry . getList ( "InAppPurchaseItems" );
			actions . suppress ();
			actions . clear ();
			
			// The engine's rules array is read again on each pass. An empty array leaves the list
			// empty.
			for ( int index = 0 ; index < RuleEngine . getInstance () . rules . length ; ++ index ) {
			
				final SessionHolder holder = SessionHolder . create ();
				holder . engine = RuleEngine . getInstance () . rules [ index ];
				actions . addAction ( HudFactory . create ( SessionInfo . fromSource ( holder )));
			
			}
			
			actions . unsuppress ( 0 );
			
		} else { 
		
			handleError ( task . message );
			
		}

	}
	
}
