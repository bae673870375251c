/*
 * Quest manager for the game scene. create builds it and runs the base init with a server client
 * and a message listener. The factory overrides supply the pieces the base class asks for:
 * QuestTask nodes, a fallback condition factory and the quest action factory. refreshQuests
 * rebuilds the UI list named "Quests" from every quest whose index is 2. refreshPanels reloads
 * only those quests' panels and leaves the list alone. Both methods cast each matching quest to
 * QuestTask.
 */
package com.teltatra.quest;

import com.teltatra.config.FallbackResolver;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.quest.action.QuestActionFactory;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.app.scripting.MessageListener;
import com.teltatra.quest.state.QuestManager;
import com.teltatra.quest.state.QuestNode;
import com.teltatra.a.k.a.actions.ActionFactory;
import com.teltatra.a.k.a.conditions.QuestConditionFactory;
import com.teltatra.a.k.a.loading.VariableSerializer;
import com.teltatra.ui.ActionGroup;
import com.teltatra.collections.FrameTimer;
import com.teltatra.rfnative.Casts;

public class QuestScene extends QuestManager
{
	public static QuestScene create(ServiceClient a_server, MessageListener a_messageListener) 
	{
		return new QuestScene().initScene(a_server, a_messageListener);
	}
	public final QuestScene initScene(ServiceClient a_server, MessageListener a_messageListener)
	{
		super.init(a_server, a_messageListener);
		return this;
	}
	
	@Override
	public void setIntValue(String a_name, int a_value, boolean a_flag) 
	{
		super.setIntValue(a_name, a_value, a_flag);
	}
	
	@Override
	public void setStringValue(String a_name, String a_value, boolean a_flag) 
	{
		super.setStringValue(a_name, a_value, a_flag);
	}
	
    public final void showQuestHint()
    {
    	// Advances the manager by the frame timer's smoothed delta.
    	this.update(FrameTimer.smoothedDelta);
    }

    @Override
    public QuestNode createQuest()
	{
		return QuestTask.create(this);
	}
	@Override
	public QuestConditionFactory createDefaultTrigger()
	{
		return FallbackResolver.create3();
	}
	@Override
	public ActionFactory createActionSet() {
		return QuestActionFactory.create();
	}
	@Override
	public VariableSerializer createListenerSet() 
	{
		return super.createListenerSet();
	}
	
	
	public final void refreshQuests()
	{
		// If no list is registered under "Quests", nothing happens, not even a panel reload.
		ActionGroup questGroup = UserDataRegistry.getList("Quests");
		if(questGroup != null)
		{
			// The clear and all additions run between suppress and unsuppress(0).
			questGroup.suppress();
			
			questGroup.clear();
			
			for(int i=0; i < this.quests.length; ++i)
			{
				// state 2 is "visible"
				if(this.quests[i].index == 2)
				{
					QuestTask t_task = Casts.<QuestTask>cast(QuestTask.class, this.quests[i]);
					// The panel is reloaded before it is wrapped, so the entry shows current data;
					// getPanel builds the panel on first use.
					t_task.getPanel().loadFromSource();
					questGroup.addAction(HudFactory.create(t_task.getPanel()));
				}
			}
			
			questGroup.unsuppress(0);
		}
	}
	public final void refreshPanels()
	{
		for(int i=0; i < this.quests.length; ++i)
		{
			if(this.quests[i].index == 2)
			{
				QuestTask t_task = Casts.<QuestTask>cast(QuestTask.class, this.quests[i]);
				t_task.getPanel().loadFromSource();
			}
		}
	}
}
