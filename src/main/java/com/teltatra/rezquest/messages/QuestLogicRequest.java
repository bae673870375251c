/*
 * Builds a ranged query for RQ_QuestLogic records. init sets the start index, record count and
 * total limit, setQuestFlowId adds a filter on the RQQuestFlowID element, createQuery supplies an
 * empty QuestLogic, and send runs select and hands the resulting job, with this query, to a
 * QuestListLoader.
 */
package com.teltatra.rezquest.messages;

import com.teltatra.itemservice.QuestListLoader;
import com.teltatra.itemservice.ItemCriteria;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.async.tasks.AliasBase;

public class QuestLogicRequest extends ItemCriteria
{
	public static QuestLogicRequest create(int startIndex, int recordCount, int totalLimit)
	{
		return new QuestLogicRequest().init(startIndex, recordCount, totalLimit);
	}
	
	public final QuestLogicRequest init(int startIndex, int recordCount, int totalLimit)
	{
		super.setRange("RQ_QuestLogic", startIndex, recordCount, totalLimit);
		return this;
	}
	
	public final QuestLogicRequest setQuestFlowId(int comparator, String queryData)
	{
		// The cast relies on addCondition returning this same object, so calls can be chained.
		return (QuestLogicRequest) this.addCondition("RQQuestFlowID", comparator, queryData);
	}
	
	@Override
	public PagedRequest createQuery()
	{
		return QuestLogic.create();
	}
	
	public final AliasBase send(ServiceClient serviceClient)
	{
		return QuestListLoader.create(this, this.select(serviceClient), null);
	}	
}
