import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Past day 180 the midterm exam comes once, then the beauty contest; both add to stats[17]. */
public class ExamTest extends GameDriver {

	@Test
	public void theMidtermExamThenTheBeautyContest() throws Exception {
		startToTitle();
		int[] stats = newGameStats();
		stats[5] = 179;
		stats[17] = 210;
		writeSave(2, 6, 18, stats, new int[4], 0, 0);
		loadFromTitle(2);
		// the message closing on the keeper's spot opens the library
		closeMessages();
		waitForFacilityMenu();
		press(KEY_5); // 文学会, three days
		waitForStage(1);
		assertEquals(182, canvas.stats[5]);
		assertEquals("一年一度的期中考试\n终于开始了", canvas.messageText);

		press(KEY_5);
		waitForScene(2, 20);
		waitForScene(2, 0);
		assertEquals(240, canvas.stats[17]);
		assertEquals("成绩一般，哇时间到了，赶紧参加比赛吧", canvas.messageText);

		press(KEY_5);
		waitForScene(2, 21);
		waitForScene(2, 0);
		assertEquals(270, canvas.stats[17]);
		assertEquals("成绩一般", canvas.messageText);
		closeMessages();

		// the exam is over: the next lesson ends on an ordinary day
		step(UP);
		waitForStage(2);
		press(KEY_5);
		closeMessages();
		waitForFacilityMenu();
		press(KEY_5);
		waitForStage(1);
		assertEquals("又是新的一天\n今天去哪里呢？", canvas.messageText);
		closeMessages();
		frames(3);
		assertEquals(0, canvas.sceneState);
	}
}
