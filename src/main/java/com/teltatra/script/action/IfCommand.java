/*
 * Runs one of two nested action blocks depending on a condition. Parse walks the If tag's
 * children, handing a Condition child to the owner's condition parser and Then and Else children
 * to the owner's command factory, so If tags can nest. Execute evaluates the condition against the
 * running block's scope and runs the chosen branch with that same scope.
 */
package com.teltatra.script.action;

import com.teltatra.script.condition.AndCondition;
import com.teltatra.quest.state.SaveHeader;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class IfCommand extends Action {

	public AndCondition condition;
	public ActionBlock thenCommand;
	public ActionBlock elseCommand;

	public static IfCommand create() {
		return new IfCommand().init();
	}

	public static IfCommand parse(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		IfCommand command = null;
		IfCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "If")) {
			subCommand = IfCommand.create();

			SimpleXmlParser ifParser = parser.getChildParser();

			while (ifParser.nextTag()) {
				// handle structure; only the first Condition, Then and Else are used.
				if (StringUtils.stringEquals(ifParser.getName(), "Condition")) {
					if (subCommand.condition == null) {
						// This reads factory.owner, which DefaultScriptFactory.linkFactories sets.
						subCommand.condition = factory.owner.conditionFactory.parseAll(state, ifParser.getSubParser());
					}
				}
				else if (StringUtils.stringEquals(ifParser.getName(), "Then")) {
					if (subCommand.thenCommand == null) {
						subCommand.thenCommand = factory.owner.commandFactory.parseScript(state, ifParser.getSubParser(), null);
					}
				}
				else if (StringUtils.stringEquals(ifParser.getName(), "Else")) {
					if (subCommand.elseCommand == null) {
						subCommand.elseCommand = factory.owner.commandFactory.parseScript(state, ifParser.getSubParser(), null);
					}
				}
			}

			// bubble up
			if (subCommand != null) {
				command = subCommand;
			}
		}

		return command;
	}

	public final IfCommand init() {
		self();
		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		// get the condition. if that passed, we do 'then', if not, we do 'else'
		boolean conditionPassed = true;

		// With no Condition child the test counts as passed, so Then runs.
		if (this.condition != null) {
            conditionPassed = this.condition.evaluate(parser.scope);
        }

		parser.log(this, StringUtils.concatNonEmpty("is ", (conditionPassed ? "TRUE" : "FALSE")));

		if (conditionPassed) {
			if (this.thenCommand != null) {
				// The branch borrows the enclosing block's runtime only while it runs and is
				// handed the same scope, so its variable changes stay visible afterwards; a Break
				// inside it stops the enclosing block as well.
				this.thenCommand.runtime = parser.runtime;
				this.thenCommand.run(parser.scope);
				if (this.thenCommand.isStopped()) {
					parser.stop();
				}
				this.thenCommand.runtime = null;
			}
		}
		else {
			if (this.elseCommand != null) {
				this.elseCommand.runtime = parser.runtime;
				this.elseCommand.run(parser.scope);
				if (this.elseCommand.isStopped()) {
					parser.stop();
				}
				this.elseCommand.runtime = null;
			}
		}
	}

}
