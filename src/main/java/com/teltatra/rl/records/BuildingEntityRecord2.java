package com.teltatra.rl.records;

import com.teltatra.async.tasks.BindingTask;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestC;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

/**
 * Item query on the "RLBuildingEntity" table. Its createQuery hands out empty BuildingEntityRecord
 * instances.
 */
public class BuildingEntityRecord2 extends ItemCriteria {

	public static BuildingEntityRecord2 create( final int buildingId, final int count, final int offset )
	{
		return new BuildingEntityRecord2().init( buildingId, count, offset );
	}

	public final BindingTask execute( final ServiceClient service )
	{
		return ItemListRequestC.create( this, select( service ), null );
	}

	/**
	 * Adds an integer condition on CreatorId from start to end. The cast succeeds only if
	 * addIntCondition returns this object.
	 */
	public final BuildingEntityRecord2 setCreatorId( final int start, final int end )
	{
		return (BuildingEntityRecord2) addIntCondition( "CreatorId", start, end );
	}

	@Override
	public PagedRequest createQuery()
	{
		return BuildingEntityRecord.create();
	}

	public final BuildingEntityRecord2 init( final int buildingId, final int count, final int offset )
	{
		super.setRange( "RLBuildingEntity", buildingId, count, offset );
		return this;
	}
}
