/*
 * Builds a paged list query over the RLFriendVisits table, optionally narrowed by a CreatorId
 * condition, and runs it through a list request. createQuery supplies a newly reset
 * FriendVisitsRecord on each call.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.FactoryTask;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestE;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class FriendVisitsQuery extends ItemCriteria {

	public static FriendVisitsQuery create( final int creatorId, final int count, final int offset )
	{
		return new FriendVisitsQuery().init( creatorId, count, offset );
	}

	/**
	 * Adds an integer condition on CreatorId with the given start and end. The cast relies on
	 * addIntCondition returning this criteria object.
	 */
	public final FriendVisitsQuery setCreatorId( final int start, final int end )
	{
		return (FriendVisitsQuery) addIntCondition( "CreatorId", start, end );
	}

	public final FactoryTask execute( final ServiceClient service )
	{
		return ItemListRequestE.create( this, select( service ), null );
	}

	@Override
	public PagedRequest createQuery()
	{
		return FriendVisitsRecord.createEmpty();
	}

	public final FriendVisitsQuery init( final int creatorId, final int count, final int offset )
	{
		super.setRange( "RLFriendVisits", creatorId, count, offset );
		return this;
	}
}
