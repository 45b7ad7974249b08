import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A date in the library, its photo and the album, from a written save. */
public class DateTest extends GameDriver {

	@Test
	public void aLibraryDatePlaysAndItsPhotoGoesToTheAlbum() throws Exception {
		startToTitle();
		int[] stats = newGameStats();
		// passes libraryDateTable row 2 and fails row 3, so one date comes
		int[] attributes = { 2000, 50, 60, 20, 20, 30 };
		System.arraycopy(attributes, 0, stats, 10, 6);
		stats[17] = 100;
		writeSave(2, 7, 18, stats, new int[] { 0, 0, 2, 0 }, 1, 0);
		loadFromTitle(2);

		playUntil("the date", 20000, new Condition() {
			public boolean holds() {
				return canvas.sceneState == 13;
			}
		});
		assertSame(DialogueScript.choiceDialogueC[2], canvas.dialogTexts);
		assertEquals(3, canvas.dateCounts[2]);
		// the lines alternate between the hero and the other speaker
		int lines = 0;
		while (canvas.sceneState == 13) {
			if (canvas.overlayActive && canvas.dialogState == 2) {
				assertEquals(canvas.lineSpeakers[canvas.dialogLine - 1], canvas.speaker);
				assertEquals(DialogueScript.choiceDialogueC[2][canvas.dialogLine - 1], canvas.messageText);
				lines = canvas.dialogLine - 1;
				press(KEY_5);
			} else {
				sleep(40);
			}
		}
		assertEquals(DialogueScript.choiceDialogueC[2].length - 1, lines);
		assertEquals(110, canvas.stats[17]);

		// the third library date is a photo
		waitForScene(2, 14);
		waitForScene(2, 0);
		assertTrue(canvas.photoTaken[2]);
		assertEquals(2, canvas.photoNumbers[0]);
		assertEquals(9, canvas.photoMen[0]);

		press(SOFT_RIGHT);
		waitForScene(2, 7);
		pressTimes(DOWN, 2);
		press(KEY_5);
		waitForScene(2, 12);
		// leaving the album goes back to the status screen, with the album entry chosen
		press(SOFT_RIGHT);
		waitForScene(2, 7);
		frames(3);
		assertEquals(7, canvas.sceneState);
		assertEquals(2, canvas.statusEntry);
	}
}
