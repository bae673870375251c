/*
 * Drives one in-app product through three purchase paths in a Robolectric-run game: a buy that was
 * never paid, a paid buy the server verifies, and a paid buy whose verification fails until a
 * restore delivers it. A one-product rule engine is installed as the shared RuleEngine.instance,
 * and frames then run until CatalogData.themes is loaded. buy() then steps frames until each
 * purchase job ends. Each paid case needs BillingService.setPaid just before its buy, and all
 * diamond checks count from the balance read after boot.
 */
package com.teltatra.a.e.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billing.BillingService;
import com.teltatra.async.tasks.Job;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.message.ExtendedMessage;
import com.teltatra.message.NameRule;
import com.teltatra.message.Rule;
import com.teltatra.message.RuleEngine;
import com.teltatra.rfnative.GameRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleItemPurchaseTest {
	/**
	 * Shared with stop() so the runner is stopped even when an assertion fails; stays null if
	 * start never ran.
	 */
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) {
			game.stop();
		}
	}

	/**
	 * Resolves the product's purchase job and starts it, then advances one frame at a time, at
	 * most 300, until it finishes; the job is returned either way, so callers check its outcome
	 * and code.
	 */
	private Job buy(Rule product) {
		Job purchase = product.resolve();
		purchase.start();
		for (int i = 0; i < 300 && !purchase.hasFinished(); i++) {
			game.frames(1);
		}
		return purchase;
	}

	@Test
	public void unpaidFailsPaidIsVerifiedAndDeliveredUnverifiedWaitsForTheRestore() throws Exception {
		game = GameRunner.start(1280, 800);
		// The store's one product, as the store's loader makes it: 60 diamonds, the server
		// catalogue's in-app purchase 1.
		Rule product = Rule.create();
		product.name = "diamonds_60";
		ExtendedMessage pack = ExtendedMessage.create();
		pack.valueY = 1;
		product.message = pack;
		RuleEngine.instance = RuleEngine.create(NameRule.create(), new Rule[] { product });
		// The boot signs in and loads the player's info and the catalogue's in-app purchases.
		for (int i = 0; i < 600 && CatalogData.themes == null; i++) {
			game.frames(1);
		}
		// Baseline balance after boot; each delivery adds 60, so one delivery gives baseline + 60
		// and the later restore gives baseline + 120.
		int diamonds = CommandQueue.currentActor.diamonds;

		Job unpaid = buy(product);
		// With nothing paid the job fails with code 1 before any verify call reaches the server.
		assertFalse(unpaid.isSuccessful());
		assertEquals(1, unpaid.code);
		assertFalse(game.server.calls().contains("VerifyPurchase"));

		BillingService.setPaid("diamonds_60");
		Job paid = buy(product);
		assertTrue(paid.isSuccessful());
		assertTrue(game.server.calls().contains("VerifyPurchase"));
		assertEquals(diamonds + 60, CommandQueue.currentActor.diamonds);
		// Delivered, the purchase is consumed at the store.
		assertTrue(BillingService.getPurchases().isEmpty());

		// Paid, but the server can't verify it: nothing is delivered and the store keeps it,
		// until the store's restore delivers it.
		game.server.failNext("VerifyPurchase", 10);
		// The earlier purchase was consumed at delivery, so the product is marked paid again for
		// this buy.
		BillingService.setPaid("diamonds_60");
		Job unverified = buy(product);
		assertEquals(2, unverified.code);
		assertEquals(diamonds + 60, CommandQueue.currentActor.diamonds);
		assertEquals(1, BillingService.getPurchases().size());
		// Passing 0 lets verification go through before the restore job from buildDefault starts
		// and delivers the held purchase.
		game.server.failNext("VerifyPurchase", 0);
		Job restore = RuleEngine.instance.buildDefault();
		restore.start();
		for (int i = 0; i < 300 && !restore.hasFinished(); i++) {
			game.frames(1);
		}
		assertTrue(restore.isSuccessful());
		assertEquals(diamonds + 120, CommandQueue.currentActor.diamonds);
		assertTrue(BillingService.getPurchases().isEmpty());
	}
}
