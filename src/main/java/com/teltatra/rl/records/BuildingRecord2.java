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
public class BuildingRecord2 extends ItemCriteria {

	public static BuildingRecord2 create( final int creatorId, final int count, final int offset )
	{
		return new BuildingRecord2().init( creatorId, count, offset );
	}

	/**
	 * Adds a sort on MSP_Id and passes start to setSort. No filter condition is added.
	 */
	public final BuildingRecord2 setMspId( final int start )
	{
		return (BuildingRecord2) setSort( "MSP_Id", start );
	}

	public final StoreTask execute( final ServiceClient service )
	{
		return ItemListRequestB.create( this, select( service ), null );
	}

	@Override
	public PagedRequest createQuery()
	{
		return BuildingRecord.create();
	}

	public final BuildingRecord2 init( final int creatorId, final int count, final int offset )
	{
		super.setRange( "RLBuilding", creatorId, count, offset );
		return this;
	}
}
