package com.teltatra.quest;

/**
 * These arrays start as null, and nothing here allocates them.
 */
public class QuestTables
{
    public static int[] questIds;
    public static int[] questStates;
    public static int[] questGoals;
    public static int[] questRewards;
    public static int[] questLevels;
    public static String[] questTitles;
    public static int[] questOrder;
    
    public static void reset()
    {
    }
}
