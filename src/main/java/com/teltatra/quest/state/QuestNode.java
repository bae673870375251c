/*
 * Holds one quest's scripted behaviour: named condition sets, action sets and reward action sets
 * parsed from XML. It also keeps maps from trigger and listener ids to the names of the action
 * sets watching them. Later versions of the same quest become separate nodes chained through
 * nextNode, which findVersion and maxVersion search. triggerMessage and notifyListenerChange look
 * up each watching name in both conditionSets and actionSets, evaluate the condition in a reused
 * scope and run the action when it passes. configureFrom must run first, because every map and
 * factory is created there.
 */
package com.teltatra.quest.state;

import com.teltatra.collections.StringBoxList;
import com.teltatra.collections.TimedActionList;
import com.teltatra.script.factory.DefaultScriptFactory;
import com.teltatra.script.factory.ScriptScope;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.script.condition.AndCondition;
import com.teltatra.typedvalue.PropertyMap;
import com.teltatra.typedvalue.StringBox;
import com.teltatra.typedvalue.TypedPropertyMap;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class QuestNode extends DefaultScriptFactory {
    public QuestNode() {
        enabled = true;
    }
    
    /**
     * Reads the id and name from the current element. It then either parses format-0 content in
     * place or expands a Versions element into this node plus one chained node for each further
     * version.
     */
    public void parse(SaveHeader state, SimpleXmlParser parser) {
        if (StringUtils.stringEquals(parser.getName(), "id"))
            nodeId = ValueConverter.parseInt(parser.getText(0));
        
        if (StringUtils.stringEquals(parser.getName(), "name"))
            nodeName = parser.getText(0);
        
        // Format version 0 has no Versions wrapper, so the element is read as ordinary node
        // content.
        if (state.formatVersion == 0) {
            parseElement(state, parser);
            
            return;
        }
        
        if (StringUtils.stringEqualsNullSafe(parser.getName(), "Versions")) {
            SimpleXmlParser child = parser.getChildParser();
            
            boolean isOldestVersion = true;
            
            while (child.nextTag()) {
                if (StringUtils.stringEqualsNullSafe(child.getName(), "QuestVersion")) {
                    // -1 marks a version without a Number attribute; such versions are skipped
                    // because hasValues stays false.
                    int versionNumber = -1;
                    boolean hasValues = false;
                    
                    for (int i = 0; i < child.getAttributeCount(); ++i) {
                        String key = child.getAttributeName(i);
                        if (key.equals("Number")) {
                            versionNumber = ValueConverter.parseInt(child.getAttributeValue(i));
                            hasValues = true;
                        } else if (key.equals("LiveAtRevision")) {
                            ValueConverter.parseInt(child.getAttributeValue(i));
                        }
                    }
                    
                    if (hasValues) {
                        // The first numbered version found fills this node itself.
                        if (isOldestVersion) {
                            isOldestVersion = false;
                            
                            this.versionNumber = versionNumber;
                            parseChildren(state, child.getChildParser());
                        } else {
                            // Example: versions 1, 2 and 3 in that order leave the chain as 1,
                            // then 3, then 2.
                            QuestNode previous = nextNode;
                            // Each later version gets its own node from the registry, carrying
                            // this node's id and name.
                            nextNode = registry.createQuest();
                            
                            SimpleXmlParser childStream = child.getChildParser();
                            
                            nextNode.versionNumber = versionNumber;
                            
                            nextNode.nodeId = nodeId;
                            nextNode.nodeName = nodeName;
                            
                            nextNode.parseChildren(state, childStream);
                            
                            // Each further version is linked in directly after this node, ahead of those added before it
                            if (previous != null) {
                                nextNode.nextNode = previous;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reads each sibling tag at this level as node content until the parser runs out of tags.
     */
    public final void parseChildren(SaveHeader state, SimpleXmlParser parser) {
        while (parser.nextTag()) {
            parseElement(state, parser);
        }
    }
    
    public void parseElement(SaveHeader state, SimpleXmlParser stream) {
        // The initial script is named after nodeName alone.
        if (StringUtils.stringEquals(stream.getName(), "InitialiseScript")) {
            initialScript = commandFactory.parseScript(state, stream.getSubParser(), nodeName);
        }
        
        if (StringUtils.stringEquals(stream.getName(), "ConditionSet")) {
            String key = stream.getAttribute("name");
            
            if (conditionSets.containsKey(key)) {
            }
            
            // A condition set and an action set with the same name form a pair: dispatch only runs
            // an action whose name also has a condition set.
            conditionSets.put(key, conditionFactory.parseAll(state, stream.getSubParser()));
        }
        
        if (StringUtils.stringEquals(stream.getName(), "ActionSet")) {
            String key = stream.getAttribute("name");
            
            if (actionSets.containsKey(key)) {
            }
            
            // The script is named from getName(), a dot and the set's key.
            actionSets.put(key, commandFactory.parseScript(state, stream.getSubParser(), StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(getName(), "."), key)));
        }
        
        if (StringUtils.stringEquals(stream.getName(), "RewardActionSet")) {
            String key = stream.getAttribute("name");
            
            if (rewardActionSets.containsKey(key)) {
            }
            
            // Reward action sets are kept apart from actionSets, so watcher dispatch and runAction
            // never run them.
            rewardActionSets.put(key, commandFactory.parseScript(state, stream.getSubParser(), null));
        }
    }
    
    /**
     * Returns true when at least one watching condition passed and its action ran.
     */
    public final boolean triggerMessage(String triggerId, TypedValue triggerData) {
        boolean result = false;
        
        StringBoxList activeObjectIds = (StringBoxList)triggerWatchers.get(triggerId);
        if (activeObjectIds != null) {
            for (int i = 0; i < activeObjectIds.getSize(); ++i) {
                StringBox actionBoxId = activeObjectIds.get(i);
                AndCondition findByTrigger = (AndCondition)conditionSets.get(actionBoxId.value);
                ActionBlock findByAction = (ActionBlock)actionSets.get(actionBoxId.value);
                
                if (findByAction != null && findByTrigger != null) {
                    // The scope is created once per action block and then reused; only its local
                    // map is replaced below, so each run starts without the previous run's locals.
                    if (findByAction.scope == null) {
                        findByAction.scope = createScope();
                    }
                    
                    findByAction.scope.localVars = TypedPropertyMap.createTyped();
                    // Scripts read the incoming trigger data under the local key "triggerMessage".
                    findByAction.scope.localVars.putValue("triggerMessage", triggerData);
                    ((QuestHandles)findByAction.scope).owner = this;
                    
                    if (findByTrigger.evaluate(findByAction.scope)) {
                        result = true;
                        
                        // Remember the count so that removals made while running can be detected
                        int idx = activeObjectIds.getSize();
                        
                        findByAction.runtime = this;
                        findByAction.run(findByAction.scope);
                        findByAction.runtime = null;
                        
                        // Example: with watchers a, b and c, if running a removes a, the size
                        // drops from 3 to 2, i goes back to 0, and b, now at index 0, is evaluated
                        // next.
                        if (idx > activeObjectIds.getSize()) {
                            // If we ran this action and it removed one or more listeners, we need to replay the current index to get if there's another action set to respond
                            --i;
                            
                            result = true;
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Works like triggerMessage for state listeners, passing value under the local key
     * "listenerChange"; it returns nothing.
     */
    public final void notifyListenerChange(String listenerId, TypedValue change, TypedValue value) {
        StringBoxList activeObjectIds = (StringBoxList)listenerWatchers.get(listenerId);
        if (activeObjectIds != null) {
            for (int i = 0; i < activeObjectIds.getSize(); ++i) {
                StringBox actionBoxId = activeObjectIds.get(i);
                AndCondition findByTrigger = (AndCondition)conditionSets.get(actionBoxId.value);
                ActionBlock findByAction = (ActionBlock)actionSets.get(actionBoxId.value);
                
                if (findByAction != null && findByTrigger != null) {
                    if (findByAction.scope == null) {
                        findByAction.scope = createScope();
                    }
                    
                    findByAction.scope.localVars = TypedPropertyMap.createTyped();
                    findByAction.scope.localVars.putValue("listenerChange", value);
                    
                    if (findByTrigger.evaluate(findByAction.scope)) {
                        int idx = activeObjectIds.getSize();
                        
                        findByAction.runtime = this;
                        findByAction.run(findByAction.scope);
                        findByAction.runtime = null;
                        
                        // Steps back after removals for the same reason as in triggerMessage.
                        if (idx > activeObjectIds.getSize()) {
                            --i;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs the named action set without checking any condition; the name must exist in actionSets,
     * or the null result is dereferenced.
     */
    public final void runAction(String actionId) {
        ActionBlock findByAction = (ActionBlock)actionSets.get(actionId);
        
        if (findByAction.scope == null) {
            findByAction.scope = createScope();
        }
        
        findByAction.scope.localVars = TypedPropertyMap.createTyped();
        ((QuestHandles)findByAction.scope).owner = this;
        // runtime points at this node only while the block runs, and is cleared right after.
        findByAction.runtime = this;
        findByAction.run(findByAction.scope);
        findByAction.runtime = null;
    }
    
    /**
     * Walks the version chain from this node and returns the node with exactly this version, or
     * null.
     */
    public final QuestNode findVersion(int version) {
        QuestNode current = this;
        
        while (current != null && current.versionNumber != version) {
            current = current.nextNode;
        }
        
        return current;
    }
    
    @Override
    public ScriptScope createScope() {
        // Globals come from the registry's variables and state from registry.stats, while
        // queryHandle is shared by all scopes of this node.
        return QuestHandles.create(variables, queryHandle, registry.stats);
    }
    
    @Override
    public String getName() {
        // Example: the name "Intro" with id 12 gives "Intro{12}", and a null or empty name gives
        // just "{12}".
        if (StringUtils.stringEqualsNullSafe(nodeName, null) || nodeName.length() <= 0) {
            return StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("{", IntegerUtils.integerToString(nodeId)), "}");
        }
        
        return StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(nodeName, "{"), IntegerUtils.integerToString(nodeId)), "}");
    }
    
    /**
     * Removes every entry for this action, stepping back after each removal so the shifted next
     * entry is not skipped. Emptying the list also drops the key and unregisters this node from
     * the registry.
     */
    public final void removeTrigger(String triggerId, String action) {
        StringBoxList triggerList = (StringBoxList)triggerWatchers.get(triggerId);
        if (triggerList != null) {
            for (int i = 0; i < triggerList.getSize(); ++i) {
                if (StringUtils.stringEquals(triggerList.get(i).value, action)) {
                    triggerList.removeAt(i);
                    --i;
                }
            }
            
            if (triggerList.getSize() == 0) {
                triggerWatchers.remove(triggerId);
                registry.removeConditionListener(triggerId, this);
            }
        }
    }
    
    /**
     * The first watcher for an id creates its list and registers this node with the registry.
     * Repeated pairs are ignored, so each action appears at most once per trigger.
     */
    public final void addTrigger(String triggerId, String action) {
        StringBoxList triggerList = (StringBoxList)triggerWatchers.get(triggerId);
        if (triggerList == null) {
            triggerList = StringBoxList.create();
            triggerWatchers.put(triggerId, triggerList);
            registry.addConditionListener(triggerId, this);
        }
        
        for (int i = 0; i < triggerList.getSize(); ++i) {
            if (StringUtils.stringEquals(triggerList.get(i).value, action)) {
                return;
            }
        }
        
        triggerList.add(StringBox.wrap(action));
    }
    
    /**
     * Mirror of removeTrigger for listenerWatchers, unregistering through
     * registry.removeTriggerListener.
     */
    public final void removeCondition(String conditionListener, String listenerActionTrigger) {
        StringBoxList stateListener = (StringBoxList)listenerWatchers.get(conditionListener);
        if (stateListener != null) {
            for (int i = 0; i < stateListener.getSize(); ++i) {
                if (StringUtils.stringEquals(stateListener.get(i).value, listenerActionTrigger)) {
                    stateListener.removeAt(i);
                    --i;
                }
            }
            
            if (stateListener.getSize() == 0) {
                listenerWatchers.remove(conditionListener);
                registry.removeTriggerListener(conditionListener, this);
            }
        }
    }
    
    /**
     * Mirror of addTrigger for listenerWatchers; duplicate pairs are ignored.
     */
    public final void addCondition(String conditionListener, String listenerActionTrigger) {
        StringBoxList stateListener = (StringBoxList)listenerWatchers.get(conditionListener);
        if (stateListener == null) {
            stateListener = StringBoxList.create();
            listenerWatchers.put(conditionListener, stateListener);
            registry.addTriggerListener(conditionListener, this);
        }
        
        for (int i = 0; i < stateListener.getSize(); ++i) {
            if (StringUtils.stringEquals(stateListener.get(i).value, listenerActionTrigger)) {
                return;
            }
        }
        
        stateListener.add(StringBox.wrap(listenerActionTrigger));
    }
    
    /**
     * Removes each timed effect whose update reports true for the elapsed time. The index steps
     * back after a removal so the following effect is still updated in this pass.
     */
    public final void expireEffects(float elapsedSeconds) {
        for (int i = 0; i < timedEffects.size(); ++i) {
            if (timedEffects.get(i).update(elapsedSeconds)) {
                timedEffects.removeAt(i);
                --i;
            }
        }
    }
    
    /**
     * Returns 0 when no version in the chain is positive; for a chain 1, 3, 2 it returns 3.
     */
    public final int maxVersion() {
        int result = 0;
        
        for (QuestNode current = this; current != null; current = current.nextNode) {
            if (result < current.versionNumber) {
                result = current.versionNumber;
            }
        }
        
        return result;
    }
    
    public final QuestNode configureFrom(QuestManager r) {
        // initialize runs first, and linkFactories runs last, after both factories exist.
        initialize();
        
        registry = r;
        
        commandFactory = registry.createActionSet();
        conditionFactory = registry.createDefaultTrigger();
        variables = registry.variables;
        
        queryHandle = TypedPropertyMap.createTyped();
        triggerWatchers = PropertyMap.create();
        listenerWatchers = PropertyMap.create();
        conditionSets = PropertyMap.create();
        actionSets = PropertyMap.create();
        rewardActionSets = PropertyMap.create();
        timedEffects = TimedActionList.create();
        
        linkFactories();
        
        return this;
    }
    
    public boolean enabled;
    public int nodeId;
    /**
     * Number attribute of the QuestVersion element parsed into this node.
     */
    public int versionNumber;
    public int index;
    public String nodeName;
    
    /**
     * Next node in the version chain, or null at its end.
     */
    public QuestNode nextNode;
    
    public TypedPropertyMap queryHandle;
    public QuestManager registry;
    
    /**
     * Maps each trigger id to a StringBoxList of the names of the action sets watching it.
     */
    public PropertyMap triggerWatchers;
    /**
     * Same shape as triggerWatchers, keyed by listener id.
     */
    public PropertyMap listenerWatchers;
    public PropertyMap conditionSets;
    public PropertyMap actionSets;
    public PropertyMap rewardActionSets;
    
    public TimedActionList timedEffects;
    
    public ActionBlock initialScript;
    
    /**
     * Builds a node bound to the registry; parse it next to fill its sets.
     */
    public static QuestNode create(QuestManager registry) {
        return new QuestNode().configureFrom(registry);
    }
}
