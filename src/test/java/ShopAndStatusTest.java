/*
 * Drives one shared new game through a job at the job centre, the hair shop, the status screen's
 * wardrobe and album, the stress dialog, and the system menu's save, load and sound entries. Tests
 * run in name order, and t1b sorts after t1 because '_' comes before 'b', so each test starts
 * where the previous one left her. Stats changed to force a case are set back or reloaded before
 * later tests rely on them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Work, the boutique, the status screen, the pressure dialog and the system menu with save and load. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopAndStatusTest extends GameDriver {

	@BeforeClass
	public static void startGame() throws Exception {
		newGameOnCampus();
	}

	@Test
	public void t1_tutoringAtTheJobCentrePays() {
		// Sixteen steps left from (20,7) reach (4,7), below the job centre door; stage 7 places
		// her at (9,11).
		steps(LEFT, 16);
		step(UP);
		waitForStage(7);
		assertEquals(9, canvas.playerX);
		assertEquals(11, canvas.playerY);
		int money = canvas.stats[9], day = canvas.stats[5];
		closeMessages();
		waitForFacilityMenu();
		assertEquals(1, canvas.stats[0]);
		press(KEY_5); // 家教
		// A job asks first: menuStep 2 is the yes/no step that the next KEY_5 confirms.
		assertEquals(2, canvas.menuStep);
		press(KEY_5); // yes
		waitForScene(2, 8);
		waitForStage(1);
		// Tutoring pays 30 and takes 2 days, then she is put back outside the door at (4,7).
		assertEquals(money + 30, canvas.stats[9]);
		assertEquals(day + 2, canvas.stats[5]);
		assertEquals(4, canvas.playerX);
		assertEquals(7, canvas.playerY);
		closeMessages();
	}

	@Test
	public void t1b_waitingAtTablesBarsStartFromHerStats() {
		step(UP);
		waitForStage(7);
		// A later visit shows no hint to open the menu, so KEY_5 talks first.
		press(KEY_5);
		closeMessages();
		waitForFacilityMenu();
		int eleven = canvas.stats[11];
		// stats[11] is 3000 only for this job and is restored at the end.
		canvas.stats[11] = 3000;
		press(DOWN);
		press(KEY_5); // 服务员
		press(KEY_5); // yes
		// The wait catches scene 8 in its first frames, before activityFrame reaches 12.
		waitFor("the first bar", 5000, new Condition() {
			public boolean holds() {
				return canvas.sceneState == 8 && canvas.activityFrame > 0 && canvas.activityFrame < 12;
			}
		});
		// the first bar shows stats[10], at 10 a 30-pixel bar that shrinks with its delta of -8
		assertTrue("bar " + canvas.barHeights[0], canvas.barHeights[0] <= 30);
		waitForStage(1);
		canvas.stats[11] = eleven;
		closeMessages();
	}

	@Test
	public void t2_theHairShopChecksMoneyThenSells() {
		// Thirty steps right from (4,7) and one more enter the hair shop, stage 6.
		steps(RIGHT, 30);
		step(RIGHT);
		waitForStage(6);
		closeMessages();
		waitForFacilityMenu();
		assertEquals(2, canvas.stats[0]);
		int money = canvas.stats[9], charm = canvas.stats[14];
		// With 100 money the 500 item is refused: menuStep goes to 4 and stats[2] keeps its
		// new-game value of 1.
		canvas.stats[9] = 100;
		press(KEY_5); // 发型
		waitForScene(2, 2);
		press(KEY_5);
		assertEquals(2, canvas.menuStep);
		press(KEY_5); // 学生头 costs 500
		assertEquals(4, canvas.menuStep);
		assertEquals(1, canvas.stats[2]);

		// Money is restored before the real purchase, so the price shows as exactly money - 500.
		canvas.stats[9] = money;
		press(SOFT_RIGHT);
		waitForFacilityMenu();
		press(KEY_5);
		waitForScene(2, 2);
		press(KEY_5);
		press(KEY_5);
		waitForScene(2, 0);
		assertEquals(money - 500, canvas.stats[9]);
		// Buying moves stats[2] from 1 to 0, sets hairStates to -1 and 1, and adds 15 to
		// stats[14].
		assertEquals(0, canvas.stats[2]);
		assertEquals(-1, canvas.hairStates[0]);
		assertEquals(1, canvas.hairStates[1]);
		assertEquals(charm + 15, canvas.stats[14]);
	}

	@Test
	public void t3_theWardrobeChangesClothesAndTheAlbumIsEmpty() {
		step(DOWN); // out of the boutique
		waitForStage(1);
		// Leaving the shop puts her at (34,7), the position the save in t5 records.
		assertEquals(34, canvas.playerX);
		assertEquals(7, canvas.playerY);
		closeMessages();
		press(SOFT_RIGHT);
		waitForScene(2, 7);
		int charm = canvas.stats[14];
		press(DOWN);
		assertEquals(1, canvas.statusEntry);
		press(KEY_5);
		assertEquals(4, canvas.statusEntry);
		// held down in the confirm state, the key is ignored and used up
		canvas.keyPressed(DOWN);
		frames(2);
		// 8888 in keyCode shows that the held key was consumed and did not move the entry.
		assertEquals(8888, canvas.keyCode);
		canvas.keyReleased(DOWN);
		assertEquals(4, canvas.statusEntry);
		press(KEY_5); // yes
		// Confirming raises stats[3] from 0 to 1, swaps the clothes marks and adds 30 to
		// stats[14].
		assertEquals(1, canvas.stats[3]);
		assertEquals(-1, canvas.clothesStates[1]);
		assertEquals(-2, canvas.clothesStates[0]);
		assertEquals(charm + 30, canvas.stats[14]);

		press(DOWN);
		assertEquals(2, canvas.statusEntry);
		press(KEY_5);
		assertTrue(canvas.overlayActive);
		// With no date yet, the album shows only a message and the status screen stays open.
		assertEquals("还没有约会\n没有相片", canvas.messageText);
		closeMessages();
		assertEquals(7, canvas.sceneState);
		press(SOFT_RIGHT);
		waitForScene(2, 0);
	}

	@Test
	public void t4_tooMuchStressAsksForRest() {
		// Unlike in t3, the right soft key no longer leaves scene 7 while stress is 30; only
		// resting does.
		canvas.stats[16] = 30;
		int day = canvas.stats[5];
		press(SOFT_RIGHT);
		waitForScene(2, 7);
		press(SOFT_RIGHT);
		assertEquals(7, canvas.sceneState);
		press(SOFT_LEFT); // rest
		waitForScene(2, 8);
		waitForStage(1);
		// Resting takes 5 off stats[16], from 30 to 25, and uses one day.
		assertEquals(25, canvas.stats[16]);
		assertEquals(day + 1, canvas.stats[5]);
		closeMessages();
	}

	@Test
	public void t5_theSystemMenuSavesAndTheTitleMenuLoads() {
		int money = canvas.stats[9], day = canvas.stats[5];
		press(SOFT_LEFT);
		waitForScene(2, 6);
		press(DOWN);
		press(KEY_5); // 保存游戏
		assertTrue(canvas.saveMessageShown);
		// Changed after saving, so the reloaded value proves the save supplied it.
		canvas.stats[9] = 1;
		pressTimes(DOWN, 3);
		press(KEY_5); // 回主菜单
		waitForScene(1, 0);

		// A single RIGHT has to land on the load entry; loadFromTitle loops instead.
		press(RIGHT);
		press(KEY_5); // 读取进度
		waitForStage(1);
		assertEquals(34, canvas.playerX);
		assertEquals(7, canvas.playerY);
		assertEquals(money, canvas.stats[9]);
		assertEquals(day, canvas.stats[5]);
		assertEquals("小美", canvas.labels[0]);
	}

	@Test
	public void t6_theSystemMenuTogglesSoundAndGoesBack() {
		boolean sound = canvas.soundOn;
		press(SOFT_LEFT);
		waitForScene(2, 6);
		// Walks down to entry 3, the sound toggle, from wherever the menu starts.
		while (canvas.menuIndex != 3) {
			press(DOWN);
		}
		press(KEY_5); // 声音
		assertEquals(!sound, canvas.soundOn);
		pressTimes(UP, 3);
		assertEquals(0, canvas.menuIndex);
		press(KEY_5); // 返回游戏
		waitForScene(2, 0);
		// Returning from the system menu must re-enable the map actions.
		assertTrue(canvas.actionsEnabled);
	}
}
