/*
 * Restores quest progress from a saved XML document into a QuestManager and forwards custom
 * persisted keys to registered handlers. loadQuestStates() drives the work: it first swaps each
 * saved quest to its saved version, then rewinds and passes every section under QuestState
 * elements to loadSection(). loadSection() routes child tags by section name to one loader each,
 * and those loaders find the quest by nodeId and write variables, states or listeners into it.
 * CustomPersistors keys are parsed by loadCustomPersistor() and broadcast through the notify
 * methods in handler order.
 */
package com.teltatra.a.k.a.loading;

import com.teltatra.collections.VariableChangeHandlerList;
import com.teltatra.collections.Logger;
import com.teltatra.script.action.ActionBlock;
import com.teltatra.quest.state.QuestManager;
import com.teltatra.typedvalue.KeyUtil;
import com.teltatra.typedvalue.TypedPropertyMap;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SaveDataLoader {
    /**
     * Target of every loader. It is set through create() and read for its quests array, its
     * variables map and its lookup methods.
     */
    public QuestManager questManager;
    /**
     * Stays null until the first addHandler() call; while it is null the notify methods send
     * nothing.
     */
    public VariableChangeHandlerList handlers;

    public static SaveDataLoader create( QuestManager manager ) {
        return new SaveDataLoader().setQuestManager( manager );
    }

    /**
     * Duplicates are detected by reference, not equals(), so two distinct handler objects of the
     * same kind are both kept. A repeat logs a warning and leaves the list and its order
     * unchanged.
     */
    public final void addHandler( VariableChangeHandler handler ) {
        if ( handlers == null )
            handlers = VariableChangeHandlerList.create();
        for ( int i = 0; i < handlers.size(); i++ )
            if ( handlers.get( i ) == handler ) {
                Logger.logInfo( "WARNING: Adding the same handler multiple times, skipped duplicate addition.", null );
                return;
            }
        handlers.add( handler );
    }

    /**
     * Only Variable tags are read; other names are skipped. The stored key is the prefix joined to
     * the name attribute, so prefix G. and name score give G.score. The numeric type attribute
     * tells TypedValue.parse how to read the value text.
     */
    public final void loadVariable( String prefix, SimpleXmlParser parser, TypedPropertyMap variables ) {
        if ( StringUtils.stringEquals( parser.getName(), "Variable" ) ) {
            String name = StringUtils.concatNonEmpty( prefix, parser.getAttribute( "name" ) );
            int type = ValueConverter.parseInt( parser.getAttribute( "type" ) );
            variables.putValue( name, TypedValue.parse( parser.getAttribute( "value" ), type ) );
        }
    }

    public final int parseIndex( String text ) {
        return parseIndexBytes( text );
    }

    /**
     * "G" gives -10, "Q[n]" gives n, anything else -1.
     */
    public final int parseIndexBytes( String text ) {
        // -1 is the result for every form not matched below, and loadCustomPersistor() treats it
        // as an unusable key part.
        int index = -1;
        byte[] bytes = SimpleXmlParser.stringToBytes( text );
        // A single byte can only be the G form; longer text is checked for the bracketed Q form.
        if ( bytes.length == 1 ) {
            if ( bytes[0] == 71 )
                index = -10;
        } else
            if ( bytes.length > 3 )
                if ( bytes[0] == 81 )
                    if ( bytes[1] == 91 )
                        if ( bytes[bytes.length - 1] == 93 ) {
                            // The digits start at offset 2 and number length - 3, so Q[12] (five
                            // bytes) yields the two bytes 12 and index 12.
                            byte[] digits = KeyUtil.copyRange( bytes, 2, bytes.length - 3 );
                            index = SimpleXmlParser.bytesToInt( digits );
                        }
        return index;
    }

    public final String parseString( String text ) {
        return parseStringBytes( text );
    }

    /**
     * "CS[name]" gives name, anything else null.
     */
    public final String parseStringBytes( String text ) {
        byte[] bytes = SimpleXmlParser.stringToBytes( text );
        String result = null;
        // At least five bytes are needed: three for the opening CS[, one for the closing bracket
        // and one for the name.
        if ( bytes.length >= 5 )
            if ( bytes[0] == 67 )
                if ( bytes[1] == 83 )
                    if ( bytes[2] == 91 )
                        if ( bytes[bytes.length - 1] == 93 ) {
                            // The name starts at offset 3 and is length - 4 bytes long, so
                            // CS[main] (eight bytes) yields main, decoded as Latin-1.
                            byte[] inner = KeyUtil.copyRange( bytes, 3, bytes.length - 4 );
                            result = ValueConverter.bytesToLatin1String( inner );
                        }
        return result;
    }

    /**
     * Handlers are asked in the order they were added, and the first one returning true ends the
     * loop, so later handlers never see that value. The other two notify methods follow the same
     * rule.
     */
    public final void notifyPair( String scope, int index, String name, String value ) {
        if ( handlers != null )
            for ( int i = 0; i < handlers.size(); i++ )
                if ( handlers.get( i ).onPairChanged( scope, index, name, value ) )
                    break;
    }

    public final void notifyTriple( String scope, int index, String section, String name, String value ) {
        if ( handlers != null )
            for ( int i = 0; i < handlers.size(); i++ )
                if ( handlers.get( i ).onTripleChanged( scope, index, section, name, value ) )
                    break;
    }

    public final void notifyString( String scope, String name, String value ) {
        if ( handlers != null )
            for ( int i = 0; i < handlers.size(); i++ )
                if ( handlers.get( i ).onStringChanged( scope, name, value ) )
                    break;
    }

    /**
     * Returns this so that create() can build and configure the loader in one expression.
     */
    public final SaveDataLoader setQuestManager( QuestManager manager ) {
        this.questManager = manager;
        return this;
    }

    public void loadQuestStates( SimpleXmlParser parser ) {
        // First pass: set up each saved quest at its saved version; second pass: load the sections.
        while ( parser.nextTag() ) {
            if ( StringUtils.stringEquals( parser.getName(), "QuestState" ) ) {
                SimpleXmlParser section = parser.getChildParser();
                if ( section != null )
                while ( section.nextTag() )
                    if ( StringUtils.stringEquals( section.getName(), "QuestStates" ) ) {
                        SimpleXmlParser entry = section.getChildParser();
                        if ( entry != null )
                            while ( entry.nextTag() ) {
                                int questId = ValueConverter.parseInt( entry.getAttribute( "questId" ) );
                                ValueConverter.parseInt( entry.getAttribute( "state" ) );
                                // An entry without a version attribute is restored at the quest's
                                // maxVersion(). The scan below replaces that default only when an
                                // attribute named version exists.
                                int version = questManager.findQuestById( questId ).maxVersion();
                                for ( int i = 0; i < entry.getAttributeCount(); i++ )
                                    if ( StringUtils.stringEquals( entry.getAttributeName( i ), "version" ) ) {
                                        version = SimpleXmlParser.parseInt( entry.getAttribute( "version" ) );
                                    }
                                // Each saved quest is swapped to its chosen version before any
                                // section is loaded, so the second pass writes into the replaced
                                // quests.
                                questManager.replaceQuestById( questId, version );
                            }
                    }
            }
        }
        // The first loop has already walked past every tag; rewinding lets the second loop see the
        // same QuestState elements again.
        parser.rewind();
        while ( parser.nextTag() )
            if ( StringUtils.stringEquals( parser.getName(), "QuestState" ) ) {
                // Every child section, QuestStates included, now goes through loadSection(), so
                // state numbers and initialise scripts are applied in this pass rather than the
                // first.
                SimpleXmlParser section = parser.getChildParser();
                if ( section != null )
                    while ( section.nextTag() )
                        loadSection( section );
            }
    }

    /**
     * Dispatches on the section tag's name and feeds each child to the matching loader. Names not
     * listed here, including any spelling other than PersistantVariables, are ignored along with
     * their children.
     */
    public final void loadSection( SimpleXmlParser parser ) {
        String name = parser.getName();
        if ( StringUtils.stringEquals( name, "GlobalVariables" ) ) {
            SimpleXmlParser children = parser.getChildParser();
            if ( children != null )
                while ( children.nextTag() )
                    loadGlobalVariable( children );
        } else
            if ( StringUtils.stringEquals( name, "StatVariables" ) ) {
                SimpleXmlParser children = parser.getChildParser();
                if ( children != null )
                    while ( children.nextTag() )
                        loadStatVariable( children );
            } else
                if ( StringUtils.stringEquals( name, "QuestVariables" ) ) {
                    SimpleXmlParser children = parser.getChildParser();
                    if ( children != null )
                        while ( children.nextTag() )
                            loadQuestVariable( children );
                } else
                    if ( StringUtils.stringEquals( name, "QuestStates" ) ) {
                        SimpleXmlParser children = parser.getChildParser();
                        if ( children != null )
                            while ( children.nextTag() )
                                loadQuestStateEntry( children );
                    } else
                        if ( StringUtils.stringEquals( name, "PersistantVariables" ) ) {
                            SimpleXmlParser children = parser.getChildParser();
                            if ( children != null )
                                while ( children.nextTag() )
                                    loadPersistentVariable( children );
                        } else
                            if ( StringUtils.stringEquals( name, "StatListeners" ) ) {
                                SimpleXmlParser children = parser.getChildParser();
                                if ( children != null )
                                    while ( children.nextTag() )
                                        loadStatListener( children );
                            } else
                                if ( StringUtils.stringEquals( name, "TriggerListeners" ) ) {
                                    SimpleXmlParser children = parser.getChildParser();
                                    if ( children != null )
                                        while ( children.nextTag() )
                                            loadTriggerListener( children );
                                } else
                                    if ( StringUtils.stringEquals( name, "CustomPersistors" ) ) {
                                        SimpleXmlParser children = parser.getChildParser();
                                        if ( children != null )
                                            while ( children.nextTag() )
                                                loadCustomPersistor( children );
                                    }
    }

    /**
     * Global entries go into the manager's own variables map under the G. prefix.
     */
    public final void loadGlobalVariable( SimpleXmlParser parser ) {
        loadVariable( "G.", parser, questManager.variables );
    }

    /**
     * The body is empty, so children of StatVariables are read past and dropped.
     */
    public final void loadStatVariable( SimpleXmlParser parser ) {}

    /**
     * Quests are matched by a linear scan on nodeId. The first match gets the variable under a Q.
     * prefix in its queryHandle, and an unknown questId drops the entry.
     */
    public final void loadQuestVariable( SimpleXmlParser parser ) {
        int questId = ValueConverter.parseInt( parser.getAttribute( "questId" ) );
        for ( int i = 0; i < questManager.quests.length; i++ )
            if ( questManager.quests[i].nodeId == questId ) {
                loadVariable( "Q.", parser, questManager.quests[i].queryHandle );
                break;
            }
    }

    /**
     * The variable is stored only when the matched quest has an action set registered under the
     * conditionset attribute. Otherwise the entry is dropped, and the scan still stops at the
     * first matching quest.
     */
    public final void loadPersistentVariable( SimpleXmlParser parser ) {
        int questId = ValueConverter.parseInt( parser.getAttribute( "questId" ) );
        String conditionSet = parser.getAttribute( "conditionset" );
        for ( int i = 0; i < questManager.quests.length; i++ )
            if ( questManager.quests[i].nodeId == questId ) {
                ActionBlock actionBlock = ( ActionBlock ) questManager.quests[i].actionSets.get( conditionSet );
                if ( actionBlock != null )
                    loadVariable( "Q.", parser, questManager.quests[i].queryHandle );
                break;
            }
    }

    /**
     * The saved state number is written to the matching quest's index first. When initialise is
     * exactly true, the initial script then runs with the restored state already in place.
     */
    public final void loadQuestStateEntry( SimpleXmlParser parser ) {
        int questId = ValueConverter.parseInt( parser.getAttribute( "questId" ) );
        int state = ValueConverter.parseInt( parser.getAttribute( "state" ) );
        for ( int i = 0; i < questManager.quests.length; i++ )
            if ( questManager.quests[i].nodeId == questId ) {
                questManager.quests[i].index = state;
                if ( StringUtils.stringEquals( parser.getAttribute( "initialise" ), "true" ) )
                    questManager.quests[i].runScript( questManager.quests[i].initialScript );
                break;
            }
    }

    /**
     * Rebuilds a stat listener from variableName and conditionset through addCondition(), the same
     * call SetStatAction makes at run time.
     */
    public final void loadStatListener( SimpleXmlParser parser ) {
        int questId = ValueConverter.parseInt( parser.getAttribute( "questId" ) );
        for ( int i = 0; i < questManager.quests.length; i++ )
            if ( questManager.quests[i].nodeId == questId ) {
                questManager.quests[i].addCondition( parser.getAttribute( "variableName" ), parser.getAttribute( "conditionset" ) );
                break;
            }
    }

    /**
     * Rebuilds a trigger listener from triggerName and conditionset through addTrigger(), as
     * SetTriggerAction does at run time.
     */
    public final void loadTriggerListener( SimpleXmlParser parser ) {
        int questId = ValueConverter.parseInt( parser.getAttribute( "questId" ) );
        for ( int i = 0; i < questManager.quests.length; i++ )
            if ( questManager.quests[i].nodeId == questId ) {
                questManager.quests[i].addTrigger( parser.getAttribute( "triggerName" ), parser.getAttribute( "conditionset" ) );
                break;
            }
    }

    /**
     * Keys have the form scope.G.name, scope.Q[n].name or scope.Q[n].CS[set].name.
     */
    public final void loadCustomPersistor( SimpleXmlParser parser ) {
        String key = parser.getAttribute( "key" );
        String value = parser.getAttribute( "value" );
        // Examples with value v: ui.G.volume gives notifyString(ui, volume, v), ui.Q[3].step gives
        // notifyPair(ui, 3, step, v), and ui.Q[3].CS[main].flag gives notifyTriple(ui, 3, main,
        // flag, v).
        String[] parts = KeyUtil.split( key, "." );
        String scope = parts[0];
        // Keys with fewer than three parts or more than four reach no handler, and an unrecognized
        // second part (index -1) stops processing as well.
        if ( parts.length >= 3 ) {
            int index = parseIndex( parts[1] );
            if ( index != -1 )
                if ( parts.length == 3 ) {
                    if ( index == -10 ) {
                        notifyString( scope, parts[2], value );
                    } else {
                        notifyPair( scope, index, parts[2], value );
                    }
                } else
                    if ( parts.length == 4 ) {
                        // The G form has no section variant, so four-part G keys are ignored.
                        if ( index != -10 ) {
                            String section = parseString( parts[2] );
                            if ( !StringUtils.stringEqualsNullSafe( section, null ) )
                                notifyTriple( scope, index, section, parts[3], value );
                        }
                    }
        }
    }
}
