/*
 * Builds the criteria for a paged RezQuest_LoadState query and turns it into an order task. create
 * makes a new instance and sets the range through initialize. createQuery supplies an empty
 * RezQuestLoadStateResponse as the per-item template. build passes this criteria and the result of
 * select on the client to ResponseListLoader.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.async.tasks.OrderBase;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ResponseListLoader;
import com.teltatra.itemservice.ServiceClient;

public class RezQuestLoadStateRequest extends ItemCriteria
{
	public final RezQuestLoadStateRequest initialize(int startRow, int pageSize, int sortOrder)
	{
		// The operation name is fixed here, so the three numbers only choose the window and
		// ordering, for example rows 20 to 29 with startRow 20 and pageSize 10.
		super.setRange("RezQuest_LoadState", startRow, pageSize, sortOrder);
		return this;
	}
	@Override
	public PagedRequest createQuery()
	{
		return RezQuestLoadStateResponse.createEmpty();
	}

	public static RezQuestLoadStateRequest create(int startRow, int pageSize, int sortOrder)
	{
		return (new RezQuestLoadStateRequest()).initialize(startRow, pageSize, sortOrder);
	}

	public final OrderBase build(ServiceClient svc)
	{
		return ResponseListLoader.create(this, this.select(svc), null);
	}
}
