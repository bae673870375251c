/*
 * Keyed "CreateVisitor", applying it builds a PersonEntityRecord from three zeros and false and
 * passes it to CommandQueue.createPerson.
 */
package com.teltatra.commands;

import com.teltatra.rl.records.PersonEntityRecord;
import com.teltatra.auth.thirdparty.CommandQueue;

public class CreateVisitorCommand extends com.teltatra.ui.Panel {
 public static CreateVisitorCommand create() { return new CreateVisitorCommand().configure(); }
 @Override
 public String getKey() { return "CreateVisitor"; }
 public final CreateVisitorCommand configure() {
  complete();
  return this;
  }
	@Override
	public void applyStyle(com.teltatra.ui.style2.Widget view, com.teltatra.ui.ParamSet args) {
		// No tag or view data is read, so every call passes an identical record.
		CommandQueue.createPerson(PersonEntityRecord.create(0, 0, 0, false));
	}
}
