/*
 * Chooses which entry of ConfigDefaults.fallbackNames matches the device locale and loads that
 * entry's payload. initPlatform stores the choice in platformIndex, defaulting to 0. StartupTask
 * passes that index to taskAt, whose TaskStep later calls loadPayload and copies the index into
 * resultIndex.
 */
package com.teltatra.collections;

import com.teltatra.config.ConfigDefaults;
import com.teltatra.async.tasks.Job;
import com.teltatra.rfnative.rflib.LocaleInfo;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class PlatformSelector
{
    /**
     * Stays -1 until a TaskStep has loaded a payload.
     */
    public static int resultIndex;

    public static int platformIndex;

    public static void loadPayload(ArrayPayload payload)
    {
        SoundManager.registerSounds(payload.headers);
        SpriteRenderer.loadSprites(payload.entries);
        StringTable.registerItems(payload.blocks);
    }

    public static void initPlatform()
    {
        resultIndex = -1;
        platformIndex = -1;
        if (ConfigDefaults.fallbackNames.length > 1)
        {
            String country = LocaleInfo.getCountryCode();
            String language = LocaleInfo.getLanguageCode();
            String locale = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty(language, "_"), country);
            // Try language_country first, then the language alone, then its first two letters.
            for (int i = 0; i < ConfigDefaults.fallbackNames.length && platformIndex < 0; i++)
            {
                if (StringUtils.stringEqualsNullSafe(locale, ConfigDefaults.fallbackNames[i]))
                {
                    platformIndex = i;
                }
            }
            // E.g. for es_MX with names en, es_ES, es, the first loop finds nothing and this one
            // picks index 2; the platformIndex < 0 test stops each loop at its first match.
            for (int i = 0; i < ConfigDefaults.fallbackNames.length && platformIndex < 0; i++)
            {
                if (StringUtils.stringEqualsNullSafe(language, ConfigDefaults.fallbackNames[i]))
                {
                    platformIndex = i;
                }
            }
            for (int i = 0; i < ConfigDefaults.fallbackNames.length && platformIndex < 0; i++)
            {
                // Needs language and each name to have at least two characters; e.g. language esp
                // matches a name es here.
                if (language.charAt(0) == ConfigDefaults.fallbackNames[i].charAt(0)
                        && language.charAt(1) == ConfigDefaults.fallbackNames[i].charAt(1))
                {
                    platformIndex = i;
                }
            }
        }
        if (platformIndex < 0)
        {
            platformIndex = 0;
        }
    }

    public static Job taskAt(int config)
    {
        // Reads Engine.config, so setConfig must already have run; the same index is passed as
        // fallbackIndex, which TaskStep copies into resultIndex.
        return TaskStep.create(PoolRegistry.createBufferHandle(Engine.config.intValues[config]), null, null, config);
    }
}
