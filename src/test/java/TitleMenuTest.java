/*
 * Checks the title menu of one game started once for the class. The tests carry no order
 * annotation, so each one reaches its entry through choose and ends on title scene 0 for the next.
 * They cover the six-entry wrap, the star frames read by reflection, help and about scrolling, the
 * sound toggle, loading without a usable save, and the start of a new game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start and the title menu: browsing, help, about, sound and a new game up to the name form. */
public class TitleMenuTest extends GameDriver {

	@BeforeClass
	public static void startGame() throws Exception {
		startToTitle();
	}

	/** Walks the menu to an entry from the first one. */
	static void choose(int entry) {
		// Only RIGHT is pressed; the loop ends from any start because the menu wraps from 5 back
		// to 0.
		while (canvas.menuIndex != entry) {
			press(RIGHT);
		}
	}

	@Test
	public void menuWrapsBothWays() {
		choose(0);
		press(LEFT);
		// LEFT from 0 wraps to 5, so the menu has six entries.
		assertEquals(5, canvas.menuIndex);
		press(RIGHT);
		assertEquals(0, canvas.menuIndex);
	}

	@Test
	public void theStarsTwinkleInCyclesWhileTheMenuWaits() throws Exception {
		// heartFrames is private, so reflection fetches the live array, and the condition then
		// sees each update.
		Field field = GameCanvas.class.getDeclaredField("heartFrames");
		field.setAccessible(true);
		final int[] stars = (int[]) field.get(canvas);
		waitFor("a star's last frame", 5000, new Condition() {
			public boolean holds() {
				return stars[0] == 16;
			}
		});
		// For twelve frames after reaching 16, the first star never goes past 16, so its frame
		// wraps rather than growing.
		for (int i = 0; i < 12; i++) {
			frames(1);
			assertTrue("star frame " + stars[0], stars[0] <= 16);
		}
	}

	@Test
	public void helpAndAboutScrollAndReturn() {
		for (int entry = 2; entry <= 3; entry++) {
			choose(entry);
			press(KEY_5);
			// Help, entry 2, opens scene 3, and about, entry 3, opens scene 4.
			waitForScene(1, entry + 1);
			final int before = canvas.counter;
			waitFor("the text to scroll", 3000, new Condition() {
				public boolean holds() {
					return canvas.counter > before + 4;
				}
			});
			press(SOFT_RIGHT);
			waitForScene(1, 0);
			// Leaving resets counter, so the next opened text counts again from 0.
			assertEquals(0, canvas.counter);
		}
	}

	@Test
	public void soundEntryTogglesSound() {
		boolean before = canvas.soundOn;
		choose(4);
		// SELECT and KEY_5 both activate the entry; each toggles sound and stays in scene 0.
		press(SELECT);
		waitForScene(1, 0);
		assertEquals(!before, canvas.soundOn);
		press(KEY_5);
		waitForScene(1, 0);
		assertEquals(before, canvas.soundOn);
	}

	@Test
	public void loadingWithoutASaveSaysSo() throws Exception {
		choose(1);
		press(KEY_5);
		waitForScene(1, 0);
		assertEquals("没有进度", canvas.messageText);
		closeMessages();
		assertEquals(1, canvas.gameState);

		// a record cut short can't be read either: the menu comes back
		RecordStore store = RecordStore.openRecordStore("sunx_sg", true);
		// Only stage, x and y are written, far short of the layout writeSave builds, so the load
		// fails and the menu stays.
		store.addRecord(new byte[] { 2, 6, 18 }, 0, 3);
		store.closeRecordStore();
		// The menu is still on entry 1 from the first attempt.
		press(KEY_5);
		frames(3);
		assertEquals(1, canvas.gameState);
		assertEquals(0, canvas.sceneState);
	}

	@Test
	public void newGameAsksForANameAndKeepsIt() {
		choose(0);
		// SOFT_LEFT on entry 0 also starts a game, opening the story text in scene 9.
		press(SOFT_LEFT);
		waitForScene(1, 9);
		waitFor("the story text to scroll", 3000, new Condition() {
			public boolean holds() {
				return canvas.counter > 4;
			}
		});
		press(SOFT_RIGHT);
		final NameInputForm form = GameMidlet.instance.nameForm;
		waitFor("the name form", 3000, new Condition() {
			public boolean holds() {
				return current() == form;
			}
		});

		Command ok = new Command("", Command.OK, 1);
		// A name of only spaces counts as empty: an Alert appears and labels[0] is left unset.
		form.nameField.setString("  ");
		form.commandAction(ok, form);
		waitFor("the empty-name alert", 3000, new Condition() {
			public boolean holds() {
				return current() instanceof Alert;
			}
		});
		assertEquals("名字不能为空", ((Alert) current()).getString());
		assertFalse("小美".equals(canvas.labels[0]));

		form.nameField.setString("小美");
		form.commandAction(ok, form);
		// The name is stored while the command is handled, before the canvas returns.
		assertEquals("小美", canvas.labels[0]);
		waitForScene(1, 7);
		waitFor("the canvas again", 3000, new Condition() {
			public boolean holds() {
				return current() == canvas;
			}
		});
		// any key leads on to the hero choice, whose right soft key goes back to the title
		press(KEY_5);
		waitForScene(1, 8);
		press(SOFT_RIGHT);
		// Ending on the title leaves the shared game where the other tests expect it.
		waitForScene(1, 0);
	}
}
