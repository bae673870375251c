/*
 * Base for templates that create a widget and then configure it from their own fields.
 */
package com.teltatra.ui.style2;

import com.teltatra.collections.Record;


public abstract class NodeTemplate extends Record {

	public final NodeTemplate setup() {
		this.self();
		return this;
	}
	public abstract void applyTo(Widget node, NodeTemplate template);
	public abstract Widget createNode();
	public static Widget instantiate(com.teltatra.ui.Widget owner, NodeTemplate template) {
		Widget instance = template.createNode();
		// The owner is attached before applyTo, because subclasses read node.getOwner() there to
		// attach the children they create.
		instance.attachOwner(owner);
		template.applyTo(instance, template);
		return instance;
	}

}
