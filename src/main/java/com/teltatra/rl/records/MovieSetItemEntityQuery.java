/*
 * Builds criteria for listing RLMovieSetItemEntity records. create sets the table name and paging
 * range, withCreatorId adds a CreatorId filter, createQuery supplies reset MovieSetItemEntity
 * instances, and load passes this criteria object and the client's selection to
 * AttributeListLoader.
 */
package com.teltatra.rl.records;

import com.teltatra.async.tasks.FloatLeafBase;
import com.teltatra.itemservice.AttributeListLoader;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;

public class MovieSetItemEntityQuery extends ItemCriteria {
  public static MovieSetItemEntityQuery create(int offset_, int count_, int searchTime_) {
    return new MovieSetItemEntityQuery().initEntity(offset_, count_, searchTime_);
  }

  public final MovieSetItemEntityQuery initEntity(int offset_, int count_, int searchTime_) {
    super.setRange("RLMovieSetItemEntity", offset_, count_, searchTime_);
    return this;
  }

  public final MovieSetItemEntityQuery withCreatorId(int value_, int flags_) {
    // Casts the inherited builder result back to this type so that calls can be chained.
    return (MovieSetItemEntityQuery) addIntCondition("CreatorId", value_, flags_);
  }

  @Override
  public PagedRequest createQuery() {
    return MovieSetItemEntity.newInstance();
  }

  public final FloatLeafBase load(ServiceClient client_) {
    return AttributeListLoader.create(this, select(client_), null);
  }
}
