/*
 * Criteria for RLMovieSetItem records. create fixes the table and paging range, withId sorts on
 * MSP_Id, createQuery supplies default MovieSetItem instances, and load wraps the selection in an
 * ItemListRequestL.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.DoubleLeafBase;
import com.teltatra.itemservice.ItemListRequestL;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class MovieSetItemQuery
  extends com.teltatra.itemservice.ItemCriteria
{

  public static MovieSetItemQuery create(int offset_, int count_, int searchTime_)
  {
    return new MovieSetItemQuery().initEntity(offset_, count_, searchTime_);
  }

  public final MovieSetItemQuery initEntity(int offset_, int count_, int searchTime_)
  {
    super.setRange("RLMovieSetItem", offset_, count_, searchTime_);
    return this;
  }

  public final MovieSetItemQuery withId(int descending_)
  {
    // descending_ is passed straight to setSort as the direction flag, and the result is cast back
    // for chaining.
    return (MovieSetItemQuery) setSort("MSP_Id", descending_);
  }

  @Override
  public PagedRequest createQuery()
  {
    return MovieSetItem.createDefault();
  }

  public final DoubleLeafBase load(ServiceClient client_)
  {
    return ItemListRequestL.create(this, select(client_), null);
  }
}
