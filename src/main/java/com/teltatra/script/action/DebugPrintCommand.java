/*
 * Prints a debug line when run: parse copies the msg and var attributes from a DebugPrintLn tag,
 * and execute either logs the message alone or looks the variable up in the current scope and logs
 * the message, the name and the value. The numeric type codes checked here follow the mapping
 * DeclareCommand gives declared types, 1 for int through 5 for boolean.
 */
package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.LongUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class DebugPrintCommand extends Action {

	/**
	 * Text from the msg attribute, placed before the variable part or logged alone.
	 */
	public String message;
	/**
	 * Name from the var attribute; a G. or P. prefix picks the global or parameter map, and any
	 * other name picks the local map.
	 */
	public String variableName;

	public static DebugPrintCommand create() {
		return new DebugPrintCommand().init();
	}

	public static DebugPrintCommand parse(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		DebugPrintCommand command = null;
		DebugPrintCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "DebugPrintLn")) {
			subCommand = DebugPrintCommand.create();

			subCommand.message = parser.getAttribute("msg");
			subCommand.variableName = parser.getAttribute("var");

			// Since subCommand will never be null, this code should still bubble up the command properly.
			if (subCommand != null) {
				command = subCommand;
			}
		}

		return command;
	}

	public final DebugPrintCommand init() {
		self();
		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		// Only a missing or empty var string takes the raw-message path. Any other name is looked up
		// through scopeFor, so it must be at least two characters long.
		if (this.variableName == null || StringUtils.stringEquals(this.variableName, "")) {
			// This is a 'raw' message.
			parser.log(this, StringUtils.concatNonEmpty("Message: ", this.message));
		}
		else {
			// The map is chosen from the name before the lookup, so for example G.hp is read from
			// the globals map and hp from the locals map.
			TypedValue target = parser.scope.scopeFor(this.variableName).getValue(this.variableName);
			// A name absent from the chosen map gives the same log line as an unknown type below.
			if (target == null) {
				parser.log(this, StringUtils.concatNonEmpty("Unknown variable/variable type:", this.variableName));
			}
			else if (target.type == 1) {
				// int
				parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.message, " Script var: "), this.variableName), "="), IntegerUtils.integerToString(target.getInt())));
			}
			else if (target.type == 2) {
				// long
				parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.message, " Script var: "), this.variableName), "="), LongUtils.longToString(target.getLong())));
			}
			else if (target.type == 3) {
				// float
				parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.message, " Script var: "), this.variableName), "="), ValueConverter.floatToString(target.getFloat())));
			}
			else if (target.type == 4) {
				// string
				parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.message, " Script var: "), this.variableName), "="), target.getString()));
			}
			else if (target.type == 5) {
				// boolean
				parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.message, " Script var: "), this.variableName), "="), target.getBoolean() ? "true" : "false"));
			}
			else {
				// Type code 6, which DeclareCommand assigns to an unrecognised type name, and any
				// other code end here.
				parser.log(this, StringUtils.concatNonEmpty("Unknown variable/variable type:", this.variableName));
			}
		}
	}

}
