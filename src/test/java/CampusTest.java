/*
 * Plays one new game on the campus map through nine tests that run in name order and share the
 * canvas opened once by startGame, so each test begins where the previous one left her. The tests
 * cover walking and blocking, camera scrolling, the small map, the library doors, a lesson, a
 * refused lesson in the dance room, and hiding and pausing, all read straight from the canvas
 * fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** A new game on the campus map: walking, the small map, doors, the library keeper and her lessons. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CampusTest extends GameDriver {

	@BeforeClass
	public static void startGame() throws Exception {
		// Runs once for the class, so a test that fails can leave later tests starting from the
		// wrong place.
		newGameOnCampus();
	}

	@Test
	public void t1_walkingMovesTileByTileAndWallsBlock() {
		// Stage 1 is the campus, where newGameOnCampus leaves her at (20,7).
		assertEquals(1, canvas.stage);
		assertEquals(20, canvas.playerX);
		assertEquals(7, canvas.playerY);
		step(RIGHT);
		assertEquals(21, canvas.playerX);
		step(UP);
		assertEquals(6, canvas.playerY);
		// the library's wall
		step(UP);
		assertEquals(6, canvas.playerY);
		step(DOWN);
		step(LEFT);
		assertEquals(20, canvas.playerX);
		assertEquals(7, canvas.playerY);
	}

	@Test
	public void t2_theViewScrollsWithHer() {
		// The camera column follows her x one for one here: three steps left take it from origin
		// to origin - 3.
		int origin = canvas.cameraCol;
		steps(LEFT, 3);
		assertEquals(17, canvas.playerX);
		assertEquals(origin - 3, canvas.cameraCol);
		steps(RIGHT, 3);
		assertEquals(origin, canvas.cameraCol);
	}

	@Test
	public void t3_poundShowsTheSmallMap() {
		press(POUND);
		waitForScene(2, 15);
		press(SOFT_RIGHT);
		waitForScene(2, 0);
	}

	@Test
	public void t4_aDoorLeadsIntoTheLibraryAndAnotherOut() {
		// From (20,7) the first step reaches (20,6) and the second walks into the library door,
		// landing at (6,18) in stage 2.
		steps(UP, 2);
		waitForStage(2);
		assertEquals(6, canvas.playerX);
		assertEquals(18, canvas.playerY);
		frames(2);
		assertEquals("我们今天的目标是—完成理化组的试验", canvas.messageText);
		// the first visit's hint ends on the keeper's spot, which opens the library
		closeMessages();
		waitForFacilityMenu();
		press(SOFT_RIGHT);
		waitForStage(1);
		closeMessages();
		step(UP);
		waitForStage(2);
		// The extra frames give a hint time to appear, so a missing overlay means it really was
		// not shown again.
		frames(3);
		assertFalse("the hint shows once", canvas.overlayActive);
		step(DOWN);
		waitForStage(1);
		assertEquals(20, canvas.playerX);
		// Leaving puts her at (20,6), just below the door, where the next two tests start.
		assertEquals(6, canvas.playerY);
	}

	@Test
	public void t5_talkingToTheKeeperOpensTheLibrary() {
		step(UP);
		waitForStage(2);
		press(KEY_5);
		assertTrue(canvas.overlayActive);
		assertTrue(canvas.messageText.indexOf("图书馆") >= 0);
		closeMessages();
		waitForFacilityMenu();
		// stats[0] reads 3 on the library's menu, while the job centre shows 1 and the dance room
		// 6.
		assertEquals(3, canvas.stats[0]);
	}

	@Test
	public void t6_aLessonCostsMoneyAndDaysAndRaisesStats() {
		// The first lesson costs 10 money, takes 3 days, adds 8 to stats[12] and returns her to
		// (20,6).
		int money = canvas.stats[9], day = canvas.stats[5], intelligence = canvas.stats[12];
		press(KEY_5); // 文学会
		waitForScene(2, 4);
		waitForStage(1);
		assertEquals(money - 10, canvas.stats[9]);
		assertEquals(day + 3, canvas.stats[5]);
		assertEquals(intelligence + 8, canvas.stats[12]);
		assertEquals(20, canvas.playerX);
		assertEquals(6, canvas.playerY);
		closeMessages();
	}

	@Test
	public void t7_withoutMoneyTheDanceLessonIsRefused() {
		// From (20,6): eleven steps down reach (20,17), ten left reach (10,17), and up enters the
		// dance room at (7,17).
		steps(DOWN, 11);
		steps(LEFT, 10);
		step(UP);
		waitForStage(5);
		assertEquals(7, canvas.playerX);
		assertEquals(17, canvas.playerY);
		press(KEY_5);
		closeMessages();
		waitForFacilityMenu();
		assertEquals(6, canvas.stats[0]);
		// Five money is below the lesson's price, so the choice sets noMoney, returns the menu to
		// step 0 and leaves stats[9] unchanged.
		canvas.stats[9] = 5;
		press(KEY_5);
		assertEquals(1, canvas.noMoney);
		assertEquals(0, canvas.menuStep);
		assertEquals(5, canvas.stats[9]);
		// the right soft key leaves the dance room
		press(SOFT_RIGHT);
		waitForStage(1);
		assertEquals(10, canvas.playerX);
		assertEquals(17, canvas.playerY);
	}

	@Test
	public void t8_hidingTheGameStopsTheMusicAndShowingItBringsItBack() {
		assertTrue(canvas.soundOn);
		Display display = Display.getDisplay(GameMidlet.instance);
		display.setCurrent(GameMidlet.instance.nameForm);
		// Showing the name form hides the canvas; soundOn drops while musicEnabled stays true, so
		// showing the canvas again can restore the sound.
		waitFor("the game to be hidden", 3000, new Condition() {
			public boolean holds() {
				return !canvas.soundOn;
			}
		});
		assertTrue(canvas.musicEnabled);
		display.setCurrent(canvas);
		waitFor("the game to be shown", 3000, new Condition() {
			public boolean holds() {
				return canvas.soundOn;
			}
		});
	}

	@Test
	public void t9_pauseAndResumeKeepTheScreen() throws Exception {
		int x = canvas.playerX, y = canvas.playerY;
		// Calls the lifecycle methods directly; the canvas must come back as the same object,
		// current on the display, with her position unchanged.
		MIDletBridge.getMIDletAccess(GameMidlet.instance).pauseApp();
		MIDletBridge.getMIDletAccess(GameMidlet.instance).startApp();
		frames(3);
		assertSame(canvas, current());
		assertSame(canvas, GameMidlet.instance.gameCanvas);
		waitForScene(2, 0);
		assertEquals(x, canvas.playerX);
		assertEquals(y, canvas.playerY);
	}
}
