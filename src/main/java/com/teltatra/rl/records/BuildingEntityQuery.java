/*
 * Builds and runs a query for building entities. create or init sets the table and range, optional
 * setters add conditions, and execute turns the criteria into an ItemListRequestC. Result rows are
 * filled into the blank records that createQuery returns.
 */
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
public class BuildingEntityQuery extends ItemCriteria {

	public static BuildingEntityQuery create( final int buildingId, final int count, final int offset )
	{
		return new BuildingEntityQuery().init( buildingId, count, offset );
	}

	public final BindingTask execute( final ServiceClient service )
	{
		// select is called when execute runs, so conditions have to be added before this call to
		// take part.
		return ItemListRequestC.create( this, select( service ), null );
	}

	/**
	 * Adds an integer condition on CreatorId from start to end. The cast succeeds only if
	 * addIntCondition returns this object.
	 */
	public final BuildingEntityQuery setCreatorId( final int start, final int end )
	{
		return (BuildingEntityQuery) addIntCondition( "CreatorId", start, end );
	}

	@Override
	public PagedRequest createQuery()
	{
		// A new record on every call, so each result row gets its own object.
		return BuildingEntityRecord.create();
	}

	public final BuildingEntityQuery init( final int buildingId, final int count, final int offset )
	{
		// buildingId fills the slot where BuildingQuery passes a creator id.
		super.setRange( "RLBuildingEntity", buildingId, count, offset );
		return this;
	}
}
