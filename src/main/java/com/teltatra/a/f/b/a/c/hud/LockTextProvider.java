/*
 * Answers lock and sign-in placeholders for templates from one flag record. create starts the
 * provider with a record from FlagSet.create(), so lookups work before any other record arrives;
 * accepts later replaces it when handed a FlagSet. localize renders each of the eleven boolean
 * keys as text through booleanToString, and hasKey returns the same flag as a boolean. Numeric
 * lookups have no keys of their own and defer to the base class. The key chains in localize and
 * hasKey list the same eleven keys and must be kept in step.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class LockTextProvider extends BaseProps {
    public com.teltatra.net.reply.FlagSet lock;

    /**
     * Takes no record; initLock installs the default flag record.
     */
    public static LockTextProvider create() {
        return new LockTextProvider().initLock();
    }

    @Override
    public String localize(String key) {
        // Only brace-wrapped keys of length two or more are looked up; any other string, such as
        // "Sell", comes back as is.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{IsSignedInToFacebook}")) {
                key = ValueConverter.booleanToString(isSignedInToFacebook());
            } else if (key.equals("{LockButtonBuildingShop}")) {
                key = ValueConverter.booleanToString(isLockButtonBuildingShop());
            } else if (key.equals("{LockButtonSocial}")) {
                key = ValueConverter.booleanToString(isLockButtonSocial());
            } else if (key.equals("{LockButtonUpgrade}")) {
                key = ValueConverter.booleanToString(isLockButtonUpgrade());
            } else if (key.equals("{LockEditMovieSet}")) {
                key = ValueConverter.booleanToString(isLockEditMovieSet());
            } else if (key.equals("{LockButtonSell}")) {
                key = ValueConverter.booleanToString(isLockButtonSell());
            } else if (key.equals("{LockButtonItemShop}")) {
                key = ValueConverter.booleanToString(isLockButtonItemShop());
            } else if (key.equals("{LockButtonBuildingSubCategory}")) {
                key = ValueConverter.booleanToString(isLockButtonBuildingSubCategory());
            } else if (key.equals("{LockButtonDecoSubCategory}")) {
                key = ValueConverter.booleanToString(isLockButtonDecoSubCategory());
            } else if (key.equals("{LockButtonCurrencySubCategory}")) {
                key = ValueConverter.booleanToString(isLockButtonCurrencySubCategory());
            } else if (key.equals("{IsSignedInToFacebookShowInvite}")) {
                key = ValueConverter.booleanToString(isSignedInToFacebookShowInvite());
            } else {
                // Braced keys not in the chain above, such as "{Name}", fall through to the base
                // class.
                key = super.localize(key);
            }
        }
        return key;
    }

    @Override
    public int intValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // None of this class's keys is numeric, so every braced key goes to the base class and
            // every unbraced key gives 0.
            return super.intValueOf(key);
        }
        return 0;
    }

    @Override
    public float floatValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            return super.floatValueOf(key);
        }
        return 0F;
    }

    @Override
    public boolean accepts(Record record) {
        // A null or other record type returns false and keeps the current flags.
        if (record instanceof com.teltatra.net.reply.FlagSet) {
            this.lock = (com.teltatra.net.reply.FlagSet)record;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasKey(String key) {
        // For the eleven known keys the answer is the flag's value, not whether the key exists. A
        // key whose flag is false therefore answers false, just like an unbraced string.
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{IsSignedInToFacebook}")) {
                return isSignedInToFacebook();
            } else if (key.equals("{LockButtonBuildingShop}")) {
                return isLockButtonBuildingShop();
            } else if (key.equals("{LockButtonSocial}")) {
                return isLockButtonSocial();
            } else if (key.equals("{LockButtonUpgrade}")) {
                return isLockButtonUpgrade();
            } else if (key.equals("{LockEditMovieSet}")) {
                return isLockEditMovieSet();
            } else if (key.equals("{LockButtonSell}")) {
                return isLockButtonSell();
            } else if (key.equals("{LockButtonItemShop}")) {
                return isLockButtonItemShop();
            } else if (key.equals("{LockButtonBuildingSubCategory}")) {
                return isLockButtonBuildingSubCategory();
            } else if (key.equals("{LockButtonDecoSubCategory}")) {
                return isLockButtonDecoSubCategory();
            } else if (key.equals("{LockButtonCurrencySubCategory}")) {
                return isLockButtonCurrencySubCategory();
            } else if (key.equals("{IsSignedInToFacebookShowInvite}")) {
                return isSignedInToFacebookShowInvite();
            } else {
                return super.hasKey(key);
            }
        }
        return false;
    }

    @Override
    public ActionGroup findChild(String childTag) {
        return super.findChild(childTag);
    }

    /**
     * The getters read fields whose names do not follow the key names. hasBaseRef, flag4 to flag9,
     * flag11 to flag13 and zeroFeature each back one key.
     */
    public final boolean isSignedInToFacebook() {
        return lock.hasBaseRef;
    }

    public final boolean isLockButtonBuildingShop() {
        return lock.flag7;
    }

    public final boolean isLockButtonSocial() {
        return lock.flag9;
    }

    public final boolean isLockButtonUpgrade() {
        return lock.flag4;
    }

    public final boolean isLockEditMovieSet() {
        return lock.flag5;
    }

    public final boolean isLockButtonSell() {
        return lock.flag6;
    }

    public final boolean isLockButtonItemShop() {
        return lock.flag8;
    }

    public final boolean isLockButtonBuildingSubCategory() {
        return lock.flag11;
    }

    public final boolean isLockButtonDecoSubCategory() {
        return lock.flag12;
    }

    public final boolean isLockButtonCurrencySubCategory() {
        return lock.flag13;
    }

    public final boolean isSignedInToFacebookShowInvite() {
        return lock.zeroFeature;
    }

    public final LockTextProvider initLock() {
        // self() is called first, then a fresh record from FlagSet.create() replaces any previous
        // one, and the provider is returned for chaining from create.
        self();
        this.lock = com.teltatra.net.reply.FlagSet.create();
        return this;
    }
}
