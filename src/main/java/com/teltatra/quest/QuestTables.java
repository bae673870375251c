package com.teltatra.quest;

/**
 * The quest types' tables, indexed by quest id (QuestProgress): the text ids of title, message and
 * task (StringTable.lookup), quest giver, quest object, skip cost, object command. reset fills
 * them for the quest flow the server serves (quest 0).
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
        questIds = new int[] { 975232842 };
        questStates = new int[] { -1136899975 };
        questOrder = new int[] { -1769663917 };
        questGoals = new int[] { 0 };
        questRewards = new int[] { 0 };
        questLevels = new int[] { 0 };
        questTitles = new String[] { "" };
    }
}
