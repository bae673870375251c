package com.teltatra.collections;

public class InputState
{
	public static int currentDown;
	public static int previousDown;
	public static int pendingDown;
	public static int currentUp;
	public static int previousUp;
	public static int pendingUp;

	public static void reset()
	{
		currentDown = 0;
		previousDown = 0;
		pendingDown = 0;
		currentUp = 0;
		previousUp = 0;
		pendingUp = 0;
	}

	public static void advance(int down, int up)
	{
		previousDown = currentDown;
		// Pending bits are ORed in so that presses between frames are not lost.
		currentDown = pendingDown | down;
		previousUp = currentUp;
		currentUp = pendingUp | up;
		pendingDown = 0;
		pendingUp = 0;
	}

	public static boolean wasJustPressed(int mask)
	{
		// True on the frame a bit goes from clear to set. previousDown 0, currentDown 1 and mask 1
		// give true.
		return ((currentDown & mask) != 0) && ((previousDown & mask) == 0);
	}

	public static void clearPending(int mask)
	{
		pendingDown = pendingDown & (~mask);
	}
}
