/*
 * Presents a SessionInfo record to BaseProps' key lookups. Brace-wrapped keys such as "{Price}" or
 * "{Locked}" are answered from its fields, and other braced keys go to BaseProps. of and bind set
 * the record, accepts can later swap in another SessionInfo, and every getter reads the iapProduct
 * field directly.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.SessionInfo;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class IapProductBinding extends BaseProps
{
	static public IapProductBinding of(SessionInfo iapProduct)
	{
		return new IapProductBinding().bind(iapProduct);
	}
	
	public SessionInfo iapProduct ;

	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		// For example, "{Price}" returns code and "{Image}" returns rank as text; a key without
		// surrounding braces is returned untouched.
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{Id}"))
				key = ValueConverter.intToString(getId());
			else if (key.equals("{IAP_ID}"))
				key = getIapId();
			else if (key.equals("{Image}"))
				key = ValueConverter.intToString(getImage());
			else if (key.equals("{Desc}"))
				key = getDesc();
			else if (key.equals("{Price}"))
				key = getPrice();
			else if (key.equals("{Title}"))
				key = getTitle();
			else if (key.equals("{Locked}"))
				key = ValueConverter.booleanToString(isLocked());
			else 
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// Only "{Id}" (kind) and "{Image}" (rank) are numeric here; unbraced keys give 0.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{Id}") ? getId()
			: key.equals("{Image}") ? getImage() : super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	/**
	 * Calls self() before storing the record and returns this for chaining. A null record makes
	 * later getter calls throw NullPointerException.
	 */
	public final IapProductBinding bind(SessionInfo iapProduct) {
		self();
		this.iapProduct = iapProduct;
		return this;
	}
	
	@Override public boolean accepts(Record record) {
		// Any record that is not a SessionInfo, null included, returns false and the current
		// record is kept.
		if (record instanceof SessionInfo)
		{
			this.iapProduct = (SessionInfo)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		// For "{Locked}" the result is the hidden flag's value, so a false flag returns false just
		// as an unknown key would.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{Locked}") ? isLocked() : super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		return super.findChild(key);
	}
	
	public final String getIapId() {
		return iapProduct.label;
	}
	
	public final String getDesc() {
		return iapProduct.subtitle;
	}
	
	public final String getPrice() {
		return iapProduct.code;
	}
	
	public final boolean isLocked() {
		return iapProduct.hidden;
	}
	
	public final String getTitle() {
		return iapProduct.title;
	}
	
	public final int getImage() {
		return iapProduct.rank;
	}
	
	public final int getId() {
		return iapProduct.kind;
	}
}
