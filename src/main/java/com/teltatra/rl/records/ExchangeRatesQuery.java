/*
 * Builds a paged list query over the RLExchangeRates table. create and init set the table name,
 * creator ID, count and offset. execute passes the criteria and its select result to a list
 * request. createQuery supplies a newly reset ExchangeRatesRecord on each call.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.MapperTask;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.ItemListRequestD;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class ExchangeRatesQuery extends ItemCriteria {

	public static ExchangeRatesQuery create( final int creatorId, final int count, final int offset )
	{
		return new ExchangeRatesQuery().init( creatorId, count, offset );
	}

	public final MapperTask execute( final ServiceClient service )
	{
		return ItemListRequestD.create( this, select( service ), null );
	}

	@Override
	public PagedRequest createQuery()
	{
		return ExchangeRatesRecord.createEmpty();
	}

	public final ExchangeRatesQuery init( final int creatorId, final int count, final int offset )
	{
		super.setRange( "RLExchangeRates", creatorId, count, offset );
		return this;
	}
}
