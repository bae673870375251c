/*
 * Keeps a process-wide table of scheduled notification intents keyed by name. put records or
 * replaces one, removeAll empties the table and returns what it held, and clearExpired drops
 * entries whose "id" extra is not later than the current time.
 */
package com.teltatra.rfnative.rflib.android;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class NotificationStore {

    static private Hashtable<String,Intent> pendingIntents = new Hashtable<String, Intent>();

    /**
     * Records the intent of a scheduled notification under its name and returns the intent it
     * replaces, or null.
     */
    public static Intent put(String name, Intent intent)
    {
        return pendingIntents.put(name, intent);
    }

    /**
     * Forgets every recorded intent and returns them.
     */
    public static List<Intent> removeAll()
    {
        List<Intent> removed = new ArrayList<Intent>(pendingIntents.values());
        pendingIntents.clear();
        return removed;
    }

    public static void clearExpired()
    {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        Enumeration<String> keys = pendingIntents.keys();
        while(keys.hasMoreElements())
        {
            String key = keys.nextElement();

            if(pendingIntents.containsKey(key))
            {
                // An entry is dropped when its "id" extra minus the current millisecond time cast
                // to int is zero or less; for example, an id of 1500 against a cast time of 2000
                // gives -500, so that entry is removed.
                if(pendingIntents.get(key)!=null && pendingIntents.get(key).getIntExtra("id", 0) - (int) now.getTimeInMillis() <= 0)
                {
                    pendingIntents.remove(key);
                }
            }
        }
    }
}
