/*
 * Queries user info with no creator filter on CommandQueue.session and turns each returned entry
 * into an action from HudFactory. It then publishes the whole group as the FriendList list. The
 * group is built fresh for each reply and handed over in one populateList call, so a failed reply
 * leaves the list as it was.
 */
package com.teltatra.a.f.b.a.b.c.users;

import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.net.reply.StatsRecord;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.ActionGroup;
import com.teltatra.async.tasks.BqVisitor;
import com.teltatra.async.tasks.StringLeafNotifier;

public class LoadAllUsersJob extends ServiceJob implements BqVisitor {
	
	public static LoadAllUsersJob create () {
		return new LoadAllUsersJob () . setup ();
	}

	public final LoadAllUsersJob setup () {
	
		super . reset ();
		jobName = "JobLoadAllUsers";
		return this;

	}
	
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		// Up to three attempts, and bind routes the reply to accept.
		pendingRequest = UserInfo . query ( 1, 0, 0 ) . execute ( CommandQueue . session ) . bind ( this, null ) . start ();

	}

	@Override
	public void accept ( StringLeafNotifier task ) {

		if ( task . isSuccessful ()) {
			
			final ActionGroup actions = ActionGroup . create ();
			
			// one list entry per returned user
			for ( int index = 0 ; index < task . bindings . getSize () ; ++ index ) {
			
				actions . addAction ( HudFactory . create ( StatsRecord . from ( task . bindings . get ( index ))));
			
			}
			
			// An empty reply still populates FriendList, with an empty group.
			UserDataRegistry . populateList ( "FriendList", actions );
			finished = true;
			
		} else {
			
			handleError ( task . message );
			
		}
		
	}
	
}
