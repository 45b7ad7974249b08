import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the game as the emulator does (GameMidlet, splash included) in a headless MicroEmulator and
 * plays it through the canvas's own key handlers.
 */
public class GameDriver {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, KEY_5 = 53,
			POUND = 35;

	interface Condition {
		boolean holds();
	}

	static GameCanvas canvas;

	/** Starts the MIDlet and waits until the splash has handed over to the game canvas. */
	static GameCanvas start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "GameMidlet" });
		waitFor("the game canvas after the splash", 20000, new Condition() {
			public boolean holds() {
				return GameMidlet.instance != null && GameMidlet.instance.gameCanvas != null;
			}
		});
		canvas = GameMidlet.instance.gameCanvas;
		return canvas;
	}

	/** Starts the game, skips the curtain intro and waits for the title menu. */
	static GameCanvas startToTitle() throws Exception {
		start();
		waitFor("the curtain intro", 20000, new Condition() {
			public boolean holds() {
				return canvas.gameState == 1 && canvas.sceneState < 0;
			}
		});
		press(KEY_5);
		waitForScene(1, 0);
		return canvas;
	}

	/** A new game from the title menu: story text, the name form, the hero choice, the campus. */
	static GameCanvas newGameOnCampus() throws Exception {
		startToTitle();
		press(KEY_5);
		waitForScene(1, 9);
		press(SOFT_RIGHT);
		final NameInputForm form = GameMidlet.instance.nameForm;
		waitFor("the name form", 3000, new Condition() {
			public boolean holds() {
				return current() == form;
			}
		});
		form.nameField.setString("小美");
		form.commandAction(new Command("", Command.OK, 1), form);
		waitForScene(1, 7);
		press(KEY_5);
		waitForScene(1, 8);
		press(KEY_5);
		waitForScene(2, 0);
		closeMessages();
		return canvas;
	}

	/** The stats of a new game, as initGameData sets them. */
	static int[] newGameStats() {
		int[] stats = new int[25];
		int[] start = { 5, 0, 1, 0, 0, 0, 90, 99, 90, 3000, 10, 20, 10, 30, 15, 15, 0 };
		System.arraycopy(start, 0, stats, 0, start.length);
		return stats;
	}

	/**
	 * Writes record 1 of the store "sunx_sg" in the layout saveGame writes: a game in which every
	 * story hint has been shown.
	 */
	static void writeSave(int stage, int x, int y, int[] stats, int[] dateCounts, int hero, int midtermState)
			throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(stage);
		out.writeByte(x);
		out.writeByte(y);
		out.write(new byte[200]);
		out.writeUTF("小美");
		for (int i = 0; i < 25; i++) {
			out.writeInt(stats[i]);
		}
		out.write(new byte[] { 1, -1, 1, 1, 1, 0, 0, 0 });
		out.write(new byte[] { -1, -2, 1, 1, -2, -2, -2 });
		for (int i = 0; i < 6; i++) {
			out.writeBoolean(false);
		}
		for (int i = 0; i < 4; i++) {
			out.writeInt(dateCounts[i]);
		}
		for (int i = 6; i > 0; i--) {
			out.writeBoolean(false);
		}
		for (int i = 6; i > 0; i--) {
			out.writeInt(1);
		}
		out.writeInt(0);
		out.writeByte(hero);
		out.writeInt(midtermState);
		byte[] data = bytes.toByteArray();
		RecordStore store = RecordStore.openRecordStore("sunx_sg", true);
		if (store.getNumRecords() == 0) {
			store.addRecord(data, 0, data.length);
		} else {
			store.setRecord(1, data, 0, data.length);
		}
		store.closeRecordStore();
	}

	/** Loads the save from the title menu, as a player does. */
	static void loadFromTitle(int stage) {
		while (canvas.menuIndex != 1) {
			press(RIGHT);
		}
		press(KEY_5);
		waitForStage(stage);
	}

	/** Loads a save two days before the end in the library and takes one more lesson. */
	static void playToTheFinal(int attribute) throws Exception {
		startToTitle();
		int[] stats = newGameStats();
		stats[5] = 363;
		stats[17] = 300;
		for (int i = 10; i < 16; i++) {
			stats[i] = attribute;
		}
		writeSave(2, 6, 18, stats, new int[4], 0, 1);
		loadFromTitle(2);
		playUntil("the library's menu", 30000, new Condition() {
			public boolean holds() {
				return canvas.sceneState == 5 && !canvas.overlayActive && canvas.menuSlideIn == -1;
			}
		});
		press(KEY_5);
		playUntil("the final contest", 30000, new Condition() {
			public boolean holds() {
				return canvas.sceneState == 10;
			}
		});
		waitForScene(2, 0);
	}

	/** Scrolls the ending away to the title menu, where a new game starts afresh. */
	static void scrollToTheTitle() {
		waitForScene(2, 40);
		press(SOFT_RIGHT);
		waitForScene(1, 0);
		press(KEY_5);
		waitForScene(1, 9);
		assertEquals(0, canvas.stats[5]);
		assertEquals(3000, canvas.stats[9]);
	}

	/** Plays on, closing each message, until the condition holds. */
	static void playUntil(String what, long millis, Condition condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (gameState " + canvas.gameState
						+ ", sceneState " + canvas.sceneState + ", message " + canvas.messageText + ")");
			}
			if (canvas.overlayActive) {
				press(KEY_5);
			} else {
				sleep(40);
			}
		}
	}

	/** Pages through the message overlay until it closes. */
	static void closeMessages() {
		frames(2);
		for (int i = 0; i < 40 && canvas.overlayActive; i++) {
			press(KEY_5);
		}
		if (canvas.overlayActive) {
			throw new AssertionError("the message did not close: " + canvas.messageText);
		}
	}

	/** One step with an arrow key; returns once the step is over. */
	static void step(int key) {
		canvas.keyPressed(key);
		sleep(200);
		canvas.keyReleased(key);
		frames(3);
	}

	static void steps(int key, int count) {
		for (int i = 0; i < count; i++) {
			step(key);
		}
	}

	/** Waits for a map change to finish loading the given stage. */
	static void waitForStage(final int stage) {
		waitFor("stage " + stage, 15000, new Condition() {
			public boolean holds() {
				return canvas.stage == stage && canvas.gameState == 2 && canvas.sceneState == 0 && canvas.groundMap != null;
			}
		});
	}

	/** Waits for a facility's menu to open and finish sliding in. */
	static void waitForFacilityMenu() {
		waitForScene(2, 5);
		waitFor("the menu to slide in", 3000, new Condition() {
			public boolean holds() {
				return canvas.menuSlideIn == -1;
			}
		});
	}

	static void waitForScene(final int gameState, final int sceneState) {
		waitFor("gameState " + gameState + ", sceneState " + sceneState, 15000, new Condition() {
			public boolean holds() {
				return canvas.gameState == gameState && canvas.sceneState == sceneState;
			}
		});
	}

	static void waitFor(String what, long millis, Condition condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what
						+ (canvas == null ? "" : " (gameState " + canvas.gameState + ", sceneState " + canvas.sceneState + ")"));
			}
			sleep(20);
		}
	}

	/** A key held for about two frames of the game loop, then released, as a player presses it. */
	static void press(int key) {
		canvas.keyPressed(key);
		sleep(320);
		canvas.keyReleased(key);
		sleep(150);
	}

	static void pressTimes(int key, int times) {
		for (int i = 0; i < times; i++) {
			press(key);
		}
	}

	/** Waits for some frames of the game loop to pass. */
	static void frames(int count) {
		sleep(140L * count);
	}

	static Displayable current() {
		return Display.getDisplay(GameMidlet.instance).getCurrent();
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
