/*
 * Signs a player in to the third-party service with email and password in two chained steps:
 * login, then a ticket request. On success it publishes the user through static fields that
 * SendAwardJob reads. startAttempt sends the login, the DescriptorArrayNotifier handler checks the
 * returned user and chains the ticket request, and the ReferenceNotifier handler stores the
 * ticket, switches to the HUD level, saves the credentials on the handler and queues an award of
 * the actor's current coins and fame.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.DescriptorArrayNotifier;
import com.teltatra.async.tasks.ReferenceNotifier;
import com.teltatra.async.tasks.ReplyTaskCallback;
import com.teltatra.async.tasks.ResultTaskCallback;
import com.teltatra.a.f.analytics.AnalyticsEvents;
import com.teltatra.quest.QuestGlobals;
import com.teltatra.net.reply.IntPair;
import com.teltatra.a.f.b.a.c.hud.HudFactory;
import com.teltatra.rl.records.OneTimeRewardHelper;
import com.teltatra.auth.thirdparty.AuthService;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.LookupTables;
import com.teltatra.auth.thirdparty.ServiceError;
import com.teltatra.level.ui.LevelController;
import com.teltatra.ui.layout.SizeLimitedBox;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class SignInJob extends ServiceJob implements ResultTaskCallback, ReplyTaskCallback
{
	/**
	 * Static, so the user and id outlive the job and are overwritten by each login reply,
	 * including one that is then rejected.
	 */
	public static ServiceError currentUser;
	public static int currentUserId;
	public AuthService service;
	public String email;
	public String password;

	public SignInJob()
	{
		super();

		return;
	}

	public static void preload()
	{
		return;
	}

	public static SignInJob create(String email, String password)
	{
		return new SignInJob().configure(email, password);
	}

	@Override
	public void onResult(DescriptorArrayNotifier sender)
	{
		succeeded = sender.isSuccessful();
		if (!succeeded)
		{
			// A failed login is final: there is no handleError call, just the level shown by
			// startAttempt hidden and another level activated.
			finished = true;
			LevelController.deactivateById(-956874183);
			LevelController.activateById(518882786);
		}
		else
		{
			currentUser = sender.descriptorRef.result;
			currentUserId = sender.descriptorRef.actorId;
			// The ticket is requested only when the user code is 0 and the id is non-zero; any
			// other reply hides the login level and ends the job without a ticket.
			if ((currentUser.code == 0) && (currentUserId != 0))
			{
				pendingRequest = service.requestTicket(email, password).startChain(this, jobName).start();
			}
			else
			{
				LevelController.deactivateById(-956874183);
				LevelController.activateById(518882786);
				finished = true;
			}
		}
	}

	@Override
	public void onResult(ReferenceNotifier sender)
	{
		succeeded = sender.isSuccessful();
		if (!succeeded)
		{
			// Ticket failures go through handleError, whose retry runs startAttempt and therefore
			// repeats the whole login step, not just the ticket request.
			handleError(sender.message);
		}
		else
		{
			// An empty ticket leaves currentUser.detail unchanged. The award queued below is sent
			// with that detail as its ticket, so the ticket must be stored before sendAward runs.
			if (sender.reference.ticket.length() > 0)
			{
				currentUser.detail = sender.reference.ticket;
				service.setTicket(currentUser.detail);
				LevelController.lockList.loadFlags();
			}
			finished = true;
			QuestGlobals.currentScene.setStringValue(AnalyticsEvents.eventNames[16], "", true);
			OneTimeRewardHelper.claim(0);
			LevelController.deactivateById(-956874183);
			SizeLimitedBox hudLevel = LevelController.findById(2078459992);
			// The HUD style is built from the actor's fame and coins, in that order, before the
			// HUD level is started and activated.
			hudLevel.view.setStyleSheet(HudFactory.create(IntPair.of(CommandQueue.currentActor.mspFame, CommandQueue.currentActor.mspCoins)));
			hudLevel.startEffect();
			LevelController.activate(hudLevel);
			CommandQueue.handler.nameField = email;
			CommandQueue.handler.passField = password;
			CommandQueue.onThirdPartySignedIn();
			CommandQueue.sendAward(CommandQueue.currentActor.mspCoins, CommandQueue.currentActor.mspFame);
		}
		return;
	}

	@Override
	public void startAttempt()
	{
		super.startAttempt();
		super.setMaxAttempts(3);
		pendingRequest = service.login(email, password).startChain(this, jobName).start();
		CommandQueue.name = StringTable.lookup(854680198);
		LevelController.activateById(-956874183);
	}

	public final SignInJob configure(String email, String password)
	{
		super.reset();
		jobName = "JobMSPSignIn";
		this.email = email;
		this.password = password;
		this.service = AuthService.create("webservice/thirdparty/thirdpartyservice.asmx", "http://moviestarplanet.com/", StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("http://", LookupTables.names[CommandQueue.handler.secondaryValue]), "/"), "<rf:ThirdPartyTokenHeader><rf:ThirdPartyToken>YOUR_THIRD_PARTY_TOKEN</rf:ThirdPartyToken></rf:ThirdPartyTokenHeader>");
		LevelController.lockList.loadFlags();
		return this;
	}
}
