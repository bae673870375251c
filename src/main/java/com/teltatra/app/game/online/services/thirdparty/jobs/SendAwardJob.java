/*
 * Sends the signed-in player's star coins and fame to the third-party service as awards. Once they
 * are accepted, it logs the amounts and zeroes the actor's currency. configure stores the amounts
 * and builds the service client, startAttempt uses the static user and id left by SignInJob to
 * choose one or two award calls, and visit handles the single or joined reply.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.analytics.StringTables;
import com.teltatra.async.tasks.Job;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.auth.thirdparty.AuthService;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.LookupTables;
import com.teltatra.math.EventLogger;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SendAwardJob extends ServiceJob implements WrappedJobListener
{
	public AuthService service;
	public int starCoins;
	public int fame;

	public SendAwardJob()
	{
		super();
		return;
	}

	public static void preload()
	{
		return;
	}

	public static SendAwardJob create(int starCoins, int fame)
	{
		return new SendAwardJob().configure(starCoins, fame);
	}

	@Override
	public void visit(WrappedJob sender)
	{
		succeeded = sender.isSuccessful();
		// A failed reply only marks the job finished; this job never calls handleError, so it does
		// not retry.
		if (!succeeded)
		{
			finished = true;
		}
		else
		{
			if (starCoins > 0)
			{
				EventLogger.logEvent(StringTables.stringTableI, null, "Star Coins", starCoins);
			}
			if (fame > 0)
			{
				EventLogger.logEvent(StringTables.stringTableI, null, "Fame", fame);
			}
			CommandQueue.currentActor.setMspCurrency(0, 0);
			finished = true;
		}
	}

	@Override
	public void startAttempt()
	{
		// Without a signed-in user, the method returns without counting an attempt or starting a
		// request.
		if (SignInJob.currentUser != null)
		{
			super.startAttempt();
			service.setTicket(SignInJob.currentUser.detail);
			// A branch matches only when neither amount is negative and at least one is positive.
			// (5, 2) joins both awards into one job and (5, 0) sends only star coins, while (0, 0)
			// or any negative amount starts no request.
			if ((starCoins > 0) && (fame > 0))
			{
				pendingRequest = Job.join(service.award(SignInJob.currentUserId, "STARCOINS", starCoins), service.award(SignInJob.currentUserId, "FAME", fame)).wrap(this, jobName).start();
			}
			else if ((starCoins > 0) && (fame == 0))
			{
				pendingRequest = service.award(SignInJob.currentUserId, "STARCOINS", starCoins).wrap(this, jobName).start();
			}
			else if ((starCoins == 0) && (fame > 0))
			{
				pendingRequest = service.award(SignInJob.currentUserId, "FAME", fame).wrap(this, jobName).start();
			}
		}
		return;
	}

	public final SendAwardJob configure(int starCoins, int fame)
	{
		super.reset();
		jobName = "JobMSPSendAward";
		this.starCoins = starCoins;
		this.fame = fame;
		this.service = AuthService.create("webservice/thirdparty/thirdpartyservice.asmx", "http://moviestarplanet.com/", StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("http://", LookupTables.names[CommandQueue.handler.secondaryValue]), "/"), "<rf:ThirdPartyTokenHeader><rf:ThirdPartyToken>YOUR_THIRD_PARTY_TOKEN</rf:ThirdPartyToken></rf:ThirdPartyTokenHeader>");
		return this;
	}

	
}
