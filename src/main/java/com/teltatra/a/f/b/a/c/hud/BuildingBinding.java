/*
 * Exposes an UpgradeState record to the UI layer through BaseProps' string-keyed lookups.
 * localize, intValueOf, floatValueOf, hasKey and findChild each match a brace-wrapped key such as
 * "{SellValue}" against one of the typed getters, and pass any other braced key to BaseProps. The
 * bound record lives in the building field: initialize sets it to an empty state, and accepts
 * replaces it whenever it receives an UpgradeState. Every getter reads that field directly, so its
 * current contents decide every answer.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.net.reply.UpgradeState;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class BuildingBinding extends BaseProps
{
	/**
	 * Returns a binding that already holds an empty UpgradeState, so the getters have a record to
	 * read before any record arrives through accepts.
	 */
	static public BuildingBinding create()
	{
		return new BuildingBinding().initialize();
	}
	
	/**
	 * Public, and swapped by accepts, so each getter reflects whichever record was bound last.
	 */
	public UpgradeState building ;

	// Only keys wrapped in braces are resolved against the bound record.
	@Override public String localize(String key) {
		// A key shorter than two characters, or one not starting with '{' and ending with '}',
		// comes back unchanged. For example, "Id" returns "Id", while "{Id}" returns buildingIndex
		// as text. "{}" passes this test and falls through to BaseProps.
		if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}') {
			if (key.equals("{Id}"))
				key = ValueConverter.intToString(getId());
			else if (key.equals("{EditAvailable}"))
				key = ValueConverter.booleanToString(isEditAvailable());
			else if (key.equals("{SkipActionAvailable}"))
				key = ValueConverter.booleanToString(isSkipActionAvailable());
			else if (key.equals("{SkipCost}"))
				key = ValueConverter.intToString(getSkipCost());
			else if (key.equals("{SellValue}"))
				key = ValueConverter.intToString(getSellValue());
			else if (key.equals("{UpgradeAvailable}"))
				key = ValueConverter.booleanToString(isUpgradeAvailable());
			else if (key.equals("{SellAvailable}"))
				key = ValueConverter.booleanToString(isSellAvailable());
			else if (key.equals("{SellLocked}"))
				key = ValueConverter.booleanToString(isSellLocked());
			else if (key.equals("{UpgradeLocked}"))
				key = ValueConverter.booleanToString(isUpgradeLocked());
			else if (key.equals("{EditLocked}"))
				key = ValueConverter.booleanToString(isEditLocked());
			else if (key.equals("{ButtonUpgradeName}"))
				key = getButtonUpgradeName();
			else 
				key = super.localize(key);
		}
		return key;
	}
	
	@Override public int intValueOf(String key) {
		// Only the three int getters are numeric here: "{SkipCost}" yields workerLevel, any other
		// braced key goes to BaseProps, and an unbraced key yields 0.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{Id}") ? getId()
			: key.equals("{SkipCost}") ? getSkipCost()
			: key.equals("{SellValue}") ? getSellValue() : super.intValueOf(key) : 0;
	}
	
	@Override public float floatValueOf(String key) {
		// No float values are defined for buildings, so braced keys go straight to BaseProps and
		// other keys give 0.0f.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}' ? super.floatValueOf(key) : 0.0f;
	}
	
	@Override public boolean accepts(Record record) {
		// Only UpgradeState is bound; a null or other record fails instanceof, returns false and
		// leaves the current binding in place.
		if (record instanceof UpgradeState)
		{
			this.building = (UpgradeState)record;
			return true;
		}
		else
			return false;
	}
	
	@Override public boolean hasKey(String key) {
		// For the seven flag keys the answer is the flag's own value, so "{SellLocked}" is false
		// whenever hasBonus is false, the same result as for an unbraced key.
		return key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length() - 1) == '}'
			? key.equals("{EditAvailable}") ? isEditAvailable()
			: key.equals("{SkipActionAvailable}") ? isSkipActionAvailable()
			: key.equals("{UpgradeAvailable}") ? isUpgradeAvailable()
			: key.equals("{SellAvailable}") ? isSellAvailable()
			: key.equals("{SellLocked}") ? isSellLocked()
			: key.equals("{UpgradeLocked}") ? isUpgradeLocked()
			: key.equals("{EditLocked}") ? isEditLocked() : super.hasKey(key) : false;
	}
	
	@Override public ActionGroup findChild(String key) {
		ActionGroup children ;
		// Each list key builds a new group on every call, with one ItemTextProvider per array
		// element, so an empty cost array gives an empty group.
		if (key.equals("{UpgradeCost}"))
		{
			children = ActionGroup.createSized(building.currentCosts.length);
			// Elements are added only between suppress() and unsuppress(0), so any new entry loop
			// must sit inside that bracket.
			children.suppress();
			for (int i0 = 0; i0 < building.currentCosts.length; i0++)
				children.addAction(ItemTextProvider.create(building.currentCosts[i0]));
			children.unsuppress(0);
		}
		else if (key.equals("{UpgradeEffectChange}"))
		{
			children = ActionGroup.createSized(building.upgradeCosts.length);
			children.suppress();
			for (int i0 = 0; i0 < building.upgradeCosts.length; i0++)
				children.addAction(ItemTextProvider.create(building.upgradeCosts[i0]));
			children.unsuppress(0);
		}
		else
			children = super.findChild(key);
		return children;
	}
	
	/**
	 * Each getter below returns one field of the bound record unchanged; for example, edit
	 * availability is canUpgrade and sell availability is isMaxed.
	 */
	public final boolean isEditAvailable() {
		return building.canUpgrade;
	}
	
	public final boolean isSkipActionAvailable() {
		return building.hasWorker;
	}
	
	public final int getSkipCost() {
		return building.workerLevel;
	}
	
	public final int getSellValue() {
		return building.totalPoints;
	}
	
	public final boolean isUpgradeAvailable() {
		return building.hasNextLevel;
	}
	
	public final boolean isSellAvailable() {
		return building.isMaxed;
	}
	
	public final boolean isSellLocked() {
		return building.hasBonus;
	}
	
	public final boolean isUpgradeLocked() {
		return building.hasLimit;
	}
	
	public final boolean isEditLocked() {
		return building.hasDiscount;
	}
	
	public final String getButtonUpgradeName() {
		return building.buttonText;
	}
	
	public final BuildingBinding initialize() {
		self();
		// Runs after self() and replaces any earlier record with an empty state, which create
		// relies on so the getters have a record to read.
		this.building = UpgradeState.createEmpty();
		return this;
	}
	
	public final int getId() {
		return building.buildingIndex;
	}
}
