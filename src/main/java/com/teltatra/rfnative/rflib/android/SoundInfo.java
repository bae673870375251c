package com.teltatra.rfnative.rflib.android;

/*
 * Small structure to store sound pool information associated with the sound instance
 */
public class SoundInfo {
    /**
     * id is the sound pool id; duration is in milliseconds as read from MediaPlayer.
     */
    public int id;
    public int duration;
}
