/*
 * Uses IAPBuyCommandTest's shared helpers (home, named, labels, tap, idle, player) to buy the
 * store page's coin packs, checking CommandQueue.currentActor, the HUD labels and game.server's
 * RLUserInfo and RLIAPSoftCurrencyBuy rows. The game is kept in a field so the After method can
 * stop it even after a failed assertion. Every tap is followed by idle, so queued commands finish
 * before anything is checked.
 */
package com.teltatra.jobs.iap;

import static com.teltatra.commands.IAPBuyCommandTest.home;
import static com.teltatra.commands.IAPBuyCommandTest.idle;
import static com.teltatra.commands.IAPBuyCommandTest.labels;
import static com.teltatra.commands.IAPBuyCommandTest.named;
import static com.teltatra.commands.IAPBuyCommandTest.player;
import static com.teltatra.commands.IAPBuyCommandTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.Widget;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A coin pack of the store (the server catalogue's RLIAPSoftCurrency) is bought with
 * diamonds: the balances change on screen and at the server stand-in; one the player can't
 * afford changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyIapSoftCurrencyJobTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void coinPackIsBoughtWithDiamondsUnaffordableOneChangesNothing() throws Exception {
		game = home();
		// Collects the widgets named ButtonBuySoftCurrency on the store page; three packs are
		// expected.
		List<Widget> packs = named(LevelController.findById(-1695116919).view, "ButtonBuySoftCurrency");
		assertEquals(3, packs.size());
		// 250 coins for 5 diamonds; the player starts with 10.
		assertEquals("5", labels(packs.get(0)).get(1));
		int coins = CommandQueue.currentActor.coins;
		int diamonds = CommandQueue.currentActor.diamonds;

		tap(game, packs.get(0));
		idle(game);
		assertEquals(coins + 250, CommandQueue.currentActor.coins);
		assertEquals(diamonds - 5, CommandQueue.currentActor.diamonds);
		List<String> hud = labels(LevelController.findById(-1521425300).view);
		// The HUD shows both new balances as plain text.
		assertTrue(hud.contains(String.valueOf(coins + 250)) && hud.contains(String.valueOf(diamonds - 5)));
		Map<String, String> row = player(game);
		assertEquals(String.valueOf(coins + 250), row.get("MSP_Coins"));
		assertEquals(String.valueOf(diamonds - 5), row.get("MSP_Diamonds"));
		// The buy row records pack id 0, the first pack.
		assertEquals("0", game.server.rows("RLIAPSoftCurrencyBuy").get(0).get("MSP_Id"));

		// 1100 coins for 20 diamonds: not enough left.
		tap(game, packs.get(1));
		idle(game);
		assertEquals(coins + 250, CommandQueue.currentActor.coins);
		assertEquals(diamonds - 5, CommandQueue.currentActor.diamonds);
		// After the refused purchase the balances stay as they were and no second buy row is
		// written.
		assertEquals(1, game.server.rows("RLIAPSoftCurrencyBuy").size());
	}
}
