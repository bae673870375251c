/*
 * Converts the rows of a lookup query into a list of profile objects, which listeners then read
 * from its table.
 */
package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.collections.ItemList;
import com.teltatra.async.tasks.LookupHolder;
import com.teltatra.async.tasks.CheckedLookupTask;
import com.teltatra.facebook.FacebookProfile;

public class FriendListQuery extends CheckedLookupTask 
{
	public FriendListQuery()
	{
		super();
	}

	public static FriendListQuery create(LookupHolder query)
	{
		return new FriendListQuery().setQuery(query);
	}

	public final FriendListQuery setQuery(LookupHolder query)
	{
		super.attach(query, null);
		return this;
	}

	// Turns the raw query rows into friend profiles.
    @Override
    public boolean isSync()
    {
        // Each row is a map read by key, and the uid and first_name values must be strings or the
        // cast fails. The list starts empty, so the profile added at step i sits at index i.
        ItemList list = ItemList.createWithCapacity(this.handles.getSize());
		for (int i = 0; i < this.handles.getSize(); i++)
		{
			list.add(FacebookProfile.create());
			list.get(i).userId = (String) handles.get(i).get("uid");
			list.get(i).name = (String) handles.get(i).get("first_name");
		}

        table = list;
        return true;
    }

	
}
