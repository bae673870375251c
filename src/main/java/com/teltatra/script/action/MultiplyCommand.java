package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.typedvalue.FloatBox;
import com.teltatra.typedvalue.IntBox;
import com.teltatra.typedvalue.LongBox;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Multiplies the res variable in place by the operand, for int, long and float targets. Other
 * types are only logged.
 */
public class MultiplyCommand extends VariableCommand {

	public static MultiplyCommand createMultiply() {
		return new MultiplyCommand().initMultiply();
	}

	/**
	 * Returns null for any tag other than Multiply, and also when neither var nor value is
	 * present or res is missing. Only the first res attribute is kept.
	 */
	public static MultiplyCommand parseMultiply(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		MultiplyCommand command = null;

		MultiplyCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "Multiply")) {
			subCommand = MultiplyCommand.createMultiply();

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

	public final MultiplyCommand initMultiply() {
		init();

		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		TypedValue left = resolveOperand(parser);
		if (left == null) return;

		// Int and long products wrap on overflow. For example, int 65536 * 65536 gives 0.
		if (left.type == 1) {
			// int
			IntBox baseValue = (IntBox)left.value;

			baseValue.value = left.getInt() * operand.getInt();
		}
		else if (left.type == 2) {
			// long
			LongBox baseValue = (LongBox)left.value;

			baseValue.value = left.getLong() * operand.getLong();
		}
		else if (left.type == 3) {
			// float
			FloatBox baseValue = (FloatBox)left.value;

			baseValue.value = left.getFloat() * operand.getFloat();
		}

		parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("resVariableString:", this.resultName), " *= "), this.varName), "(Var) OR "), this.valueName), "(Value)"));
	}

}
