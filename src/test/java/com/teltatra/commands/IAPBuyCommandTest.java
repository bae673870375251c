/*
 * Buys in-app products through the store page and checks both sides: the game's actor and HUD, and
 * the rows and calls recorded by game.server. The static helpers reach the store as a player
 * would, wait for CommandQueue to drain, and search the page widget tree. BillingService.setPaid
 * decides whether the next buy of that product is paid. The three buys run in order on one game,
 * so later checks build on the diamonds granted earlier.
 */
package com.teltatra.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billing.BillingService;
import com.teltatra.a.f.game.GameMain;
import com.teltatra.a.f.scenes.ReplayScene;
import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.collections.StringTable;
import com.teltatra.level.ui.LevelController;
import com.teltatra.rfnative.GameRunner;
import com.teltatra.ui.style2.GroupNode;
import com.teltatra.ui.style2.LabelStyle;
import com.teltatra.ui.style2.Widget;
import com.teltatra.ui.style2.WrapperNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store, opened from the home studio's bar, lists the in-app products; a tap on one
 * buys it through IAPBuyCommand. Unpaid (the billing stand-in), the buy fails and grants nothing;
 * paid by the test, the server stand-in verifies it and the diamonds are granted.
 */
@RunWith(RobolectricTestRunner.class)
public class IAPBuyCommandTest {
	/**
	 * Template id of the store page, passed to LevelController.findById.
	 */
	static final int STORE = -1695116919;
	private GameRunner game;

	@After
	public void stop() {
		if (game != null) game.stop();
	}

	@Test
	public void storeListsProductsUnpaidBuyFailsPaidBuyIsVerifiedAndGranted() throws Exception {
		game = home();
		assertTrue(isOpen(STORE));
		// One entry per product of the pack, titled by its name string, in the order of their ids.
		List<Widget> products = named(LevelController.findById(STORE).view, "ButtonBuyIAP");
		assertEquals(3, products.size());
		assertEquals(StringTable.lookup(1971521882), labels(products.get(1)).get(0));
		int diamonds = CommandQueue.currentActor.diamonds;

		// No product is marked paid yet, so this buy must send no VerifyPurchase and leave the
		// diamonds and the purchase table unchanged.
		tap(game, products.get(0));
		idle(game);
		assertFalse(game.server.calls().contains("VerifyPurchase"));
		assertEquals(diamonds, CommandQueue.currentActor.diamonds);
		assertTrue(game.server.rows("RLInAppPurchaseEntity").isEmpty());

		BillingService.setPaid("diamonds_60");
		tap(game, products.get(1));
		idle(game);
		assertTrue(game.server.calls().contains("VerifyPurchase"));
		assertEquals(diamonds + 60, CommandQueue.currentActor.diamonds);
		assertTrue(BillingService.getPurchases().isEmpty());
		assertEquals("1", game.server.rows("RLInAppPurchaseEntity").get(0).get("MSP_IAPID"));
		assertEquals(String.valueOf(diamonds + 60), player(game).get("MSP_Diamonds"));
		// The HUD page's labels are searched for the new total, so the displayed value must
		// already have refreshed.
		assertTrue(labels(LevelController.findById(-1521425300).view).contains(String.valueOf(diamonds + 60)));
		assertTrue(isOpen(894406616));
		assertFalse(isOpen(-956874183));

		// The purchases of the server's time window count against its limit: at the limit, the
		// store refuses with the error popup and the billing is not asked.
		CommandQueue.ioBuffer.maxIapTicketLimit = 5;
		BillingService.setPaid("diamonds_10");
		tap(game, products.get(0));
		idle(game);
		assertTrue(isOpen(-2014856873));
		assertEquals(diamonds + 60, CommandQueue.currentActor.diamonds);
	}

	/**
	 * Starts the game, closes the home studio's start popups and opens the store from the bar, as a
	 * player would.
	 */
	public static GameRunner home() throws Exception {
		GameRunner game = GameRunner.start(1280, 800);
		// game.frame is not reset, so 900 bounds the whole boot and not just this wait.
		while (game.frame < 900 && !(GameMain.current() != null && GameMain.current().peekState() instanceof ReplayScene)) {
			game.frames(1);
		}
		game.frames(30);
		// Each pair is a page id and the button that closes it: 0 for ButtonClose, 1 for ButtonOk.
		// Pages that are not open are skipped.
		int[][] popups = { { 991337120, 0 }, { -215568801, 1 }, { -994066249, 0 } };
		for (int[] popup : popups) {
			if (isOpen(popup[0])) tap(game, named(LevelController.findById(popup[0]).view, popup[1] == 0 ? "ButtonClose" : "ButtonOk").get(0));
		}
		tap(game, named(LevelController.findById(-980074285).view, "ButtonStore").get(0));
		return game;
	}

	public static void tap(GameRunner game, Widget button) {
		game.tap(button.getAbsoluteX() + button.width / 2, button.getAbsoluteY() + button.height / 2);
		game.frames(20);
	}

	/** Runs frames until the server queue is empty. */
	public static void idle(GameRunner game) {
		// Runs until no job is current and none is pending, or for 600 frames. It does not fail on
		// timeout, so a stuck queue shows up in the caller's later asserts.
		for (int i = 0; i < 600 && (CommandQueue.current != null || CommandQueue.hasPending()); i++) game.frames(1);
	}

	/** The player's RLUserInfo row at the server stand-in. */
	public static Map<String, String> player(GameRunner game) {
		for (Map<String, String> row : game.server.rows("RLUserInfo")) {
			// Matched on RecordId against the actor's count; returns null when no row matches.
			if (String.valueOf(CommandQueue.currentActor.count).equals(row.get("RecordId"))) return row;
		}
		return null;
	}

	public static boolean isOpen(int page) {
		// Unlike BoardPlay.isOpen, a page at phase 2 that is still in the active list counts as
		// open here.
		return LevelController.activeList.indexOf(LevelController.findById(page), 0) != -1;
	}

	/** The nodes of a page with this name, in order. */
	public static List<Widget> named(Widget node, String name) {
		// Depth-first with parents before children, so element 0 is the first match in tree order.
		List<Widget> out = new ArrayList<>();
		if (name.equals(node.name)) out.add(node);
		if (node instanceof GroupNode) {
			for (int i = 0; i < ((GroupNode) node).children.getSize(); i++) out.addAll(named(((GroupNode) node).children.get(i), name));
		}
		return out;
	}

	/** The texts a node's labels show, in order. */
	public static List<String> labels(Widget node) {
		List<String> out = new ArrayList<>();
		// Label text goes through expandTemplate, and both a WrapperNode's single child and a
		// GroupNode's children are followed.
		if (node instanceof LabelStyle) out.add(node.expandTemplate(((LabelStyle) node).text));
		if (node instanceof WrapperNode && ((WrapperNode) node).child != null) out.addAll(labels(((WrapperNode) node).child));
		if (node instanceof GroupNode) {
			for (int i = 0; i < ((GroupNode) node).children.getSize(); i++) out.addAll(labels(((GroupNode) node).children.get(i)));
		}
		return out;
	}
}
