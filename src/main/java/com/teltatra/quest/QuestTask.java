/*
 * Quest node configured from a scene, with a progress panel that is built lazily and a slot index
 * that skip passes as its cost argument.
 */
package com.teltatra.quest;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.net.reply.QuestProgress;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;

public class QuestTask extends QuestNode
{
	public QuestProgress panel;
	public int slotIndex;

	public static QuestTask create(QuestScene a_scene)
	{
		return new QuestTask().init(a_scene);
	}
	public final QuestTask init(QuestScene a_scene)
	{
		super.configureFrom(a_scene);
		return this;
	}
	
	@Override
	public void parse(SaveHeader a_saveHeader, SimpleXmlParser a_parser)
	{
		super.parse(a_saveHeader, a_parser);
	}
	
	public final void skip()
	{
		// The charge spend(0, slotIndex, true) and the "Skip" action set run only if canAfford
		// passes; otherwise skip does nothing.
		if (CommandQueue.currentActor.canAfford(0, this.slotIndex))
		{
			CommandQueue.currentActor.spend(0, this.slotIndex, true);
			this.runAction("Skip");
		}
		
	}
	
	public final QuestProgress getPanel()
	{
		// The panel is built once from this task and returned again on later calls.
		if(panel == null)
		{
			panel = QuestProgress.fromSource(this);
		}
		return panel;
	}
}
