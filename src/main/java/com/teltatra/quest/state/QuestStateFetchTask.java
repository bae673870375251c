/*
 * A job that loads quest data from the server in two sequential requests. execute sends a
 * quest-flow request for the flow name. When that child finishes, onChildDone decodes the first
 * alias's Base64 questData as Latin-1 XML, loads every "root" element into the QuestManager and
 * issues the state request. When that request finishes, it decodes the first order's questStateXml
 * the same way, hands it to the SaveDataLoader and completes. An unsuccessful child or an empty
 * reply fails this job with that child.
 */
package com.teltatra.quest.state;

import com.teltatra.app.scripting.EventDispatcher;
import com.teltatra.a.k.a.loading.SaveDataLoader;
import com.teltatra.async.tasks.AliasBase;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.OrderBase;
import com.teltatra.collections.Base64Codec;
import com.teltatra.rezquest.messages.QuestLogic;
import com.teltatra.rezquest.messages.RezQuestLoadStateResponse;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;

public class QuestStateFetchTask extends Job {
   public QuestManager questManager;
   public AliasBase flowTask;
   public OrderBase stateTask;
   public String flowName;
   public SaveDataLoader questSetState;

   public static QuestStateFetchTask create(QuestManager manager, String name, SaveDataLoader loader) {
      QuestStateFetchTask task = new QuestStateFetchTask();
      return task.init(manager, name, loader);
   }

   /**
    * A null loader falls back to the manager's own SaveDataLoader.
    */
   public final QuestStateFetchTask init(QuestManager manager, String name, SaveDataLoader loader) {
      this.self();
      this.questManager = manager;
      this.flowName = name;
      if(loader == null) {
         loader = manager.createStateListener();
      }

      this.questSetState = loader;
      return this;
   }

   @Override
   public void onChildDone(Job child) {
      // Failure is checked first, so a failed child of either kind fails this job before its data
      // is read.
      if(!child.isSuccessful()) {
         this.failWith(child);
      } else if(child == this.flowTask) {
         // Only the first alias is used; an empty alias list fails the job.
         if(this.flowTask.aliases.size() < 1) {
            this.failWith(child);
         } else {
            String flowXml = ValueConverter.bytesToLatin1String(Base64Codec.decode(this.flowTask.aliases.get(0).questData));
            SimpleXmlParser parser = SimpleXmlParser.fromString(flowXml);

            // Every root element is passed to loadQuests, which replaces the quests array each
            // time.
            while(parser.nextTag()) {
               if(StringUtils.stringEquals(parser.getName(), "root")) {
                  this.questManager.loadQuests(parser);
               }
            }

            // The state request is created only here, after the flow has been parsed, so the two
            // requests never overlap.
            this.stateTask = RezQuestLoadStateResponse.createRequest(1, 0, 0).build(EventDispatcher.transport);
            this.stateTask.label = "questStateFromServerTask";
            this.stateTask.startAfter(this);
         }
      } else if(child == this.stateTask) {
         if(this.stateTask.orders.getSize() < 1) {
            this.failWith(child);
         } else {
            String stateXml = ValueConverter.bytesToLatin1String(Base64Codec.decode(this.stateTask.orders.get(0).questStateXml));
            SimpleXmlParser parser = SimpleXmlParser.fromString(stateXml);
            // The job completes only after the state XML has been handed to the loader.
            this.questSetState.loadQuestStates(parser);
            this.complete();
         }
      }

   }

   @Override
   public void execute() {
      this.flowTask = QuestLogic.newRequest(1, 0, 0).setQuestFlowId(3, this.flowName).send(EventDispatcher.transport);
      this.flowTask.label = "questFlowFromServerTask";
      this.flowTask.startAfter(this);
   }
}
