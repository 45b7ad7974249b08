import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** A girl below the chosen hero's row gets the sad ending without the ending dialogue. */
public class FinalFailureTest extends GameDriver {

	@Test
	public void aGirlBelowTheHerosRowLosesHim() throws Exception {
		playToTheFinal(300);
		assertEquals("懒洋洋的掌声，没什么特色，如死水一般沉寂的无聊", canvas.messageText);
		boolean dialogue = false;
		long end = System.currentTimeMillis() + 10000;
		while (canvas.sceneState != 40 && System.currentTimeMillis() < end) {
			dialogue |= canvas.sceneState == 31;
			if (canvas.overlayActive) {
				press(KEY_5);
			}
			sleep(20);
		}
		assertFalse(dialogue);
		assertEquals(0, canvas.dateCounts[0]);
		scrollToTheTitle();
	}
}
