/*
 * Finds the base URL of the game server and replaces the shared session client with one bound to
 * that URL. startAttempt either asks a balance web service for the address or, on its other
 * branch, applies a fixed address at once. visit normalizes the returned text, and setServerUrl
 * installs it. Sign-in jobs that use CommandQueue.session need this job to finish first.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.WrappedJobListener;
import com.teltatra.async.tasks.WrappedJob;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.a.f.scenes.GameScene;
import com.teltatra.itemservice.ServiceClient;
import com.teltatra.itemservice.WebserverIdRequest;
import com.teltatra.soap.response.StringResponse;
import com.teltatra.rfnative.rflib.util.CharUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class GetServerUrlJob extends ServiceJob implements WrappedJobListener
{
	public GetServerUrlJob()
	{
		super();
		return;
	}

	public static GetServerUrlJob create()
	{
		return new GetServerUrlJob().configure();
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
			StringResponse response = (StringResponse)sender.child;
			String value = response.text;
			// The reply text must be non-empty, since its last character is read. A missing
			// trailing slash is added, so "host/path" becomes "host/path/" while "host/path/"
			// stays as it is.
			if (value.charAt(value.length() - 1) != '/')
			{
				value = StringUtils.concatNonEmpty(value, CharUtils.charToString('/'));
			}
			setServerUrl(value);
		}
	}

	public final void setServerUrl(String newUrl)
	{
		CommandQueue.label = newUrl;
		CommandQueue.session = ServiceClient.create(null, newUrl);
		CommandQueue.onServerUrlChanged();
		succeeded = true;
		finished = true;
		return;
	}

	@Override
	public void startAttempt()
	{
		super.startAttempt();
		super.setMaxAttempts(3);
		if (StringUtils.isEmpty("http://balance.live.host.backend.example/"))
		{
			setServerUrl("http://live.host.backend.example/");
		}
		else
		{
			this.pendingRequest = ((WebserverIdRequest.create("balance.asmx", "http://tempuri.org/", "http://balance.live.host.backend.example/")).buildRequest(48).wrap(this, "balance")).start();
			CommandQueue.name = StringTable.lookup(854680198);
			GameScene.setTimer(2);
		}
	}

	public final GetServerUrlJob configure()
	{
		super.reset();
		this.jobName = "JobGetServerURL";
		return this;
	}
}
