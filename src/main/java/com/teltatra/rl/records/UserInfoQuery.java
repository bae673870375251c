/*
 * Builds a paged query over RLUserInfo records, optionally limited to a CreatorId range, and runs
 * it through UserListLoader.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.StringLeafBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.UserListLoader;
import com.teltatra.itemservice.ServiceClient;

public class UserInfoQuery extends ItemCriteria
{
	public static UserInfoQuery create(int compileMask,
			int rows, int offset) {
		return new UserInfoQuery().init(compileMask, rows, offset);
	}


	public final UserInfoQuery init(int compileMask, int rows, int offset) {
		// Fixes the element name to RLUserInfo; compileMask, rows and offset go to setRange in the
		// order received.
		super.setRange("RLUserInfo", compileMask, rows, offset);
		return this;
	}

	@Override
	public PagedRequest createQuery() {
		return UserInfo.createEmpty();
	}

	public final UserInfoQuery withCreatorId(int min, int max) {
		// The cast succeeds only if addIntCondition returns a UserInfoQuery, such as this
		// instance, which lets calls be chained.
		return ((UserInfoQuery)addIntCondition("CreatorId", min, max));
	}




	public final StringLeafBase execute(ServiceClient db) {
		return UserListLoader.create(this, select(db), null);
	}
}
