/*
 * Reads the country and language of the default Java locale on each call, so later locale changes
 * are seen.
 */
package com.teltatra.rfnative.rflib;

public class LocaleInfo {
    public static String getCountryCode() {
        return java.util.Locale.getDefault().getCountry();
    }

    public static String getLanguageCode() {
        return java.util.Locale.getDefault().getLanguage();
    }
}
