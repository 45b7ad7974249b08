import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * General Gameplay Canvas (GameCanvas)
 * 通用游戏核心画布 - 负责绘图流和大部分的页面状态机。
 */
public class GameCanvas extends FullCanvas implements Runnable {

    // ===== Additional Screen Variables =====
    /** Master Screen Width (屏幕宽度) */
    public static int screenWidth;
    /** Master Screen Height (屏幕高度) */
    public static int screenHeight;
    
    // ===== Fields =====
    private short mapWidth;
    private byte dialogIndex3 = 0;// 当前选中项索引，用于查询 gridValues 的要求
    public int stage = 1;        // 当前场景编号
    Image background2;
    /** 当前核心状态机的状态标识，对应 drawScene 里的 case */
    int sceneState = 0;
    /** 最近一次按下的键值 */
    int keyCode = 0;

    /** 软键左 对应键码 */
    public static final byte KEY_SOFT_LEFT = -6;

    /** 学生当前属性数据 */
    int[] stats;
    /** 属性的文本显示名字 */
    String[] labels;
    boolean firstRun;
    /** 滚动字幕时可显示的最大行数上限 */
    int scrollMax;
    /** 字幕滚动的位移计数 */
    int counter;



    public Image cancelIcon;
    private int animFrame2;
    private Image pkImage;
    private Image photoImage;
    /** 考试/比赛动画的帧计数 */
    private int eventStep;
    private Image[] buttonImages;
    private boolean busy;
    private int alertTimer;
    private int frameCount;
    private boolean[] boolArrA;
    private int[] intArr;
    private Image[] charImages;
    private Image[] experimentImages;
    private Image[] animImages;
    private Image[] auxImages;
    int[][] gridValues;
    /** 场景切换加载进度 */
    byte dayPart;
    public boolean actionsEnabled;
    byte byteStateA;
    byte areaIndex;
    /** 考试时钟指针的位置索引 */
    short baseX;
    short[][] clockHands;
    private Image clockImage;
    private Image chairImage;

    // ===== Static Protection Constants =====
    /** 防破解校验值 0
     */
    public static int DECRYPT_KEY_0 = 0x9532;
    /** 防破解校验值 1
     */
    public static int DECRYPT_KEY_1 = 0x16FB;
    /** 防破解校验值 2
     */
    public static int DECRYPT_KEY_2 = 0x8221;
    /** 防破解校验值 3
     */
    public static int DECRYPT_KEY_3 = 0x8221;
    /** 防破解校验值 7
     */
    public static int DECRYPT_KEY_7 = 0xC068;

    int[] values;
    /** 考试画面中三根柱状条的高度 */
    int[] barHeights;
    /** 简短描述字符串 */
    String description;
    int balance;
    /** 滚动字幕的文本行数 */
    int lineCount;
    short counter2;
    int drawY2;
    byte memberCount;


   
    // --- Text Scroller ---

    /**
     * Multi-page Text Scroller Viewer (drawTextScroll)
     * 多行文本向上滚动播放器。
     * @param g 画笔句柄
     * @param text 完整字幕正文（支持换行或定宽折断）
     * @return 1 表示结束，0 表示继续
     */
    byte drawTextScroll(Graphics g, String text) {
        // 防破解校验
        if( DECRYPT_KEY_7 != SplashCanvas.keys[7]) return 0;

        int scrollOffset = 1000;       // 行计数的除数，同时传给文本绘制
        int startX = 30;               // 所有文本渲染的统一起始 X
        // counter grows by 2 per frame, so the text rises 2 px per frame. For example, counter 100
        // gives startY 80.
        int startY = 180 - counter;    // 动态起始 Y 位移（随 counter 增大向上推送）
        g.setClip(0, 0, screenWidth, screenHeight);
        int totalWidth = 0;    // 已统计的行数
        int charCount = 0;     // 当前行的字符数

        int lastBreak;
        // --- 第一阶段：预扫描 ---
        // 统计文本的折行，直到到达可显示的行数上限
        for( lastBreak = 0; lastBreak < text.length() && totalWidth / scrollOffset < scrollMax; lastBreak++) {
            // The '&' itself is then counted as the first character of the new line, because
            // charCount is incremented right after.
            if( text.charAt(lastBreak) == '&') charCount = 0; // '&' 重置当前行字符计数
            charCount++;
            // 遇到换行符，或满 9 字符则折行
            if( charCount >= 9 || text.charAt(lastBreak) == '\n') {
                totalWidth++;
                charCount = 0;
                // A second '\n' right after a break is skipped, so a doubled newline counts as one
                // line. The length check keeps charAt inside the string.
                if( lastBreak < text.length() - 1 && text.charAt(lastBreak + 1) == '\n') lastBreak++; // 吞掉连续换行符
            }
        }

        // --- 第二阶段：绘制背景与文字 ---
        g.drawImage(background2, 0, 0, 20);
        // Text is drawn only when the scan stopped before the end of the string.
        if( lastBreak < text.length()) {
            // 限制裁切区并绘制文字
            g.setClip(0, 40, screenWidth, 200);
            drawWrappedText(g, text, startX, startY, lastBreak, scrollOffset, 10, 0x5070, 0xFFFFFF);
        }
        
        // 文本全部滚出可视区后结束
        if( startY + lineCount * 18 <= 0) {
            // Resetting both fields makes the next scroll start again from the top.
            scrollMax = 0;
            counter = 0;
            return 1;
        } else {
            counter += 2; // 持续向上滚动

            drawButtons(g,"","certain");
            // 按右软键可提前结束滚动
            switch (keyCode) {
                case -7:
                    scrollMax = 0;
                    counter = 0;
                    // Overwriting keyCode keeps the same right soft key press from being handled
                    // again on a later frame.
                    keyCode = 8888;
                    return 1;
            }
            return 0;
        }
    }

    // --- Keyboard / Command Buttons ---

    /**
         * Draws the cancel and certain "x/check" UI buttons
         * 渲染通用的软键标识按钮 ("x" "v")
         * @param g Pen
         * @param cancelType "cancel" / "certain" 左下按钮种类
         * @param certainType "cancel" / "certain" 右下按钮种类
         */
        void drawButtons(Graphics g, String cancelType, String certainType) {
            if( DECRYPT_KEY_2 != SplashCanvas.keys[2]) return;
        // Cancel Icon
        try {
            // The icon is cached in the field across calls. If loading fails it stays null, and
            // loading is tried again on the next call.
            if (cancelIcon == null) { //如果为空就加载这个资源
                cancelIcon = Image.createImage("/cancelIcon.png");
            }
        } catch(Exception exc) {
            // 图标文件丢失时忽略
        }

        // --- 绘制左下角按钮 ---
        if(cancelType == "cancel") {//如果本次按钮的类型为取消的话，则画取消按钮
            g.setClip(8, screenHeight - 18, 16, 16);
            // cancelIcon holds two 16 px frames side by side. The 16-wide clip at x=8 shows
            // columns 16–31 when the image is drawn at x=-8 (cancel) and columns 0–15 when drawn
            // at x=8 (certain).
            g.drawImage(cancelIcon, -8, screenHeight - 18, 16 | 4);
        }
        if(cancelType == "certain") {//如果本次按钮的类型为确定的话，则画确定按钮
            g.setClip(8, screenHeight - 18, 16, 16);
            g.drawImage(cancelIcon, 8, screenHeight - 18, 16 | 4);
        }

        // --- 绘制右下角按钮 ---
        if(certainType == "cancel") {//如果本次按钮的类型为取消的话，则画取消按钮
            g.setClip(screenWidth - 24, screenHeight - 18, 16, 16);
            // Same two-frame layout as the left button: drawing 16 px left of the clip shows the
            // cancel frame, drawing at the clip's x shows the certain frame.
            g.drawImage(cancelIcon, screenWidth - 24 - 16, screenHeight - 18, 16 | 4);
        }
        if(certainType == "certain") {//如果本次按钮的类型为确定的话，则画确定按钮
            g.setClip(screenWidth - 24, screenHeight - 18, 16, 16);
            g.drawImage(cancelIcon, screenWidth - 24, screenHeight - 18, 16 | 4);
        }
    }


    /**
     * Master Scene Dispatcher (drawScene)
     * 场景分发路由器 - 按 sceneState 调用各界面的绘制。
     * @param g 画笔
     */
    private void drawScene(Graphics g) {
        // If keys[3] does not match, nothing is drawn and sceneState stays unchanged.
        if( DECRYPT_KEY_3 != SplashCanvas.keys[3]) return;

        switch(sceneState) {
            case 40:
                startNewGame(g);
                return;
            case 6:
                actionsEnabled = false;
                drawMenuScene(g);
                return;
            case 7:
                drawMainScreen(g);
                return;
            case 8:
                paintScene(g);
                return;
            case 0:
                drawFrame(g, 0);
                return;
            case 31:
                drawFrame(g, 0);
                updateMessageQueue(g);
                return;
            case 14:
                drawFrame(g, 0);
                drawDateSlot(g, memberCount);
                return;
            case 13:
                drawFrame(g, 0);
                updateDialog(g);
                return;
            case 1:
                drawTransition(g, 1);
                return;
            case 2:
                drawTransition(g, 0);
                return;
            case 4:
                loadImages(g);
                return;
            // -3 lasts only one frame. It resets dayPart so that state -4 loads the map.
            case -3: // 进入场景切换
                sceneState = -4;
                dayPart = 0;
                return;
            case -4: // 显示切换提示并加载场景
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                drawWrappedText(g, "切换场景中...", (screenWidth >> 1) - 40, screenHeight >> 1, 0, 4, 8, 16777215, 0);
                // The map loads only on the first frame. dayPart then goes 3, 6, 9, 12, so the
                // loading screen shows for four frames before returning to state 0.
                if( dayPart == 0 )
                    loadMap(stage);
                dayPart += 3;
                if( dayPart >= 10) sceneState = 0;
                return;
            case 12:
                drawPhotoViewer(g);
                return;

            case 20:
                drawExam(g);
                return;
            case 15:
                drawSmallMap(g);
                return;
            case 21:
                drawBeautyContest(g);
                return;
            case 5:
                drawAnnouncement(g);
                return;
            case 30: 
                drawDialog(g);
                return;
            case 10:
                drawIntro(g,dialogIndex3);
                return;
            default:
        }
    }

    // --- Minigames UI Branches ---

    /**
     * 选美比赛画面
     * @param g Graphics brush
     */
    void drawBeautyContest(Graphics g) {
        if( DECRYPT_KEY_3 != SplashCanvas.keys[3]) return;

        String description = "";
        // 首次进入时加载图片
        if( pkImage == null) {
            try {
                photoImage = Image.createImage("/photo1.png");
                pkImage = Image.createImage("/pk.png");
            } catch (Exception obj) {
                System.out.println("imgPK is error");
            }
        }
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(photoImage, 0, 40, 0x10 | 4);
        g.drawImage(pkImage, 54, 90, 0x10 | 4);

        String emotion;
        if( stats[17] > 250) {
            frameCount = 3;
            emotion = "成绩优秀";
        } else
        if( stats[17] > 200) {
            frameCount = 2;
            emotion = "成绩一般";
        } else {
            frameCount = 1;
            emotion = "成绩槽糕";
        }

        showMessage("选美比赛进行中...", -1);

        eventStep++;
        // eventStep is incremented first, so the contest ends on its 25th frame. Nulling both
        // images makes the next contest load them again.
        if( eventStep > 24) {
            animFrame2 = 1;
            pkImage = null;
            photoImage = null;
            stats[17] += frameCount * 15;
            frameCount = 0;
            showMessage(emotion, -1);
            eventStep = 0;
            sceneState = 0;
        }
    }

    /** 
     * 考试画面（柱状条动画与成绩结算）
     * @param g Pen
     */
    void drawExam(Graphics g) {
        if( DECRYPT_KEY_7 != SplashCanvas.keys[7]) return;

        String description = "";
        byte index;
        String emotion;

        // Slot 0 is loaded last, so it only becomes non-null after all three loads succeed. If a
        // load fails, slot 0 stays null and the set is retried on the next frame.
        if( buttonImages[0] == null) {
            try {
                buttonImages[2] = Image.createImage("/exam2.png");
                buttonImages[1] = Image.createImage("/exam1.png");
                buttonImages[0] = Image.createImage("/exam0.png");
            } catch (Exception obj) {
                System.out.println("imgExam is Error");
            }
        }

        g.setClip(0, 0, getWidth(), getHeight());

        // eventStep % 12 selects one of 12 hand positions, so clockHands needs at least 12 rows of
        // two coordinates each.
        baseX = (short) (eventStep % 12);
        g.drawImage(clockImage, 0, 41, 0x10 | 4);
        for( index = 0; index < 3; index++) {
            g.drawImage(chairImage, 16 + index * 22, 72, 0x10 | 4);
        }
        g.setColor(0x5D76DC);
        g.drawRoundRect(30, 44, 48, 20, 8, 8);
        g.setColor(0x78CBFF);
        g.fillRoundRect(31, 45, 47, 19, 8, 8);
        g.setColor(0x000000);
        g.drawLine(12, 54, clockHands[baseX % 12][0], clockHands[baseX % 12][1]);

        // Heights come from stats only on the first frame and are then animated. For example,
        // stats[12] = 2500 gives 2500/100 + 30 = 55 px, with the bar's bottom at y=149.
        if( eventStep == 0) {
            barHeights[0] = stats[12] / 100 + 30;
            barHeights[1] = stats[14] / 100 + 30;
            barHeights[2] = stats[16] / 100 + 30;
        }
        g.setColor(colorForCode(12));
        g.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
        g.setColor(colorForCode(14));
        g.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
        g.setColor(colorForCode(16));
        g.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);

        // Frames 0–11 shrink bar 0, frames 12–23 grow bar 1, and later frames shrink bar 2, by 1
        // px per frame.
        if( eventStep < 12) {
            barHeights[0]--;
            drawOutlinedString(g, labels[12], 32, 46, 0xFFFFFF, 0, 0x10 | 4);
            
        } else
        if( eventStep < 24) {
            barHeights[1]++;
            drawOutlinedString(g, labels[14], 32, 46, 0xFFFFFF, 0, 0x10 | 4);
        } else {
            barHeights[2]--;
            drawOutlinedString(g, labels[16], 32, 46, 0xFFFFFF, 0, 0x10 | 4);
        }
        g.drawImage(buttonImages[0], screenWidth - 70, screenHeight - 146, 0x10 | 4);
        // eventStep / 2 % 2 swaps between the two images every two frames.
        if( eventStep / 2 % 2 == 0) {
            g.drawImage(buttonImages[1], screenWidth - 70 + 30, screenHeight - 146 + 57, 0x10 | 4);
        } else {
            g.drawImage(buttonImages[2], screenWidth - 70 + 30, screenHeight - 146 + 57, 0x10 | 4);
        }

        eventStep++;

        String examContent = "考试开始了...";
        showMessage(examContent, -1);

        if( stats[17] > 250) {
            frameCount = 3;
            emotion = "成绩优秀，哇时间到了，赶紧参加比赛吧";
        } else if( stats[17] > 200) {
            frameCount = 2;
            emotion = "成绩一般，哇时间到了，赶紧参加比赛吧";
        } else {
            frameCount = 1;
            emotion = "成绩槽糕，哇时间到了，赶紧参加比赛吧";
        }


        // eventStep is incremented before this test, so the exam ends on its 49th frame.
        if( eventStep > 48) {
            buttonImages[2] = null;
            buttonImages[1] = null;
            buttonImages[0] = null;

            alertTimer = 1;
            busy = false;
            // The grade is read from stats[17] before this bonus is added: above 250 gives +45,
            // above 200 gives +30, otherwise +15. For example, 251 becomes 296.
            stats[17] += frameCount * 15;
            showMessage(emotion, -1);
            eventStep = 0;
            frameCount = 0;
            sceneState = 0;
        }
    }

    // --- Progression Flag Checks ---

    /**
     * 剧情提示检查
     * 根据当前场景与已完成的步骤决定是否弹出引导提示
     */
    void updateStoryDialogs() {
        if( DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
        // Setting intArr[n] makes each hint fire at most once. Hints 2, 4 and 6 also need the
        // previous step done, so they appear on returning to stage 1 after visiting stages 2, 7
        // and 6.
        if( stage == 2 && intArr[1] == 0) {
            intArr[1] = 1;
            boolArrA[1] = true;
        }
        if( intArr[1] == 1 && stage == 1 && intArr[2] == 0) {
            intArr[2] = 1;
            boolArrA[2] = true;
        }
        if( intArr[3] == 0 && stage == 7) {
            intArr[3] = 1;
            boolArrA[3] = true;
        }
        if( intArr[4] == 0 && stage == 1 && intArr[3] == 1) {
            intArr[4] = 1;
            boolArrA[4] = true;
        }
        if( intArr[5] == 0 && stage == 6) {
            intArr[5] = 1;
            boolArrA[5] = true;
        }
        if( intArr[6] == 0 && stage == 1 && intArr[5] == 1) {
            intArr[6] = 1;
            boolArrA[6] = true;
        }

        // boolArrA[0] is never set in this method; the flag is only shown and cleared here.
        if(boolArrA[0]) {
            showMessage("今天是才来的第一天，请不用拘束。先去面前的图书馆看一看，和亲切的管理员说句话吧，按#键查看小地图", 4);
            boolArrA[0] = false;
        }
        if(boolArrA[1]) {
            showMessage("我们今天的目标是—完成理化组的试验", 4);
            boolArrA[1] = false;
        }

        if(boolArrA[2]) {
            showMessage("因为上学做实验都是要花钱的，要是钱没有了可就糟糕了呢。从图书馆出来一直往西走，就会看见一栋高楼大厦，这里就是兼职中心了", 4);
            boolArrA[2] = false;
        }
        if(boolArrA[3]) {
            showMessage("现在我们已经在中心内了，先试着和那个粉红色头发的漂亮MM说说话。今天就先教小孩子念书吧", 4);
            boolArrA[3] = false;
        }
        if(boolArrA[4]) {
            showMessage("请注意看您的金钱，是不是增加了呢？这样的话，就得带您去商店转一转了呢。从中心出来之后朝着东边一直走到底，就好看见商店的招牌了", 4);
            boolArrA[4] = false;
        }
        if(boolArrA[5]) {
            showMessage("这里的商品一应俱全，有服装和假发，随意选择观看。您可以和服务员谈谈，看看有没有中意的东西", 4);
            boolArrA[5] = false;
        }
        if(boolArrA[6]) {
            showMessage("不管您有没有购买都没有关系，因为衣柜里除了校服还有一些休闲服可以替换。点右软键，会弹出我的小屋选项，选择衣服的图标，然后就可以进入到衣柜随意搭配了。在衣柜的下面还有一本小册子，就是相册功能，当您去过很多地方，创造了记忆之后，系统会自动照出相片，让您可以随时回味当时的感动", 4);
            boolArrA[6] = false;
        }

    }

    // ====================== 资源加载 ====================== 

    /**
     * 加载阅读或实验动画图片，然后绘制场景
     * @param g 画笔
     */
    void loadImages(Graphics g) {
        if( DECRYPT_KEY_1 != SplashCanvas.keys[1]) return;

        try {
            int index;
            // stats[1] == 0 chooses the read images; any other value chooses the experiment
            // images. Only null slots are loaded, so later frames skip loading.
            if( stats[1] == 0) {
                for( index = 0; index < charImages.length; index++) {
                    if( charImages[index] == null) {
                        charImages[index] = Image.createImage("/read" + index + ".png");
                    }
                }
            } else {
                for( index = 0; index < experimentImages.length; index++) {
                    if( experimentImages[index] == null) {
                        experimentImages[index] = Image.createImage("/experiment" + index + ".png");
                    }
                }
            }
        } catch(Exception exc) {
        }

        paintScene(g);
    }

    // ====================== 条件校验 ====================== 

    /**
     * 检查属性是否满足当前选中项的要求
     * @return true 全部满足
     */
    boolean meetsRequirements() {
        if( DECRYPT_KEY_2 != SplashCanvas.keys[2]) return false;

        // Row entry i of gridValues is compared with stats[i + 10], so stats must have at least 10
        // + row-length entries. An empty row always passes.
        for (int i = 0; i < gridValues[dialogIndex3].length; i++) {
            if (stats[i + 10] < gridValues[dialogIndex3][i]) return false;
        }
        return true;
    }
}
