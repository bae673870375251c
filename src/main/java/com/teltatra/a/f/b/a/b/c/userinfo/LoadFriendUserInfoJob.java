/*
 * Keeps a reference to one friend list entry, and each attempt queries UserInfo rows by the
 * creator id taken from that entry. accept converts the first row's fame into a level with
 * CatalogData.levelForXp and writes it into the entry's priority. A failed reply goes to
 * handleError, while an empty result still finishes the job.
 */
package com.teltatra.a.f.b.a.b.c.userinfo;

import com.teltatra.rl.records.UserInfo;
import com.teltatra.app.game.online.services.thirdparty.jobs.ServiceJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.net.reply.ChannelConfig;
import com.teltatra.async.tasks.BqVisitor;
import com.teltatra.async.tasks.StringLeafNotifier;

/**
 * Loads a friend's user info and stores the friend's level in the friend list entry (priority,
 * shown as "{Level}").
 */
public class LoadFriendUserInfoJob extends ServiceJob implements BqVisitor {
	
	/**
	 * The same object the friend list holds, so the level written in accept shows up there with no
	 * copy back.
	 */
	public ChannelConfig friend;

	public static LoadFriendUserInfoJob create ( ChannelConfig friend_ ) {
		return new LoadFriendUserInfoJob () . setup ( friend_ );
	}

	public final LoadFriendUserInfoJob setup ( ChannelConfig friend_ ) {
	
		super . reset ();
		jobName = "JobLoadFriendUserInfo";
		friend = friend_;
		return this;

	}
  
	@Override
	public void startAttempt () {
	
		super . startAttempt ();
		super . setMaxAttempts ( 3 );
		// The entry's size holds the friend's user id (FriendManager.load), read when each attempt
		// starts.
		pendingRequest = UserInfo . query ( 1, 0, 0 ) . withCreatorId ( 3, friend . size ) . execute ( CommandQueue . session ) . bind ( this, null ) . start ();

	}

	@Override public void accept ( StringLeafNotifier task ) {

		if ( task . isSuccessful ()) {
		
			// Without a row the entry keeps its level.
			if ( task . bindings . getSize () > 0 ) {
			
				// Extra rows are ignored; only row 0's fame is converted.
				friend . priority = CatalogData . levelForXp ( task . bindings . get ( 0 ) . fame );
				
			}
			finished = true;
			
		} else {
		
			handleError ( task . message );
			
		}  

	}
	
}
