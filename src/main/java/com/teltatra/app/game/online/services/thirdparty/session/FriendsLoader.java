/*
 * Loads the player's friends who also use the app and hands them to the game. loadFriends sends
 * the query through CommandHub.service, and FriendListQuery turns the rows into profiles. accept
 * then collects their user ids, sends them to CommandQueue, sets the profiles as the friend source
 * and announces the load.
 */
package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.BkVisitor;
import com.teltatra.async.tasks.TableNotifier;
import com.teltatra.gameplay.FriendManager;
import com.teltatra.auth.thirdparty.CommandHub;
import com.teltatra.auth.thirdparty.CommandQueue;

public class FriendsLoader implements BkVisitor
{
	public Job request;

	public static FriendsLoader create()
	{
		return new FriendsLoader().self();
	}

	public FriendsLoader()
	{
		super();
	}

	@Override
	public void accept(TableNotifier sender)
	{
		// Failed replies are ignored, and an empty table still sends an empty id array.
		if (sender.isSuccessful())
		{
			String userIds[] = new String[sender.table.getSize()];
			for (int i = 0; i < sender.table.getSize(); i++)
			{
				userIds[i] = sender.table.get(i).userId;
			}
			
			CommandQueue.sendCodes(3, userIds);
            FriendManager.setFriendSource(sender.table);
			CommandQueue.onFriendsLoaded();
		}
	}

	public final void loadFriends()
	{
		this.request = (FriendListQuery.create(CommandHub.service.createRequest("SELECT first_name,uid,pic FROM user WHERE is_app_user = 1 AND uid IN (SELECT uid2 FROM friend WHERE uid1 = me() )")).startChain(this, null)).start();

		return;
	}

	public final FriendsLoader self()
	{
		return this;
	}

}
