/*
 * Binds an ItemDetails record to BaseProps' key lookups. Brace-wrapped keys for costs, lock state,
 * unlock-condition texts and images are answered from its fields, and "{Prices}" is turned into a
 * child group built from its routes. of and bind set the record, and accepts may later replace it
 * with another ItemDetails. Each getter reads the unlockable field with no fallback, so lookups
 * reflect the last record bound, and braced keys not handled here go to BaseProps.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.ItemDetails;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class UnlockableBinding extends BaseProps
{
	/**
	 * With a null argument, every getter throws NullPointerException when it dereferences the
	 * field.
	 */
	static public UnlockableBinding of(ItemDetails unlockable)
	{
		return new UnlockableBinding().bind(unlockable);
	}
	
	public ItemDetails unlockable ;

	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		// "{CostCoins}" returns count and "{CostDiamonds}" returns rate as text, while
		// "{UnlockCondition}" returns title unchanged. Keys without surrounding braces pass
		// through as given.
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{Id}"))
				key = ValueConverter.intToString(getId());
			else if (key.equals("{CostCoins}"))
				key = ValueConverter.intToString(getCostCoins());
			else if (key.equals("{CostDiamonds}"))
				key = ValueConverter.intToString(getCostDiamonds());
			else if (key.equals("{IsLocked}"))
				key = ValueConverter.booleanToString(isLocked());
			else if (key.equals("{Image}"))
				key = ValueConverter.intToString(getImage());
			else if (key.equals("{UnlockCondition}"))
				key = getUnlockCondition();
			else if (key.equals("{UnlockConditionVerbose}"))
				key = getUnlockConditionVerbose();
			else if (key.equals("{UnlockConditionTitle}"))
				key = getUnlockConditionTitle();
			else if (key.equals("{UnlockConditionImage}"))
				key = ValueConverter.intToString(getUnlockConditionImage());
			else if (key.equals("{MovieSetExperience}"))
				key = ValueConverter.intToString(getMovieSetExperience());
			else if (key.equals("{Name}"))
				key = getName();
			else if (key.equals("{DataItemName}"))
				key = getDataItemName();
			else 
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// Six int keys are numeric here. String keys such as "{Name}" are not matched and go to
		// BaseProps, and unbraced keys give 0.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{Id}") ? getId()
			: key.equals("{CostCoins}") ? getCostCoins()
			: key.equals("{CostDiamonds}") ? getCostDiamonds()
			: key.equals("{Image}") ? getImage()
			: key.equals("{UnlockConditionImage}") ? getUnlockConditionImage() 
			: key.equals("{MovieSetExperience}") ? getMovieSetExperience() : super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	/**
	 * Calls self() first, then stores the record and returns this for chaining.
	 */
	public final UnlockableBinding bind(ItemDetails unlockable) {
		self();
		this.unlockable = unlockable;
		return this;
	}
	
	@Override public boolean accepts(Record record) {
		// Only an ItemDetails replaces the bound record; a null or other record returns false.
		if (record instanceof ItemDetails)
		{
			this.unlockable = (ItemDetails)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		// For "{IsLocked}" the result is the flagged value itself, so an unflagged item answers
		// false.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{IsLocked}") ? isLocked() : super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		ActionGroup children ;
		// Each call builds a new group holding one ItemTextProvider per entry in routes, so an
		// empty routes array yields an empty group. The additions sit between suppress() and
		// unsuppress(0).
		if (key.equals("{Prices}"))
		{
			children = ActionGroup.createSized(unlockable.routes.length);
			children.suppress();
			for (int i0 = 0; i0 < unlockable.routes.length; i0++)
				children.addAction(ItemTextProvider.create(unlockable.routes[i0]));
			children.unsuppress(0);
		}
		else
			children = super.findChild(key);
		return children;
	}
	
	/**
	 * Getters return fields unchanged. For example, the condition image is score, the display name
	 * is categoryName and movie-set experience is timestamp.
	 */
	public final int getUnlockConditionImage() {
		return unlockable.score;
	}
	
	public final String getDataItemName() {
		return unlockable.label;
	}
	
	public final int getImage() {
		return unlockable.level;
	}
	
	public final String getName() {
		return unlockable.categoryName;
	}
	
	public final int getId() {
		return unlockable.kind;
	}
	
	public final int getCostCoins() {
		return unlockable.count;
	}
	
	public final int getCostDiamonds() {
		return unlockable.rate;
	}
	
	public final boolean isLocked() {
		return unlockable.flagged;
	}
	
	public final String getUnlockCondition() {
		return unlockable.title;
	}
	
	public final String getUnlockConditionVerbose() {
		return unlockable.description;
	}
	
	public final String getUnlockConditionTitle() {
		return unlockable.subtitle;
	}
	public final int getMovieSetExperience() {
		return unlockable.timestamp;
	}
}
