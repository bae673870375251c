/*
 * Validates a login and password through a receipt service and keeps the returned descriptor in a
 * static field that all instances share. startAttempt sends the request with this job as the
 * chained listener, and visit receives the outcome. On success it stores the descriptor; on
 * failure it passes the message to the inherited retry logic.
 */
package com.teltatra.app.game.online.services.thirdparty.jobs;

import com.teltatra.collections.StringTable;
import com.teltatra.async.tasks.DescriptorNotifier;
import com.teltatra.async.tasks.ResultVisitor;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.auth.thirdparty.receipt.ReceiptService;
import com.teltatra.auth.thirdparty.receipt.ServiceError;

public class CredentialLoginJob extends ServiceJob implements ResultVisitor
{
	/**
	 * Must be assigned before startAttempt, since no method in this class sets it.
	 */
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
	public void visit(DescriptorNotifier sender)
	{
		// No configure or reset runs here, so maxAttempts stays 0 unless a caller sets it, and
		// handleError then reports the first failure without retrying.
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
		pendingRequest = loginService.validateReceipt(login, password).startChain(this, jobName).start();
		CommandQueue.name = StringTable.lookup(854680198);

	}
}
