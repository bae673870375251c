/*
 * Parses a Switch tag into a variable name, parallel arrays of case value strings and case blocks,
 * and an optional Default block. At run time it reads the variable from the scope and converts
 * each case string to that variable's type on first use. It then runs the first case equal to the
 * variable, or else the default, in the caller's scope. A stop inside the chosen block also stops
 * the calling block.
 */
package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.collections.ActionBlockList;
import com.teltatra.collections.StringBoxList;
import com.teltatra.rfnative.rflib.util.StringUtils;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.typedvalue.StringBox;
import com.teltatra.typedvalue.TypedValue;

public class SwitchAction extends Action
{
	// Constructor functions

	public static SwitchAction create()
	{
		return new SwitchAction
		(
		).init();
	}


	// Properties

	public String varName;
	/**
	 * Filled on first execute and kept across runs, so each entry keeps the type the variable had
	 * when it was first parsed.
	 */
	public TypedValue[] compareValues;
	/**
	 * Parallel to caseActions: the same index holds one case's value and block, in document order.
	 */
	public String[] caseNames;
	public ActionBlock[] caseActions;
	public ActionBlock defaultAction;

	// Functions

	public static SwitchAction parse(SaveHeader save, SimpleXmlParser xml, CommandFactory parser)
	{
		SwitchAction ret = null;
		if (StringUtils.stringEquals(xml.getName(), "Switch"))
		{
			ret = SwitchAction.create();
			SimpleXmlParser subXml = xml.getChildParser();
			ret.varName = xml.getAttribute("var");
			StringBoxList cases = StringBoxList.create();
			ActionBlockList actions = ActionBlockList.create();
			while (subXml.nextTag())
			{
				if (StringUtils.stringEquals(subXml.getName(), "Case"))
				{
					StringBox value = null;
					for (int i=0; i<subXml.getAttributeCount(); i++)
					{
						if (StringUtils.stringEquals(subXml.getAttributeName(i), "value"))
						{
							value = StringBox.wrap(subXml.getAttributeValue(i));
						}
					}
					// A Case without value, or whose body does not parse, is dropped; both lists
					// grow together so their indexes stay aligned.
					if (value != null)
					{
						ActionBlock action = parser.owner.commandFactory.parseScript(save, subXml.getSubParser(), null);
						if (action != null)
						{
							actions.add(action);
							cases.add(value);
						}
					}
				}
				// With several Default tags, the last one that parses replaces the earlier ones.
				if (StringUtils.stringEquals(subXml.getName(), "Default"))
				{
					ActionBlock subAction = parser.owner.commandFactory.parseScript(save, subXml.getSubParser(), null);
					if (subAction != null)
					{
						ret.defaultAction = subAction;
					}
				}
			}
			ret.caseNames = new String[actions.getSize()];
			ret.caseActions = new ActionBlock[actions.getSize()];
			for (int i=0; i<actions.getSize(); i++)
			{
				ret.caseNames[i] = cases.get(i).value;
				ret.caseActions[i] = actions.get(i);
			}
		}
		return ret;
	}

	public final SwitchAction init()
	{
		this.self();
		return this;
	}

	@Override
	public void execute(ActionBlock runtime)
	{
		TypedValue val = runtime.scope.scopeFor(varName).getValue(varName);
		if (val != null)
		{
			if (this.compareValues == null)
			{
				this.compareValues = new TypedValue[caseNames.length];
			}
			// The default runs only when one exists and no case matched.
			boolean runDefault = (defaultAction != null);
			for (int i=0; i<compareValues.length; i++)
			{
				// case values are parsed lazily using the variable's type
				if (compareValues[i] == null)
				{
					compareValues[i] = TypedValue.parse(caseNames[i], val.type);
				}
				if (compareValues[i].equalsTo(val))
				{
					runDefault = false;
					runtime.log(this, StringUtils.concatNonEmpty("Ran:", caseNames[i]));
					// The case block borrows the caller's factory only while it runs and gets null
					// back afterwards.
					caseActions[i].runtime = runtime.runtime;
					caseActions[i].run(runtime.scope);
					// Passes a stop on to the enclosing block, so its remaining actions are
					// skipped.
					if (caseActions[i].isStopped())
					{
						runtime.stop();
					}
					caseActions[i].runtime = null;
					// Only the first matching case runs; with cases "1" and "1", just the first
					// one runs.
					break;
				}
			}
			if (runDefault)
			{
				runtime.log(this, "Ran: Default");
				defaultAction.runtime = runtime.runtime;
				defaultAction.run(runtime.scope);
				if (defaultAction.isStopped())
				{
					runtime.stop();
				}
				defaultAction.runtime = null;
			}
		}
		else
		{
			// A missing variable runs no case and no default; only this error is logged.
			runtime.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("SCRIPT ERROR: No such variable '", varName), "' for Switch"));
		}
	}
}
