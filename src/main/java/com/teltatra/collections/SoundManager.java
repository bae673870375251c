/*
 * Plays sounds over a fixed ring of 32 channel objects, with samples kept by integer id and
 * grouped into StateHolder entries by sequence. init sets defaults and creates the maps and an
 * empty channel array. initNative must follow it to fill each channel and register the native
 * mixer queue with Scheduler, because play, update, applyVolume and stopAll dereference the
 * channel entries. play claims a free channel in state 1 or 2. update starts state-1 channels
 * whose sample group reports state 1, marking them 2, and resets state-2 channels the native layer
 * no longer reports as playing.
 */
package com.teltatra.collections;

import com.teltatra.model.TrackedQueue;

public class SoundManager {
    /**
     * Native queue obtained in initNative; loadSound pushes sample groups onto its front.
     */
    public static TrackedQueue mixer;
    public static boolean enabled;
    public static float volume;
    public static boolean muted;
    /**
     * Advanced on every channel probe; its value when a channel is claimed becomes the handle.
     */
    public static int nextChannel;
    public static MovableBody[] channels;
    public static IntObjectMap samples;
    public static IntStateHolderMap groups;

    public static float getVolume() {
        return volume;
    }

    public static float getEffectiveVolume() {
        return muted ? 0 : getVolume();
    }

    /**
     * Sends each active channel's own level (getPosX) multiplied by the effective volume to the
     * native layer.
     */
    public static void applyVolume() {
        for (int i = 0; i < channels.length; i++) {
            MovableBody channel = channels[i];
            if (channel.state != 0) {
                com.teltatra.rfnative.rflib.SoundManager.setSoundVolume(channel, channel.getPosX() * getEffectiveVolume());
            }
        }
    }

    /**
     * startTime is the sample id looked up in samples, and it must be registered because the
     * sample is dereferenced once a free channel is found. Returns the new handle, or -1 when
     * playback is disabled or no channel is free.
     */
    public static int play(int startTime, float volume, float userData, float userValue) {
        int returnReg = -1;
        if (enabled) {
            ScheduledMessage sample = samples.get(startTime);
            // Probe at most 32 slots for a free channel
            int i = nextChannel++ & 31;
            int j = 0;
            // If the probed slots stay busy, the loop stops after 32 further probes and the final
            // slot is still checked below; nextChannel advances even when no channel is claimed.
            while (true) {
                if (j >= 32) {
                    break;
                }
                if (channels[i].state == 0) {
                    break;
                }
                i = nextChannel++ & 31;
                j++;
            }
            MovableBody ch = channels[i];
            if (ch.state == 0) {
                if (!sample.ready) {
                    loadSound(startTime);
                }
                // Example: nextChannel 37 picks slot 37 & 31 = 5 and becomes 38, so the handle is
                // 37 and findChannel(37) maps back to slot 5; the kind check rejects the handle
                // once that slot is reused.
                int handle = nextChannel - 1;
                ch.shape = sample;
                ch.kind = handle;
                ch.setPosition(volume, userData, userValue);
                // A channel the native layer already reports as playing gets state 2; otherwise it
                // waits in state 1 for update.
                ch.state = com.teltatra.rfnative.rflib.SoundManager.isSoundPlaying(ch) ? (byte) 2 : (byte) 1;
                returnReg = ch.kind;
            }
        }
        return returnReg;
    }

    public static void setChannelVolume(int soundId, float volume) {
        MovableBody ch = findChannel(soundId);
        if (ch == null) {
            return;
        }
        // Only a state-2 channel is pushed to the native layer now; a state-1 channel gets its
        // level when update starts it.
        ch.setPosX(volume);
        if (ch.state == 2) {
            com.teltatra.rfnative.rflib.SoundManager.setSoundVolume(ch, ch.getPosX() * getEffectiveVolume());
        }
    }

    public static void init() {
        enabled = true;
        volume = 1f;
        muted = false;
        nextChannel = 0;
        samples = IntObjectMap.create();
        groups = IntStateHolderMap.create();
        channels = new MovableBody[32];
    }

    public static void onReset() {
    }

    public static void registerSound(ScheduledMessage sound) {
        ScheduledMessage sample;
        // Re-registering an id copies the new fields onto the stored sample, so references already
        // held to that sample stay valid.
        if (samples.containsKey(sound.startTime)) {
            ScheduledMessage existing = samples.get(sound.startTime);
            existing.sequence = sound.sequence;
            existing.retryCount = sound.retryCount;
            existing.hidden = sound.hidden;
            existing.priority = sound.priority;
            sample = existing;
        } else {
            sample = samples.put(sound, sound.startTime);
        }
        StateHolder group;
        // A group is keyed by sequence and takes priority, sequence and retryCount from the sample
        // that creates it; later samples with the same sequence share that group without changing
        // it.
        if (!groups.containsKey(sample.sequence)) {
            StateHolder created = groups.put(StateHolder.create(), sample.sequence);
            created.tag = sample.priority;
            created.mode = sample.sequence;
            created.level = sample.retryCount;
            group = created;
        } else {
            group = groups.get(sample.sequence);
        }
        sample.owner = group;
    }

    public static void registerSounds(ScheduledMessage[] sounds) {
        for (int i = 0; i < sounds.length; i++) {
            registerSound(sounds[i]);
        }
    }

    public static float setVolume(float volume) {
        if (volume != SoundManager.volume) {
            SoundManager.volume = volume;
            applyVolume();
        }
        return volume;
    }

    public static void loadSound(int soundId) {
        ScheduledMessage sample = samples.get(soundId);
        // Only the first load of a sample counts it in its group and queues the group; repeat
        // calls do nothing.
        if (!sample.ready) {
            sample.ready = true;
            StateHolder group = sample.owner;
            group.count++;
            mixer.enqueueFront(group);
        }
    }

    public static void stop(int soundId) {
        MovableBody ch = findChannel(soundId);
        if (ch == null) {
            return;
        }
        ch.reset();
    }

    public static boolean isPlaying(int soundId) {
        boolean playing;
        MovableBody ch = findChannel(soundId);
        boolean reg;
        if (ch == null) {
            reg = false;
        } else {
            // State 1 counts as playing even before the native layer has started the sound.
            if (ch.state != 1) {
                playing = com.teltatra.rfnative.rflib.SoundManager.isSoundPlaying(ch);
            } else {
                playing = true;
            }
            reg = playing;
        }
        return reg;
    }

    public static MovableBody findChannel(int soundId) {
        MovableBody result;
        // -1, the handle returned by a failed play, never matches a channel.
        if (soundId == -1) {
            result = null;
        } else {
            // The low five bits of a handle select the channel slot
            MovableBody ch = channels[soundId & 31];
            MovableBody match;
            if (ch.state == 0) {
                match = null;
            } else {
                // A reused slot holds a newer handle, so an old handle finds nothing.
                match = ch.kind != soundId ? null : ch;
            }
            result = match;
        }
        return result;
    }

    public static void initNative() {
        com.teltatra.rfnative.rflib.SoundManager.createSoundPool();
        mixer = com.teltatra.rfnative.rflib.SoundManager.getPlatform();
        Scheduler.addTask(mixer);
        for (int i = 0; i < channels.length; i++) {
            channels[i] = MovableBody.create();
        }
    }

    public static void update() {
        MovableBody ch;
        for (int i = 0; i < channels.length; i++) {
            ch = channels[i];
            switch (ch.state) {
                case 1 : {
                    if (ch.shape.owner.getState() == 1) {
                        com.teltatra.rfnative.rflib.SoundManager.playSound(ch, ch.getPosX() * getEffectiveVolume());
                        ch.state = 2;
                    }
                    break;
                }
                case 2 : {
                    if (!com.teltatra.rfnative.rflib.SoundManager.isSoundPlaying(ch)) {
                        ch.reset();
                    }
                    break;
                }
            }
        }
        com.teltatra.rfnative.rflib.SoundManager.reset();
    }

    public static void pause() {
        com.teltatra.rfnative.rflib.SoundManager.pauseAllSounds();
    }

    public static void resume() {
        com.teltatra.rfnative.rflib.SoundManager.resumeAllSounds();
    }

    public static void stopAll() {
        for (int i = 0; i < channels.length; i++) {
            if (channels[i].state != 0) {
                channels[i].reset();
            }
        }
    }

    public static void loadSounds(int[] soundIds) {
        for (int i = 0; i < soundIds.length; i++) {
            loadSound(soundIds[i]);
        }
    }
}
