/*
 * Declares a script variable: parse reads res, type and value from a Declare tag and turns the
 * type name into a code, and execute creates the variable in the map its name selects unless it
 * already exists. Parse returns a command for every Declare tag.
 */
package com.teltatra.script.action;

import com.teltatra.collections.Logger;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class DeclareCommand extends Action{
	public String resultName;
	/**
	 * Type code read by the other commands: 1 int, 2 long, 3 float, 4 string, 5 boolean, 6
	 * unknown.
	 */
	public int type;
	public String initialValue;

	public static DeclareCommand create() {
		return new DeclareCommand().init();
	}

	public static DeclareCommand parse(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		DeclareCommand command = null;

		DeclareCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "Declare")) {
			subCommand = DeclareCommand.create();

			subCommand.resultName = parser.getAttribute("res");
			String typeName = parser.getAttribute("type");

			if (StringUtils.stringEquals(typeName, "int")) {
				subCommand.type = 1;
			}
			else if (StringUtils.stringEquals(typeName, "long")) {
				subCommand.type = 2;
			}
			else if (StringUtils.stringEquals(typeName, "float")) {
				subCommand.type = 3;
			}
			else if (StringUtils.stringEquals(typeName, "string")) {
				subCommand.type = 4;
			}
			else if (StringUtils.stringEquals(typeName, "boolean")) {
				subCommand.type = 5;
			}
			else {
				// Any other type name is still accepted; it is logged and given code 6, which the
				// Set and arithmetic commands leave unchanged.
				Logger.logInfo(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("Unknown type: '", typeName), "'. Using UNKNOWN for variable:"), subCommand.resultName), null);
				// unknown type
				subCommand.type = 6;
			}
			subCommand.initialValue = parser.getAttribute("value");

			// Since subCommand will never be null, this code should still bubble up the command properly.
			if (subCommand != null) {
				command = subCommand;
			}
		}

		return command;
	}

	public final DeclareCommand init() {
		self();
		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		// does the variable exist.
		TypedValue lookup = parser.scope.scopeFor(this.resultName).getValue(this.resultName);
		// An existing variable keeps its current value and type; the value attribute is then
		// ignored and only a log line is written.
		if (lookup == null) {
			// We must create it and set its value if any.
			TypedValue variable = TypedValue.parse(this.initialValue, this.type);

			parser.scope.scopeFor(this.resultName).putValue(this.resultName, variable);

			parser.log(this, this.resultName);
		}
		else {
			parser.log(this, StringUtils.concatNonEmpty( this.resultName, " not declared - it already exists."));
		}
	}

}
