/*
 * Asks the activity's audio manager whether any music is currently playing.
 */
package com.teltatra.rfnative.rflib.android;

import com.teltatra.rfnative.MainActivity;

public class AudioStatus {

    public static boolean musicActive;

    public static boolean queryMusicActive()
    {
        return MainActivity.instance.getAudioManager().isMusicActive();
    }

}
