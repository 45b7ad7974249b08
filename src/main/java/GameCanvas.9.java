import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {
	public static int screenWidth;

	public static int screenHeight;

	public short playerX = 0;

	public short playerY = 0;

	private Image[] manImages = new Image[10];

	private byte dialogIndex3 = 0;

	private byte arrowFrame = 0;

	public int stage = 1;

	public byte[] buffer = new byte[200];

	/**
	 * saveIndex, loopJ, dragStartX, candidateIndex, dragDeltaX and dragDeltaY are shared scratch
	 * values that the methods below overwrite.
	 */
	int saveIndex;

	int loopJ;

	int dragStartX;

	int candidateIndex;

	int dragDeltaX;

	int dragDeltaY;

	/**
	 * Indexed by stats[0] - 1.
	 */
	String[] facilityNames = {"兼职中心", "精品店", "图书馆", "设团",
			"舞蹈教室", "音乐室"};

	Image chairImage2;

	Image bodyImage;

	Image faceImage;

	Image[] hairImages = new Image[8];

	Image[] bodyImages = new Image[7];

	Image panelImage;

	Image arrowImage;

	Image barImage;

	int sceneState = 0;

	boolean overlayActive = false;

	int keyCode = 0;

	short cursor;

	private int maxDays = 365;

	int[] stats;

	String[] labels;

	short[][] eventTable;

	String[][] itemNames;

	short[][] costTable;

	byte[] byteStatsA;

	byte[] byteStatsB;

	private boolean finished;

	private boolean busy;

	private int alertTimer;

	private boolean[] boolArrA;

	private int[] intArr;

	private Image[] animImages;

	private Image[] auxImages;

	boolean canAct;

	private int budget;

	private boolean deadlineReached;

	private int labelX;

	public boolean actionsEnabled;

	byte byteStateA;

	byte areaIndex;

	private Image avatarImage;

	byte areaLevel;

	byte soundIndex;

	String noMoneyText;

	String payPrompt;

	String description;

	byte buyIndex;

	int balance;

	public Image coverImage;

	private byte[] saveBuffer;

	byte bonusType;

	byte animFrame;

	byte flipped;

	int fontHeight;

	String lastHint;

	int dayCount;

	int minutes;

	public Image dialogBox;

	public static int fontId;

	int bonusPoints;

	int lineCount;

	boolean[] achieved;

	byte tag;

	public int[] playerStats;

	// Integrity values compared against SplashCanvas.keys at the start of each method
	public static int DECRYPT_KEY_0 = 38194;

	public static int DECRYPT_KEY_1 = 5883;

	public static int DECRYPT_KEY_3 = 33313;

	public static int DECRYPT_KEY_4 = 17621;

	public static int DECRYPT_KEY_5 = 47251;

	public static int DECRYPT_KEY_6 = 17776;

	public static int DECRYPT_KEY_7 = 49256;

	void drawIndicator(Graphics g, int x, int y, int type) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		}
	}

	/**
	 * Returns the position of the n-th element (counting from 0) equal to target, or -1 when there
	 * are fewer matches. The loop runs on the fields loopJ and dragStartX, so any caller relying
	 * on those loses their values. Example: {0,1,1,0,1} with n 2 and target 1 gives 4.
	 */
	byte findNthIndex(byte[] values, int n, int target) {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return 0;
		} else {
			this.loopJ = -1;

			for (this.dragStartX = 0; this.dragStartX < values.length; ++this.dragStartX) {
				if (values[this.dragStartX] == target) {
					++this.loopJ;
					if (n == this.loopJ) {
						return (byte) this.dragStartX;
					}
				}
			}

			return -1;
		}
	}

	void drawShop(Graphics g, int shopType) {
		if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
			return;
		}
		if (shopType == 0) {
			this.saveBuffer = this.byteStatsA;
		} else {
			this.saveBuffer = this.byteStatsB;
		}

		switch (this.keyCode) {
		// The right soft key either backs out of the confirm step or leaves the shop; both paths
		// fall through to the shared break.
		case -7:
			if (this.areaIndex == 2) {
				this.areaIndex = 1;
			} else {
				this.coverImage = null;
				this.manImages[5] = null;
				this.areaIndex = 0;
				this.sceneState = 5;
				this.buyIndex = 0;
				this.balance = 0;
			}
		case -6:
		case -5:
		case -1:
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		default:
			break;
		case -4:
			if (this.areaIndex != 2) {
				// buyIndex is the highlighted row (0 to 3) and balance is the scroll offset; the
				// shown item is the (buyIndex + balance)-th entry equal to 1. Moving past row 3
				// scrolls instead. Example: row 3, offset 2, and a 7th entry exists, so the offset
				// becomes 3 and the row stays 3.
				if (this.findNthIndex(this.saveBuffer, this.balance + this.buyIndex + 1, 1) >= 0) {
					++this.buyIndex;
				}

				if (this.buyIndex > 3) {
					++this.balance;
					this.buyIndex = 3;
				}
			}
			break;
		case -3:
			if (this.areaIndex != 2) {
				// Moving up is allowed while the combined position is above 0; leaving row 0
				// scrolls back by one instead.
				if (this.buyIndex - 1 + this.balance >= 0) {
					--this.buyIndex;
				}

				if (this.buyIndex < 0) {
					--this.balance;
					this.buyIndex = 0;
				}
			}
			break;
		case 53:
			if (this.areaIndex != 2) {
				if (this.findNthIndex(this.saveBuffer, 0, 1) < 0) {
					break;
				}

				this.areaLevel = 0;
				this.areaIndex = 2;
			} else {
				switch (shopType) {
				case 0:
					if (this.areaLevel == 0) {
						// Entries equal to 1 are the ones still on offer; a bought item is set to
						// -1 here, or -2 in shop 1, so it drops out of every findNthIndex listing.
						this.candidateIndex = this.findNthIndex(this.byteStatsA, this.buyIndex, 1);
						if (this.eventTable[this.candidateIndex][0] > this.stats[9]) {
							this.areaIndex = 4;
						} else {
							this.soundIndex = (byte) this.candidateIndex;
							// The cost is stored negated, so adding costTable[...][9] to stats[9]
							// gives the balance after paying.
							this.costTable[this.findCostIndex()][9] = (short) (-this.eventTable[this.candidateIndex][0]);
							this.buyIndex = 0;
							this.balance = 0;
							// Order matters: the old item's effects are reversed and it is put
							// back on offer before stats[2] is overwritten with the new one.
							this.applyEvent(this.stats[2], -1);
							this.byteStatsA[this.stats[2]] = 1;
							this.applyEvent(this.soundIndex, 1);
							this.stats[2] = this.soundIndex;
							this.byteStatsA[this.soundIndex] = -1; // 购买状态（状态-1就是已购）
							this.stats[5]++;
							this.stats[9] -= this.eventTable[this.candidateIndex][0];
							this.areaIndex = 0;
							this.sceneState = 0;
							this.buyIndex = 0;
							this.balance = 0;
							this.actionsEnabled = true;
							this.coverImage = null;
							this.manImages[5] = null;
						}
					} else {
						this.areaIndex = 1;
					}
					break;
				case 1:
					if (this.areaLevel == 0) {
						this.candidateIndex = this.findNthIndex(this.byteStatsB, this.buyIndex, 1);
						// Shop 1 items use eventTable and itemNames rows shifted by 8 from their
						// index in byteStatsB.
						if (this.eventTable[this.candidateIndex + 8][0] > this.stats[9]) {
							this.areaIndex = 4;
						} else {
							this.byteStatsB[this.candidateIndex] = -2;
							this.costTable[this.findCostIndex()][9] = (short) (-this.eventTable[this.candidateIndex + 8][0]);
							this.buyIndex = 0;
							this.stats[5] += 2;
							this.stats[9] -= this.eventTable[this.candidateIndex + 8][0];
							this.areaIndex = 0;
							this.sceneState = 0;
							this.buyIndex = 0;
							this.balance = 0;
							this.actionsEnabled = true;
							this.coverImage = null;
							this.manImages[5] = null;
						}
					} else {
						this.areaIndex = 1;
					}
				}

				this.coverImage = null;
				this.manImages[5] = null;
			}

			// 8888 is the no-key value; resetting it makes each press act only once.
			this.keyCode = 8888;
		}

		// Images load on first draw; a load failure is swallowed and the field stays null, so
		// loading is tried again on the next frame.
		if (this.barImage == null) {
			try {
				this.barImage = Image.createImage("/bar.png");
			} catch (Exception e) {
			}
		}

		if (this.coverImage == null) {
			try {
				this.coverImage = Image.createImage("/hairBack.png");
			} catch (Exception e) {
			}
		}

		if (this.manImages[5] == null) {
			try {
				this.manImages[5] = Image.createImage("/man4.png");
			} catch (Exception e) {
			}
		}

		this.drawFrame(g, 2);
		g.drawImage(this.coverImage, 3, 34, 4 | 16);
		g.drawImage(this.manImages[5], screenWidth - 116, screenHeight - 100, 4 | 16);
		g.drawImage(this.arrowImage, 45, 23, 20);
		// stats[0] is 1-based, 1 to 6, against facilityNames.
		this.drawOutlinedString(g, this.facilityNames[this.stats[0] - 1], 62, 26, 16777215, 0, 20);
		// arrowFrame alternates between 0 and 1 because reaching 2 resets it at once, so the bars
		// shift by one pixel every other frame.
		if (this.arrowFrame < 2) {
			++this.arrowFrame;
		}

		if (this.arrowFrame == 2) {
			this.arrowFrame = 0;
		}

		g.setClip(16 + this.arrowFrame, 80, 17, 18);
		g.drawImage(this.barImage, 16 + this.arrowFrame, 80, 4 | 16);
		g.setClip(90 - this.arrowFrame, 80, 17, 18);
		// This image is drawn 18 pixels left of its clip, so it shows columns 18 to 34 of bar.png
		// rather than the first 17.
		g.drawImage(this.barImage, 72 - this.arrowFrame, 80, 4 | 16);
		g.setClip(0, 0, screenWidth, screenHeight);
		this.candidateIndex = this.findNthIndex(this.saveBuffer, this.buyIndex + this.balance, 1);
		int itemIndex = shopType == 0 ? this.candidateIndex : this.candidateIndex + 8;
		if (this.candidateIndex >= 0) {
			if (shopType == 0) {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(this.avatarImage, 110, 114, 4 | 16);
				this.drawOutlinedString(g, new StringBuffer().append(this.itemNames[itemIndex][0]).append("     ").append(this.eventTable[itemIndex][0]).toString(), 130, 114, 16777215, 0, 20);
				g.setClip(36, 46, 48, 60);
				g.drawImage(this.hairImages[itemIndex], 44, 56, 4 | 16);
				g.setClip(0, 0, screenWidth, screenHeight);
				this.drawText(g, this.itemNames[itemIndex][1], 125, 60, 0, 2, 5);
			} else {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(this.avatarImage, 110, 114, 4 | 16);
				this.drawOutlinedString(g, new StringBuffer().append("").append(this.eventTable[itemIndex][0]).toString(), 130, 114, 16777215, 0, 20);
				this.drawCardImage(g, 36, 18, this.candidateIndex);
				g.setClip(0, 0, screenWidth, screenHeight);
				this.drawText(g, this.itemNames[itemIndex][0], 112, 50, 0, 1, 5);
				this.drawText(g, this.itemNames[itemIndex][0], 112, 66, 0, 1, 5);
			}

			if (this.areaIndex == 4) {
				this.drawText(g, this.noMoneyText, 110, 140, 0, 2, 5);
			} else {
				this.drawText(g, this.payPrompt, 110, 140, 0, 2, 12);
			}
		}

		if (this.findNthIndex(this.saveBuffer, 0, 1) < 0) {
			this.drawWrappedText(g, this.description, 32, 48, 0, 5, 6, 15563566, 16777215);
		}

		this.drawButtons(g, "certain", "cancel");
		if (this.areaIndex == 2) {
			this.drawToggleButtons(g);
		}

		this.keyCode = 8888;
	}

	/**
	 * Maps the current facility (stats[0]) and option (stats[1]) to a follow-up scene; 0 means the
	 * option is handled in place. A nonzero value also becomes sceneState.
	 */
	byte getAreaKind() {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return 0;
		} else if (this.stats[0] - 1 == 1 && this.stats[1] == 1) {
			return 1;
		} else if (this.stats[0] - 1 == 1 && this.stats[1] == 0) {
			return 2;
		} else if (this.stats[0] - 1 == 1 && this.stats[1] == 3) {
			return 3;
		} else if (this.stats[0] - 1 == 2 && this.stats[1] == 0) {
			return 4;
		} else if (this.stats[0] - 1 == 2 && this.stats[1] == 1) {
			return 4;
		} else {
			return 0;
		}
	}

	void drawPurchaseScene(Graphics g) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		}
		this.drawFrame(g, 1);
		this.drawOptionList(g);
		if (this.bonusType == 1) {
			this.drawText(g, "抱歉，您的钱不够", 66, 168, 0, 2, 8);
		}

		if (this.areaIndex == 2) {
			this.drawToggleButtons(g);
		}

		switch (this.keyCode) {
		case 53:
			switch (this.areaIndex) {
			case 0:
				// The last option of a facility leaves it instead of buying.
				if (this.stats[1] < facilityOptions[this.stats[0] - 1].length - 1) {
					if (this.getAreaKind() != 0) {
						this.areaIndex = 1;
						this.sceneState = this.getAreaKind();
					} else if (this.stats[9] + this.costTable[this.findCostIndex()][9] < 0) {
						this.bonusType = 1;
					} else {
						this.areaLevel = 0;
						this.areaIndex = 2;
					}
				} else {
					this.actionsEnabled = true;
					this.startMove();
				}
				break;
			case 1:
			case 3:
			default:
				break;
			case 2:
				if (this.areaLevel == 0) {
					this.resetState();
				} else if (this.getAreaKind() == 0) {
					this.areaIndex = 0;
				} else {
					this.areaIndex = 1;
				}
			}
			break;
		case -7:
			switch (this.areaIndex) {
			case 1:
				this.areaIndex = 0;
				break;
			case 2:
				if (this.getAreaKind() == 0) {
					this.areaIndex = 0;
				} else {
					this.areaIndex = 1;
				}
				break;
			default:
			}

			this.bonusType = 0;
		}

		this.keyCode = 8888;
	}

	void drawAvatar(Graphics g, int x, int y, int mode) {
		if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
			return;
		}
		this.flipped = 0;
		// animFrame runs 1 to 26 and then wraps, so flipped is set on two of every 26 frames.
		if (this.animFrame == 20 || this.animFrame == 23) {
			this.flipped = 1;
		}

		if (this.animFrame > 25) {
			this.animFrame = 0;
		}

		++this.animFrame;

		switch (mode) {
		case 0:
			this.dragDeltaX = screenWidth;
			this.dragDeltaY = screenHeight;
			break;
		case 1:
			this.dragDeltaX = 57;
			this.dragDeltaY = 29;
			break;
		case 2:
			this.dragDeltaX = screenWidth;
			this.dragDeltaY = 60;
		}

		g.setClip(x, y, this.dragDeltaX, this.dragDeltaY);
		g.drawImage(this.bodyImage, x, y, 20);
		g.drawImage(this.bodyImages[this.stats[3]], x, y, 20);
		if (this.stats[6] > 85) {
			this.candidateIndex = 1;
		} else if (this.stats[6] >= 60) {
			this.candidateIndex = 0;
		} else {
			this.candidateIndex = 2;
		}

		if (this.candidateIndex != 0 || this.flipped != 0) {
			g.setClip(x + 21, y, 21, 23);
			// Picks a 21-pixel frame from faceImage, frame = flipped + 2 * candidateIndex - 1.
			// Example: candidateIndex 1 with flipped 1 shows frame 2, pixels 42 to 62. Nothing is
			// drawn when both are 0.
			g.drawImage(this.faceImage, x + 21 - (-1 + this.flipped + this.candidateIndex * 2) * 21, y, 20);
		}

		switch (this.stats[2]) {
		case 0:
			g.setClip(x + 12, y - 5, 49, y + 9);
			g.drawImage(this.hairImages[0], x + 13, y - 4, 20);
			break;
		case 1:
			g.setClip(x + 14, y - 6, 49, y + 9);
			g.drawImage(this.hairImages[1], x + 14, y - 6, 20);
			break;
		case 2:
			g.setClip(x + 14, y - 5, 49, y + 9);
			g.drawImage(this.hairImages[2], x + 14, y - 4, 20);
			break;
		case 3:
			g.setClip(x + 19, y - 11, 49, y + 9);
			g.drawImage(this.hairImages[3], x + 19, y - 11, 20);
			break;
		case 4:
			g.setClip(x + 15, y - 5, 49, y + 9);
			g.drawImage(this.hairImages[4], x + 15, y - 5, 20);
			break;
		case 5:
			g.setClip(x + 16, y - 4, 49, 60);
			g.drawImage(this.hairImages[5], x + 16, y - 4, 20);
			break;
		case 6:
			g.setClip(x + 9, y - 6, 49, 60);
			g.drawImage(this.hairImages[6], x + 9, y - 6, 20);
			break;
		case 7:
			g.setClip(x + 6, y - 8, 55, y + 9);
			g.drawImage(this.hairImages[7], x + 6, y - 8, 20);
		}

	}

	/**
	 * Each eventTable row holds the cost in column 0 and three (stat index, amount) pairs in
	 * columns 1 to 6; sign -1 undoes the effect. Example: a row with 6 and 10 in columns 1 and 2,
	 * applied with -1, takes 10 from stats[6].
	 */
	void applyEvent(int eventIndex, int sign) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		} else {
			this.stats[this.eventTable[eventIndex][1]] += this.eventTable[eventIndex][2] * sign;
			this.stats[this.eventTable[eventIndex][3]] += this.eventTable[eventIndex][4] * sign;
			this.stats[this.eventTable[eventIndex][5]] += this.eventTable[eventIndex][6] * sign;
		}
	}

	/**
	 * chairImage2 is a grid of fontHeight-square cells; column and row pick a cell by shifting the
	 * image under a one-cell clip.
	 */
	void drawSprite(Graphics g, int x, int y, int column, int row) {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return;
		} else {
			g.setClip(x, y, this.fontHeight, this.fontHeight);
			g.drawImage(this.chairImage2, x - this.fontHeight * column, y - this.fontHeight * row, 20);
		}
	}

	/**
	 * Counts rows from through to, inclusive, whose column 0 is positive; this also overwrites
	 * loopJ.
	 */
	int countValidEvents(int from, int to) {
		if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
			return 0;
		} else {
			int count = 0;

			for (this.loopJ = from; this.loopJ <= to; ++this.loopJ) {
				if (this.eventTable[this.loopJ][0] > 0) {
					++count;
				}
			}

			return count;
		}
	}

	/**
	 * lastHint holds the text, minutes the speaker (-1 the player, 0 to 9 a man image, 10 the
	 * avatar) and dayCount the page, restarted at 0.
	 */
	public void showHint(String text, int speaker) {
		if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) {
			return;
		}
		this.lastHint = text;
		this.minutes = speaker;
		this.overlayActive = true;
		this.dayCount = 0;
	}

	void updateDayCount() {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return;
		}
		// -6, -2 and 53 turn to the next page and fall through to the break; -1 goes back but
		// never below page 0.
		switch (this.keyCode) {
		case -6:
		case -2:
		case 53:
			++this.dayCount;
		case -5:
		case -4:
		case -3:
		default:
			break;
		case -1:
			if (this.dayCount > 0) {
				--this.dayCount;
			}
		}

		this.keyCode = 8888;
	}

	void drawDialog(Graphics g) {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return;
		}
		if (this.dialogBox == null) {
			try {
				this.dialogBox = Image.createImage("/dialog.png");
			} catch (Exception e) {
			}
		}

		if (this.minutes != -1 && this.manImages[this.minutes] == null) {
			try {
				this.manImages[this.minutes] = Image.createImage(new StringBuffer().append("/man").append(this.minutes).append(".png").toString());
			} catch (Exception e) {
			}
		}

		if (this.minutes == -1) {
			// bonusPoints doubles as the slide-in offset of the speaker image; 101 skips the slide
			// so the player's text shows at once. Otherwise it grows by 15 per frame from 0, and
			// text appears only after it passes 100, at 105 on the 7th frame.
			this.bonusPoints = 101;
		}

		// number of text lines shown at once
		int lines = 2;
		int boxY = 265;
		int boxX = 0;
		int textX = boxX + 12;
		int textY = boxY + 4;

		if (this.bonusPoints < 100) {
			this.bonusPoints += 15;
		}

		this.setFont(g);
		if (this.minutes >= 0 && this.minutes < 10) {
			g.drawImage(this.manImages[this.minutes], screenWidth - this.bonusPoints, 165, 20);
		}

		g.setClip(0, 0, screenWidth, screenHeight);
		if (this.minutes == 10) {
			this.drawAvatar(g, 12, 82, 2);
		}

		g.setClip(0, 0, screenWidth, screenHeight);
		int lineIndex = 0;
		int column = 0;
		int charIndex = 0;
		g.drawImage(this.dialogBox, boxX, boxY, 4 | 16);

		// skip the pages already read
		while (charIndex < this.lastHint.length() && lineIndex / lines < this.dayCount) {
			++column;
			if (column >= fontId || this.lastHint.charAt(charIndex) == '\n') {
				++lineIndex;
				column = 0;
			}
			++charIndex;
		}

		if (this.bonusPoints > 100) {
			if (charIndex < this.lastHint.length()) {
				// 主角说话
				if (this.minutes == -1) {
					this.drawWrappedText(g, this.lastHint, textX, textY, charIndex, lines, fontId, 12068920, 16777215);
					// NPC说话
				} else {
					this.drawWrappedText(g, this.lastHint, textX, textY, charIndex, lines, fontId, 20592, 16777215);
				}
			} else {
				// The last page has been passed: the dialog closes, and for certain stage and tile
				// pairs the matching facility opens by setting stats[0] and sceneState 5.
				this.dayCount = 0;
				this.bonusPoints = 0;
				this.lastHint = "";
				if (this.stats[5] > 180 && this.alertTimer == 0) {
					this.busy = true;
				}

				if (this.alertTimer == 1) {
					this.finished = true;
				}

				// stats[5] counts up against maxDays; shop purchases add 1 or 2 to it.
				if (this.maxDays - this.stats[5] <= 0 && this.budget == 0) {
					this.deadlineReached = true;
				}

				if (this.canAct) {
					this.budget = 2;
				}

				if (this.minutes != -1) {
					this.manImages[this.minutes] = null;
				}

				this.overlayActive = false;
				if (this.stage == 1) {
					this.overlayActive = false;
				} else if (this.stage == 2) {
					if (this.playerX == 6 && this.playerY == 18) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.byteStateA = 0;
						this.areaIndex = 0;
						this.stats[0] = 3;
					}
				} else if (this.stage == 6) {
					if (this.playerX == 10 && this.playerY == 11 || this.playerX == 12 && this.playerY == 11) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.byteStateA = 0;
						this.areaIndex = 0;
						this.stats[0] = 2;
					}
				} else if (this.stage == 3) {
					if (this.playerX == 10 && this.playerY == 16) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.byteStateA = 0;
						this.areaIndex = 0;
						this.stats[0] = 4;
					}
				} else if (this.stage == 4) {
					if (this.playerX == 6 && this.playerY == 13 || this.playerX == 8 && this.playerY == 13 || this.playerX == 7 && this.playerY == 14) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.byteStateA = 0;
						this.areaIndex = 0;
						this.stats[0] = 5;
					}
				} else if (this.stage == 5) {
					if (this.playerX == 7 && this.playerY == 17 || this.playerX == 8 && this.playerY == 16) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.byteStateA = 0;
						this.areaIndex = 0;
						this.stats[0] = 6;
					}
				} else if (this.stage == 7 && (this.playerX == 8 && this.playerY == 10 || this.playerX == 9 && this.playerY == 11)) {
					this.actionsEnabled = false;
					this.sceneState = 5;
					this.byteStateA = 0;
					this.areaIndex = 0;
					this.stats[0] = 1;
				}
			}
		}

	}

	void setFont(Graphics g) {
		if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
			return;
		}
		// System face, plain style, small size.
		g.setFont(Font.getFont(0, 0, 8));
	}

	void drawText(Graphics g, String text, int x, int y, int start, int maxLines, int lineLength) {
		if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
			return;
		}
		this.drawWrappedText(g, text, x, y, start, maxLines, lineLength, 16777215, 0);
	}

	void drawWrappedText(Graphics g, String text, int x, int y, int start, int maxLines, int lineLength, int textColor, int outlineColor) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		}
		String line = "";
		int lineIndex = 0;

		// Newline and '&' are never drawn. A line is flushed when lineLength columns are reached,
		// at a newline, or at the last character, and lines are 18 pixels apart. Example: "ABCDE"
		// with lineLength 2 and maxLines 2 draws "AB" and "CD" and stops. lineCount keeps the
		// number of lines drawn.
		for (int column = 0; start < text.length() && lineIndex < maxLines; ++start) {
			if (text.charAt(start) != '\n' && text.charAt(start) != '&') {
				line = new StringBuffer().append(line).append(text.charAt(start)).toString();
			}

			++column;
			if (column >= lineLength || text.charAt(start) == '\n' || start >= text.length() - 1) {
				this.drawOutlinedString(g, line, x, y + lineIndex * 18 + 2, textColor, outlineColor, 20);
				++lineIndex;
				column = 0;
				line = "";
				this.lineCount = lineIndex;
			}

			// '&' restarts the column count without breaking the line
			if (text.charAt(start) == '&') {
				column = 0;
			}
		}

	}

	public void saveGame() {
		if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
			return;
		}
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);

			// The write order is the record format, so a loader must read the same fields in the
			// same order and widths. playerX and playerY are cut to one byte, so only -128 to 127
			// survive.
			dataStream.writeByte(this.stage);
			dataStream.writeByte(this.playerX);
			dataStream.writeByte(this.playerY);

			for (this.saveIndex = 0; this.saveIndex < this.buffer.length; ++this.saveIndex) {
				dataStream.writeByte(this.buffer[this.saveIndex]);
			}
			// labels[0] must be non-null for writeUTF.
			dataStream.writeUTF(this.labels[0]);

			for (this.saveIndex = 0; this.saveIndex < this.stats.length; ++this.saveIndex) {
				dataStream.writeInt(this.stats[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.byteStatsA.length; ++this.saveIndex) {
				dataStream.writeByte(this.byteStatsA[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.byteStatsB.length; ++this.saveIndex) {
				dataStream.writeByte(this.byteStatsB[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.achieved.length; ++this.saveIndex) {
				dataStream.writeBoolean(this.achieved[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.playerStats.length; ++this.saveIndex) {
				dataStream.writeInt(this.playerStats[this.saveIndex]);
			}

			// These two loops run from the last element down to index 1, so element 0 is not
			// written.
			for (int index = this.boolArrA.length - 1; index > 0; --index) {
				dataStream.writeBoolean(this.boolArrA[index]);
			}

			for (int index = this.intArr.length - 1; index > 0; --index) {
				dataStream.writeInt(this.intArr[index]);
			}

			dataStream.writeInt(this.labelX);
			dataStream.writeByte(this.dialogIndex3);
			dataStream.writeInt(this.alertTimer);

			byte[] data = byteStream.toByteArray();
			dataStream.close();
			byteStream.close();
			RecordStore store = RecordStore.openRecordStore("sunx_sg", true);
			// The first save adds record 1 and later saves overwrite record 1. Any exception is
			// discarded, so the caller gets no failure signal.
			if (store.getNumRecords() <= 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}

			store.closeRecordStore();

			byteStream = null;
			dataStream = null;
			data = null;
			store = null;
			System.gc();
		} catch (Exception e) {
		}

	}
}
