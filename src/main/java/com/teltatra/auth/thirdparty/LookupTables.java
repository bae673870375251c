package com.teltatra.auth.thirdparty;

/**
 * The partner service's hosts, which the server list offers (UserDataRegistry, "MSPServerSelect")
 * and handler.secondaryValue picks for SignInJob and SendAwardJob; ids holds the image shown next
 * to each name. Both arrays start null and are filled by onLoad.
 */
public class LookupTables {
    
    public static String[] names;
    
    public static int[] ids;
    
    /**
     * The hosts are placeholders; a name equals the host part of the partner URL. Each entry has
     * an image id at the same index in ids (0, none).
     */
    public static void onLoad() {
        names = new String[] { "partner.example" };
        ids = new int[] { 0 };
    }
}
