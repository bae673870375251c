package com.teltatra.rfnative.rflib.android;

import android.content.Intent;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

public class NotificationStore {

    static private Hashtable<String,Intent> pendingIntents = new Hashtable<String, Intent>();

    public static void clearExpired()
    {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        // Hashtable key enumerations are not fail-fast, so entries can be removed during this
        // loop.
        Enumeration<String> keys = pendingIntents.keys();
        while(keys.hasMoreElements())
        {
            String key = keys.nextElement();

            if(pendingIntents.containsKey(key))
            {
                if(pendingIntents.get(key)!=null && pendingIntents.get(key).getIntExtra("id", 0) <= (int) now.getTimeInMillis())
                {
                    pendingIntents.remove(key);
                }
            }
        }
    }
}
