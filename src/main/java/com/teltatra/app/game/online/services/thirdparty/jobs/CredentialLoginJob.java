package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.StringTable;
import com.teltatra.app.core.tasks.ReceiptTask;
import com.teltatra.async.tasks.ResultVisitor;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.receipt.ReceiptService;
import com.teltatra.app.game.online.services.thirdparty.receipt.ServiceError;

public class CredentialLoginJob extends ServiceJob implements ResultVisitor
{
	public ReceiptService loginService;
	public static ServiceError loginSession;
	public String login;
	public String password;

	public CredentialLoginJob()
	{
		super();
	}

	public static void preload()
	{
		return;
	}

	@Override
	public void visit(ReceiptTask sender)
	{
		succeeded = sender.isSuccessful();

		if (!succeeded)
		{
			handleError(sender.message);
		}
		else
		{
			finished = true;
			loginSession = sender.descriptor;
		}

	}

	@Override
	public void startAttempt()
	{
		super.startAttempt();
		pendingRequest = loginService.validateReceipt(login, password).setCallback(this, jobName).start();
		CommandQueue.name = StringTable.lookup(854680198);

	}
}
