/*
 * Signs the player in with the cached device id over the session client held by CommandQueue, so
 * GetServerUrlJob must already have created that client. startAttempt counts an attempt and sends
 * the token sign-in with this job as listener. visit handles the reply: failures go to the
 * inherited retry path, and success records the signed-in user and announces the sign-in.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.scenes.GameScene;

public class DeviceSignInJob extends ServiceJob implements WrappedJobListener
{
	public DeviceSignInJob()
	{
		super();
	}

	public static DeviceSignInJob create()
	{
		return new DeviceSignInJob().configure();
	}

	@Override
	public void visit(WrappedJob sender)
	{
		succeeded = sender.isSuccessful();

		if (!succeeded)
		{
			handleError(sender.message);
		}
		else
		{
			finished = true;
			CommandQueue.sceneState = CommandQueue.session.session.user;
			CommandQueue.session.lookupItem(DeviceInfo.getCachedId()).start();
			// The user id is copied into selectedId only while GameMain.gameOver is false, but
			// sceneState is updated either way.
			if (GameMain.gameOver == false)
			{
				CommandQueue.selectedId = CommandQueue.sceneState.id;
			}
			CommandQueue.onSignedIn();
		}

	}

	@Override
	public void startAttempt()
	{
		super.startAttempt();
		// The limit is set after super.startAttempt, so every retry applies it again; with 3, the
		// job can send up to four requests.
		super.setMaxAttempts(3);
		String currentId = DeviceInfo.getCachedId();
		pendingRequest = CommandQueue.session.signInWithToken(1, currentId).wrap(this, jobName);
		pendingRequest.start();

		CommandQueue.name = StringTable.lookup(854680198);

		GameScene.setTimer(3);
	}

	public final DeviceSignInJob configure()
	{
		super.reset();
		jobName = "JobSignIn";
		return this;
	}
}
