/*
 * Repeats the token sign-in with the cached device id over the shared session client. On success
 * it only refreshes CommandQueue.sceneState, without the follow-up steps of DeviceSignInJob.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.auth.thirdparty.CommandQueue;

public class SignInRetryJob extends ServiceJob implements WrappedJobListener
{

	public SignInRetryJob()
	{
		super();
	}

	public static SignInRetryJob create()
	{
		return new SignInRetryJob().configure();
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
		}
	}

	@Override
	public void startAttempt()
	{
		// maxAttempts stays 0 after reset, so handleError reports the first failure. ServiceJob
		// also excludes this class from the missing-session path, so that report always shows the
		// error dialog.
		super.startAttempt();
		pendingRequest = CommandQueue.session.signInWithToken(1, DeviceInfo.getCachedId()).wrap(this, jobName).start();
	}

	public final SignInRetryJob configure()
	{
		super.reset();
		jobName = "JobSignInRetry";
		return this;
	}

}
