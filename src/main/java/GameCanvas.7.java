import com.nokia.mid.ui.FullCanvas;
import java.util.Calendar;
import java.util.Date;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen canvas in which each draw method paints one scene and also consumes keyCode. Each
 * guarded method returns at once, drawing and changing nothing, when its check value differs from
 * SplashCanvas.keys.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    /** 声音开关标记 */
    public boolean soundOn = true;
    /** 游戏屏幕宽度 */
    public static int screenWidth;
    /** 游戏屏幕高度 */
    public static int screenHeight;
    /** 地图元素宽度 */
    public static int cellWidth2;
    /** 地图元素高度 */
    public static int cellHeight2;

    public short playerX = 0; //玩家在地图上的X轴
    public short playerY = 0; //玩家在地图上的Y轴
    public byte actionIndex = 0;
    public byte subIndex = 0;

    private byte direction = 4; //玩家方向

    private byte dialogIndex3 = 0;

    /** 地图资源索引 */
    public int stage = 1;

    int encounterIndex;

    int candidateIndex;
    int dragMode;
    Image[] bodyImages = new Image[7];
    Image arrowImage; //菜单项底图
    Image buttonOnImage; //状态按钮打开图片资源
    Image buttonOffImage; //状态按钮关闭图片资源
    Image[] buttonImages2 = new Image[2];
    Image logoImage;
    Image auxImage;
    Image border;
    int gameState = 0; //游戏状态变量

    int sceneState = 0;

    int keyCode = 0; //按键值

    int gainCount = 0;
    int lossCount = 0;

    short drawX = 0; //画布X轴
    short drawY = 0; //画布y轴
    short mapX;
    short hours;
    short rightEdge;
    short bottomEdge;
    short clipX;
    short clipY;

    /** 左软键 */
    public static final byte KEY_SOFT_LEFT = -6;

    private int maxDays = 365; //最大活动天数

    int[] stats;
    // 行动消耗表：第0列为行动类型，第1列为行动序号，第5列为消耗天数
    short[][] costTable;
    long lastTime;
    byte actionCode;
    private boolean finished;
    private int animFrame2;
    private int eventStep;
    private boolean busy;
    private int alertTimer;
    private Image[] spriteImages;
    private Image[] extraImages;
    private String dialogText2;
    private String endingText;
    private String[] dialogLines;
    private String inputText;
    boolean canAct;
    private int budget;
    private boolean deadlineReached;
    byte dialogChoice;
    byte charIndex;
    int cardCount;
    private int labelX;
    private boolean isBusy;
    String[] eventNames;
    byte eventType;
    boolean dialogOpen;
    int dialogIndex;
    byte dayPart;
    short slideOffsetX;
    short slideOffsetY;
    Calendar calendar;
    Date currentDate;
    public boolean actionsEnabled;
    private Image mapImage2;
    byte byteStateA;
    byte pageMode;
    private Image frameImage;
    private Image avatarImage;
    String[] areaNames;
    byte areaLevel;
    Image currentButtonImage;
    short baseX;
    short baseY;
    byte lastAction;
    int coinsSpent;
    int balance;
    byte bonusType;
    public Image dialogBox;

    public static int fontId;

    // 校验值：与 SplashCanvas.keys 中对应项不一致时，相关方法直接返回
    public static int DECRYPT_KEY_1 = 5883;

    public static int DECRYPT_KEY_2 = 33313;

    public static int DECRYPT_KEY_3 = 33313;

    public static int DECRYPT_KEY_4 = 17621;

    public static int DECRYPT_KEY_5 = 47251;

    public static int DECRYPT_KEY_6 = 17776;

    public static int DECRYPT_KEY_7 = 49256;

    void drawPressureDialog(Graphics g) {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) {
            return;
        }
        // The image is loaded only on first use. A failed load leaves it null, and loading is
        // retried on the next frame.
        if (dialogBox == null) {
            try {
                dialogBox = Image.createImage("/dialog.png");
            } catch (Exception e) {
            }
        }
        int sf = 3;
        // 20 is Graphics.TOP | Graphics.LEFT.
        int anchor = 20;
        int dx = 0;
        int dy = 153;
        int tx = dx + 15;
        int ty = dy + 8;
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(dialogBox, dx, dy, anchor);
        drawStatusBar(g);
        String pressureHint = "你现在的压力值:"+stats[16]+"是否需要休息？";
        drawText(g, pressureHint, tx, ty, 0,sf, fontId, 0x5070, 0xffffff);
        drawButtons(g, "certain", "cancel");
        switch (keyCode) {
            case -7:
                {
                    isBusy = false;
                    cardCount = 0;
                    dialogChoice = 0;
                    charIndex = 0;
                    sceneState = 0;
                    // Leaving this dialog drops these images so they can be garbage-collected.
                    buttonImages2[0] = null;
                    buttonImages2[1] = null;
                    logoImage = null;
                    auxImage = null;
                    border = null;
                    // 8888 matches no key case anywhere, so setting it consumes the press and the
                    // next frame does not handle it again.
                    keyCode = 8888;
                } break;
            case -6:  {
                    isBusy = false;
                    keyCode = 8888;
                    // The left soft key (KEY_SOFT_LEFT is -6) sends stats[0] to 7 and the scene to
                    // 8.
                    resetToMainScene(g);
                } break;
        }
    }
    void resetToMainScene(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        stats[0]=7;
        sceneState=8;
    }

    void drawProgressBar(Graphics g, int x, int y, int w, int pct, int mode) {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) { return; }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        g.fillRoundRect(x, y, w, 7, 8, 8);
        int dark = 0;
        int ctr = 0;
        int light = 0;
        switch (mode) {
            case 0:  {
                    dark = 0x266CB4;
                    ctr = 0x5799DC;
                    light = 0x79CEEF;
                } break;
            case 1:  {
                    dark = 0x5626B4;
                    ctr = 0x8457DC;
                    light = 0xB492F5;
                } break;
            case 2:  {
                    dark = 0x992B00;
                    ctr = 0xD83C00;
                    light = 0xF6A86E;
                } break;
        }
        g.setColor(dark);
        g.drawRoundRect(x + 1, y + 1, w - 3, 4, 4, 4);
        g.setColor(ctr);
        // pct is a percentage of the inner width w - 4. For example, w = 104 and pct = 50 fill 50
        // px. A mode outside 0 to 2 leaves all three colours black.
        g.fillRect(x + 2, y + 3, pct * (w - 4) / 100, 2);
        g.setColor(light);
        // The highlight line ends one pixel before the fill's right edge.
        g.drawLine(x + 2, y + 2, x + 2 + pct * (w - 4) / 100 - 1, y + 2);
    }

    void drawMenuScene(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        switch (eventType) {
            case 0:  {
                    drawFrame(g, 2);
                    // The save message stays up for 10 frames, counted by dialogIndex.
                    if (dialogOpen && dialogIndex < 10) {
                        g.drawImage(arrowImage, 68, 258, 20);
                        drawOutlinedString(g, "保存成功", 77, 260, 0xffffff, 0x78501F, 20);
                        dialogIndex++;
                    } else {
                        dialogOpen = false;
                        dialogIndex = 0;
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    drawStatusBar(g);
                    encounterIndex = 0;
                    while (encounterIndex < 5) {
                        g.drawImage(arrowImage, 68, 88 + encounterIndex * 30, 20);
                        if (encounterIndex == actionCode) {
                            // Entry 3 is followed by its on or off state, taken from soundOn.
                            if (encounterIndex == 3) {
                                drawOutlinedString(g, "" + eventNames[encounterIndex] + (soundOn ? "开" : "关"), 74, 92 + encounterIndex * 30, 0xffffff, 0x78501F, 20);
                            } else {
                                drawOutlinedString(g, eventNames[encounterIndex], 77, 92 + encounterIndex * 30, 0xffffff, 0x78501F, 20);
                            }
                        } else if (encounterIndex == 3) {
                            drawOutlinedString(g, "" + eventNames[encounterIndex] + (soundOn ? "开" : "关"), 74, 92 + encounterIndex * 30, 0xFFD157, 0x78501F, 20);
                        } else {
                            drawOutlinedString(g, eventNames[encounterIndex], 74, 92 + encounterIndex * 30, 0xFFD157, 0x78501F, 20);
                        }
                        encounterIndex++;
                    }
                    switch (keyCode) {
                        case -7:
                            actionsEnabled = true;
                            actionCode = 0;
                            eventType = 0;
                            sceneState = 0;
                            keyCode = 8888;
                            break;
                        case -6:
                        case 53:
                            // Menu entry n opens eventType n + 1. eventType 0 is the menu itself.
                            eventType = (byte) (actionCode + 1);
                            keyCode = 8888;
                            break;
                        case -2:
                            // The selection wraps across the five entries, 0 to 4.
                            if (actionCode < 4) {
                                actionCode++;
                            } else {
                                actionCode = 0;
                            }
                            keyCode = 8888;
                            break;
                        case -1:
                            if (actionCode > 0) {
                                actionCode--;
                            } else {
                                actionCode = 4;
                            }
                            keyCode = 8888;
                            break;
                    }
                } break;
            case 1:  {
                    actionsEnabled = true;
                    actionCode = 0;
                    eventType = 0;
                    sceneState = 0;
                } break;
            case 2:  {
                    openSubMenu();
                    dialogOpen = true;
                    eventType = 0;
                } break;
            case 3:  {
                    if (drawTextScroll(g, "游戏简介\n游戏中的主要任务是把我们可爱的18岁女孩培养成一个优秀的女孩，让她可以和自己心仪的男生在校园中展开纯情的罗曼史。\n压力：压力过大容易生病\n事件：游戏中会发生各种事件，与人物数值、场景、物品和概率有关\n\n操作说明\n左软键 系统菜单\n右软键 人物状态/返回\n数字键5 确定\n数字键# 小地图") != 0) {
                        eventType = 0;
                    }
                } break;
            case 4:  {
                    eventType = 0;
                    toggleMusic();
                } break;
            // This returns to a fresh start. Progress fields are cleared, the player is placed at
            // 20,7 and gameState becomes 1.
            case 5:  {
                    gameState = 1;
                    dialogIndex3 = 0;
                    budget = 0;
                    eventStep = 0;
                    finished = false;
                    animFrame2 = 0;
                    busy = false;
                    alertTimer = 0;
                    canAct = false;
                    dialogText2 = "";
                    endingText = "";
                    dialogLines = null;
                    inputText = "";
                    loadTitleImages();
                    playerX = 20;
                    playerY = 7;
                    labelX = 0;
                    direction = 1;
                    sceneState = 0;
                    actionCode = 0;
                    eventType = 0;
                } break;
        }
        // Every key is consumed after a menu frame, whether or not it was handled.
        keyCode = 8888;
    }

    void drawSmallMap(Graphics g) {
        if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) { return; }
        if (mapImage2 == null) {
            try {
                mapImage2 = Image.createImage("/smallmap.png");
            } catch (Exception e) {
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(mapImage2, 0, 0, 20);
        drawStatusBar(g);
        drawButtons(g, "", "cancel");
        switch (keyCode) {
            case -7:
                sceneState = 0;
                // Dropping the map image on exit frees its memory, and it is reloaded on the next
                // visit.
                mapImage2 = null;
                keyCode = 8888;
                break;
        }
    }

    void drawFrame(Graphics g, int mode) {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) { return; }
        // Keys are read only when no circle animation runs and mode is 0. The menu calls this with
        // mode 2, so the map is drawn as a backdrop without taking its keys.
        if (dayPart == 0 && mode == 0) {
            switch (keyCode) {
                case -7:
                    dialogChoice=0;
                    sceneState = 7;
                    keyCode = 8888;
                    break;
                case -6:
                    areaLevel=0;
                    sceneState = 6;
                    keyCode = 8888;
                    break;
                case 35: {
                    sceneState=15;
                    keyCode=8888;
                } break;
                default:
                    break;
            }
            updateStoryDialogs();
        }

        // These scene switches run in order and each overwrites sceneState, so the last matching
        // check wins. For example, 30 beats 21, 21 beats 20, and 20 beats 10.
        if (maxDays - stats[5] <= 0 && budget == 0 && deadlineReached) {
            sceneState = 10;
        }

        // After 180 days, scene 20 opens only while busy is set and alertTimer is 0.
        if (stats[5] > 180 && busy && alertTimer == 0) {
            sceneState = 20;
        }
        if (finished && animFrame2 == 0) {
            sceneState = 21;
        }
        if (canAct && budget == 2) {
            sceneState = 30;
            // Clearing canAct makes scene 30 fire only once per time canAct is set.
            canAct = false;
        }

        if (actionsEnabled) {
            updatePlayer(g);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        // The byte cast keeps only the low 8 bits, so the offset wraps once -actionIndex - 16
        // falls below -128. For example, actionIndex 5 gives -21.
        drawX = (byte)(-actionIndex - 16);
        drawY = (byte)(-subIndex - 16);
        clipX = drawX;
        clipY = drawY;

        mapX = (short)gainCount;
        hours = (short)lossCount;
        // The drawn area covers the visible cells plus two extra columns and rows beyond the start
        // cell.
        rightEdge = (short)(mapX + cellWidth2 + 2);
        bottomEdge = (short)(hours + cellHeight2 + 2);

        drawMap(g);
        drawMapView(g);

        //最下面的方框
        g.setClip(0, 0, screenWidth, screenHeight);
        drawStatusBar(g);

        drawTopBar(g);

        // dayPart 非零时画圆圈动画，动画结束后调整 stats[0]
        switch (dayPart) {
            case -4:
            case 4:
                candidateIndex = -1;
                g.setColor(0xB5DCEF);
                g.drawArc(36 + dragMode - 4, 7, 16, 16, 0, 360);
                g.setColor(0x93CAE5);
                g.drawArc(36 + dragMode - 6, 5, 20, 20, 0, 360);
                break;
            case -3:
            case 3:
                g.drawArc(36 + dragMode - 2, 9, 12, 12, 0, 360);
                g.setColor(0xB5DCEF);
                g.drawArc(36 + dragMode - 4, 7, 16, 16, 0, 360);
                break;
            case -2:
            case 2:
                candidateIndex = 0xF08830;
                g.drawArc(36 + dragMode, 11, 8, 8, 0, 360);
                g.drawArc(36 + dragMode - 2, 9, 12, 12, 0, 360);
                break;
            case -1:
            case 1:
                candidateIndex = 0xFFFFFF;
                g.drawArc(36 + dragMode, 11, 8, 8, 0, 360);
                break;
        }
        // When started at 1 or -1, the circle grows for four frames and the offsets move 30 per
        // frame, 120 in total. On the fifth step dayPart resets to 0 and stats[0] moves by one.
        if (dayPart != 0) {
            if (dayPart > 0) {
                slideOffsetX += 30;
                slideOffsetY += 30;
                dayPart++;
                if (dayPart > 4) {
                    dayPart = 0;
                    stats[0]--;
                }
            } else {
                slideOffsetX -= 30;
                slideOffsetY -= 30;
                dayPart--;
                if (dayPart < -4) {
                    dayPart = 0;
                    stats[0]++;
                }
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        drawOutlinedString(g, "按#键查看小地图", 5, screenHeight - 22, 0xFFFFFF, 0, 0);
    }

    void drawTopBar(Graphics g) {
        if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) { return; }
        if (frameImage == null) {
            try {
                frameImage = Image.createImage("/top.png");
                avatarImage = Image.createImage("/money.png");
            } catch (Exception e1) {
            }
        }
        g.drawImage(frameImage, 0, 0, 0x14);
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (0 is January) and DATE. These fix day zero,
        // and stats[5] days are added to it.
        calendar.set(1, 2006);
        calendar.set(2, 0);
        calendar.set(5, 1);
        long date = calendar.getTime().getTime();
        // The L suffix makes the product long. As int it would overflow from 25 days on, because
        // 86400000 * 25 = 2,160,000,000 exceeds Integer.MAX_VALUE.
        long daysM = 86400000L*stats[5];
        currentDate = new Date(date + daysM);
        calendar.setTime(currentDate);
        if (stage == 1) {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 shows Monday to
            // Saturday as 1 to 6, so Sunday needs its own text.
            if (calendar.get(calendar.DAY_OF_WEEK) != calendar.SUNDAY) {
                drawOutlinedString(g, "" + (calendar.get(calendar.MONTH) + 1) + "月" + calendar.get(calendar.DATE) + "日  " + "星期" + (calendar.get(calendar.DAY_OF_WEEK) - 1), 8, 8, 0x5070, 0xffffff, 20);
            } else {
                drawOutlinedString(g, "" + (calendar.get(calendar.MONTH) + 1) + "月" + calendar.get(calendar.DATE) + "日  " + "星期日", 8, 8, 0x5070, 0xffffff, 20);
            }
        } else {
            drawOutlinedString(g, areaNames[stage - 1], 38, 8, 0x5070, 0xffffff, 20);
        }
        // 0x10 | 4 is again TOP | LEFT.
        g.drawImage(avatarImage, 140, 8, 0x10 | 4);
        drawOutlinedString(g, "" + stats[9], 165, 6, 0x5070, 0xffffff, 20);
    }
    void drawActionMenu(Graphics g) {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) { return; }
        g.setClip(0, 0, screenWidth, screenHeight);
        // A byteStateA of 0 or more means the list is still sliding in. Each frame draws one more
        // entry, and -1 ends the animation. Returning here ignores keys until the list is
        // complete.
        if (byteStateA >= 0) {
            g.drawImage(arrowImage, 0, 30, 20);
            // stats[0] is a 1-based facility number, so it must be at least 1 and at most
            // facilityActions.length.
            drawOutlinedString(g, facilityActions[stats[0] - 1][0], 11, 33, 0xffffff, 0x78501F, 20);
            encounterIndex = 1;
            while (encounterIndex < byteStateA) {
                g.drawImage(arrowImage, -8, 30 + encounterIndex * 22, 20);
                drawOutlinedString(g, facilityActions[stats[0] - 1][encounterIndex], 3, 30 + encounterIndex * 22 + 3, 0xFFD157, 0x78501F, 20);
                encounterIndex++;
            }
            byteStateA++;
            if (byteStateA >= facilityActions[stats[0] - 1].length) {
                byteStateA = -1;
            }
            return;
        }
        if (pageMode == 0) {
            switch (keyCode) {
                case -7:
                    actionsEnabled = true;
                    startMove();
                    stats[1] = 0;
                    keyCode = 8888;
                    break;
                case -2:
                    // The selection stops at both ends here, unlike the main menu, which wraps.
                    if (stats[1] < facilityActions[stats[0] - 1].length - 1) {
                        stats[1]++;
                    }
                    keyCode=8888;
                    bonusType=0;
                    break;
                case -1:
                    if (stats[1] > 0) {
                        stats[1]--;
                    }
                    keyCode = 8888;
                    bonusType = 0;
                    break;
                default:
                    break;
            }
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xF79FA4);
        g.fillRect(82, 32, 127,117);
        g.setColor(0x5070);
        g.drawRoundRect(80, 30, 130,120,20,20);
        g.setColor(0x6FAFF1);
        g.drawRoundRect(81, 31,128,118,20,20);
        encounterIndex = 0;
        while (encounterIndex < facilityActions[stats[0] - 1].length) {
            if (stats[1] == encounterIndex) {
                g.drawImage(arrowImage, 0, 30 + encounterIndex * 22, 20);
                drawOutlinedString(g, facilityActions[stats[0] - 1][encounterIndex], 11, 30 + encounterIndex * 22 + 3, 0xffffff, 0x78501F, 20);
            } else {
                g.drawImage(arrowImage, -8, 30 + encounterIndex * 22, 20);
                drawOutlinedString(g, facilityActions[stats[0] - 1][encounterIndex], 3, 30 + encounterIndex * 22 + 3, 0xFFD157, 0x78501F, 20);
            }
            encounterIndex++;
        }
        drawStatusBar(g);
        drawText(g, jobDescriptions[stats[0]-1][stats[1]], 90, 55, 0, 10, 6, 0x5070, 0xffffff);
        // This is the cost in days from column 5 of the matched row, reusing candidateIndex as
        // scratch.
        candidateIndex = costTable[findCostIndex()][5];

        // The day cost is not shown for the last entry of the list.
        if (stats[1] < facilityActions[stats[0] - 1].length - 1) {
            drawOutlinedString(g, "消耗" + candidateIndex + "天时间", 93, 37, 0xFFD157, 0x78501F, 20);
        }
    }
    /**
     * Returns the costTable row whose column 0 equals stats[0] - 1 and column 1 equals stats[1],
     * or 0 if no row matches. When stats[0] is 6 or 7 and the first row does not match, row 8 or
     * row 6 is returned at once. The loop reuses the shared encounterIndex field, so callers must
     * reset it before their own loops.
     */
    int findCostIndex() {
        if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) { return 0; }
        for (encounterIndex = 0; encounterIndex < costTable.length; encounterIndex++) {
            if ((costTable[encounterIndex][0] == stats[0] - 1) && (costTable[encounterIndex][1] == stats[1])) {
                return encounterIndex;
            } else if (stats[0] == 6) {
                return 8;
            } else if (stats[0] == 7) {
                return 6;
            }
        }
        return 0;
    }
    void startMove() {
        if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) { return; }
        stats[1] = 0;
        switch (stage) {
            case 2:
                playerX = 20;
                playerY = 6;
                direction = 1;
                break;
            case 3:
                playerX = 20;
                playerY = 26;
                direction = 1;
                break;
            case 4:
                playerX = 3;
                playerY = 17;
                direction = 1;
                break;
            case 5:
                playerX = 10;
                playerY = 17;
                direction = 1;
                break;
            case 6:
                playerX = 34;
                playerY = 7;
                direction = 1;
                break;
            case 7:
                playerX = 4;
                playerY = 7;
                direction = 1;
                break;
        }
        // Every stage case sets facing 1. Unlisted stages keep the current position.
        loadMap(1);
    }
    void drawToggleButtons(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        switch (keyCode) {
            case -4:
                areaLevel = 1;
                keyCode = 8888;
                break;
            case -3:
                areaLevel = 0;
                keyCode = 8888;
                break;
        }
        // Both halves draw the same image at x 67. The second clip, starting at 88, shows only its
        // right half. Swapping on and off images inverts which half looks selected.
        g.setClip(67, 145, 21, 22);
        currentButtonImage = areaLevel == 0 ? buttonOffImage : buttonOnImage;
        g.drawImage(currentButtonImage, 67, 145, 20);
        g.setClip(88, 145, 21, 22);
        currentButtonImage = areaLevel == 0 ? buttonOnImage : buttonOffImage;
        g.drawImage(currentButtonImage, 67, 145, 20);
    }
    void resetState() {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) { return; }
        sceneState = 8;
        baseX = 0;
        baseY = 0;
        // -1 means no previous action.
        lastAction = -1;
    }
    /**
     * Codes 9 to 16 map to fixed colours. Any other code returns whatever coinsSpent already held,
     * and a failed check returns 0.
     */
    int colorForCode(int code) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) { return 0; }
        switch (code) {
            case 9:
                coinsSpent = 0xF;
                break;
            case 10:
                coinsSpent = 0xFF;
                break;
            case 11:
                coinsSpent = 0xF0FF;
                break;
            case 12:
                coinsSpent = 0xF0000F;
                break;
            case 13:
                coinsSpent = 0xFF000F;
                break;
            case 14:
                coinsSpent = 0xF0F0F0;
                break;
            case 15:
                coinsSpent = 0xFF0F0F;
                break;
            case 16:
                coinsSpent = 0xFFFF00;
                break;
        }
        return coinsSpent;
    }
}
