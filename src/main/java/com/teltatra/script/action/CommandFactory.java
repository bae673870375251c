package com.teltatra.script.action;

import com.teltatra.collections.ActionList;
import com.teltatra.script.factory.DefaultScriptFactory;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;

public class CommandFactory {

	public DefaultScriptFactory owner;

	public static CommandFactory create() {
		return new CommandFactory().init();
	}

	public final CommandFactory init() {
		return this;
	}

	/**
	 * Parses every tag at the current level and copies the resulting actions, in document order,
	 * into a fixed-size array on the block. An empty script yields an empty array.
	 */
	public final ActionBlock parseScript(SaveHeader state, SimpleXmlParser scriptParser, String name) {
		ActionBlock commandList = ActionBlock.named(name);
		ActionList commands = ActionList.create();

		// parse until the end of the script tag is reached, separating all sub commands
		while(scriptParser.nextTag()) {
			// A tag that no parser accepts yields null here, and that null is added to the list as
			// well.
			Action nextCommand = parseCommand(state, scriptParser);
			commands.add(nextCommand);
		}

		commandList.actions = new Action[commands.getSize()];
		for (int i = 0; i < commands.getSize(); i++) {
			commandList.actions[i] = commands.get(i);
		}

		return commandList;
	}

	public Action parseCommand(SaveHeader state, SimpleXmlParser subCommandParser) {
		// we need to sort out which command, and which variables are required for construction.
		Action command = null;

		// The first parser to return non-null wins. Set, Declare, Add, Divide, Multiply, If,
		// DebugPrintLn and Break parsers each accept only their own tag name. A Set, Add, Divide
		// or Multiply tag with neither var nor value, or without res, returns null and falls
		// through to the later parsers.
		if (command == null) command = VariableCommand.parse(state, subCommandParser, this);
		if (command == null) command = DeclareCommand.parse(state, subCommandParser, this);
		if (command == null) command = AddCommand.parseAdd(state, subCommandParser, this);
		if (command == null) command = SubtractAction.parse(state, subCommandParser, this);
		if (command == null) command = DivideCommand.parseDivide(state, subCommandParser, this);
		if (command == null) command = MultiplyCommand.parseMultiply(state, subCommandParser, this);
		if (command == null) command = IfCommand.parse(state, subCommandParser, this);
		if (command == null) command = DebugPrintCommand.parse(state, subCommandParser, this);
		if (command == null) command = WhileAction.parse(state, subCommandParser, this);
		if (command == null) command = SwitchAction.parse(state, subCommandParser, this);
		if (command == null) command = BreakCommand.parse(state, subCommandParser, this);

		return command;
	}

}
