package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.analytics.StringTables;
import com.teltatra.async.tasks.Job;
import com.teltatra.app.core.tasks.JobVisitor;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.auth.thirdparty.AuthService;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.LookupTables;
import com.teltatra.math.EventLogger;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SendAwardJob extends ServiceJob implements JobVisitor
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
		if (!succeeded)
		{
			finished = true;
		}
		else
		{
			if (starCoins > 0)
			{
				EventLogger.logEvent(StringTables.awardEvent, null, "Star Coins", starCoins);
			}
			if (fame > 0)
			{
				EventLogger.logEvent(StringTables.awardEvent, null, "Fame", fame);
			}
			CommandQueue.currentActor.setPosition(0, 0);
			finished = true;
		}
	}

	@Override
	public void startAttempt()
	{
		if (SignInJob.currentUser != null)
		{
			super.startAttempt();
			service.sendTicket(SignInJob.currentUser.detail);
			if ((starCoins > 0) && (fame > 0))
			{
				pendingRequest = Job.all(service.awardActor(SignInJob.currentUserId, "STARCOINS", starCoins), service.awardActor(SignInJob.currentUserId, "FAME", fame)).setCallback(this, jobName).start();
			}
			else if ((starCoins > 0) && (fame == 0))
			{
				pendingRequest = service.awardActor(SignInJob.currentUserId, "STARCOINS", starCoins).setCallback(this, jobName).start();
			}
			else if ((starCoins == 0) && (fame > 0))
			{
				pendingRequest = service.awardActor(SignInJob.currentUserId, "FAME", fame).setCallback(this, jobName).start();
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
		this.service = AuthService.create("webservice/thirdparty/thirdpartyservice.asmx", "http://moviestarplanet.com/", StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("http://", LookupTables.names[CommandQueue.handler.index]), "/"), "<rf:ThirdPartyTokenHeader><rf:ThirdPartyToken>YOUR_THIRD_PARTY_TOKEN</rf:ThirdPartyToken></rf:ThirdPartyTokenHeader>");
		return this;
	}

	
}
