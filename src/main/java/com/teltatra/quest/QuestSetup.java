/*
 * Save-data loader bound to a quest scene. init sets the scene as its quest manager, then adds
 * handlers for advisor messages, quest completion and tutorial highlights.
 */
package com.teltatra.quest;

import com.teltatra.app.quest.event.AdvisorMessageEvent;
import com.teltatra.app.quest.event.QuestCompleteEvent;
import com.teltatra.app.quest.event.TutorialHighlightEvent;
import com.teltatra.a.k.a.loading.SaveDataLoader;

public class QuestSetup extends SaveDataLoader
{
	public static QuestSetup create(final QuestScene a_scene) 
	{
		return new QuestSetup().init(a_scene);
	}
	public final QuestSetup init(QuestScene a_scene)
	{
		super.setQuestManager(a_scene);
		this.addHandler(AdvisorMessageEvent.create());
		this.addHandler(QuestCompleteEvent.create());
		this.addHandler(TutorialHighlightEvent.create());
		return this;
	}
}
