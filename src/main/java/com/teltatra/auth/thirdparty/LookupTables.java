package com.teltatra.auth.thirdparty;

/**
 * Both arrays start null.
 */
public class LookupTables {
    
    public static String[] names;
    
    public static int[] ids;
    
    public static void onLoad() { }
}
