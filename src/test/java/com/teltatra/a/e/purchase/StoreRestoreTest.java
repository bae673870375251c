/*
 * Checks what the store restores at game start from state left by an earlier session: an
 * owned-product list written with BinaryWriter into the app's files directory, and a purchase paid
 * and bought at the store but never delivered. Both must exist before home() boots the game,
 * because the start reads them. After the start, the test checks the rewritten list, the verify
 * call and the delivered diamonds. It then checks that an owned product cannot be bought again and
 * that the server's purchase rows reload into CatalogData.levels.
 */
package com.teltatra.a.e.purchase;

import static com.teltatra.commands.IAPBuyCommandTest.home;
import static com.teltatra.commands.IAPBuyCommandTest.idle;
import static com.teltatra.commands.IAPBuyCommandTest.named;
import static com.teltatra.commands.IAPBuyCommandTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billing.BillingService;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.gameplay.CatalogData;
import com.teltatra.level.ui.LevelController;
import com.teltatra.message.RuleEngine;
import com.teltatra.message.list.StringListMessage;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.rfnative.rflib.BinaryWriter;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * At the start the store restores what the player owns: the products named in the saved
 * list (a name without a product is dropped when the list is saved again), a purchase paid at the
 * store but never delivered (verified and delivered now), and the server's purchase rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRestoreTest {
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void savedOwnedListHeldPurchaseAndServerRowsAreRestored() throws Exception {
		// What an earlier session left: the saved list, and a paid purchase the game never got.
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "RFSaveDataInAppPurchase_0.rfo");
		// One real product and one name with no product, so the rewritten list can be checked to
		// keep the first and drop the second.
		StringListMessage owned = StringListMessage.create();
		owned.names = new String[] { "diamonds_130", "gone_product" };
		// Written and closed before home() boots, so the restore at start reads the finished file.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(saved));
		new BinaryWriter(out).writeObject(owned);
		out.close();
		// Paid and then bought at the store with no delivery to the game, which leaves a held
		// purchase for the start to verify and consume.
		BillingService.setPaid("diamonds_10");
		BillingService.buy("diamonds_10");

		game = home();
		idle(game);
		assertTrue(RuleEngine.instance.rules[2].done);
		// The saved file is read back as UTF-8 text so product names can be searched without
		// parsing the binary format.
		String list = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
		assertTrue(list.contains("diamonds_130") && !list.contains("gone_product"));
		assertTrue(game.server.calls().contains("VerifyPurchase"));
		assertTrue(BillingService.getPurchases().isEmpty());
		int diamonds = CommandQueue.currentActor.diamonds;
		assertEquals(10 + 10, diamonds);

		// An owned product is not sold again: the buy never reaches the store.
		BillingService.setPaid("diamonds_130");
		// Taps the third ButtonBuyIAP on that page; the balance stays the same although
		// diamonds_130 is marked paid, so no sale reached the store.
		tap(game, named(LevelController.findById(-1695116919).view, "ButtonBuyIAP").get(2));
		idle(game);
		assertEquals(diamonds, CommandQueue.currentActor.diamonds);

		// The player's purchases of the last week come back from the server.
		CatalogData.levels = null;
		// The entities are nulled first so the size checked below can only come from this reload,
		// which idle() lets finish.
		CommandQueue.loadInAppPurchaseEntities();
		idle(game);
		assertEquals(1, CatalogData.levels.size());
		assertEquals(0, CatalogData.levels.get(0).iapId);
	}
}
