/*
 * Holds the attempt count and completion flags shared by the sign-in, award and URL jobs, and
 * decides what happens when a request fails. Subclasses call reset from configure, call
 * super.startAttempt before sending their request, and set succeeded and finished in their reply
 * handlers. handleError retries by calling the overridden startAttempt, which sends the subclass's
 * request again.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.Job;
import com.teltatra.net.reply.ResultMessage;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.level.ui.UserDataRegistry;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.itemservice.PagedRequest;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class ServiceJob
{
	public String jobName;
	public String token;
	public int attempts;
	public int maxAttempts;
	public boolean succeeded;
	public boolean finished;
	public PagedRequest result;
	public Job pendingRequest;

	public void resetAttempts()
	{
		this.attempts = 0;
		return;
	}

	public void startAttempt()
	{
		attempts = attempts + 1;
		finished = false;
		succeeded = false;
	}

	public final void setMaxAttempts(int maxAttempts)
	{
		this.maxAttempts = maxAttempts;
		return;
	}

	public final ServiceJob reset()
	{
		attempts = 0;
		maxAttempts = 0;
		token = "";
		finished = false;
		succeeded = false;
		return this;
	}

	// Retries while attempts remain, otherwise reports the failure.
	public final void handleError(String errorMessage)
	{
		// startAttempt has already counted the failed attempt when this check runs. With
		// maxAttempts 3, failures at attempts 1, 2 and 3 each retry and the fourth is reported;
		// with 0, the first failure is reported at once.
		if (this.attempts <= this.maxAttempts)
		{
			startAttempt();
		}
		else 
		{
			// A missing user session is handled by replacing the queue, except for SignInRetryJob,
			// whose final failures always go to the error dialog.
			if (!(this instanceof SignInRetryJob) && StringUtils.contains(errorMessage, "System cannot find the usersession"))
			{
				CommandQueue.replaceQueue();
			}
			else 
			{
				CommandQueue.enabled = false;
				CommandQueue.compactQueue();
				CommandQueue.flushAndClear();
				UserDataRegistry.addItem("ErrorMessage", ResultMessage.ofTexts(StringTable.lookup(1123079349), StringTable.lookup(-403068915), 0, 3, false));
				SizeLimitedBox errorLevel = LevelController.findById(-1097772331);
				if (errorLevel != null)
				{
					errorLevel.startEffect();
					LevelController.activate(errorLevel);
				}
			}
		}
		return;
	}
}
