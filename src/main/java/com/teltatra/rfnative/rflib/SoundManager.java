/*
 * Plays, pans, pauses and stops sounds for MovableBody channels through two back ends chosen by
 * shape.owner.tag. Tag 0 uses the shared SoundPool with a TimedRequest in userData; tag 1 streams
 * an asset through a MediaPlayer stored in userData. createSoundPool must run before any pooled
 * call, because soundPool is used without a check. Pausing and resuming shift pooled end times so
 * isSoundPlaying stays accurate.
 */
package com.teltatra.rfnative.rflib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.teltatra.collections.Logger;
import com.teltatra.collections.MovableBody;
import com.teltatra.core.packet.logging.NativeTask;
import com.teltatra.model.TrackedQueue;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.rfnative.rflib.android.SoundInfo;
import com.teltatra.rfnative.rflib.android.TimedRequest;

import java.io.IOException;

public class SoundManager {

	public static TrackedQueue getPlatform() {
		return NativeTask.create();
	}

	static long pauseTime;
	public static SoundPool soundPool;

	/**
	 * A soundId of 0 picks mp3 and anything else picks wav, so (0x1a, 0) gives "0000001a.mp3".
	 */
	public static String getSoundFileName(int gemId, int soundId) {
		if (soundId == 0)
			return String.format("%08x.mp3", gemId);
		else
			return String.format("%08x.wav", gemId);
	}

	/**
	 * A pooled sound keeps its TimedRequest for reuse, while a streamed one is released and
	 * cleared so the next playSound creates a fresh player.
	 */
	public static void stopSound(MovableBody gem) {
		if (gem.userData == null)
			return;
		switch (gem.shape.owner.tag) {
		case 0:
			TimedRequest sound = (TimedRequest) gem.userData;
			soundPool.stop(sound.id);
			break;

		case 1:
			MediaPlayer player = (MediaPlayer) gem.userData;
			player.stop();
			player.release();
			gem.userData = null;
			break;
		}
	}

	public static void playSound(MovableBody gem, float volume) {
		float position = gem.getPosY();
		float rate = gem.getPosZ();
		float channelVolume1 = 1;
		float channelVolume2 = 1;
		// Pan comes from getPosY. A position of -0.5 keeps channelVolume2 at 1 and cuts
		// channelVolume1 to 0.5, so the left output plays at full volume and the right at half; a
		// position of 0 leaves both at 1.
		if (position < 0) {
			// positioned to the left
			channelVolume1 = position + 1;
		} else if (position > 0) {
			// positioned to the right
			channelVolume2 = 1 - position;
		}

		switch (gem.shape.owner.tag) {
		case 0:
			if (gem.userData == null)
				gem.userData = new TimedRequest();

			SoundInfo loadedSound = (SoundInfo) gem.shape.owner.payload;
			if (loadedSound != null) {
				TimedRequest handle = (TimedRequest) gem.userData;

				if (handle != null) {
					// Loops forever (-1) when shape.hidden is set and otherwise plays once, at the
					// rate from getPosZ. The expected end time is stored for isSoundPlaying.
					handle.id = soundPool.play(loadedSound.id, channelVolume2 * volume, channelVolume1 * volume, 0,
							gem.shape.hidden ? -1 : 0, rate);
					handle.timestamp = System.currentTimeMillis() + loadedSound.duration;
				}
			}
			break;

		case 1:
			// An existing player only has its volume and looping updated; it is not restarted.
			if (gem.userData != null) {
				MediaPlayer player = (MediaPlayer) gem.userData;
				player.setVolume(channelVolume2 * volume, channelVolume1 * volume);
				player.setLooping(gem.shape.hidden);
				break;
			}

			try {
				String filename = getSoundFileName(gem.shape.owner.mode, gem.shape.owner.level);
				AssetFileDescriptor afd = MainActivity.instance.openAssetFd(filename);
				MediaPlayer player = new MediaPlayer();
				// The offset and length select the asset within the descriptor's underlying file.
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player.prepare();
				player.setVolume(channelVolume2 * volume, channelVolume1 * volume);
				player.setLooping(gem.shape.hidden);
				player.start();
				gem.userData = player;

			} catch (IOException e) {
				// On failure userData stays null, so a later call tries to open the file again.
				Logger.logWarning("Playing streamed audio failed. Id: " + gem.shape.startTime, "RFLib.RFMediaPlayer");
			}
			break;
		}
	}

	public static void setSoundVolume(MovableBody gem, float volume) {
		if (gem.userData == null) {
			return;
		}
		float channelVolume1 = 1;
		float channelVolume2 = 1;
		float position = gem.getPosY();
		// Same pan as playSound with the variable names swapped: -0.5 still gives the left channel
		// full volume and the right channel half.
		if (position < 0) {
			// positioned to the left
			channelVolume2 = position + 1;
		} else if (position > 0) {
			// positioned to the right
			channelVolume1 = 1 - position;
		}

		switch (gem.shape.owner.tag) {
		case 0:
			TimedRequest handle = (TimedRequest) gem.userData;
			soundPool.setVolume(handle.id, channelVolume1 * volume, channelVolume2 * volume);
			break;

		case 1:
			MediaPlayer player = (MediaPlayer) gem.userData;
			player.setVolume(channelVolume1 * volume, channelVolume2 * volume);
			break;
		}
	}

	public static boolean isSoundPlaying(MovableBody gem) {
		boolean playing = false;
		if (gem.userData == null)
			return false;
		switch (gem.shape.owner.tag) {
		case 0:
			TimedRequest handle = (TimedRequest) gem.userData;
			// pooled sounds count as playing while looping or until their expected end time
			playing = (gem.shape.hidden || handle.timestamp >= System.currentTimeMillis());
			break;

		case 1:
			playing = ((MediaPlayer) gem.userData).isPlaying();
			break;
		}
		return playing;
	}

	public static void createSoundPool() {
		// Allows at most 16 pooled streams to play at once on the music stream.
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
	}

	public static void reset() {
	}

	public static void pauseAllSounds() {
		for (int i = 0; i < com.teltatra.collections.SoundManager.channels.length; i++) {
			MovableBody channel = com.teltatra.collections.SoundManager.channels[i];

			if (channel.userData instanceof android.media.MediaPlayer) {
				MediaPlayer track = (MediaPlayer) channel.userData;
				track.pause();
			}
		}
		// Recorded so that resumeAllSounds can push pooled end times back by the paused span.
		pauseTime = System.currentTimeMillis();
		soundPool.autoPause();
	}

	public static void resumeAllSounds() {
		long elapsedTime = System.currentTimeMillis() - pauseTime;
		// A clock set backwards would give a negative span, so it is clamped to 0.
		if (elapsedTime < 0) {
			elapsedTime = 0;
		}
		for (int i = 0; i < com.teltatra.collections.SoundManager.channels.length; i++) {
			MovableBody channel = com.teltatra.collections.SoundManager.channels[i];
			if ((channel.userData instanceof android.media.MediaPlayer)) {
				MediaPlayer track = (MediaPlayer) channel.userData;
				track.start();
			} else if (channel.state != 0) {
				// Update time left to play sound clip
				if (channel.userData instanceof TimedRequest) {
					// Only channels with nonzero state are shifted: after a 2000 ms pause, the end
					// time moves 2000 ms later.
					TimedRequest sound = (TimedRequest) channel.userData;
					sound.timestamp += elapsedTime;
				}
			}
		}
		soundPool.autoResume();
	}

}
