/*
 * Central quest state: the quest nodes parsed from quest-flow XML and name-keyed maps of condition
 * listeners, trigger listeners and stats. setIntValue and setStringValue pass a value to condition
 * listeners through fireListeners, and persist it through the VariableSerializer only if some
 * quest handled it. addToStat stores under an "S."-prefixed key, notifies trigger listeners with a
 * computed delta, and persists on request. init must run first because it creates the maps,
 * serializer and dispatcher; update is then called each frame.
 */
package com.teltatra.quest.state;

import com.teltatra.app.scripting.EventDispatcher;
import com.teltatra.app.scripting.MessageListener;
import com.teltatra.a.k.a.actions.ActionFactory;
import com.teltatra.a.k.a.conditions.QuestConditionFactory;
import com.teltatra.a.k.a.loading.SaveDataLoader;
import com.teltatra.a.k.a.loading.VariableSerializer;
import com.teltatra.collections.QuestNodeList;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.rezquest.messages.RezQuestResetState;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.TypedPropertyMap;
import com.teltatra.typedvalue.TypedValue;

public class QuestManager {
   public QuestNode[] quests; // every quest node this manager holds
   /**
    * Maps a name to a QuestNodeList of nodes notified by notifyTriggers; an entry is removed once
    * its list empties.
    */
   public TypedPropertyMap triggerListeners;
   public TypedPropertyMap variables;
   public TypedPropertyMap stats; // stats, keys prefixed "S."
   public TypedPropertyMap conditionListeners; // listeners by name, each value a QuestNodeList
   /**
    * Receives variable and stat writes when persistence is requested.
    */
   public VariableSerializer listener;
   /**
    * Flushed at the end of every update.
    */
   public EventDispatcher questSet;

   /**
    * Every slot whose id matches is replaced, not only the first, by the node findVersion returns,
    * and that node's nextNode link is cleared.
    */
   public final void replaceQuestById(int questId, int version) {
      for(int i = 0; i < this.quests.length; ++i) {
         if(this.quests[i].nodeId == questId) {
            this.quests[i] = this.quests[i].findVersion(version);
            this.quests[i].nextNode = null;
         }
      }

   }

   /**
    * fireListeners always runs; the value is written only if it reports a handled message and
    * persist is true, because && short-circuits.
    */
   public void setIntValue(String name, int value, boolean persist) {
      if(this.fireListeners(name, TypedValue.ofInt(value)) && persist) {
         this.listener.writeVariable(name, TypedValue.ofInt(value));
      }

   }

   /**
    * The list is created lazily. The duplicate check compares object identity, so adding the same
    * node twice is ignored.
    */
   public final void addTriggerListener(String name, QuestNode quest) {
      TypedValue entry = this.triggerListeners.getValue(name);
      QuestNodeList nodes;
      if(entry == null) {
         nodes = QuestNodeList.create();
         this.triggerListeners.put(name, nodes);
      } else {
         nodes = entry.getRef();
      }

      for(int i = 0; i < nodes.size(); ++i) {
         if(nodes.get(i) == quest) {
            return;
         }
      }

      nodes.add(quest);
   }

   /**
    * Callbacks may remove entries from this same list; when the size shrinks during a call, the
    * index steps back one so the next node is not skipped.
    */
   public final void notifyTriggers(String name, TypedValue value, TypedValue delta) {
      TypedValue entry = this.triggerListeners.getValue(name);
      if(entry != null) {
         QuestNodeList nodes = entry.getRef();

         for(int i = 0; i < nodes.size(); ++i) {
            int sizeBefore = nodes.size();
            nodes.get(i).notifyListenerChange(name, value, delta);

            if(nodes.size() < sizeBefore) {
               --i;
            }
         }
      }

   }

   /**
    * The stored value is replaced, not summed; listeners receive new minus old as the delta.
    * Example: previous int 5 and new int 8 give delta int 3. Types 1, 2 and 3 use int, long and
    * float arithmetic; any other type leaves delta null. Persistence through writePersistent
    * happens whether or not anyone listened.
    */
   public final void addToStat(String name, TypedValue value, boolean persist) {
      String key = StringUtils.concatNonEmpty("S.", name);
      TypedValue previous = this.stats.getValue(key);
      TypedValue delta = null;
      if(previous == null) {
         this.stats.putValue(key, value);
         // The first write for a key has nothing to compare against, so listeners get a null
         // delta.
         this.notifyTriggers(key, value, null);
      } else {
         if(previous.type != value.type) {
         }

         if(value.type == 1) {
            delta = TypedValue.ofInt(value.getInt() - previous.getInt());
         } else if(value.type == 2) {
            delta = TypedValue.ofLong(value.getLong() - previous.getLong());
         } else if(value.type == 3) {
            delta = TypedValue.ofFloat(value.getFloat() - previous.getFloat());
         }

         this.stats.putValue(key, value);
         this.notifyTriggers(key, value, delta);
      }

      if(persist) {
         this.listener.writePersistent(key, value);
      }

   }

   public void setStringValue(String name, String value, boolean persist) {
      if(this.fireListeners(name, TypedValue.ofString(value)) && persist) {
         this.listener.writeVariable(name, TypedValue.ofString(value));
      }

   }

   /**
    * Every listener is called, with no early return; the result is true if any quest's
    * triggerMessage returned true.
    */
   public final boolean fireListeners(String name, TypedValue value) {
      boolean handled = false;
      TypedValue entry = this.conditionListeners.getValue(name);
      if(entry != null) {
         QuestNodeList nodes = entry.getRef();

         for(int i = 0; i < nodes.size(); ++i) {
            QuestNode quest = nodes.get(i);
            int sizeBefore = nodes.size();
            if(quest.triggerMessage(name, value)) {
               handled = true;
            }

            // When the callback removed its own listener, the index steps back one.
            if(nodes.size() < sizeBefore) {
               --i;
            }
         }
      }

      return handled;
   }

   /**
    * Sets the stat to value rather than adding to it, because addToStat replaces the stored value.
    */
   public final void setIntStat(String name, int value, boolean persist) {
      this.addToStat(name, TypedValue.ofInt(value), persist);
   }

   /**
    * Removes every identity match, stepping the index back after each removal. The map entry is
    * dropped when the list empties, so later lookups find nothing.
    */
   public final void removeTriggerListener(String name, QuestNode quest) {
      TypedValue entry = this.triggerListeners.getValue(name);
      if(entry != null) {
         QuestNodeList nodes = entry.getRef();

         for(int i = 0; i < nodes.size(); ++i) {
            if(nodes.get(i) == quest) {
               nodes.removeAt(i);
               --i;
            }
         }

         if(nodes.size() == 0) {
            this.triggerListeners.remove(name);
         }
      }

   }

   /**
    * Returns the first node with that id, or null. quests must already be loaded.
    */
   public final QuestNode findQuestById(int questId) {
      for(int i = 0; i < this.quests.length; ++i) {
         if(this.quests[i].nodeId == questId) {
            return this.quests[i];
         }
      }

      return null;
   }

   /**
    * Duplicates are detected by nodeId, so a different node object with the same id is not added.
    */
   public final void addConditionListener(String name, QuestNode quest) {
      TypedValue entry = this.conditionListeners.getValue(name);
      QuestNodeList nodes;
      if(entry == null) {
         nodes = QuestNodeList.create();
         this.conditionListeners.put(name, nodes);
      } else {
         nodes = entry.getRef();
      }

      for(int i = 0; i < nodes.size(); ++i) {
         if(nodes.get(i).nodeId == quest.nodeId) {
            return;
         }
      }

      nodes.add(quest);
   }

   /**
    * Header attributes come from the current element; its children are then parsed as quest
    * definitions.
    */
   public final void loadQuests(SimpleXmlParser parser) {
      SaveHeader header = SaveHeader.fromReader(parser);
      this.parseQuests(header, parser.getSubParser());
   }

   /**
    * Removes every node that is the same object, and deletes the map entry once the list is empty.
    */
   public final void removeConditionListener(String name, QuestNode quest) {
      TypedValue entry = this.conditionListeners.getValue(name);
      if(entry != null) {
         QuestNodeList nodes = entry.getRef();

         for(int i = 0; i < nodes.size(); ++i) {
            if(nodes.get(i) == quest) {
               nodes.removeAt(i);
               --i;
            }
         }

         if(nodes.size() == 0) {
            this.conditionListeners.remove(name);
         }
      }

   }

   /**
    * Each QuestDefinition child gets a fresh node that is fed every nested tag; other tags are
    * skipped. The quests array is replaced wholesale and sized to the count found.
    */
   public void parseQuests(SaveHeader header, SimpleXmlParser parser) {
      QuestNodeList definitions = QuestNodeList.createWithCapacity(30);

      while(parser.nextTag()) {
         if(StringUtils.stringEquals(parser.getName(), "QuestDefinition")) {
            QuestNode quest = this.createQuest();
            SimpleXmlParser childParser = parser.getChildParser();

            while(childParser.nextTag()) {
               quest.parse(header, childParser);
            }

            definitions.add(quest);
         }
      }

      this.quests = new QuestNode[definitions.size()];

      for(int i = 0; i < this.quests.length; ++i) {
         this.quests[i] = definitions.get(i);
      }

   }

   /**
    * Also replaces the global QuestNodeRegistry instance.
    */
   public final QuestManager init(ServiceClient client, MessageListener messageListener) {
      this.triggerListeners = TypedPropertyMap.createTyped();
      this.variables = TypedPropertyMap.createTyped();
      this.stats = TypedPropertyMap.createTyped();
      this.conditionListeners = TypedPropertyMap.createTyped();
      QuestNodeRegistry.instance = QuestNodeRegistry.create();
      this.listener = this.createListenerSet();
      this.questSet = EventDispatcher.create(client, messageListener);
      return this;
   }

   public QuestNode createQuest() {
      return QuestNode.create(this);
   }

   public QuestConditionFactory createDefaultTrigger() {
      return QuestConditionFactory.create();
   }

   public ActionFactory createActionSet() {
      return ActionFactory.create();
   }

   public VariableSerializer createListenerSet() {
      return VariableSerializer.create();
   }

   /**
    * quests is null until loaded, so the loop is skipped, but the dispatcher is flushed
    * regardless.
    */
   public final void update(float deltaTime) {
      if(this.quests != null) {
         for(int i = 0; i < this.quests.length; ++i) {
            this.quests[i].expireEffects(deltaTime);
         }
      }

      this.questSet.flushPending();
   }

   /**
    * Dispatches an empty reset-state message.
    */
   public final void initQuestSystem() {
      EventDispatcher.dispatch(RezQuestResetState.createEmpty());
   }

   /**
    * QuestStateFetchTask uses this when it is given no loader.
    */
   public final SaveDataLoader createStateListener() {
      return SaveDataLoader.create(this);
   }

}
