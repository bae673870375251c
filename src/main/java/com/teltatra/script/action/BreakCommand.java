/*
 * Handles the Break tag, which takes no attributes: parse returns a command for any Break tag and
 * null otherwise, and executing it stops the block that runs it.
 */
package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class BreakCommand extends Action {

	public static BreakCommand create() {
		return new BreakCommand().init();
	}

	public static BreakCommand parse(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		BreakCommand command = null;
		BreakCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "Break")) {
			subCommand = BreakCommand.create();

			if (subCommand != null) {
				command = subCommand;
			}
		}

		return command;
	}

	public final BreakCommand init() {
		self();
		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		// An IfCommand checks its branch block for this stop and then stops its own block too.
		parser.stop();

		parser.log(this, "");
	}

}
