/*
 * Models one scripted map event: flag conditions and requirements, message texts, items, tile
 * edits, an optional map jump and a chained event id, kept in slot arrays that other code must
 * assign before the add methods run. runStep advances one state per call: show texts, write flags
 * and tiles, play a transition, then load the map and start the chained event. Every method but
 * the constructor first compares a keyCheck field with SplashCanvas.keys and does nothing, or
 * returns false, on mismatch.
 */
import javax.microedition.lcdui.Graphics;

public class ScriptEvent {
	public int triggerId;
	public byte triggerMode;
	public int tileX;
	public int tileY;
	/**
	 * Shared index for every slot scan, so scans on one object must not nest.
	 */
	int cursor;
	int temp;
	int tempValue;
	int tempIndex;
	short[][] conditions;
	short[][] requirements;
	String[] texts;
	byte[] textStyles;
	short[] itemIds;
	short[] itemCounts;
	byte mapIndex;
	byte posX;
	byte posY;
	byte[][] cellData;
	byte cellCount;
	int callId;
	byte[] triggerArgs;
	byte subPhase;
	byte frame;
	byte textIndex;
	public byte state;
	// values compared with the splash key table as an integrity check
	public static int keyCheck14 = 10485;
	public static int keyCheck15 = 49031;
	public static int keyCheck16 = 63226;
	public static int keyCheck17 = 5883;

	public ScriptEvent() {
		triggerId = -1;
		triggerMode = 0;
		tileX = 0;
		tileY = 0;
		mapIndex = -1;
		cellCount = 0;
		callId = -1;
		triggerArgs = new byte[3];
		subPhase = 0;
		frame = 0;
		textIndex = 0;
		state = 0;
		triggerArgs[0] = -1;
		triggerArgs[1] = -1;
		triggerArgs[2] = -1;
	}

	public void addCondition(int p, int v) {
		if (keyCheck15 != SplashCanvas.keys[15]) {
			return;
		}
		// A slot is free while its flag id is 0, so flag 0 can't be stored and a full array drops
		// the pair silently; addRequirement works the same way.
		for (cursor = 0; cursor < conditions.length; cursor++) {
			if (conditions[cursor][0] == 0) {
				conditions[cursor][0] = (short) p;
				conditions[cursor][1] = (short) v;
				return;
			}
		}
	}

	public void addRequirement(int p, int v) {
		if (keyCheck15 != SplashCanvas.keys[15]) {
			return;
		}
		for (cursor = 0; cursor < requirements.length; cursor++) {
			if (requirements[cursor][0] == 0) {
				requirements[cursor][0] = (short) p;
				requirements[cursor][1] = (short) v;
				return;
			}
		}
	}

	public boolean checkRequirements(GameCanvas c) {
		if (keyCheck16 != SplashCanvas.keys[16]) {
			return false;
		}
		// Empty requirements fail here but empty conditions pass checkConditions, so applyCells
		// never writes tiles for an event without requirements.
		if (requirements == null || requirements.length == 0) {
			return false;
		}
		for (cursor = 0; cursor < requirements.length; cursor++) {
			if (requirements[cursor][0] != 0 && c.scriptFlags[requirements[cursor][0]] != requirements[cursor][1]) {
				return false;
			}
		}
		return true;
	}

	public void addText(String s, int style) {
		if (keyCheck15 != SplashCanvas.keys[15]) {
			return;
		}
		for (cursor = 0; cursor < texts.length; cursor++) {
			if (texts[cursor] == null) {
				texts[cursor] = s;
				textStyles[cursor] = (byte) style;
				return;
			}
		}
	}

	public void addItem(int id, int count) {
		if (keyCheck14 != SplashCanvas.keys[14]) {
			return;
		}
		for (cursor = 0; cursor < itemIds.length; cursor++) {
			// Freeness is judged by count, so an item added with count 0 leaves its slot reusable.
			if (itemCounts[cursor] == 0) {
				itemIds[cursor] = (short) id;
				itemCounts[cursor] = (short) count;
				return;
			}
		}
	}

	public void setMap(int map, int x, int y) {
		if (keyCheck16 != SplashCanvas.keys[16]) {
			return;
		}
		mapIndex = (byte) map;
		posX = (byte) x;
		posY = (byte) y;
	}

	public void addCell(int g, int y, int x, int o, int b) {
		if (keyCheck16 != SplashCanvas.keys[16]) {
			return;
		}
		// cellCount indexes the next row and isn't bounded here, so the rows of cellData cap how
		// many cells fit.
		cellData[cellCount][0] = (byte) g;
		cellData[cellCount][1] = (byte) y;
		cellData[cellCount][2] = (byte) x;
		cellData[cellCount][3] = (byte) o;
		cellData[cellCount][4] = (byte) b;
		cellCount++;
	}

	public void setCallId(int id) {
		if (keyCheck17 != SplashCanvas.keys[17]) {
			return;
		}
		callId = id;
	}

	public void setTriggerArgs(int a, int b, int c) {
		if (keyCheck16 != SplashCanvas.keys[16]) {
			return;
		}
		triggerArgs[0] = (byte) a;
		triggerArgs[1] = (byte) b;
		triggerArgs[2] = (byte) c;
	}

	public boolean checkConditions(GameCanvas c) {
		if (keyCheck17 != SplashCanvas.keys[17]) {
			return false;
		}
		if (conditions == null) {
			return true;
		}
		for (cursor = 0; cursor < conditions.length; cursor++) {
			if (conditions[cursor][0] != 0) {
				// Thousands pick the kind: ids 1–999 compare a script flag, 1000–1999 and
				// 3000–3999 always fail, other ranges are skipped; for example 1005 fails and 2005
				// passes.
				switch (conditions[cursor][0] / 1000) {
				case 0:
					if (c.scriptFlags[conditions[cursor][0]] != conditions[cursor][1]) {
						return false;
					}
					break;
				case 1:
					return false;
				case 3:
					return false;
				}
			}
		}
		return true;
	}

	public void runStep(GameCanvas c, Graphics g) {
		if (keyCheck16 != SplashCanvas.keys[16]) {
			return;
		}
		// Order runs 0, then 1 and 2 per text, then 3, 5, 4, 6, so flags and tiles change before
		// the transition is drawn.
		switch (state) {
		case 0:
			c.eventRunning = true;
			c.actionsEnabled = false;
			textIndex = 0;
			frame = 0;
			state = 1;
			c.keyCode = 8888;
			break;
		case 1:
			// Shows the next non-null text and steps past it so the next pass resumes there; with
			// none left it goes to state 3.
			for (; textIndex < texts.length; textIndex++) {
				state = 2;
				if (texts[textIndex] != null) {
					c.showMessage(texts[textIndex], textStyles[textIndex]);
					textIndex++;
					return;
				}
			}
			state = 3;
			break;
		case 2:
			if (!c.overlayActive) {
				state = 1;
			}
			break;
		case 3:
			state = 5;
			break;
		case 4:
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			switch (subPhase) {
			case 10:
				g.setColor(0);
				// Wipe lasting screenWidth/8 + 1 frames at 16 px per frame: for a 176-px screen,
				// frames 0–10 fill 0–160 px, frames 11–22 fill 176 down to 0, and reaching 23
				// switches to state 6.
				if (frame < GameCanvas.screenWidth >> 4) {
					g.fillRect(0, 0, frame * 16, GameCanvas.screenHeight);
				}
				if (frame >= GameCanvas.screenWidth >> 4 && frame <= GameCanvas.screenWidth >> 3) {
					g.fillRect(0, 0, ((GameCanvas.screenWidth >> 3) - frame) * 16, GameCanvas.screenHeight);
				}
				frame = (byte) (frame + 1);
				if (frame > GameCanvas.screenWidth >> 3) {
					state = 6;
				}
				break;
			case 11:
				// State stays 4, so this repeats each call until subPhase changes.
				break;
			case 12:
				state = 6;
				// A frame above 64 makes state 6 clear the map data and reset gameState and
				// sceneState.
				frame = 65;
				break;
			default:
				state = 6;
				break;
			}
			break;
		case 5:
			for (cursor = 0; cursor < requirements.length; cursor++) {
				if (requirements[cursor][0] != 0) {
					c.scriptFlags[requirements[cursor][0]] = (byte) requirements[cursor][1];
				}
			}
			for (cursor = 0; cursor < cellCount; cursor++) {
				c.groundMap[cellData[cursor][1]][cellData[cursor][2]] = cellData[cursor][0];
				c.overlayMap[cellData[cursor][1]][cellData[cursor][2]] = cellData[cursor][3];
				c.blockMap[cellData[cursor][1]][cellData[cursor][2]] = cellData[cursor][4];
			}
			state = 4;
			break;
		case 6:
			if (mapIndex > -1) {
				c.playerX = posX;
				c.playerY = posY;
				c.loadMap(mapIndex);
				c.actionsEnabled = true;
			}
			state = 0;
			c.eventRunning = false;
			if (callId >= 0) {
				// Runs the first actor whose triggerId equals callId at once, after state and
				// eventRunning are reset.
				for (cursor = 0; cursor < c.actorCount; cursor++) {
					if (c.actors[cursor].triggerId == callId) {
						c.actorIndex = (byte) cursor;
						c.actors[cursor].runStep(c, g);
						break;
					}
				}
			}
			if (c.talkedActor != 0) {
				c.actionsEnabled = true;
			}
			if (frame > 64) {
				c.clearMapData();
				c.gameState = 1;
				c.sceneState = 0;
			}
			break;
		}
	}

	public void applyCells(GameCanvas c) {
		if (keyCheck16 != SplashCanvas.keys[16]) {
			return;
		}
		if (checkRequirements(c)) {
			for (cursor = 0; cursor < cellCount; cursor++) {
				c.groundMap[cellData[cursor][1]][cellData[cursor][2]] = cellData[cursor][0];
				c.overlayMap[cellData[cursor][1]][cellData[cursor][2]] = cellData[cursor][3];
				c.blockMap[cellData[cursor][1]][cellData[cursor][2]] = cellData[cursor][4];
			}
		}
	}
}
