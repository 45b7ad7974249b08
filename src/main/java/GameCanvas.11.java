import com.nokia.mid.ui.FullCanvas;
import java.util.Calendar;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends FullCanvas implements Runnable {
	public static int screenWidth;
	public static int screenHeight;
	public static int halfCols;
	public static int halfRows;

	private Image[] portraits = null;
	private Image[] overlayImages;
	private short mapWidth;
	private short mapHeight;

	public byte[][] blockMap;
	public byte[][] overlayMap;
	public byte[][] groundMap;
	public short playerX = 0;
	public short playerY = 0;
	private byte direction = 4;
	private Image[] manImages = new Image[10];

	byte branch = 0;
	ScriptEvent[] actors = null;
	public int stage = 1;
	int encounterIndex;
	int sceneState = 0;
	boolean overlayActive = false;
	int keyCode = 0;
	int gainCount = 0;
	int lossCount = 0;
	short scanCol;
	short scanRow;
	short drawX = 0;
	short drawY = 0;
	int energy;
	int money;
	short mapX;
	short hours;
	short cursor;
	short bottomEdge;
	short clipX;
	short clipY;
	int[] stats;
	private Image[] animImages;
	private Image[] auxImages;
	boolean canAct;
	private int budget;
	private String[] dateLabels;
	private int labelX;
	Calendar calendar;
	byte byteStateA;
	byte areaIndex;
	int minutes;
	public Random random;
	boolean[] achieved;
	byte dateCount;
	byte currentSlot;
	int[] cooldowns;
	byte[] choices;

	Image bigIcon;
	byte photoTimer;

	int[][] costTable2;
	int[][] attrTable;
	int[][] damageTable;
	int[][] healthTable;
	boolean dateAllowed;
	private int[] heartFrames;
	private int[] heartX;
	private int[] heartY;
	private Image[] fontImages;
	private boolean[] heartActive;
	int heartIndex;
	private Image buttonBg;
	private Image floorImage;
	private Image badgeImage;
	public int[] playerStats;
	byte dialogIndex2;
	byte dialogState;
	String[] bodyTexts;
	int[] bonusValues;
	boolean autoTrigger;

	// Integrity check values; each method does nothing unless its value matches Guard.values.
	public static int guard1 = 5883;
	public static int guard2 = 33313;
	public static int guard3 = 33313;
	public static int guard4 = 17621;
	public static int guard5 = 47251;
	public static int guard6 = 17776;
	public static int guard7 = 49256;

	void drawDateSlot(Graphics graphics, int slot) {
		if (guard6 != Guard.values[6]) {
			return;
		}
		if (bigIcon == null) {
			try {
				// Loads the two images once per date scene; bigIcon is cleared at the end, so the
				// next slot loads its own pair. slot + 7 must stay below 10, the length of
				// manImages.
				manImages[slot + 7] = Image.createImage("/man" + (slot + 7) + ".png");
				bigIcon = Image.createImage("/photo" + (slot) + ".png");

			} catch (Exception e) {
				System.out.println("TrystPlace is null");
			}
		}
		photoTimer++;
		graphics.setClip(0, 0, screenWidth, screenHeight);
		// Calendar.MONTH counts from 0, hence the + 1. DAY_OF_WEEK is printed as its raw number, 1
		// to 7, with Sunday as 1.
		dateLabels[dateCount] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日"
				+ "星期" + calendar.get(Calendar.DAY_OF_WEEK);
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setColor(0xffffff);
		graphics.drawString(dateLabels[dateCount], screenWidth >> 2, 6, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(bigIcon, 0, 32, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(manImages[slot + 7], 20, 133, Graphics.TOP | Graphics.LEFT);

		// The photo stays up for 21 calls before the date is recorded. Resetting photoTimer here
		// keeps the byte from overflowing.
		if (photoTimer > 20) {
			cooldowns[dateCount] = slot;
			choices[dateCount] = (byte) (slot + 7);
			// dateCount indexes dateLabels, cooldowns and choices, so each must hold more entries
			// than the number of dates.
			dateCount++;
			labelX = dateCount;
			achieved[currentSlot] = true;
			bigIcon = null;
			photoTimer = 0;
			autoTrigger = false;
			sceneState = 0;
		}

	}

	int sumStats() {
		if (guard4 != Guard.values[4]) {
			return 0;
		}
		// Attributes live in stats[10] to stats[15].
		return stats[10] + stats[11] + stats[12] + stats[13] + stats[14] + stats[15];
	}

	boolean checkDate() {
		if (guard4 != Guard.values[4]) {
			return false;
		}
		// The roll is uniform over 0 to 3999, so an attribute sum of 1000 passes about one time in
		// four, and a sum of 4000 or more always passes.
		if (Math.abs(random.nextInt() % 4000) < sumStats()) {
			if (stage == 4) {
				dateAllowed = true;
				// These tiles never allow a date. Each stage then requires every attribute to meet
				// the threshold row chosen by a playerStats counter, and that counter must be a
				// valid row index.
				if ((playerX == 6 && playerY == 13) || (playerX == 8 && playerY == 13) || (playerX == 7 && playerY == 14)) {
					dateAllowed = false;
				}
				for (int i = 0; i < healthTable[(int) (playerStats[3])].length; i++) {
					if (stats[i + 10] < healthTable[(int) (playerStats[3])][i]) {
						dateAllowed = false;
					}
				}
			} else if (stage == 3) {
				dateAllowed = true;
				if ((playerX == 10 && playerY == 16)) {
					dateAllowed = false;
				}
				for (int i = 0; i < attrTable[(int) (playerStats[1])].length; i++) {
					if (stats[i + 10] < attrTable[(int) (playerStats[1])][i]) {
						dateAllowed = false;
					}
				}
			} else if (stage == 5) {
				dateAllowed = true;
				if ((playerX == 7 && playerY == 17) || (playerX == 8 && playerY == 16)) {
					dateAllowed = false;
				}
				for (int i = 0; i < costTable2[(int) (playerStats[0])].length; i++) {
					if (stats[i + 10] < costTable2[(int) (playerStats[0])][i]) {
						dateAllowed = false;
					}
				}
			} else if (stage == 2) {
				dateAllowed = true;
				if ((playerX == 6 && playerY == 18)) {
					dateAllowed = false;
				}
				for (int i = 0; i < damageTable[(int) (playerStats[2])].length; i++) {
					if (stats[i + 10] < damageTable[(int) (playerStats[2])][i]) {
						dateAllowed = false;
					}
				}
			}
		} else {
			dateAllowed = false;
		}
		// For stages other than 2 to 5, a passing roll returns whatever dateAllowed held before.
		return dateAllowed;
	}

	byte findEncounter(int checkInv, int checkStat, int checkPlot) {
		if (guard7 != Guard.values[7]) {
			return 0;
		}
		byte index = -1;
		// Every actor is checked and the last match wins. The result is -1 when nothing matches,
		// and encounterIndex is left equal to branch.
		for (encounterIndex = 0; encounterIndex < branch; encounterIndex++) {
			if (actors[encounterIndex] != null && actors[encounterIndex].charIndex == checkInv
					&& actors[encounterIndex].byteIndex == checkStat && actors[encounterIndex].activeFlag == checkPlot
					&& actors[encounterIndex].checkConditions(this)) {
				index = (byte) encounterIndex;
			}
		}
		return index;
	}

	// Direction codes 1 to 4; returns -1 for any other direction.
	int getMoveDirection() {
		if (guard3 != Guard.values[3]) {
			return 0;
		}
		switch (direction) {
		case 3:
			// Horizontal moves answer 0 or 1 and vertical moves answer 2 or 3. drawMap shifts its
			// origin 16 pixels back for 0 and for 2.
			return (gainCount < 0 && playerX - gainCount < halfCols + 1 || cursor > mapWidth ? 0 : 1);
		case 4:
			return (gainCount >= 0 && playerX - gainCount <= halfCols + 1 ? 1 : 0);
		case 1:
			return (bottomEdge <= mapHeight && (lossCount >= 0 || playerY - lossCount >= halfRows + 1) ? 3 : 2);
		case 2:
			return (lossCount >= 0 && playerY - lossCount <= halfRows + 1 ? 3 : 2);
		}
		return -1;
	}

	void drawMap(Graphics graphics) {
		if (guard1 != Guard.values[1]) {
			return;
		}
		if (getMoveDirection() == 0) {
			clipX = -16;
		}
		if (getMoveDirection() == 2) {
			clipY = -16;
		}
		drawX = clipX;
		drawY = clipY;
		for (scanRow = hours; scanRow < bottomEdge; scanRow++) {
			for (scanCol = mapX; scanCol < cursor; scanCol++) {
				// Clipping each 16x16 cell keeps larger tile images from spilling into neighbours.
				graphics.setClip(drawX, drawY, 16, 16);
				if (scanCol >= 0 && scanRow >= 0 && scanCol < mapWidth && scanRow < mapHeight) {
					// The split and recombine give back the stored value, e.g. 20 gives 2 and 2,
					// then 2 + 2 * 9 = 20. Negative values draw nothing. money and energy are
					// overwritten here as scratch.
					money = groundMap[scanCol][scanRow] / 9;
					energy = groundMap[scanCol][scanRow] - money * 9;
					if (groundMap[scanCol][scanRow] >= 0) {
						graphics.drawImage(portraits[energy + money * 9], drawX, drawY, 0);
					}
					// A blockMap value of 2 hides the overlay tile.
					if (overlayMap[scanCol][scanRow] >= 0 && blockMap[scanCol][scanRow] != 2) {
						money = overlayMap[scanCol][scanRow] / 7;
						energy = overlayMap[scanCol][scanRow] - money * 7;
						graphics.drawImage(overlayImages[energy + money * 7], drawX, drawY, 0);
					}
					drawX += 16;
				} else {
					// Cells outside the map still advance drawX so the columns stay aligned.
					drawX += 16;
				}
			}
			drawX = clipX;
			drawY += 16;
		}
	}

	public void keyPressed(int keyNum) {
		if (guard5 != Guard.values[5]) {
			return;
		}
		// Keypad 2, 8, 4 and 6 become -1, -2, -3 and -4, so they act like the arrow keys.
		switch (keyNum) {
		case 50:
			keyNum = -1;
			break;
		case 52:
			keyNum = -3;
			break;
		case 54:
			keyNum = -4;
			break;
		case 56:
			keyNum = -2;
			break;
		}
		keyCode = keyNum;

		if (keyNum == -5) {
			// Select (-5) is stored as 53, the same code as key 5.
			keyCode = 53;
		}
	}

	public void keyReleased(int keyNum) {
		if (guard2 != Guard.values[2]) {
			return;
		}
		// 8888 marks that no key is held.
		keyCode = 8888;
	}

	void exitApp() {
		if (guard4 != Guard.values[4]) {
			return;
		}
		try {
			// destroyApp runs before notifyDestroyed because the MIDP runtime does not call it
			// after notifyDestroyed.
			GameMidlet.instance.destroyApp(false);
			((MIDlet) GameMidlet.instance).notifyDestroyed();
		} catch (Exception e) {
		}
	}

	void drawPanel(Graphics g, int x, int y, int width, int height, int frame, int color) {
		if (guard2 != Guard.values[2]) {
			return;
		}
	}

	void drawHeartBurst(Graphics g, int x, int y, int width, int height, int type) {
		if (guard3 != Guard.values[3]) {
			return;
		}
		for (int i = 0; i < 20; ++i) {
			// width and height must be positive, or the remainder throws ArithmeticException.
			addHeart(Math.abs(this.random.nextInt()) % width + x,
					Math.abs(this.random.nextInt()) % height + y);
		}

		this.drawHearts(g);
	}

	void addHeart(int x, int y) {
		if (guard6 != Guard.values[6]) {
			return;
		}
		// Uses the first free of 20 slots. When all are active, the point is dropped.
		for (int i = 0; i < 20; ++i) {
			if (!this.heartActive[i]) {
				this.heartActive[i] = true;
				this.heartX[i] = x;
				this.heartY[i] = y;
				break;
			}
		}

	}

	void drawHearts(Graphics graphics) {
		if (guard4 != Guard.values[4]) {
			return;
		}
		while (this.heartIndex < 20) {
			++this.heartFrames[this.heartIndex];
			// For frames up to 16 the image index goes 0 to 3 and back, so fontImages needs at
			// least 4 entries.
			if (this.heartFrames[this.heartIndex] < 8) {
				graphics.drawImage(this.fontImages[this.heartFrames[this.heartIndex] % 8 / 2],
						this.heartX[this.heartIndex], this.heartY[this.heartIndex], Graphics.HCENTER | Graphics.VCENTER);
			} else {
				graphics.drawImage(this.fontImages[(16 - this.heartFrames[this.heartIndex]) % 8 / 2],
						this.heartX[this.heartIndex], this.heartY[this.heartIndex], Graphics.HCENTER | Graphics.VCENTER);
			}
			if (this.heartFrames[this.heartIndex] > 16) {
				this.heartActive[this.heartIndex] = false;
			}
			if (this.heartFrames[this.heartIndex] > 18) {
				this.heartFrames[this.heartIndex] = 0;
			}
			++this.heartIndex;
		}

	}

	public void drawWeather(Graphics graphics, int x, int y, int weatherType) {
		if (guard4 != Guard.values[4]) {
			return;
		}
		try {
			// Each image loads once. A failure skips the images after it for this call.
			if (this.buttonBg == null) {
				this.buttonBg = Image.createImage("/cloud.png");
			}
			if (this.floorImage == null) {
				this.floorImage = Image.createImage("/rain.png");
			}
			if (this.badgeImage == null) {
				this.badgeImage = Image.createImage("/weather.png");
			}
		} catch (Exception e) {
			System.out.println("Image create error");
		}
		switch (weatherType) {
		case 2:
			graphics.setClip(x, y, 80, 32);
			graphics.drawImage(this.buttonBg, x, y, Graphics.TOP | Graphics.LEFT);
		}

	}

	public void setDialog(Graphics graphics, String[] texts, int type) {
		if (guard2 != Guard.values[2]) {
			return;
		}
		switch (type) {
		case 1:
			this.bodyTexts = texts;

			// Entry 0 is never shown. It only picks which of the two values odd and even lines
			// get. bonusValues must be at least as long as texts.
			for (int i = 1; i < this.bodyTexts.length; ++i) {
				if (this.bodyTexts[0] == "0") {
					this.bonusValues[i] = i % 2 == 0 ? 0 : 7;
				} else {
					this.bonusValues[i] = i % 2 == 0 ? 7 : 0;
				}
			}
			// Each dialog type bumps its own playerStats counter, the row index later used by
			// checkDate.
			playerStats[0]++;

			this.minutes = 0;
			type = 0;
			break;
		case 2:
			this.bodyTexts = texts;

			for (int i = 1; i < this.bodyTexts.length; ++i) {
				if (this.bodyTexts[0] == "0") {
					this.bonusValues[i] = i % 2 == 0 ? 1 : 8;
				} else {
					this.bonusValues[i] = i % 2 == 0 ? 8 : 1;
				}
			}
			playerStats[1]++;
			this.minutes = 1;
			type = 0;
			break;
		case 3:
			this.bodyTexts = texts;

			for (int i = 1; i < this.bodyTexts.length; ++i) {
				if (this.bodyTexts[0] == "0") {
					this.bonusValues[i] = i % 2 == 0 ? 2 : 9;
				} else {
					this.bonusValues[i] = i % 2 == 0 ? 9 : 2;
				}
			}
			playerStats[2]++;
			this.minutes = 2;
			type = 0;
			break;
		case 4:
			this.bodyTexts = texts;

			for (int i = 1; i < this.bodyTexts.length; ++i) {
				if (this.bodyTexts[0] == "0") {
					this.bonusValues[i] = i % 2 == 0 ? 3 : 7;
				} else {
					this.bonusValues[i] = i % 2 == 0 ? 7 : 3;
				}
			}
			playerStats[3]++;

			this.minutes = 3;
			type = 0;
			break;
		// Type 0 leaves sceneState unchanged. Any unknown type still switches the scene.
		case 0:
			return;
		default:
			break;
		}
		if (budget == 2) {
			sceneState = 31;
		} else {
			sceneState = 13;
		}

	}

	public void updateDialog(Graphics graphics) {
		if (guard1 != Guard.values[1]) {
			return;
		}
		switch (this.dialogState) {
		case 0:
			this.dialogIndex2 = 1;
			this.dialogState = 1;
			this.keyCode = 8888;
			break;
		case 2:
			// Waits in state 2 until the shown message closes the overlay.
			if (!overlayActive) {
				dialogState = 1;
			}
			break;
		case 3:
			if (playerStats[0] == 5 || playerStats[1] == 9 || playerStats[2] == 3 || playerStats[2] == 7 || playerStats[3] == 12) {
				autoTrigger = true;
			}
			sceneState = 0;
			stats[17]+=10;
			dialogState = 0;
			break;
		case 1:
			while (this.dialogIndex2 < this.bodyTexts.length) {
				this.dialogState = 2;
				// Null lines are skipped without showing anything.
				if (this.bodyTexts[this.dialogIndex2] != null) {
					showMessage(this.bodyTexts[this.dialogIndex2], this.bonusValues[this.dialogIndex2]);
					++this.dialogIndex2;
					return;
				}

				++this.dialogIndex2;
			}

			this.dialogState = 3;
		}

	}

}
