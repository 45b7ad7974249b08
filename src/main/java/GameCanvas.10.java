import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {

    public static int viewCols;
    public static int cellHeight2;
    public static int halfCols;
    public static int halfRows;
    public static int cellWidth;
    public static int cellHeight;

    private int mapImgCols;
    private int mapImgRows;
    private Image[] portraits = null;
    private Image[] overlayImages;

    private short mapWidth;
    private short mapHeight;

    public byte[][] blockMap;
    public byte[][] overlayMap;
    public byte[][] groundMap;

    public byte[] flags = new byte[3];
    private byte animState = 1;
    private byte animFrame3 = 0;

    public short playerX = 0;
    public short playerY = 0;

    public byte actionIndex = 0;

    public byte subIndex = 0;

    private byte direction = 4;

    private Image background;
    private byte dialogIndex3 = 0;

    private Image arrowLeft;
    private short loadStep = 0;

    byte branch = 0;
    ScriptEvent[] actors = null;
    public int stage = 1;

    public byte[] buffer = new byte[200];

    int encounterIndex;
    int loopJ;
    int dragStartX;
    int dragDeltaY;

    Image roadImage;

    Image background2;

    Image chairImage2;
    Image bodyImage;
    Image faceImage;

    Image arrowImage;

    Image barImage;
    Image buttonOnImage;
    Image buttonPressImage;
    Image mapTiles = null;

    Image mapImage = null;
    private Image fullCurtainImage = null;
    int gameState = 0;

    int sceneState = 0;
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
    public static final byte KEY_UP = -1;

    byte actorIndex;
    int[] stats;
    String[] labels;
    byte[] byteStatsA;
    byte[] byteStatsB;
    boolean firstRun;
    int chapter;
    private int alertTimer;
    private boolean[] boolArrA;
    private int[] intArr;
    private Image[] animImages;
    private Image[] auxImages;
    boolean canAct;
    byte dialogChoice;

    private int labelX;
    public boolean actionsEnabled;
    byte byteStateA;
    byte areaIndex;
    int[] values;
    String description;
    public Random random;
    short eventTimer;
    byte jobIndex;
    short counter2;
    byte badgeCount;
    byte[] levelCounts;
    int drawX2;
    int drawY2;
    int drawOffset;
    int dressCount;
    byte memberCount;
    boolean[] achieved;
    byte currentSlot;
    boolean dateAllowed;

    public int[] playerStats;
    boolean autoTrigger;
    public static int DECRYPT_KEY_0 = 38194;
    public static int DECRYPT_KEY_2 = 33313;
    public static int DECRYPT_KEY_3 = 33313;
    public static int DECRYPT_KEY_4 = 17621;
    public static int DECRYPT_KEY_5 = 47251;
    public static int DECRYPT_KEY_6 = 17776;
    public static int DECRYPT_KEY_7 = 49256;

    public byte loadGame() {
        // Returns 1 when a save was loaded. Returns 0 when the key check fails or no record
        // exists.
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
            return 0;
        }

        try {
            RecordStore rs = RecordStore.openRecordStore("sunx_sg", true);

            // Check if save data exists
            if (rs.getNumRecords() > 0) {
                // Save data lives in record 1 only. Every field below must be read in the same
                // order and with the same sizes it was written, and the array lengths decide how
                // many values are read. The arrays must therefore already exist, sized as when
                // saved.
                byte[] serverData = rs.getRecord(1);
                rs.closeRecordStore();
                rs = null; // Release memory handle

                ByteArrayInputStream bais = new ByteArrayInputStream(serverData);
                DataInputStream dis = new DataInputStream(bais);

                // Read level data and player position
                stage = dis.readByte();
                playerX = dis.readByte();
                playerY = dis.readByte();

                for (encounterIndex = 0; encounterIndex < buffer.length; encounterIndex++) {
                    buffer[encounterIndex] = dis.readByte();
                }

                labels[0] = dis.readUTF();

                for (encounterIndex = 0; encounterIndex < stats.length; encounterIndex++) {
                    stats[encounterIndex] = dis.readInt();
                }

                for (encounterIndex = 0; encounterIndex < byteStatsA.length; encounterIndex++) {
                    byteStatsA[encounterIndex] = dis.readByte();
                }

                for (encounterIndex = 0; encounterIndex < byteStatsB.length; encounterIndex++) {
                    byteStatsB[encounterIndex] = dis.readByte();
                }

                for (encounterIndex = 0; encounterIndex < achieved.length; encounterIndex++) {
                    achieved[encounterIndex] = dis.readBoolean();
                }

                for (encounterIndex = 0; encounterIndex < playerStats.length; encounterIndex++) {
                    playerStats[encounterIndex] = dis.readInt();
                }

                // These two arrays are stored from the last index down to index 1
                for (int i = boolArrA.length - 1; i > 0; i--) {
                    boolArrA[i] = dis.readBoolean();
                }

                for (int i = intArr.length - 1; i > 0; i--) {
                    intArr[i] = dis.readInt();
                }

                labelX = dis.readInt();
                dialogIndex3 = dis.readByte();
                alertTimer = dis.readInt();

                // Cleanup streams
                dis.close();
                bais.close();
                dis = null;
                bais = null;
                serverData = null;
                System.gc();

                // With eventTimer 0 this only starts the two-step load described in loadMap.
                loadMap(stage);

                return 1;
            } else {
                rs.closeRecordStore();
                rs = null; // Release memory handle

                showMessage("没有进度", -1);
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 1;
        }
    }

    void drawOutlinedString(Graphics gfx, String cachedString, int x, int y, int textColor, int outlineColor,
            int position) {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
            return;
        }

        gfx.setColor(outlineColor);
        // Draws the text at all nine offsets of a 3 by 3 grid in the outline colour, then draws it
        // once more at the centre in the text colour, on top.
        for (byte col = -1; col <= 1; col++) {
            for (byte row = -1; row <= 1; row++) {
                gfx.drawString(cachedString, x + col, y + row, position);
            }
        }

        gfx.setColor(textColor);
        gfx.drawString(cachedString, x, y, position);
    }

    void loadBodyImages() {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) {
            return;
        }
        InputStream is = null;
        DataInputStream dis = null;
        ByteArrayInputStream bais = null;

        try {
            is = sg.instance.getClass().getResourceAsStream("/r.d");
            dis = new DataInputStream(is);

            // Pack layout: a 4-byte header, a one-byte file count, then for each file a one-byte
            // name length, the ISO8859_1 name, an int data length and the PNG bytes. Every entry
            // is decoded as an image, even if it is then dropped.
            dis.skipBytes(4); // package header
            int fileCount = dis.readByte(); // number of files

            for (int i = 0; i < fileCount; i++) {
                int fileNameLength = dis.readByte();
                String fileName = null;
                byte fileNameBytes[] = new byte[fileNameLength];
                dis.read(fileNameBytes, 0, fileNameLength);
                fileName = new String(fileNameBytes, "ISO8859_1");

                int fileLength = dis.readInt();
                byte fileData[] = new byte[fileLength];
                dis.read(fileData, 0, fileLength);
                Image img = Image.createImage(fileData, 0, fileData.length);

                if (fileName.equals("body.png")) {
                    this.bodyImage = img;
                }
                if (fileName.equals("face.png")) {
                    this.faceImage = img;
                }
            }
            dis.close();
            dis = null;
            is = null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void loadBoardImages() {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
            return;
        }
        InputStream is = null;
        DataInputStream dis = null;
        ByteArrayInputStream bais = null;

        try {
            is = sg.instance.getClass().getResourceAsStream("/o.d");
            dis = new DataInputStream(is);

            dis.skipBytes(4); // package header
            int fileCount = dis.readByte(); // number of files

            for (int i = 0; i < fileCount; i++) {
                int fileNameLength = dis.readByte();
                String fileName = null;
                byte fileNameBytes[] = new byte[fileNameLength];
                dis.read(fileNameBytes, 0, fileNameLength);
                fileName = new String(fileNameBytes, "ISO8859_1");

                int fileLength = dis.readInt();
                byte fileData[] = new byte[fileLength];
                dis.read(fileData, 0, fileLength);
                Image img = Image.createImage(fileData, 0, fileData.length);

                // Pack names map to fields as written: lace.png to chairImage2, board.png to
                // arrowImage.
                if (fileName.equals("lace.png")) {
                    this.chairImage2 = img;
                }
                if (fileName.equals("board.png")) {
                    this.arrowImage = img;
                }
                if (fileName.equals("bar.png")) {
                    this.barImage = img;
                }
                if (fileName.equals("choice.png")) {

                    this.buttonOnImage = img;
                }
                if (fileName.equals("choicepress.png")) {
                    buttonPressImage = img;
                }
            }
            dis.close();
            dis = null;
            is = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void loadTitleImages() {
        if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
            return;
        }
        InputStream is = null;
        DataInputStream dis = null;
        ByteArrayInputStream bais = null;

        try {
            is = sg.instance.getClass().getResourceAsStream("/ma.d");
            dis = new DataInputStream(is);

            dis.skipBytes(4); // package header
            int fileCount = dis.readByte(); // number of files

            for (int i = 0; i < fileCount; i++) {
                int fileNameLength = dis.readByte();
                String fileName = null;
                byte fileNameBytes[] = new byte[fileNameLength];
                dis.read(fileNameBytes, 0, fileNameLength);
                fileName = new String(fileNameBytes, "ISO8859_1");

                int fileLength = dis.readInt();
                byte fileData[] = new byte[fileLength];
                dis.read(fileData, 0, fileLength);
                Image img = Image.createImage(fileData, 0, fileData.length);

                if (fileName.equals("titlebottom.png")) {
                    roadImage = img;
                }
                if (fileName.equals("title.png")) {
                    background2 = img;
                }
            }

            dis.close();
            dis = null;
            is = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * probability is in thousandths, so 250 gives about a 25% chance. The remainder is between
     * -999 and 999, so its absolute value is 0 to 999. A value of 1000 or more is always true, and
     * 0 or less is never true.
     */
    public boolean rollChance(int probability) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
            return false;
        }

        int chance = probability;
        if (Math.abs(random.nextInt() % 1000) < chance) {
            return true;
        }
        return false;
    }

    void clearMapData() {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) {
            return;
        }
        // The map arrays and actors are released together so a half-loaded map is never drawn
        // against stale actors.
        groundMap = null;
        blockMap = null;
        overlayMap = null;
        drawX = 0;
        drawY = 0;
        actors = null;
        System.gc();
    }

    /**
     * Loading takes two calls. The first call (eventTimer 0) clears the old map, stores the stage,
     * sets gameState 2 and sceneState -3, and returns. A later call with eventTimer non-zero reads
     * the file and resets eventTimer to 0.
     */
    public void loadMap(int stage) {
        // Each guarded method returns at once with a neutral result (nothing drawn, false, or 0)
        // unless its key matches the matching SplashCanvas.keys entry.
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
            return;
        }
        // ========== Phase 1: Load base map tileset ==========
        try {
            if (mapTiles == null) {
                mapTiles = Image.createImage("/picmap0.png");
            }
        } catch (Exception e) {
        }

        if (portraits == null) {
            // Tile i is cut from column i % cols and row i / cols. With cellWidth 16 and 8
            // columns, i = 10 comes from x 32, y 16.
            mapImgCols = mapTiles.getWidth() / cellWidth;

            portraits = new Image[(mapTiles.getWidth() / cellWidth)
                    * (mapTiles.getHeight() / cellHeight)];

            for (int i = 0; i < portraits.length; i++) {
                portraits[i] = Image.createImage(cellWidth, cellHeight);
                Graphics g2 = portraits[i].getGraphics();
                int xx = i % mapImgCols * cellWidth;
                int yy = i / mapImgCols * cellHeight;
                g2.drawImage(mapTiles, -xx, -yy, 0);
            }
        }

        // mapImage must already be set before the first call. Tiles are cut at a fixed 16 by 16
        // while the grid step uses cellWidth and cellHeight, so the two must agree.
        if (overlayImages == null) {
            mapImgRows = mapImage.getWidth() / cellWidth;
            overlayImages = new Image[(mapImage.getWidth() / cellWidth)
                    * (mapImage.getHeight() / cellHeight)];

            for (int i = 0; i < overlayImages.length; i++) {
                // the inner loop reuses the outer counter, so the tiles are cut in a single pass
                for (i = 0; i < overlayImages.length; i++) {
                    int xx2 = i % mapImgRows * cellWidth;
                    int yy2 = i / mapImgRows * cellHeight;
                    overlayImages[i] = Image.createImage(mapImage, xx2, yy2, 16, 16, 0);
                }
            }

        }
        if (eventTimer == 0) {

            clearMapData();

            this.stage = stage;
            gameState = 2;
            sceneState = -3;
            eventTimer = 1;
            return;
        }
        // The file name comes from this.stage, stored by the first call, not from the argument.
        String fileName = "map0" + this.stage + ".dat";
        try {
            if (background == null) {
                background = Image.createImage("/role.png");
            }
            InputStream is = sg.instance.getClass().getResourceAsStream(fileName);
            DataInputStream dis = new DataInputStream(is);
            mapWidth = dis.readByte();
            if (mapWidth < 0) {
                // Map sizes are stored as unsigned bytes, so -56 becomes 200.
                mapWidth = (short) (256 + mapWidth);
            }
            mapHeight = dis.readByte();
            if (mapHeight < 0) {
                mapHeight = (short) (256 + mapHeight);
            }
            groundMap = new byte[mapWidth][mapHeight];
            blockMap = new byte[mapWidth][mapHeight];
            overlayMap = new byte[mapWidth][mapHeight];
            short repeat = 0;
            // Run-length decoding runs column by column (x outer, y inner), and a run carries on
            // across column ends. A -2 marker is followed by a short count. The current cell and
            // the next count-1 cells reuse the last triple, so "-2, 4" fills 4 cells in total.
            for (encounterIndex = 0; encounterIndex < mapWidth; encounterIndex++) {
                for (loopJ = 0; loopJ < mapHeight; loopJ++) {
                    if (repeat > 0) {
                        repeat--;
                    } else {
                        byte b = dis.readByte();
                        if (b == -2) {
                            // The count is reduced by one because this cell is filled from flags
                            // below, in the same pass.
                            repeat = (short) (dis.readShort() - 1);
                        } else {
                            flags[0] = b;
                            flags[1] = dis.readByte();
                            flags[2] = dis.readByte();
                        }
                    }
                    groundMap[encounterIndex][loopJ] = flags[0];
                    blockMap[encounterIndex][loopJ] = flags[1];
                    overlayMap[encounterIndex][loopJ] = flags[2];
                }
            }
            jobIndex = dis.readByte();
            // The stored byte is in tens, so 6 gives 60.
            this.counter2 = ((short) (dis.readByte() * 10));
            badgeCount = 0;
            for (encounterIndex = 0; encounterIndex < 5; encounterIndex++) {
                levelCounts[encounterIndex] = dis.readByte();
                // badgeCount counts how many of the five level entries are 3 or more.
                if (levelCounts[encounterIndex] >= '\003') {
                    badgeCount++;
                }
            }
            branch = dis.readByte();
            // Each actor record is a sequence of one-byte counts, each followed by that many
            // entries. Every entry is read as ints, except the text body, which is UTF-8 bytes
            // behind an int length.
            actors = new ScriptEvent[branch];
            for (encounterIndex = 0; encounterIndex < branch; encounterIndex++) {
                ScriptEvent x = new ScriptEvent();
                x.activeFlag = dis.readByte();
                x.triggerId = dis.readInt();
                x.charIndex = dis.readInt();
                x.byteIndex = dis.readInt();
                dragStartX = dis.readByte();
                x.conditions = new short[dragStartX][2];
                for (loopJ = 0; loopJ < dragStartX; loopJ++) {
                    x.addCondition(dis.readInt(), dis.readInt());
                }

                dragStartX = dis.readByte();
                x.requirements = new short[dragStartX][2];
                for (loopJ = 0; loopJ < dragStartX; loopJ++) {
                    x.addRequirement(dis.readInt(), dis.readInt());
                }

                dragStartX = dis.readByte();
                x.texts = new String[dragStartX];
                x.textStyles = new byte[dragStartX];
                for (loopJ = 0; loopJ < dragStartX; loopJ++) {
                    dragDeltaY = dis.readInt();
                    byte cached[] = new byte[dragDeltaY];

                    dis.read(cached, 0, dragDeltaY);
                    x.addText(new String(cached, "UTF-8"), dis.readInt());
                    cached = null;
                }
                dragStartX = dis.readByte();
                x.itemIds = new short[dragStartX];
                x.itemCounts = new short[dragStartX];
                for (loopJ = 0; loopJ < dragStartX; loopJ++) {
                    x.addItem(dis.readInt(), dis.readInt());
                }

                dragStartX = dis.readByte();
                x.cellData = new byte[dragStartX][5];
                for (loopJ = 0; loopJ < dragStartX; loopJ++) {
                    x.addCell(dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt());
                }
                int a = dis.readInt();
                int a2 = dis.readInt();
                int a3 = dis.readInt();
                x.setTriggerArgs(a, a2, a3);

                // The three extra map values are present only when this flag byte is exactly 1.
                dragStartX = dis.readByte();

                if (dragStartX == 1) {

                    int g1 = dis.readInt();
                    int g2 = dis.readInt();
                    int g3 = dis.readInt();
                    x.setMap(g1, g2, g3);
                }

                int g1 = dis.readInt();
                x.setCallId(g1);

                // The cells are applied to this canvas before the actor is stored in actors.
                x.applyCells(this);
                actors[encounterIndex] = x;

            }
            dis.close();
            is.close();
            is = null;
            dis = null;
        } catch (Exception ex) {
        }
        // Camera origin in tiles, one tile left of and above the view so a partly scrolled edge
        // row is drawn.
        this.gainCount = this.playerX - halfCols - 1;
        this.lossCount = this.playerY - halfRows - 1;
        encounterIndex = 0;
        if (this.gainCount <= -1) {
            this.gainCount = -1;
            encounterIndex = 1;
        }
        // If the left clamp was hit and the map is still narrower than the view, the map is
        // centred. With mapWidth 10 and viewCols 14, the origin is -1 - (16 - 10) / 2 = -4.
        // Otherwise the origin is pinned to the right edge.
        if (this.gainCount + viewCols + 2 > this.mapWidth - 1) {
            if (encounterIndex == 1) {
                this.gainCount -= (viewCols + 2 - this.mapWidth) / 2;
            } else {
                this.gainCount = (this.mapWidth - (viewCols + 1));
            }
        }
        encounterIndex = 0;
        if (this.lossCount <= -1) {
            this.lossCount = -1;
            encounterIndex = 1;
        }
        // Same rule vertically, with cellHeight2 as the row count and >= in place of >.
        if (this.lossCount + cellHeight2 + 2 >= this.mapHeight - 1) {
            if (encounterIndex == 1) {
                this.lossCount -= ((cellHeight2 + 2) - this.mapHeight) / 2;
            } else {
                this.lossCount = (this.mapHeight - (cellHeight2 + 1));
            }
        }
        eventTimer = 0;
    }

    boolean isWalkable(int x, int y) {
        if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
            return false;
        }
        // Cells outside the map are never walkable. Inside it, only blockMap value 1 blocks.
        if ((x < 0) || (x >= this.mapWidth) || (y < 0) || (y >= this.mapHeight)) {
            return false;
        }
        return this.blockMap[x][y] != 1;
    }

    void drawMapView(Graphics gfx) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }
        // Screen position is 16 pixels per tile from the camera origin. The extra -17 lifts the
        // 32-pixel-tall sprite so its feet sit on the tile.
        this.drawX2 = ((playerX - this.mapX - 1) << 4);
        this.drawY2 = ((playerY - this.hours - 1) << 4) - 17;
        if (getMoveDirection() == 0) {
            this.drawX2 += actionIndex;
        }
        if (getMoveDirection() == 2) {
            this.drawY2 += subIndex;
        }
        gfx.setClip(this.drawX2, this.drawY2, 20, 32);
        // The sprite sheet gives each direction 3 frames, each 20 pixels wide. Direction 3, frame
        // 2 starts at (3-1)*60 + 2*20 = 160.
        this.drawOffset = ((direction - 1) * 20 * 3);

        switch (animState) {
            case 1:
                gfx.drawImage(this.background, this.drawX2 - this.drawOffset, this.drawY2, 20);
                break;
            case 2:
                gfx.drawImage(this.background, this.drawX2 - this.drawOffset - 20 * this.animFrame3, this.drawY2, 20);
        }

        drawX = clipX;
        drawY = clipY;
        // The clip must be reset after the sprite, or the overlay pass would be cut to the 20 by
        // 32 box.
        gfx.setClip(0, 0, getWidth(), getHeight());
        for (scanRow = this.hours; scanRow < this.bottomEdge; scanRow++) {
            for (scanCol = this.mapX; scanCol < this.cursor; scanCol++) {
                if ((scanCol >= 0) && (scanRow >= 0) && (scanCol < this.mapWidth) && (scanRow < this.mapHeight)) {
                    // Only cells with blockMap 2 and a non-negative overlay value get an overlay
                    // tile drawn over the player.
                    if ((this.overlayMap[scanCol][scanRow] >= 0) && (this.blockMap[scanCol][scanRow] == 2)) {
                        money = this.overlayMap[scanCol][scanRow] / 7;
                        energy = (this.overlayMap[scanCol][scanRow] - money * 7);
                        // energy + money*7 recombines to the overlay value itself. The overlay
                        // value must be below overlayImages.length.
                        gfx.drawImage(this.overlayImages[(energy + money * 7)], drawX, drawY, 0);
                    }

                }

                drawX += 16;
            }
            drawX = clipX;
            drawY += 16;
        }
    }

    void updatePlayer(Graphics gfx) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
            return;
        }
        // A step lasts 3 frames of 5 pixels. After the third frame the tile position changes and
        // the pixel offset returns to 0. Directions are 1 down, 2 up, 3 right and 4 left.
        if (this.animState == 2) {
            this.animFrame3++;
            switch (this.direction) {
                case 3:
                    this.actionIndex += 5;
                    break;
                case 4:
                    this.actionIndex -= 5;
                    break;
                case 1:
                    this.subIndex += 5;
                    break;
                case 2:
                    this.subIndex -= 5;
                    break;
            }
            if (this.animFrame3 >= 3) {
                switch (this.direction) {
                    case 3:
                        // The camera follows the player only when getMoveDirection() returns 1
                        // (horizontal) or 3 (vertical).
                        if (getMoveDirection() == 1) {
                            this.gainCount += 1;
                        }
                        this.playerX += 1;
                        this.actionIndex = 0;
                        break;
                    case 4:
                        if (getMoveDirection() == 1) {
                            this.gainCount -= 1;
                        }
                        this.playerX -= 1;
                        this.actionIndex = 0;
                        break;
                    case 1:
                        if (getMoveDirection() == 3) {
                            this.lossCount += 1;
                        }
                        this.playerY += 1;
                        this.subIndex = 0;
                        break;
                    case 2:
                        if (getMoveDirection() == 3) {
                            this.lossCount -= 1;
                        }
                        this.playerY -= 1;
                        this.subIndex = 0;
                }

                this.animFrame3 = 0;
                this.animState = 1;
                this.actionIndex = 0;
                this.subIndex = 0;

                // On arrival, findEncounter runs in mode 1 for the new tile. Player actions are
                // disabled before the event runs.
                this.actorIndex = findEncounter(this.playerX, this.playerY, 1);
                if (this.actorIndex != -1) {
                    this.actionsEnabled = false;
                    this.actors[this.actorIndex].runStep(this, null);
                }
            }
        }

        // Input is taken only between steps.
        if (this.animFrame3 == 0) {
            switch (this.keyCode) {
                case -2:
                    if (isWalkable(this.playerX, this.playerY + 1)) {
                        this.subIndex = 0;
                        this.animState = 2;
                    }
                    // The direction changes even when the move is blocked, so the player turns to
                    // face the wall.
                    this.direction = 1;
                    break;
                case -1:
                    if (isWalkable(this.playerX, this.playerY - 1)) {
                        this.subIndex = 0;
                        this.animState = 2;
                    }
                    this.direction = 2;
                    break;
                case -4:
                    if (isWalkable(this.playerX + 1, this.playerY)) {
                        this.actionIndex = 0;
                        this.animState = 2;
                    }
                    this.direction = 3;
                    break;
                case -3:
                    if (isWalkable(this.playerX - 1, this.playerY)) {
                        this.actionIndex = 0;
                        this.animState = 2;
                    }
                    this.direction = 4;
                    break;
                // Key 53 checks the tile the player faces, using mode 0.
                case 53:
                    int targetX = this.playerX;
                    int targetY = this.playerY;
                    switch (this.direction) {
                        case 1:
                            targetY++;
                            break;
                        case 2:
                            targetY--;
                            break;
                        case 3:
                            targetX++;
                            break;
                        case 4:
                            targetX--;
                    }

                    this.actorIndex = findEncounter(targetX, targetY, 0);

                    if (this.actorIndex != -1) {
                        this.dressCount = this.actorIndex;
                        this.actors[this.actorIndex].runStep(this, null);
                    }
                    // keyCode is replaced so the same press does not trigger another interaction
                    // on the next frame.
                    this.keyCode = 8888;
                    break;
            }

            // The stage picks the dialogue table, and the matching playerStats entry indexes into
            // it, so that value must stay within the table's length.
            if (checkDate()) {
                this.dateAllowed = false;
                if (stage == 5) {

                    setDialog(gfx, DialogueScript.choiceDialogueA[this.playerStats[0]], 1);
                } else if (stage == 3) {

                    setDialog(gfx, DialogueScript.choiceDialogueB[this.playerStats[1]], 2);
                } else if (stage == 2) {
                    setDialog(gfx, DialogueScript.choiceDialogueC[this.playerStats[2]], 3);
                } else {
                    setDialog(gfx, DialogueScript.choiceDialogueD[this.playerStats[3]], 4);
                }

            }

            // Scene 14 starts only when an unlock is pending and autoTrigger is set.
            if ((checkUnlockable()) && (this.autoTrigger)) {
                this.sceneState = 14;
            }
        }
    }

    boolean checkUnlockable() {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
            return false;
        }
        // Checks run in this order and the first match wins. currentSlot is the achieved index
        // that matched. memberCount is 0, 1 or 2, as set in each branch.
        if ((this.playerStats[0] == 5) && (!this.achieved[0])) {
            this.currentSlot = 0;
            this.memberCount = 0;

            return true;
        }
        if ((this.playerStats[1] == 9) && (!this.achieved[1])) {
            this.currentSlot = 1;
            this.memberCount = 1;

            return true;
        }
        if ((this.playerStats[2] == 3) && (!this.achieved[2])) {
            this.currentSlot = 2;
            this.memberCount = 2;

            return true;
        }
        if ((this.playerStats[2] == 7) && (!this.achieved[3])) {
            this.currentSlot = 3;
            this.memberCount = 2;

            return true;
        }
        if ((this.playerStats[3] == 12) && (!this.achieved[4])) {
            this.currentSlot = 4;
            this.memberCount = 2;

            return true;
        }
        return false;
    }

}
