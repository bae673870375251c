package com.teltatra.script.action;

import com.teltatra.quest.state.SaveHeader;
import com.teltatra.typedvalue.BooleanBox;
import com.teltatra.typedvalue.FloatBox;
import com.teltatra.typedvalue.IntBox;
import com.teltatra.typedvalue.LongBox;
import com.teltatra.typedvalue.StringBox;
import com.teltatra.typedvalue.TypedValue;
import com.teltatra.simplexml.SimpleXmlParser;
import com.teltatra.rfnative.rflib.util.StringUtils;

/**
 * Base for Set and the arithmetic commands. res names the target variable, and the first of value
 * (a literal) or var (another variable) supplies the operand.
 */
public class VariableCommand extends Action {

	public String resultName;
	public String valueName;
	public String varName;
	public TypedValue operand;

	public static VariableCommand create() {
		return new VariableCommand().init();
	}

	/**
	 * Returns null for any tag other than Set, and also when neither var nor value is present
	 * or res is missing. Only the first res attribute is kept.
	 */
	public static VariableCommand parse(SaveHeader state, SimpleXmlParser parser, CommandFactory factory) {
		VariableCommand command = null;

		VariableCommand subCommand = null;

		if (StringUtils.stringEquals(parser.getName(), "Set")) {
			subCommand = VariableCommand.create();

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

	public final VariableCommand init() {
		self();
		return this;
	}

	@Override
	public void execute(ActionBlock parser) {
		// Set stores a new box in the target instead of writing into the old one. Targets of type
		// 6 keep their value and are only logged.
		TypedValue left = resolveOperand(parser);
		if (left == null) return;

		if (left.type == 1) {
			// int
			left.value = IntBox.wrap(operand.getInt());
		}
		else if (left.type == 2) {
			// long
			left.value = LongBox.wrap(operand.getLong());
		}
		else if (left.type == 3) {
			// float
			left.value = FloatBox.wrap(operand.getFloat());
		}
		else if (left.type == 4) {
			// string
			left.value = StringBox.wrap(operand.getString());
		}
		else if (left.type == 5) {
			// boolean
			left.value = BooleanBox.wrap(operand.getBoolean());
		}

		parser.log(this, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(this.resultName, " Set to: "), this.valueName), "(Value) OR "), this.varName), "(Var)"));
	}

	/**
	 * Resolves the left side value and the right side operand; a literal operand is parsed once
	 * with the left side's type, a variable operand is looked up on every call. Returns null when
	 * the operand variable does not exist.
	 */
	public final TypedValue resolveOperand(ActionBlock parser) {
		// res must name a variable that already exists in its scope, because left.type is read
		// unconditionally.
		final TypedValue left = parser.scope.scopeFor(this.resultName).getValue(this.resultName);

		if (!StringUtils.stringEqualsNullSafe(this.valueName, null)) {
			// A literal is parsed only on the first execute, using the target's type at that
			// moment, and is then reused. For example, value "3" for a float target is parsed once
			// as a float.
			if (operand == null) {
				operand = TypedValue.parse(this.valueName, left.type);
			}
		}
		else if (!StringUtils.stringEqualsNullSafe(this.varName, null)) {
			// A var operand is read again on every call, so it reflects the other variable's
			// current value.
			operand = parser.scope.scopeFor(this.varName).getValue(this.varName);
			if (operand == null) {
				// a missing variable leaves nothing to apply; the caller skips on null.
				return null;
			}
		}

		if (operand.type != left.type) {
			// TODO: a type mismatch is not handled.
		}

		return left;
	}

}
