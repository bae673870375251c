/*
 * Exposes an account settings record to templates and lets callers change its two volume values.
 * Booleans render as text and answer hasKey, and the two volumes render with floatToString and
 * answer floatValueOf. The three counters render with intToString and answer intValueOf, and the
 * name, password and address strings render directly. create starts with a record from
 * AccountSettings.create(), and accepts replaces it with any AccountSettings it is given.
 */
package com.teltatra.a.f.b.a.c.hud;

import com.teltatra.collections.Record;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.ui.ActionGroup;
import com.teltatra.ui.BaseProps;

public class SettingsTextProvider extends BaseProps {
    public com.teltatra.net.reply.AccountSettings settings;

    public static SettingsTextProvider create() {
        return new SettingsTextProvider().initSettings();
    }

    @Override
    public String localize(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{SoundFxEnabled}")) {
                key = ValueConverter.booleanToString(isSoundFxEnabled());
            } else if (key.equals("{MusicEnabled}")) {
                key = ValueConverter.booleanToString(isMusicEnabled());
            } else if (key.equals("{SoundFxVolume}")) {
                // Volumes are floats, so they go through floatToString; after
                // setSoundFxVolume(0.5f) this key renders floatToString(0.5f).
                key = ValueConverter.floatToString(getSoundFxVolume());
            } else if (key.equals("{MusicVolume}")) {
                key = ValueConverter.floatToString(getMusicVolume());
            } else if (key.equals("{IsFirstSignIn}")) {
                key = ValueConverter.booleanToString(isFirstSignIn());
            } else if (key.equals("{MSPUserName}")) {
                key = getMspUserName();
            } else if (key.equals("{MSPPassword}")) {
                key = getMspPassword();
            } else if (key.equals("{SignInCount}")) {
                key = ValueConverter.intToString(getSignInCount());
            } else if (key.equals("{MSPServerIndex}")) {
                key = ValueConverter.intToString(getMspServerIndex());
            } else if (key.equals("{MSPServerFlag}")) {
                key = ValueConverter.intToString(getMspServerFlag());
            } else if (key.equals("{MSPServerAddress}")) {
                key = getMspServerAddress();
            } else {
                // Other braced keys go to the base class, and unbraced text is returned unchanged.
                key = super.localize(key);
            }
        }
        return key;
    }

    @Override
    public int intValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // Only the three counters are integers here. The volume keys are answered by
            // floatValueOf, so asking intValueOf for them falls to the base class.
            if (key.equals("{SignInCount}")) {
                return getSignInCount();
            } else if (key.equals("{MSPServerIndex}")) {
                return getMspServerIndex();
            } else if (key.equals("{MSPServerFlag}")) {
                return getMspServerFlag();
            } else {
                return super.intValueOf(key);
            }
        }
        return 0;
    }

    @Override
    public float floatValueOf(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            if (key.equals("{SoundFxVolume}")) {
                return getSoundFxVolume();
            } else if (key.equals("{MusicVolume}")) {
                return getMusicVolume();
            } else {
                return super.floatValueOf(key);
            }
        }
        // Unbraced keys give 0 without reaching the base class.
        return 0F;
    }

    @Override
    public boolean accepts(Record record) {
        // A null or other record type returns false and keeps the current settings.
        if (record instanceof com.teltatra.net.reply.AccountSettings) {
            this.settings = (com.teltatra.net.reply.AccountSettings)record;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasKey(String key) {
        if (key.length() >= 2 && key.charAt(0) == '{' && key.charAt(key.length()-1) == '}') {
            // Returns each flag's value, so a disabled setting answers false exactly like an
            // unbraced key.
            if (key.equals("{SoundFxEnabled}")) {
                return isSoundFxEnabled();
            } else if (key.equals("{MusicEnabled}")) {
                return isMusicEnabled();
            } else if (key.equals("{IsFirstSignIn}")) {
                return isFirstSignIn();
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
     * Writes scaleX, which getSoundFxVolume reads back, and returns the new value through the
     * assignment. No range check is made, so any float is stored as given.
     */
    public final float setSoundFxVolume(float value) {
        return settings.scaleX = value;
    }

    /**
     * Same as the sound setter, but stored in scaleY and read by getMusicVolume.
     */
    public final float setMusicVolume(float value) {
        return settings.scaleY = value;
    }

    /**
     * The counters map to primaryValue, secondaryValue and tertiaryValue, and the server address
     * to extraText.
     */
    public final int getSignInCount() {
        return settings.primaryValue;
    }

    public final int getMspServerIndex() {
        return settings.secondaryValue;
    }

    public final int getMspServerFlag() {
        return settings.tertiaryValue;
    }

    public final String getMspServerAddress() {
        return settings.extraText;
    }

    public final SettingsTextProvider initSettings() {
        self();
        this.settings = com.teltatra.net.reply.AccountSettings.create();
        return this;
    }

    public final boolean isSoundFxEnabled() {
        // Sound effects map to enabled, music to visible and first sign-in to active; the name and
        // password keys read nameField and passField.
        return settings.enabled;
    }

    public final boolean isMusicEnabled() {
        return settings.visible;
    }

    public final float getSoundFxVolume() {
        return settings.scaleX;
    }

    public final float getMusicVolume() {
        return settings.scaleY;
    }

    public final boolean isFirstSignIn() {
        return settings.active;
    }

    public final String getMspUserName() {
        return settings.nameField;
    }

    public final String getMspPassword() {
        return settings.passField;
    }
}
