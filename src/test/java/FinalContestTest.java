import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Day 365: the final contest, then the hero's ending, and back to the title for a new game. */
public class FinalContestTest extends GameDriver {

	@Test
	public void aGirlWhoMeetsTheHerosRowWinsHim() throws Exception {
		playToTheFinal(1000);
		assertEquals("以一袭清纯甜美的礼服登场，漂亮之余又有几分清纯，掌声如雷，无论是评委还是观众都获得了极好的评价", canvas.messageText);
		playUntil("the ending dialogue", 10000, new Condition() {
			public boolean holds() {
				return canvas.sceneState == 31;
			}
		});
		assertSame(DialogueScript.endingDialogueA, canvas.dialogTexts);
		playUntil("the ending", 60000, new Condition() {
			public boolean holds() {
				return canvas.sceneState == 40;
			}
		});
		scrollToTheTitle();
	}
}
