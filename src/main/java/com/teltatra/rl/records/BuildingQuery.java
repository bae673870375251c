/*
 * Same flow as the entity query, but for buildings, and execute returns an ItemListRequestB
 * StoreTask instead of a BindingTask.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.StoreTask;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestB;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

/**
 * Item query on the "RLBuilding" table. init passes the creator id, count and offset straight to
 * setRange.
 */
public class BuildingQuery extends ItemCriteria {

	public static BuildingQuery create( final int creatorId, final int count, final int offset )
	{
		return new BuildingQuery().init( creatorId, count, offset );
	}

	/**
	 * Adds a sort on MSP_Id and passes start to setSort. No filter condition is added.
	 */
	public final BuildingQuery setMspId( final int start )
	{
		return (BuildingQuery) setSort( "MSP_Id", start );
	}

	public final StoreTask execute( final ServiceClient service )
	{
		// The null third argument matches the entity query's execute.
		return ItemListRequestB.create( this, select( service ), null );
	}

	@Override
	public PagedRequest createQuery()
	{
		// A new blank BuildingRecord for each result row.
		return BuildingRecord.create();
	}

	public final BuildingQuery init( final int creatorId, final int count, final int offset )
	{
		super.setRange( "RLBuilding", creatorId, count, offset );
		return this;
	}
}
