import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The title menu's exit entry ends the game loop and the MIDlet. */
public class ExitTest extends GameDriver {

	@Test
	public void exitEndsTheGameLoopAndTheMidlet() throws Exception {
		startToTitle();
		press(LEFT);
		press(KEY_5);
		waitFor("the MIDlet to end", 5000, new Condition() {
			public boolean holds() {
				return GameMidlet.instance == null;
			}
		});
		assertFalse(GameCanvas.gameRunning);
		assertNull(canvas.bgmPlayer);
	}
}
