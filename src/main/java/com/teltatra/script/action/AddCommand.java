package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.typedvalue.FloatBox;
import com.teltatra.typedvalue.IntBox;
import com.teltatra.typedvalue.LongBox;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Adds the operand to the res variable in place, for int, long and float targets. Other types are
 * left unchanged but are still logged.
 */
public class AddCommand extends VariableCommand {

	public static AddCommand createAdd() {
		return new AddCommand().initAdd();
	}

	/**
	 * Returns null for any tag other than Add, and also when neither var nor value is present
	 * or res is missing. Only the first res attribute is kept.
	 */
	public static AddCommand parseAdd(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		AddCommand command = null;

		AddCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "Add")) {
			subCommand = AddCommand.createAdd();

			for (int i = 0; i < parser.getAttributeCount(); i ++) {
				if (StringUtils.stringEqualsNullSafe(subCommand.resultName, null) && StringUtils.stringEquals(parser.getAttributeName(i), "res")) {
					subCommand.resultName = parser.getAttributeValue(i);
				}
				// only the first of var or value is kept.
				if (StringUtils.stringEqualsNullSafe(subCommand.valueName, null) && StringUtils.stringEqualsNullSafe(subCommand.varName, null)) {
					if (StringUtils.stringEquals(parser.getAttributeName(i), "var")) {
						subCommand.varName = parser.getAttributeValue(i);
					}
					else if (StringUtils.stringEquals(parser.getAttributeName(i), "value")) {
						subCommand.valueName = parser.getAttributeValue(i);
					}
				}
			}

			// neither var nor value given: not a valid command.
			if (StringUtils.stringEqualsNullSafe(subCommand.valueName, null) && StringUtils.stringEqualsNullSafe(subCommand.varName, null)) {
				subCommand = null;
			}
			else if (StringUtils.stringEqualsNullSafe(subCommand.resultName, null)) {
				// nor is one without a result name.
				subCommand = null;
			}

			command = subCommand;
		}

		return command;
	}

	public final AddCommand initAdd() {
		init();

		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		TypedValue left = resolveOperand(parser);
		if (left == null) return;

		// The sum is written into the existing box instead of replacing it. Int and long sums wrap
		// on overflow, so Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
		if (left.type == 1) {
			// int
			IntBox baseValue = (IntBox)left.value;

			baseValue.value = left.getInt() + operand.getInt();
		}
		else if (left.type == 2) {
			// long
			LongBox baseValue = (LongBox)left.value;

			baseValue.value = left.getLong() + operand.getLong();
		}
		else if (left.type == 3) {
			// float
			FloatBox baseValue = (FloatBox)left.value;

			baseValue.value = left.getFloat() + operand.getFloat();
		}

		parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("resVariableString:", this.resultName), " += "), this.varName), "(Var) OR "), this.valueName), "(Value)"));
	}

}
