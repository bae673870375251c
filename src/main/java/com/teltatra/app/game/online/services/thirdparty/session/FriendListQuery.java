package com.teltatra.app.game.online.services.thirdparty.session;

import com.teltatra.collections.ItemList;
import com.teltatra.async.tasks.LookupHolder;
import com.teltatra.app.core.tasks.TableQueryTask;
import com.teltatra.facebook.FacebookProfile;

public class FriendListQuery extends TableQueryTask 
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
        ItemList list = ItemList.createWithCapacity(this.sourceTable.getSize());
		for (int i = 0; i < this.sourceTable.getSize(); i++)
		{
			list.add(FacebookProfile.create());
			list.get(i).userId = (String) sourceTable.getRow(i).get("uid");
			list.get(i).name = (String) sourceTable.getRow(i).get("first_name");
		}

        table = list;
        return true;
    }

	
}
