/*
 * Loads and unloads sounds described by a StateHolder, branching on its tag. For tag 0 the asset
 * is opened twice: once through a throwaway MediaPlayer to read its duration, then again to load
 * it into the shared SoundManager pool. The pool id and duration are kept in a SoundInfo payload,
 * and the holder's state becomes 1. Unloading tag 0 frees that pool id and sets state 0; tag 1
 * only flips the state, and other tags are ignored.
 */
package com.teltatra.rfnative.rflib.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.teltatra.collections.Logger;
import com.teltatra.collections.StateHolder;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.rfnative.rflib.SoundManager;

import java.io.IOException;

public class SoundPoolHandler {

    static public void load(StateHolder holder) {
        String filename = SoundManager.getSoundFileName(holder.mode, holder.level);
        switch (holder.tag) {
            case 0: {
                try {
                    AssetFileDescriptor afd = MainActivity.instance.openAssetFd(filename);
                    MediaPlayer mp = new MediaPlayer();
                    int duration;
                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        mp.prepare();
                        duration = mp.getDuration();
                    } finally {
                        mp.release();
                        afd.close();
                    }
                    // The first descriptor was closed after measuring, so a new one is opened for
                    // the sound pool.
                    afd = MainActivity.instance.openAssetFd(filename);
                    int id;
                    try {
                        id = SoundManager.soundPool.load(afd, 1);
                    } finally {
                        afd.close();
                    }
                    // An existing payload is reused, so loading the same holder again overwrites
                    // its id and duration.
                    if (holder.payload == null) {
                        holder.payload = new SoundInfo();
                    }
                    SoundInfo info = (SoundInfo)holder.payload;
                    info.id = id;
                    info.duration = duration;
                    holder.setState(1);
                    Logger.logDebug("Duration: " + duration, "RFLib.RFSoundPool");
                } catch (IOException e) {
                    Logger.logWarning("Loading audio failed. Id: " +holder.mode, "RFLib.RFSoundPool");
                    holder.setState(0);
                    holder.setHeld(false);
                }
                break;
            }
            // Tag 1 has nothing to load and is marked loaded at once.
            case 1: {
                holder.setState(1);
                break;
            }
            default:
                break;
        }
    }

    static public void unload(StateHolder holder) {
        switch (holder.tag) {
            case 0: {
                SoundInfo info = (SoundInfo)holder.payload;
                // This expects the SoundInfo payload filled in by a successful load.
                SoundManager.soundPool.unload(info.id);
                holder.setState(0);
                break;
            }
            case 1: {
                holder.setState(0);
                break;
            }
            default:
                break;
        }
    }

}
