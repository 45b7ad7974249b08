/*
 * Runs the whole game on one full-screen canvas. A thread started in the constructor repaints
 * about every 139 ms. Each paint branches on gameState (0 loading, 1 title and menus, 2 play),
 * then on sceneState, to one drawing method per screen. Keys land in the shared keyCode field, and
 * each screen consumes a press by writing 8888 back. Progress lives in stats and in the item,
 * photo and date arrays; activities, purchases and dialogues change it, and a record store keeps
 * it. Maps load over two loadMap calls, and most methods return early unless a static constant
 * matches SplashCanvas.keys.
 */
import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * FullCanvas gives the game the whole display, including the soft-key area. Runnable lets the
 * constructor start the frame loop in run() on its own thread, so all game logic runs inside paint
 * calls made from that loop.
 */
public class GameCanvas extends FullCanvas implements Runnable {

	/**
	 * The live sound switch. toggleMusic flips it, and startMusic plays only while it is true.
	 */
	public boolean soundOn = true;
	public Player bgmPlayer;
	/**
	 * Keeps the sound setting across a hide. hideNotify copies soundOn here before switching sound
	 * off, and showNotify copies it back. Field initializers run in order, so this starts equal to
	 * soundOn's true.
	 */
	public boolean musicEnabled = soundOn;
	/**
	 * Set to the canvas in the constructor. The static block at the end of the class sets it to
	 * null at class load, before any constructor runs.
	 */
	public static GameCanvas instance = null;
	public static int screenWidth, screenHeight;
	public static int viewRows;
	/**
	 * Tile distance from the camera edge to the centred player. loadMap uses it to place the
	 * camera and getScrollMode uses it to decide when to scroll. The constructor sets 5 and 6
	 * after the static block has zeroed them.
	 */
	public static int halfCols = 0, halfRows = 0;
	/**
	 * Tile size in pixels. loadMap cuts both tile sheets into cells of this size, while the
	 * drawing and sprite code step by a literal 16, so the two must stay equal.
	 */
	public static int cellWidth = 16, cellHeight = 16;
	/**
	 * mapImgCols is the number of tile columns in the ground sheet, computed once in loadMap;
	 * frameTick is not read in this class.
	 */
	private int mapImgCols, frameTick;
	/**
	 * Ground tiles cut once from picmap0.png. drawMap indexes this array directly by the ground
	 * value stored for each cell.
	 */
	private Image[] groundTiles = null;
	/**
	 * Overlay tiles cut from picmap1.png, which drawLoadingStage loads into mapImage. loadMap
	 * needs mapImage set before it builds this array.
	 */
	private Image[] overlayImages;
	private short mapWidth, mapHeight;
	/**
	 * Per-cell layers indexed [column][row]. A blockMap value of 1 stops walking in isWalkable. A
	 * value of 2 makes the overlay tile draw after the player sprite in drawMapView instead of
	 * under it in drawMap, so the tile covers the player.
	 */
	public byte[][] blockMap, overlayMap, groundMap;
	/**
	 * Last ground, block and overlay triple read by loadMap. A run-length marker copies this
	 * triple into the following cells.
	 */
	public byte[] runCell = new byte[3];
	/**
	 * animState 1 is standing and 2 is mid-step. stepFrame counts the frames of a step from 0 to 3
	 * in updatePlayer and picks the walking frame in drawMapView.
	 */
	private byte animState = 1, stepFrame = 0;
	/**
	 * Player tile coordinates on the current map. saveGame stores them as single bytes.
	 */
	public short playerX = 0, playerY = 0;
	/**
	 * Pixel offset of a step in progress. It moves 5 per frame in updatePlayer and is cleared when
	 * the tile coordinate changes.
	 */
	public byte stepOffsetX = 0, stepOffsetY = 0;
	public static final byte LEVEL_COUNT = 3;
	public static final byte SUB_COUNT = 5;
	/**
	 * Facing: 1 down, 2 up, 3 right, 4 left, as the arrow keys set it in updatePlayer. drawMapView
	 * uses (direction - 1) * 60 as the x offset of that facing's three 20-pixel frames in
	 * role.png.
	 */
	private byte direction = 4;
	private Image roleImage;
	private Image[] manImages = new Image[10];
	/**
	 * Index 0 to 3 of the hero confirmed on the selection screen. It selects the finalRequirements
	 * row, the ending texts and the final dialogue type (hero + 1), and saveGame stores it.
	 */
	private byte chosenHero = 0;
	private String[] heroNames = { "南宫然", "卓翔飞", "李维", "陶逸" };
	private String[] descriptions = { "成绩、体育、外表，家世非常优秀，可是对感情却相当随意，许多女生对他是又爱又恨", "活力四射的阳光男孩，十分亲切，和谁都能成朋友",
			"精通很多种乐器，并且以全国第一的高分考进这所贵族学校，待人温柔礼貌，却对谁都保持着一段距离", "女生心目中的校园天王，要想俘虏他的心，自己先成为校园天后再说吧" };
	private String[][] profileStats = { { "182cm", "65Kg", "双子座", "AB型", "小提琴" }, { "185cm", "72Kg", "白羊座", "A型", "篮球,游泳" },
			{ "180cm", "66kg", "魔蝎座", "AB型", "看书,音乐" }, { "181cm", "67kg", "天蝎座", "O型", "发呆" } };
	private Image arrowLeft, arrowRight;
	/**
	 * Hero currently shown on the selection screen. It becomes chosenHero when confirmed and is
	 * reset to 0 when the screen is left.
	 */
	private byte shownHero = 0;
	/**
	 * x of the incoming portrait. It moves 32 pixels toward 0 per frame, and the selection keys
	 * are ignored until it reaches 0.
	 */
	private short slideInX = 0;
	private boolean slideDone = true;
	/**
	 * True when the last slide came from the left key, which shows the next hero. It chooses both
	 * the direction the outgoing portrait leaves in and which portrait that is.
	 */
	private boolean slideForward = false;
	private int slideOutX = 0;
	/**
	 * Alternates 0 and 1 each frame it is advanced, giving the selection arrows and shop bars a
	 * one-pixel jiggle.
	 */
	private byte arrowFrame = 0;
	/**
	 * Number of entries in actors, read from the map file. findActor loops up to it.
	 */
	byte actorCount = 0;
	/**
	 * Script events for the current map. loadMap builds them and clearMapData drops them with the
	 * map.
	 */
	ScriptEvent[] actors = null;
	/**
	 * Current map number. loadMap builds the file name map0N.dat from it, the top bar labels it
	 * with areaNames[stage - 1], and the date checks pick their table by it.
	 */
	public int stage = 1;
	/**
	 * Script flag bytes, saved and restored in full by saveGame and loadGame, so changing the
	 * length changes the save layout.
	 */
	public byte scriptFlags[] = new byte[200];
	/**
	 * While true the loop in run() keeps going. The exit entry of the main menu clears it.
	 */
	public static boolean gameRunning;
	/**
	 * Shared loop counters. Many methods reuse them, so a call made inside a loop over one of them
	 * can change that loop's counter.
	 */
	int loopI, loopJ;
	int scratchValue, candidateIndex;
	int scratchX, scratchY, circleOffset;
	/**
	 * facilityNames, facilityActions and jobDescriptions are indexed by stats[0] - 1, the facility
	 * code set when a facility menu opens. The last action in every list leaves the facility.
	 */
	String[] facilityNames = { "兼职中心", "精品店", "图书馆", "设团", "舞蹈教室", "音乐室" };
	String[][] facilityActions = { { "家教", "服务员", "保姆", "离开" }, { "发型", "名牌时装", "离开" }, { "文学会", "理化组", "离开" },
			{ "乐器演奏", "离开" }, { "歌艺", "离开" }, { "舞蹈训练", "离开" } };
	/**
	 * jobDescriptions[f][a] is the text shown for action a of facility f, so each row must be as
	 * long as the matching facilityActions row; the six rows have 4, 3, 3, 2, 2 and 2 entries in
	 * both.
	 */
	String[][] jobDescriptions = {
			{ "教贵族小孩学习,酬劳30", "在咖啡馆打工,酬劳35", "洗衣、做饭、带孩子,酬劳30", "去做别的事情吧" },
			{ "一流的发型师为您打造属于您的个性", "我们的衣物装饰都是从时尚之都运来的", "去做别的事情吧" },
			{ "书到用时方恨少,事非经过未知难,需要金钱10", "理化实验，培养逻辑,需要金钱15", "去做别的事情吧" },
			{ "学习乐器，提升气质,需要金钱20", "去做别的事情吧" },
			{ "参加合唱，训练歌喉,需要金钱20", "去做别的事情吧" },
			{ "优雅的舞姿，漂亮的身形,需要金钱30", "去做别的事情吧" } };
	Image loadingLogo;
	Image titleBottomImage;
	Image titleBackground;
	Image laceImage;
	Image bodyImage;
	Image faceImage;
	Image[] hairImages = new Image[8];
	Image[] clothesImages = new Image[7];
	Image frameImage2;
	Image doImage;
	Image boardImage;
	Image barImage;
	Image buttonOnImage;
	Image pictureImage;
	Image backImage;
	Image[] heartCursorImages = new Image[2];
	Image nameBackImage;
	Image leftBackImage;
	Image border;
	Image mapTiles = null;
	Image mapImage = null;
	private Image leftCurtainImage = null;
	private Image rightCurtainImage = null;
	private Image fullCurtainImage = null;
	private Image mirrorImage = null;
	/**
	 * gameState picks the top-level screen in drawCurrentState (0 loading, 1 title, 2 play).
	 * sceneState picks the screen inside it and is negative for the intro and map-loading steps.
	 */
	int gameState = 0, sceneState = 0;
	/**
	 * While set, drawCurrentState runs one step of actors[actorIndex] each frame after the scene
	 * has drawn.
	 */
	boolean eventRunning = false;
	/**
	 * True while a message box is up. drawCurrentState then keeps the pending key from the scene
	 * and hands it to turnMessagePage instead.
	 */
	boolean overlayActive = false;
	/**
	 * Pending key code, or 8888 when none. keyPressed sets it, and keyReleased and every handler
	 * that acts on a key set it back to 8888.
	 */
	int keyCode = 0;
	/**
	 * Map column and row of the tile drawn one cell before the screen edge. loadMap centres or
	 * clamps them, and updatePlayer moves them by one tile when a step scrolls.
	 */
	int cameraCol = 0, cameraRow = 0;
	short scanCol, scanRow;
	/**
	 * Pixel position of the tile being drawn. drawMap and drawMapView start it at clipX, clipY and
	 * step it 16 per tile.
	 */
	short drawX = 0, drawY = 0;
	int tileCol, tileRow;
	short leftEdge, topEdge;
	short bottomEdge;
	short clipWidth, clipY;
	/**
	 * Device key codes: negative values for the arrows, fire and soft keys, and the character
	 * codes of '5' and '#' for the number keys the game tests.
	 */
	public static final byte KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3, KEY_RIGHT = -4, KEY_SOFT_LEFT = -6,
			KEY_SOFT_RIGHT = -7, KEY_FIRE = -5, KEY_UP_ALT = -1, KEY_5 = 53, KEY_POUND = 35;
	private int yearDays = 365;
	public static final byte LEVEL_CAP = 20;
	static final int STATE_MAIN = 0;
	static final int STATE_PLAY = 1;
	static final int STATE_END = 2;
	final String title = "游戏简介\n游戏中的主要任务是把我们可爱的18岁女孩培养成一个优秀的女孩，让她可以和自己心仪的男生在校园中展开纯情的罗曼史。\n压力：压力过大容易生病\n事件：游戏中会发生各种事件，与人物数值、场景、物品和概率有关\n\n操作说明\n左软键 系统菜单\n右软键 人物状态/返回\n数字键5 确定\n数字键# 小地图";
	final String eventText = "一场意外的校园风波将你卷了进去，还被校园偶像视为宿敌，并强行要求你和她在一年一度的校园明星赛上一决高低！华丽的贵族学校大门已经敞开，而门的另一端有人正等待着与你的邂逅...";
	final String aboutText = "游戏关于\n示例游戏工作室\n客服电话:\n000-00&000000\n\ne-mail:\nsupp&ort@game&studio.example";
	byte actorIndex = -1;
	/**
	 * Player state in one array: [0] facility code (5 on the map, 7 resting), [1] selected action
	 * row, [2] worn hair, [3] worn clothes, [5] days passed, [6] picks the face, [9] money, [10]
	 * to [16] the attributes named in labels, and [17] the value that exams, contests and dates
	 * raise.
	 */
	int[] stats = new int[25];
	/**
	 * labels[i] is the display name for stats[i]. buildItemDescription and the activity bars look
	 * names up by stat index.
	 */
	String[] labels = new String[20];
	/**
	 * One row per shop item. Column 0 is the price and the following columns hold (stat index,
	 * amount) pairs, filled by initShopData. Rows 0 to 7 match hairStates, and rows 8 to 14 match
	 * clothesStates shifted by 8.
	 */
	short[][] itemTable = new short[30][11];
	/**
	 * [i][0] is item i's name and [i][1] its description text.
	 */
	String[][] itemNames = new String[25][2];
	/**
	 * One row per timed action. Columns 0 and 1 are the facility code (stats[0] - 1) and action
	 * row (stats[1]) that findCostIndex matches. Column 2 is negative to hide the activity
	 * caption, column 5 is the length in days, column 9 the money change, and columns 10 to 16 the
	 * attribute changes.
	 */
	short[][] costTable = new short[20][25];
	/**
	 * Copy of the active costTable row, taken on the first frame of an activity.
	 */
	short[] actionDeltas = new short[25];
	/**
	 * Per-item state for hair and clothes: 1 means on sale in the shop, -1 worn, -2 owned and
	 * listed in the wardrobe, and 0 neither listed nor owned.
	 */
	byte[] hairStates = new byte[8], clothesStates = new byte[7];
	String lastMessage;
	/**
	 * frameStartTime marks when the last sleep ended. elapsedTime is reused to hold the next sleep
	 * length.
	 */
	long frameStartTime, elapsedTime = 0;
	boolean firstRun = false;
	int chapter = 8888;
	long lastTick;
	/**
	 * Timer or one-shot flag depending on the screen. drawLoadingStage uses it as a load-once
	 * flag, and the curtain intro uses it as a frame counter.
	 */
	int introTick = 0;
	/**
	 * Selected row of the main menu and, during play, of the system menu. Both screens reset it to
	 * 0 when left.
	 */
	byte menuIndex = 0;
	/**
	 * Choosing entry n sets sceneState to n + 1, so the order here must match cases 1 to 6 of
	 * drawTitleScreen.
	 */
	String[] mainMenuItems = new String[] { "开始游戏", "读取进度", "游戏帮助", "关于游戏", "声音", "退出游戏" };
	/**
	 * Colour of the fade screen shown before the main menu. The menu step restores all three to
	 * 255.
	 */
	private int fadeR = 255, fadeG = 255, fadeB = 255;
	/**
	 * scrollMax limits the line prescan in drawTextScroll. counter is the scroll distance in
	 * pixels, which grows by 2 per frame.
	 */
	int scrollMax = 0, counter = 0;
	public Image cancelIcon;
	byte phase;
	/**
	 * Raised after the midterm by a closed message. contestDone stays 1 once the contest has run,
	 * so drawMapScreen stops jumping to it.
	 */
	private boolean contestDue = false;
	private int contestDone = 0;
	private Image pkImage;
	private Image photoImage;
	private int events;
	private Image[] examImages = new Image[3];
	/**
	 * Set when a message closes after day 180 while the midterm has not run. drawMapScreen then
	 * opens the exam.
	 */
	private boolean midtermDue = false;
	/**
	 * Exam and contest grade from 1 to 3, reset to 0 when each finishes.
	 */
	private int gradeLevel = 0;
	/**
	 * hintPending[n] asks updateStoryDialogs to show guide text n. hintShown[n] records that the
	 * hint has been queued, so each queues only once.
	 */
	private boolean[] hintPending = new boolean[7];
	private int[] hintShown = new int[] {0, 0, 0, 0, 0, 0, 0};
	private Image[] readImages = new Image[3];
	private Image[] experimentImages = new Image[3];
	private Image[] singImages = new Image[3];
	private Image fluteImage, cloudImage, danceImage = null;
	private Image[] workImages = new Image[3], teacherImages = new Image[3], waiterImages = new Image[2], sleepImages = new Image[3];
	/**
	 * Both are set when the final contest starts. endingText is what drawEnding scrolls, and it
	 * becomes goodEndingText only when the requirements are met.
	 */
	private String goodEndingText = "", endingText = "";
	private String[] dialogLines;
	private String contestResult;
	/**
	 * One row per hero: six thresholds that meetsRequirements compares with stats[10] to
	 * stats[15].
	 */
	int[][] finalRequirements = new int[][] {
                {800, 760, 540, 410, 700, 600},
                {600, 730, 550, 430, 880, 850},
                {750, 700, 600, 500, 750, 700},
                {700, 600, 630, 450, 820, 800}
    };
	boolean actReady;
	/**
	 * 0 before the final contest, 1 once it has run, and 2 once its result message closes. At 2,
	 * setDialog routes dialogue to the final scene 31.
	 */
	private int finalStage = 0;
	/**
	 * Set when the message shown at the end of the year closes. drawMapScreen then opens the final
	 * contest.
	 */
	private boolean deadlineReached = false;
	/**
	 * Status screen entry: 0 stats, 1 wardrobe, 2 photo album, and 4 the wear confirmation.
	 */
	byte statusEntry = 0;
	/**
	 * heartBlink flips each frame to animate the cursor. wardrobeIndex counts positions among
	 * owned clothes, the entries equal to -2.
	 */
	byte heartBlink = 0, wardrobeIndex = 0;
	int cursorRow = 0;
	/**
	 * Album data by photo order: the loaded image, the date text, the photo file number
	 * (photoNumbers) and the partner image index (photoMen).
	 */
	private Image[] photoImages = new Image[10];
	private String[] dateLabels = new String[10];
	private int currentPhoto = 0;
	/**
	 * Photos taken so far. drawDatePhoto keeps it equal to dateCount, and the album pages wrap
	 * over it.
	 */
	private int photoCount = 0;
	/**
	 * True while the rest prompt covers the status screen.
	 */
	private boolean pressureDialogOpen = false;
	String[] systemMenuItems = new String[] { "返回游戏", "保存游戏", "游戏帮助", "声音", "回主菜单" };
	/**
	 * 0 shows the system menu. 1 to 5 run the chosen entry, most for one frame; the help entry
	 * stays until its scroll ends.
	 */
	byte systemMenuState = 0;
	boolean saveMessageShown = false;
	/**
	 * Frames the save note has been shown.
	 */
	int saveMessageFrames = 0;
	/**
	 * Step of the circle animation in the top bar. It also counts the frames of the scene-loading
	 * screen.
	 */
	byte circleStep = 0;
	short fatigue = 0;
	Calendar calendar;
	Date currentDate;
	/**
	 * While true, drawMapScreen lets updatePlayer walk and act on keys. Menus clear it, and
	 * setting it again hands control back.
	 */
	public boolean actionsEnabled = true;
	private Image smallMapImage = null;
	/**
	 * -1 when the facility list is fully shown. Otherwise it is the number of entries already
	 * drawn in the slide-in.
	 */
	byte menuSlideIn = -1;
	/**
	 * Step inside the facility and shop menus: 0 browsing, 1 back from a sub-screen or a declined
	 * purchase, 2 confirming, and 4 showing the no-money text.
	 */
	byte menuStep = 0;
	private Image topBarImage = null;
	private Image moneyIcon = null;
	/**
	 * Top bar names for stages 2 to 7 at index stage - 1. Index 0 is never shown, because the
	 * campus map shows the date instead.
	 */
	String[] areaNames = new String[] {"大地图", "图书馆", "社团", "音乐室", "舞蹈教室", "精品店", "兼职中心"};
	/**
	 * 0 selects the left, confirming half of the yes/no button and 1 the right half.
	 */
	byte confirmChoice = 0;
	Image currentButtonImage;
	byte boughtHair;
	/**
	 * clockHand picks one of the twelve clockHands endpoints. activityFrame counts frames of the
	 * running activity.
	 */
	short clockHand = 0, activityFrame = 0;
	byte lastAction = -1;
	int lastScore;
	/**
	 * End points of the clock hand line drawn from (12, 54), one per position 0 to 11.
	 */
	short[][] clockHands = new short[][]{{12, 44}, {16, 46}, {18, 49}, {22, 53}, {19, 57}, {16, 60}, 
            {12, 62}, {8, 60}, {6, 57}, {5, 53}, {6, 48}, {8, 48}};
	private Image clockImage = null;
	private Image columnImage = null;
	/**
	 * Last colour chosen by colorForCode, returned unchanged for unknown codes.
	 */
	int barColor = 0;
	int[] values = new int[25];
	/**
	 * Heights of the three attribute bars in activities and the exam. Each starts at stat / 100 +
	 * 30, so a stat of 250 gives 32.
	 */
	int[] barHeights = new int[3];
	/**
	 * Revealed dotCount characters at a time after the activity caption.
	 */
	String activityDots = "......";
	String activityCaption = "";
	int dotCount = 1;
	String noMoneyText = "抱歉：您的钱不够";
	String payPrompt = "付款吗？";
	String description = "非常抱歉，本店目前没有新样式。";
	/**
	 * buyIndex is the highlighted row (0 to 3) of the shop list. listOffset is how far the list
	 * has scrolled.
	 */
	byte buyIndex = 0;
	int listOffset = 0;
	public Image shopBackImage = null;
	private static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL); // 小号字体
	// 取不到字宽时按 18 像素计
	private static final int charCellWidth = smallFont.charWidth('国') == 0 ? 18 : smallFont.charWidth('国');
	/**
	 * The state array of the shop being shown: hairStates for shop type 0, clothesStates
	 * otherwise.
	 */
	private byte[] shopStates;
	/**
	 * 1 while the facility menu shows its not-enough-money text.
	 */
	byte noMoney = 0;
	/**
	 * Shared blink counter for drawPlayerCard and drawAvatar. It runs from 1 to 26, and both
	 * methods advance it.
	 */
	byte animFrame = 0;
	byte blinking;
	/**
	 * Cell size used by drawSprite.
	 */
	int fontHeight = 16;
	String messageText = "";
	/**
	 * Message page being shown, two lines per page. turnMessagePage moves it and drawOverlay
	 * resets it.
	 */
	int messagePage;
	int speaker;
	public Image dialogBox = null;
	/**
	 * Characters per message line. drawOverlay's page skip and its wrapped drawing both use it, so
	 * their line breaks agree.
	 */
	public static int charsPerLine = 12;
	int speakerSlide = 0;
	/**
	 * Lines drawn by the last drawWrappedText call. drawTextScroll uses it to tell when its text
	 * has left the screen.
	 */
	int lineCount;
	/**
	 * Source for date chances in checkDate, heart positions in drawHeartBurst, and rollChance.
	 */
	public Random random = new Random();
	short dressTime;
	byte jobTimeCount;
	short createCount;
	byte jobCount;
	byte[] createLevels;
	int cursorMax2, scrollMax2, mapIndex, bodyControl;
	byte areaLevelMax;
	boolean[] eventFlags;
	byte mapRequest, honor;
	int[] diceValues;
	byte[] lessonFlags;
	Image currentButtonImage2;
	byte courseLesson;
	int[][] scoreTable, rewardTable, costGrid, timeTable;
	boolean hijacking;
	private int[] goodsGot, moneyHistory, scoreHistory;
	private Image[] cgImages;
	private boolean[] cgUnlocked;
	int cgIndex;
	private Image cgImage, titleImage, menuBackground;
	public int[] rankScores;
	public int rankCount;
	byte rankEntrance, rankGrade;
	String[] rankNames;
	int[] rankValues;
	boolean rankShown;
	public static int _DD0 = 38194;
	public static int _DD1 = 5883;
	public static int _DD2 = 33313;
	public static int _DD3 = 33313;
	public static int _DD4 = 17621;
	public static int _DD5 = 47251;
	public static int _DD6 = 17776;
	public static int _DD7 = 49256;
	// Each method only runs when its constant matches the matching entry of SplashCanvas.keys
	public static int DECRYPT_KEY_0 = 38194;
    public static int DECRYPT_KEY_1 = 5883;
    public static int DECRYPT_KEY_2 = 33313;
	public static int DECRYPT_KEY_4 = 17621;
	public static int DECRYPT_KEY_5 = 47251;
	public static int DECRYPT_KEY_7 = 49256; 
    Image extraImage;               
    long lastTime;  
    private int eventStep = 0;
    boolean finalContestOver = false; 
    
    short mapLoadStep = 0; 
    byte jobIndex = 0; 
    short counter2 = 0;          
    byte badgeCount = 0;         
    
    /**
     * Five bytes read from each map file. badgeCount counts how many are 3 or more.
     */
    byte[] levelCounts = new byte[5];  
    int talkedActor = -1;  
    byte photoIndex = 0;  
    /**
     * One flag per milestone photo, set once that photo is taken so it is not taken again.
     */
    boolean[] photoTaken = new boolean[] {false, false, false, false, false, false}; 
    
    /**
     * Next free album slot, advanced by drawDatePhoto.
     */
    byte dateCount = 0; 
    byte photoTakenIndex = 0;  
    int[] photoNumbers = new int[10]; 
    byte[] photoMen = new byte[10]; 
    Image datePhotoImage = null; 
    /**
     * Frames the date photo has been on screen. The photo is stored after 21 frames.
     */
    byte photoTimer = 0; 
    /**
     * Row r lists the minimum stats[10], stats[11] and so on for the next date at stage 5 once
     * dateCounts[0] is r. Rows differ in length, and checkDate reads only each row's own length.
     */
    int[][] danceDateTable = new int[][] {
            {10, 10, 10, 10, 30, 40},
            {20, 20, 10, 20, 40, 50},       
            {30, 20, 20, 20, 50, 50},       
            {40, 20, 20, 100, 100},         
            {40, 20, 20, 50, 150},          
            {40, 20, 40, 70, 200, 180},     
            {40, 20, 45, 80, 210, 180},     
            {50, 30, 50, 80, 200, 200},
            {60, 60, 80, 120, 300, 230},
            {80, 60, 100, 120, 350, 320},       
            {100, 60, 100, 150, 400, 400},   
            {130, 60, 120, 150, 480, 450},          
            {180, 60, 120, 150, 530, 500},          
            {200, 60, 120, 150, 600, 550},          
            {210, 150, 150, 150, 650, 600},         
            {220, 150, 150, 150, 710, 650},         
            {230, 150, 180, 170, 750, 700},         
            {250, 150, 210, 170, 800, 750},         
            {250, 150, 250, 200, 850, 800},         
            {260, 170, 300, 220, 900, 850}          
};
    /**
     * Same layout for stage 3, indexed by dateCounts[1].
     */
    int[][] clubDateTable = new int[][] {
            {20, 10, 10, 20, 20, 20},       
            {30, 10, 10, 10, 30, 20, 20},   
            {30, 20, 20, 40, 20, 30},       
            {50, 20, 50, 70, 50, 80},       
            {50, 30, 100, 150, 100, 150},   
            {50, 30, 150, 200, 250, 150},   
            {80, 30, 200, 250, 150, 180},   
            {100, 30, 200, 300, 210, 200},  
            {120, 80, 250, 350, 220, 210},          
            {150, 80, 300, 400, 250, 210},  
            {170, 100, 350, 450, 280, 250}, 
            {170, 120, 400, 500, 300, 250}, 
            {200, 150, 450, 550, 350, 280}, 
            {200, 150, 450, 550, 350, 280}, 
            {220, 150, 500, 620, 400, 300}, 
            {220, 150, 550, 700, 400, 300}, 
            {220, 150, 600, 750, 450, 320}, 
            {220, 170, 680, 800, 450, 350}, 
            {250, 180, 700, 850, 480, 350}, 
            {260, 200, 750, 900, 500, 360}          
};
    /**
     * Same layout for stage 2, indexed by dateCounts[2].
     */
    int[][] libraryDateTable = new int[][] {
            {10, 30, 30, 10, 10, 10},               
            {10, 40, 40, 10, 10, 20},               
            {20, 50, 60, 20, 20, 30},               
            {50, 80, 100, 30, 20, 30},              
            {55, 85, 150, 40, 30, 50},              
            {60, 85, 180, 60, 40, 60},              
            {60, 90, 200, 100, 50, 80},             
            {80, 90, 250, 150, 80, 80},     
            {100, 90, 300, 180, 80, 100},
            {100, 90, 300, 180, 80, 100},  
            {150, 100, 350, 200, 90, 100},  
            {170, 110, 400, 220, 100, 120},         
            {180, 120, 450, 230, 120, 150},         
            {200, 130, 500, 250, 120, 170},         
            {220, 150, 550, 300, 150, 200},         
            {250, 180, 600, 320, 160, 210},         
            {300, 200, 650, 380, 200, 210},         
            {320, 220, 700, 400, 210, 250},         
            {350, 250, 760, 410, 220, 250}, 
            {350, 250, 820, 410, 220, 250}  
};
    /**
     * Same layout for stage 4, indexed by dateCounts[3].
     */
    int[][] musicDateTable = new int[][] {
            {40, 40, 10, 20, 30, 40},               
            {60, 50, 20, 30, 30, 50},               
            {70, 60, 20, 30, 40, 50},               
            {80, 70, 30, 40, 50, 60},               
            {180, 170, 30, 140, 150, 160},          
            {200, 250, 130, 180, 180, 200},         
            {250, 300, 180, 230, 250, 250}, 
            {300, 290, 230, 230, 240, 250},
            {305, 295, 235, 235, 240, 250}, 
            {320, 300, 230, 230, 250, 260},         
            {350, 350, 300, 250, 350, 300}, 
            {380, 400, 350, 250, 400, 350}, 
            {400, 400, 380, 250, 430, 380}, 
            {450, 420, 400, 300, 500, 400}, 
            {500, 500, 450, 350, 560, 450}, 
            {550, 520, 500, 350, 600, 500}, 
            {600, 600, 550, 400, 650, 600}, 
            {600, 650, 550, 400, 700, 650}, 
            {620, 650, 550, 400, 700, 650}, 
            {650, 700, 550, 400, 720, 700}  
};
    /**
     * Result of the last checkDate. updatePlayer clears it after starting a date.
     */
    boolean dateAllowed = true;  
    
    /**
     * Twenty heart slots, described by position, frame count and whether the slot is in use.
     */
    private int[] heartX = new int[20]; 
    private int[] heartY = new int[20]; 
    private int[] heartFrames = new int[20]; 
    
    private Image[] starImages = new Image[4]; 

    private boolean[] heartActive = new boolean[20]; 
    int heartIndex = 0; 
    
    private Image weatherCloud = null; 
    private Image weatherRain = null; 
    private Image weatherImage = null; 
    /**
     * Dates held per area: index 0 for stage 5, 1 for stage 3, 2 for stage 2, and 3 for any other
     * stage. Each is also the row of that area's date table used for the next date.
     */
    public int[] dateCounts = new int[] {0, 0, 0, 0}; 
    public int sceneId = 0; 
    /**
     * dialogLine is the next text index, and dialogState is the step of the dialogue player in
     * updateDialog and playFinalDialog.
     */
    byte dialogLine = 0; 
    byte dialogState = 0; 
    /**
     * Speaker per dialogue line, filled by setDialog and passed to showMessage line by line.
     */
    int[] lineSpeakers = new int[15];       
    
    /**
     * Set when a date ends on a milestone count. Together with checkPhotoDue it opens the photo
     * scene.
     */
    boolean photoPending = false;
    Image background1;
    private Image[] frameImages;
    public static int DECRYPT_KEY_6 = 17776;
  int faceFrame;
  short scrollPos;
  public static final byte KEY_LEFT_SOFT = -6;
  /**
   * Key held back from the scene while a message is shown, or 8888 when none.
   */
  int savedKeyCode;
  byte mode;
  int total;
  byte blinkFrame;
    /** 防破解校验值 3
     */
    public static int DECRYPT_KEY_3 = 0x8221;
    int spriteY;
    private int stepIndex;
    String[] dialogTexts; //状态按钮打开图片资源
    Image buttonOffImage;
    short rightEdge;
    short clipX;

    /**
     * Length of the game in days. Reaching it with stats[5] starts the ending chain.
     */
    private int maxDays = 365;
    private Image[] spriteImages;
    private Image[] extraImages;
    short slideOffsetX;
    short slideOffsetY;
    byte pageMode;
    private int midtermState;

	/**
	 * saveIndex, loopJ, scratchValue, candidateIndex, scratchX and scratchY are shared scratch
	 * values that the methods below overwrite.
	 */
	int saveIndex;

	Image panelImage;

	byte tag;

    public static int viewCols;
    private int overlayImgCols;
    Image buttonPressImage;
    int spriteX;
    int drawOffset;

	// Integrity check values; each method does nothing unless its value matches SplashCanvas.keys.
	public static int guard1 = 5883;
	public static int guard2 = 33313;
	public static int guard3 = 33313;
	public static int guard4 = 17621;
	public static int guard5 = 47251;
	public static int guard6 = 17776;
	public static int guard7 = 49256;
 

    /**
     * Queues only the first hint, prepares music, registers the canvas as instance, and fixes the
     * screen at 240x320 before starting the frame thread.
     */
    public GameCanvas() {
        for (int i = 0; i < hintPending.length; i ++) {
            hintPending[i] = false;
        }
        // Hint 0 is the first-day guide, which updateStoryDialogs shows on the first map frame.
        hintPending[0] = true;
        
        calendar = Calendar.getInstance();
        // Loads the background music now, so startMusic only has to start it.
        initMusic();
    	instance = this;
    	gameRunning = true;
	    // 8888 means no key pending.
	    keyCode = 8888;
        	screenWidth = 240;
        	screenHeight = 320;
        	// With a 240x320 screen, viewRows = 320 / 16 = 20 rows and viewCols = 240 / 16 = 15
        	// columns. Both are derived from the width and height set just above, so those must be
        	// assigned first.
        	viewRows = screenHeight / 16;
    	viewCols = screenWidth / 16;
    	// Half the view in tiles, used to keep the player near the centre. These are fixed values
    	// rather than derived from viewCols and viewRows.
    	halfCols = 5;
        	halfRows = 6;
        	new Thread(this).start();     	
    	playerX = 3; 
        	playerY = 3; 
        	stepOffsetX = 0; 
        	stepOffsetY = 0;  
        	  animState = 1;
        	  direction = 1;
        	  stepFrame = 0;
    }
    /**
     * Prepares /0.mid as MIDI, doing the slow realize and prefetch work up front. Any failure is
     * swallowed, leaving bgmPlayer null or partly prepared, and the later music calls catch the
     * resulting exceptions.
     */
    public void initMusic()
    {
	if ( DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
         try {
        	bgmPlayer = Manager.createPlayer(getClass().getResourceAsStream("/0.mid"), "audio/midi");
        	bgmPlayer.realize();
        	bgmPlayer.prefetch();
        	// A loop count of -1 repeats the track without end.
        	bgmPlayer.setLoopCount(-1);
         } catch (Exception localException) {}
    }
    /**
     * Called on every play frame. Under MMAPI, starting a player that is already started returns
     * at once, and a null or failed player is caught below.
     */
    public void startMusic()
    {
    	if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) return;
        	if (soundOn) {
            try {
            	bgmPlayer.start();
            } catch (Exception localException) {}
        	}
    }
    public void stopMusic() {
    	if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) return;
        try {
        	bgmPlayer.stop();
        } catch (Exception localException) {
        }
    }
    
    /**
     * bgmPlayer is cleared only when close succeeds.
     */
    public void closeMusic()
    {
    	if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) return;
    	try
    	{
    		bgmPlayer.close();
    		bgmPlayer = null;
    	}
    	catch (Exception localException) {}
    }
 
    /**
     * Switching sound on does not start music here; startMusic starts it on the next play frame.
     * Switching off stops it at once.
     */
    public void toggleMusic()
    {
	if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) return;
        	soundOn = (!soundOn);
        	if (!soundOn) {
           stopMusic();
        	}
    }

    /**
     * When the canvas is hidden, the sound setting is saved, sound is switched off through
     * toggleMusic, and playback is stopped even if sound was already off.
     */
    public void hideNotify()
    {
    	if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) return;
    	this.musicEnabled = this.soundOn;
    	if (this.soundOn) {
		    // toggleMusic flips soundOn to false here and stops the player.
		    toggleMusic();
		}
    	stopMusic();
    }
   
    /**
     * Restores the saved sound setting and resumes music, but not during loading, when gameState
     * is 0.
     */
    protected void showNotify()
    {
    	if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) return;
    	if (this.gameState != 0) {
	    	this.soundOn = this.musicEnabled;
			startMusic();
        }
    }
   
    // Builds "label+value " pairs from itemTable[index][1..4] until a zero entry
    void buildItemDescription(int index)
    {
    	// loopI is a field, so this loop overwrites any value other code left in it.
    	if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
    	// Cleared first, so calling again rebuilds the text rather than appending to it.
    	itemNames[index][1] = "";
    	loopI = 1;
    	while (loopI < 5)
    	{
    		// A zero in columns 1 to 4 ends the text early. A row whose column 1 is 0, such as row
    		// 1, gets an empty description.
    		if (itemTable[index][loopI] == 0)
    		{
    			return;
    		}
    		// Only even columns append, each with the label named by the column before it, so the
    		// text covers at most the first two pairs. Row 0 gives labels[14] + "+15 " +
    		// labels[12] + "+5 ".
    		if (loopI % 2 == 0)
    		{
	    		itemNames[index][1] = (new StringBuffer()).append(itemNames[index][1]).append(this.labels[itemTable[index][loopI - 1]]).append("+").append(itemTable[index][loopI]).append(" ").toString();
    		}
    		loopI++;
    	}
    }

    /**
     * 初始化商店商品数据
     *
     * - labels[9-16]: 属性名（金钱、歌艺、乐器、智力等）
     * - itemNames[i][0]: 第i个商品的名称（如"学生头"、"蓝雪"）
     * - itemNames[i][1]: 第i个商品的描述（如"增加名气200"）
     * - itemTable[i]: 第i个商品的数值
     */
    void initShopData() {
        // On a mismatch the method returns before any write. labels, itemNames and itemTable then
        // keep their previous contents, and buildItemDescription is never called. SplashCanvas.keys
        // must already hold at least one entry here.
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
        // labels[0] is the one label saved and loaded as a string, so it must not be null when
        // saveGame runs.
        this.labels[0] = "";
        this.labels[6] = "";
        this.labels[7] = "";
        this.labels[8] = "";
        this.labels[9] = "金钱";
        this.labels[10] = "歌艺";
        this.labels[11] = "乐器";
        this.labels[12] = "智力";
        this.labels[13] = "感受";
        this.labels[14] = "魅力";
        this.labels[15] = "气质";
        this.labels[16] = "压力";
        this.labels[17] = "";
        this.labels[18] = "";
        // Rows 0 to 7 are the hair items, at the same index in hairStates and hairImages.
        this.itemNames[0][0] = "学生头";
        this.itemTable[0][0] = 500;
        this.itemTable[0][1] = 14;
        this.itemTable[0][2] = 15;
        this.itemTable[0][3] = 12;
        this.itemTable[0][4] = 5;
        this.itemTable[0][5] = 15;
        this.itemTable[0][6] = 10;
        this.itemNames[1][0] = "蓝雪";
        // Row 1 has a price but no stat pairs, so applying it changes nothing and its description
        // stays empty.
        this.itemTable[1][0] = 20;
        this.itemNames[2][0] = "长发飘";
        this.itemTable[2][0] = 2500;
        this.itemTable[2][1] = 14;
        this.itemTable[2][2] = 40;
        this.itemTable[2][3] = 15;
        this.itemTable[2][4] = 45;
        this.itemNames[3][0] = "马尾";
        this.itemTable[3][0] = 800;
        this.itemTable[3][1] = 14;
        this.itemTable[3][2] = 20;
        this.itemTable[3][3] = 13;
        this.itemTable[3][4] = 5;
        this.itemTable[3][5] = 10;
        this.itemTable[3][6] = 5;
        this.itemTable[3][7] = 15;
        this.itemTable[3][8] = 5;
        this.itemNames[4][0] = "小公主";
        this.itemTable[4][0] = 1000;
        this.itemTable[4][1] = 14;
        this.itemTable[4][2] = 20;
        this.itemTable[4][3] = 15;
        this.itemTable[4][4] = 20;
        this.itemNames[5][0] = "流行前言";
        this.itemTable[5][0] = 1500;
        this.itemTable[5][1] = 14;
        this.itemTable[5][2] = 25;
        this.itemTable[5][3] = 15;
        this.itemTable[5][4] = 15;
        this.itemNames[6][0] = "弹簧头";
        this.itemTable[6][0] = 1800;
        this.itemTable[6][1] = 14;
        this.itemTable[6][2] = 30;
        this.itemTable[6][3] = 12;
        this.itemTable[6][4] = 10;
        this.itemTable[6][5] = 13;
        this.itemTable[6][6] = 5;
        this.itemTable[6][7] = 15;
        this.itemTable[6][8] = 35;
        this.itemNames[7][0] = "青春活力";
        this.itemTable[7][0] = 2000;
        this.itemTable[7][1] = 12;
        this.itemTable[7][2] = 8;
        this.itemTable[7][3] = 14;
        this.itemTable[7][4] = 12;
        this.itemTable[7][5] = 15;
        this.itemTable[7][6] = 12;
        // Row 8 is the first clothes row, matching clothesStates[0]. It gets no price here, so its
        // price stays 0.
        this.itemNames[8][0] = "学生服A";
        this.itemNames[9][0] = "流行一夏";
        this.itemTable[9][0] = 1200;
        this.itemTable[9][1] = 14;
        this.itemTable[9][2] = 30;
        this.itemTable[9][3] = 12;
        this.itemTable[9][4] = 10;
        this.itemTable[9][5] = 13;
        this.itemTable[9][6] = 5;
        this.itemNames[10][0] = "牛仔小裙";
        this.itemTable[10][0] = 800;
        this.itemTable[10][1] = 14;
        this.itemTable[10][2] = 30;
        this.itemTable[10][3] = 13;
        this.itemTable[10][4] = 5;
        this.itemTable[10][5] = 10;
        this.itemTable[10][6] = 5;
        this.itemTable[10][7] = 15;
        this.itemTable[10][8] = 25;
        this.itemNames[11][0] = "粉红泡泡";
        this.itemTable[11][0] = 3000;
        this.itemTable[11][1] = 14;
        this.itemTable[11][2] = 40;
        this.itemTable[11][3] = 15;
        this.itemTable[11][4] = 45;
        this.itemNames[12][0] = "运动感";
        this.itemTable[12][0] = 550;
        this.itemTable[12][1] = 14;
        this.itemTable[12][2] = 20;
        this.itemTable[12][3] = 15;
        this.itemTable[12][4] = 20;
        this.itemNames[13][0] = "叛逆前线";
        this.itemTable[13][0] = 500;
        this.itemTable[13][1] = 14;
        this.itemTable[13][2] = 25;
        this.itemTable[13][3] = 15;
        this.itemTable[13][4] = 15;
        this.itemNames[14][0] = "乖乖洋装";
        // Row 14 is the longest row and reaches column 10, so itemTable rows need at least 11
        // entries for it.
        this.itemTable[14][0] = 8000;
        this.itemTable[14][1] = 14;
        this.itemTable[14][2] = 150;
        this.itemTable[14][3] = 10;
        this.itemTable[14][4] = 50;
        this.itemTable[14][5] = 13;
        this.itemTable[14][6] = 50;
        this.itemTable[14][7] = 12;
        this.itemTable[14][8] = 50;
        this.itemTable[14][9] = 11;
        this.itemTable[14][10] = 50;
        // Rows 15–20 get empty names but still carry values. The loop below still passes them to
        // buildItemDescription.
        this.itemNames[15][0] = "";
        this.itemTable[15][0] = 488;
        this.itemTable[15][1] = 10;
        this.itemTable[15][2] = 800;
        this.itemTable[15][3] = 11;
        this.itemTable[15][4] = 200;
        this.itemTable[15][5] = 13;
        this.itemTable[15][6] = 200;
        this.itemNames[16][0] = "";
        this.itemTable[16][0] = 568;
        this.itemTable[16][1] = 10;
        this.itemTable[16][2] = 800;
        this.itemTable[16][3] = 12;
        this.itemTable[16][4] = 800;
        this.itemTable[16][5] = 14;
        this.itemTable[16][6] = 200;
        this.itemNames[17][0] = "";
        this.itemTable[17][0] = 888;
        this.itemTable[17][1] = 16;
        this.itemTable[17][2] = 140;
        this.itemTable[17][3] = 17;
        this.itemTable[17][4] = 140;
        this.itemTable[17][5] = 18;
        this.itemTable[17][6] = 140;
        this.itemNames[18][0] = "";
        this.itemTable[18][0] = 988;
        this.itemTable[18][1] = 10;
        this.itemTable[18][2] = 888;
        this.itemTable[18][3] = 12;
        this.itemTable[18][4] = 888;
        this.itemTable[18][5] = 18;
        this.itemTable[18][6] = 200;
        this.itemNames[19][0] = "";
        this.itemTable[19][0] = 888;
        this.itemTable[19][1] = 11;
        this.itemTable[19][2] = 130;
        this.itemTable[19][3] = 13;
        this.itemTable[19][4] = 130;
        this.itemTable[19][5] = 16;
        this.itemTable[19][6] = 160;
        this.itemNames[20][0] = "";
        this.itemTable[20][0] = 888;
        this.itemTable[20][1] = 10;
        this.itemTable[20][2] = 600;
        this.itemTable[20][3] = 12;
        this.itemTable[20][4] = 600;
        this.itemTable[20][5] = 17;
        this.itemTable[20][6] = 160;
        // Rows 21 to 23 use column 1 for a single amount rather than for a stat pair.
        this.itemNames[21][0] = "HTML页面";
        this.itemNames[21][1] = "增加名气200";
        this.itemTable[21][0] = 200;
        this.itemTable[21][1] = 200;
        this.itemNames[22][0] = "FLASH页面";
        this.itemNames[22][1] = "增加名气400";
        this.itemTable[22][0] = 350;
        this.itemTable[22][1] = 400;
        this.itemNames[23][0] = "门户网站";
        this.itemNames[23][1] = "增加名气600";
        this.itemTable[23][0] = 500;
        this.itemTable[23][1] = 600;
        // The loop runs only after every row is filled, so buildItemDescription sees the complete
        // tables. It covers rows 0–20. Rows 21–23 already have a description set directly in
        // itemNames[i][1] and are not passed.
        this.scratchValue = 0;
        // Here scratchValue is the row counter; findNthIndex also writes it, so no such call may
        // happen inside this loop.
        while (this.scratchValue < 21) {
            buildItemDescription(this.scratchValue);
            this.scratchValue++;
        }
    }

    /**
     * 初始化游戏数据（初始数值和数值表）
     */
    void initGameData() {
        // Same guard as in initShopData. On a mismatch, stats, hairStates, clothesStates and
        // costTable keep their prior contents. SplashCanvas.keys needs at least 7 entries for this
        // index.
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) return;
        // stats[0] starts at 5, the same code drawActivity restores after an activity.
        this.stats[0] = 5;
        this.stats[1] = 0;
        this.stats[2] = 1;
        this.stats[3] = 0;
        this.stats[5] = 0;
        this.stats[6] = 90;
        this.stats[7] = 99;
        this.stats[8] = 90;
        // Starting money. The shop prices in itemTable column 0 and the money column of costTable
        // are measured against it.
        this.stats[9] = 3000;
        this.stats[10] = 10;
        this.stats[11] = 20;
        this.stats[12] = 10;
        this.stats[13] = 30;
        this.stats[14] = 15;
        this.stats[15] = 15;
        this.stats[16] = 0;
        this.stats[17] = 0;
        this.stats[18] = 0;
        this.stats[19] = 0;
        this.stats[20] = 0;
        this.stats[21] = 0;
        this.stats[22] = 0;
        // Hair 1 is marked worn, matching stats[2] = 1. Hairs 0, 2, 3 and 4 are on sale, and 5 to
        // 7 are neither.
        this.hairStates[0] = 1;
        this.hairStates[1] = -1;
        this.hairStates[2] = 1;
        this.hairStates[3] = 1;
        this.hairStates[4] = 1;
        this.hairStates[5] = 0;
        this.hairStates[6] = 0;
        this.hairStates[7] = 0;
        // Clothes 0 is worn, matching stats[3] = 0. Items 2 and 3 are on sale, and 1, 4, 5 and 6
        // are already in the wardrobe.
        this.clothesStates[0] = -1;
        this.clothesStates[1] = -2;
        this.clothesStates[2] = 1;
        this.clothesStates[3] = 1;
        this.clothesStates[4] = -2;
        this.clothesStates[5] = -2;
        this.clothesStates[6] = -2;
        // Rows 0 to 2 are the three jobs of facility code 0, and their money column 9 holds the
        // pay shown in jobDescriptions: 30, 35 and 30. Row 0 lasts 2 days and changes stats[10] by
        // -8 and stats[12] by +5.
        this.costTable[0][0] = 0;
        this.costTable[0][1] = 0;
        this.costTable[0][2] = 15;
        this.costTable[0][3] = 0;
        this.costTable[0][4] = 0;
        this.costTable[0][5] = 2;
        this.costTable[0][6] = 0;
        this.costTable[0][7] = 0;
        this.costTable[0][8] = 0;
        this.costTable[0][9] = 30;
        this.costTable[0][10] = -8;
        this.costTable[0][11] = 0;
        this.costTable[0][12] = 5;
        this.costTable[0][13] = -1;
        this.costTable[0][14] = -2;
        this.costTable[0][15] = 3;
        this.costTable[0][16] = 3;
        this.costTable[0][17] = 0;
        this.costTable[0][18] = 0;
        this.costTable[1][0] = 0;
        this.costTable[1][1] = 1;
        this.costTable[1][2] = 13;
        this.costTable[1][3] = 0;
        this.costTable[1][4] = 0;
        this.costTable[1][5] = 3;
        this.costTable[1][6] = 0;
        this.costTable[1][7] = 0;
        this.costTable[1][8] = 0;
        this.costTable[1][9] = 35;
        this.costTable[1][10] = -8;
        this.costTable[1][11] = 0;
        this.costTable[1][12] = 0;
        this.costTable[1][13] = -1;
        this.costTable[1][14] = 2;
        this.costTable[1][15] = 1;
        this.costTable[1][16] = 3;
        this.costTable[1][17] = 0;
        this.costTable[1][18] = 0;
        this.costTable[2][0] = 0;
        this.costTable[2][1] = 2;
        this.costTable[2][2] = 5;
        this.costTable[2][3] = 0;
        this.costTable[2][4] = 0;
        this.costTable[2][5] = 3;
        this.costTable[2][6] = 0;
        this.costTable[2][7] = 0;
        this.costTable[2][8] = 0;
        this.costTable[2][9] = 30;
        this.costTable[2][10] = 2;
        this.costTable[2][11] = 0;
        this.costTable[2][12] = 0;
        this.costTable[2][13] = -2;
        this.costTable[2][14] = 4;
        this.costTable[2][15] = 1;
        this.costTable[2][16] = 3;
        this.costTable[2][17] = 0;
        this.costTable[2][18] = 0;
        this.costTable[3][0] = 0;
        this.costTable[3][1] = 3;
        this.costTable[3][2] = 3;
        this.costTable[3][3] = 0;
        this.costTable[3][4] = 0;
        this.costTable[3][5] = 2;
        this.costTable[3][6] = 4;
        this.costTable[3][7] = -4;
        this.costTable[3][8] = -4;
        this.costTable[3][9] = 0;
        this.costTable[3][10] = 1;
        this.costTable[3][11] = 0;
        this.costTable[3][12] = 3;
        this.costTable[3][13] = 0;
        this.costTable[3][14] = 4;
        this.costTable[3][15] = 5;
        this.costTable[3][16] = 0;
        this.costTable[3][17] = 0;
        this.costTable[3][18] = 0;
        this.costTable[4][0] = 1;
        this.costTable[4][1] = 0;
        this.costTable[4][2] = -1;
        this.costTable[4][3] = 0;
        this.costTable[4][4] = 0;
        this.costTable[4][5] = 1;
        this.costTable[4][6] = 3;
        this.costTable[4][7] = -3;
        this.costTable[4][8] = -4;
        this.costTable[4][9] = 0;
        this.costTable[4][10] = 0;
        this.costTable[4][11] = 0;
        this.costTable[4][12] = 0;
        this.costTable[4][13] = 0;
        this.costTable[4][14] = 0;
        this.costTable[4][15] = 10;
        this.costTable[4][16] = 0;
        this.costTable[4][17] = 0;
        this.costTable[4][18] = 0;
        this.costTable[5][0] = 1;
        this.costTable[5][1] = 1;
        this.costTable[5][2] = 0;
        this.costTable[5][3] = 0;
        this.costTable[5][4] = 0;
        this.costTable[5][5] = 2;
        this.costTable[5][6] = 3;
        this.costTable[5][7] = -2;
        this.costTable[5][8] = -4;
        // Row 5 is facility 1, action 1, the clothes shop entry. drawFacilityMenu checks money
        // against this column, and drawShop overwrites it with the negated price of each clothes
        // purchase.
        this.costTable[5][9] = -300;
        this.costTable[5][10] = 55;
        this.costTable[5][11] = 0;
        this.costTable[5][12] = 0;
        this.costTable[5][13] = 0;
        this.costTable[5][14] = 0;
        this.costTable[5][15] = 15;
        this.costTable[5][16] = 0;
        this.costTable[5][17] = 0;
        this.costTable[5][18] = 0;
        this.costTable[6][0] = 1;
        this.costTable[6][1] = 2;
        this.costTable[6][2] = 8;
        this.costTable[6][3] = 0;
        this.costTable[6][4] = 0;
        this.costTable[6][5] = 1;
        this.costTable[6][6] = 0;
        this.costTable[6][7] = 0;
        this.costTable[6][8] = 0;
        this.costTable[6][9] = 0;
        this.costTable[6][10] = -1;
        this.costTable[6][11] = -1;
        this.costTable[6][12] = -1;
        this.costTable[6][13] = -1;
        this.costTable[6][14] = -2;
        this.costTable[6][15] = -1;
        this.costTable[6][16] = -5;
        this.costTable[6][17] = 0;
        this.costTable[6][18] = 0;
        this.costTable[7][0] = 1;
        this.costTable[7][1] = 3;
        this.costTable[7][2] = 8;
        this.costTable[7][3] = 0;
        this.costTable[7][4] = 0;
        this.costTable[7][5] = 1;
        this.costTable[7][6] = 2;
        this.costTable[7][7] = -3;
        this.costTable[7][8] = -4;
        this.costTable[7][9] = 0;
        this.costTable[7][10] = 0;
        this.costTable[7][11] = 0;
        this.costTable[7][12] = 0;
        this.costTable[7][13] = 0;
        this.costTable[7][14] = 0;
        this.costTable[7][15] = 13;
        this.costTable[7][16] = 0;
        this.costTable[7][17] = 0;
        this.costTable[7][18] = 0;
        // Row 8 is reached through findCostIndex's shortcut for stats[0] = 6. Its -30 money
        // matches the 30 fee in that facility's description.
        this.costTable[8][0] = 5;
        this.costTable[8][1] = 1;
        this.costTable[8][2] = 8;
        this.costTable[8][3] = 0;
        this.costTable[8][4] = 0;
        this.costTable[8][5] = 3;
        this.costTable[8][6] = 0;
        this.costTable[8][7] = 0;
        this.costTable[8][8] = 0;
        this.costTable[8][9] = -30;
        this.costTable[8][10] = 0;
        this.costTable[8][11] = 10;
        this.costTable[8][12] = -9;
        this.costTable[8][13] = -1;
        this.costTable[8][14] = -2;
        this.costTable[8][15] = 10;
        this.costTable[8][16] = 3;
        this.costTable[8][17] = 0;
        this.costTable[8][18] = 0;
        this.costTable[9][0] = 2;
        this.costTable[9][1] = 0;
        this.costTable[9][2] = 14;
        this.costTable[9][3] = 0;
        this.costTable[9][4] = 0;
        this.costTable[9][5] = 3;
        this.costTable[9][6] = 0;
        this.costTable[9][7] = 0;
        this.costTable[9][8] = 0;
        this.costTable[9][9] = -10;
        this.costTable[9][10] = 0;
        this.costTable[9][11] = 0;
        this.costTable[9][12] = 8;
        this.costTable[9][13] = -1;
        this.costTable[9][14] = -2;
        this.costTable[9][15] = 0;
        this.costTable[9][16] = 4;
        this.costTable[9][17] = 0;
        this.costTable[9][18] = 0;
        this.costTable[10][0] = 2;
        this.costTable[10][1] = 1;
        this.costTable[10][2] = 6;
        this.costTable[10][3] = 0;
        this.costTable[10][4] = 0;
        this.costTable[10][5] = 2;
        this.costTable[10][6] = 0;
        this.costTable[10][7] = 0;
        this.costTable[10][8] = 0;
        this.costTable[10][9] = -15;
        this.costTable[10][10] = 0;
        this.costTable[10][11] = 0;
        this.costTable[10][12] = 8;
        this.costTable[10][13] = 1;
        this.costTable[10][14] = 0;
        this.costTable[10][15] = 0;
        this.costTable[10][16] = 3;
        this.costTable[10][17] = 0;
        this.costTable[10][18] = 0;
        this.costTable[11][0] = 3;
        this.costTable[11][1] = 0;
        this.costTable[11][2] = 12;
        this.costTable[11][3] = 0;
        this.costTable[11][4] = 0;
        this.costTable[11][5] = 3;
        this.costTable[11][6] = 0;
        this.costTable[11][7] = 0;
        this.costTable[11][8] = 0;
        this.costTable[11][9] = -20;
        this.costTable[11][10] = 8;
        this.costTable[11][11] = 4;
        this.costTable[11][12] = 0;
        this.costTable[11][13] = 0;
        this.costTable[11][14] = 3;
        this.costTable[11][15] = 0;
        this.costTable[11][16] = 4;
        this.costTable[11][17] = 0;
        this.costTable[11][18] = 0;
        this.costTable[12][0] = 3;
        this.costTable[12][1] = 1;
        this.costTable[12][2] = 9;
        this.costTable[12][3] = 0;
        this.costTable[12][4] = 0;
        this.costTable[12][5] = 2;
        this.costTable[12][6] = -1;
        this.costTable[12][7] = -1;
        this.costTable[12][8] = -2;
        this.costTable[12][9] = 0;
        this.costTable[12][10] = 1;
        this.costTable[12][11] = 0;
        this.costTable[12][12] = 0;
        this.costTable[12][13] = 0;
        this.costTable[12][14] = 1;
        this.costTable[12][15] = 20;
        this.costTable[12][16] = 15;
        this.costTable[12][17] = 0;
        this.costTable[12][18] = 0;
        this.costTable[13][0] = 3;
        this.costTable[13][1] = 2;
        this.costTable[13][2] = 5;
        this.costTable[13][3] = 0;
        this.costTable[13][4] = 0;
        this.costTable[13][5] = 2;
        this.costTable[13][6] = -1;
        this.costTable[13][7] = -1;
        this.costTable[13][8] = -2;
        this.costTable[13][9] = 0;
        this.costTable[13][10] = 1;
        this.costTable[13][11] = 1;
        this.costTable[13][12] = 0;
        this.costTable[13][13] = 0;
        this.costTable[13][14] = 0;
        this.costTable[13][15] = 20;
        this.costTable[13][16] = 0;
        this.costTable[13][17] = 15;
        this.costTable[13][18] = 0;
        this.costTable[14][0] = 3;
        this.costTable[14][1] = 3;
        this.costTable[14][2] = 2;
        this.costTable[14][3] = 0;
        this.costTable[14][4] = 0;
        this.costTable[14][5] = 2;
        this.costTable[14][6] = -1;
        this.costTable[14][7] = -1;
        this.costTable[14][8] = -2;
        this.costTable[14][9] = 0;
        this.costTable[14][10] = 1;
        this.costTable[14][11] = 0;
        this.costTable[14][12] = 0;
        this.costTable[14][13] = 1;
        this.costTable[14][14] = 0;
        this.costTable[14][15] = -50;
        this.costTable[14][16] = 0;
        this.costTable[14][17] = 0;
        this.costTable[14][18] = 15;
        this.costTable[15][0] = 3;
        this.costTable[15][1] = 4;
        this.costTable[15][2] = 11;
        this.costTable[15][3] = 0;
        this.costTable[15][4] = 0;
        this.costTable[15][5] = 1;
        this.costTable[15][6] = -1;
        this.costTable[15][7] = -4;
        this.costTable[15][8] = -2;
        this.costTable[15][9] = -50;
        this.costTable[15][10] = 1;
        this.costTable[15][11] = 0;
        this.costTable[15][12] = 0;
        this.costTable[15][13] = 2;
        this.costTable[15][14] = 0;
        this.costTable[15][15] = -300;
        this.costTable[15][16] = 0;
        this.costTable[15][17] = 0;
        this.costTable[15][18] = 0;
        this.costTable[16][0] = 4;
        this.costTable[16][1] = 0;
        this.costTable[16][2] = 10;
        this.costTable[16][3] = 0;
        this.costTable[16][4] = 0;
        this.costTable[16][5] = 4;
        this.costTable[16][6] = 0;
        this.costTable[16][7] = 0;
        this.costTable[16][8] = 0;
        this.costTable[16][9] = -20;
        this.costTable[16][10] = 8;
        this.costTable[16][11] = 4;
        this.costTable[16][12] = 0;
        this.costTable[16][13] = 6;
        this.costTable[16][14] = 3;
        this.costTable[16][15] = 9;
        this.costTable[16][16] = 3;
        this.costTable[16][17] = 0;
        this.costTable[16][18] = 0;
        this.costTable[17][0] = 4;
        this.costTable[17][1] = 1;
        this.costTable[17][2] = 1;
        this.costTable[17][3] = 0;
        this.costTable[17][4] = 0;
        this.costTable[17][5] = 2;
        this.costTable[17][6] = 8;
        this.costTable[17][7] = -1;
        this.costTable[17][8] = -2;
        this.costTable[17][9] = -15;
        this.costTable[17][10] = 0;
        this.costTable[17][11] = 2;
        this.costTable[17][12] = 2;
        this.costTable[17][13] = 0;
        this.costTable[17][14] = 4;
        this.costTable[17][15] = 40;
        this.costTable[17][16] = 0;
        this.costTable[17][17] = 0;
        this.costTable[17][18] = 0;
        this.costTable[18][0] = 4;
        this.costTable[18][1] = 2;
        this.costTable[18][2] = 7;
        this.costTable[18][3] = 0;
        this.costTable[18][4] = 0;
        this.costTable[18][5] = 1;
        this.costTable[18][6] = 1;
        this.costTable[18][7] = 1;
        this.costTable[18][8] = 1;
        this.costTable[18][9] = 0;
        this.costTable[18][10] = 1;
        this.costTable[18][11] = 1;
        this.costTable[18][12] = 1;
        this.costTable[18][13] = 1;
        this.costTable[18][14] = 1;
        this.costTable[18][15] = 0;
        this.costTable[18][16] = 0;
        this.costTable[18][17] = 0;
        this.costTable[18][18] = 0;
    }

    /**
     * 主绘制方法：校验通过后调用drawCurrentState()渲染当前状态
     */
    protected void paint(Graphics graphics) {
        // Every frame is drawn through drawCurrentState; repaintCanvas waits for this call before
        // the loop sleeps.
        if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) return;
        drawCurrentState(graphics);
    }

  /**
   * Draws the current gameState and sceneState in red at the top left. drawCurrentState and the
   * main menu call it every frame.
   */
  public void drawDebugState(Graphics g) {
	    // Integrity check: do nothing unless the key matches the splash table
	    if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
	      return;
	    }

	    g.setClip(0, 0, screenWidth, screenHeight);
	    g.setColor(16711680);
	    g.drawString(new StringBuffer().append("GameState :").append(this.gameState).toString(), 10, 10, 0);

	    g.drawString(new StringBuffer().append("GameSubState :").append(this.sceneState).toString(), 10, 25, 0);
  }

  public void run()
  {
	    if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
	      return;
	    }

	    // The shop tables are filled before the first frame, because the shop and status screens
	    // read itemNames and itemTable.
	    initShopData();

	    this.gameState = 0;
	    this.sceneState = 0;
	    // The loop ends only when gameRunning is cleared (the exit menu entry does this), then the
	    // midlet is destroyed.
	    while (gameRunning) {
	      try {
	        repaintCanvas();
	        // Each frame aims at 139 ms: the sleep is 139 minus the time since the last wake-up,
	        // with at least 20 ms. A frame that took 100 ms sleeps 39. The first pass, with
	        // frameStartTime still 0, sleeps 20.
	        this.elapsedTime = (139L - (System.currentTimeMillis() - this.frameStartTime));
	        if (this.elapsedTime <= 0L) {
	          this.elapsedTime = 20L;
	        }
	        Thread.sleep(this.elapsedTime);
	        this.frameStartTime = System.currentTimeMillis();
	      } catch (Exception localException) {
	        localException.printStackTrace();
	      }

	    }

	    // Once the loop ends, the midlet is asked to destroy itself if it exists.
	    if (GameMidlet.instance != null)
	      GameMidlet.instance.destroyApp(true);
  }

  private void repaintCanvas()
  {
	    if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
	      return;
	    }

	    // serviceRepaints blocks until paint has finished, so each loop pass draws exactly one
	    // frame before it sleeps.
	    repaint();
	    serviceRepaints();
  }

  private void drawCurrentState(Graphics g) {
	    if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
	      return;
	    }

	    drawDebugState(g);

	    // While the overlay is shown, hold back the pending key from the state below
	    if (this.overlayActive) {
	      this.savedKeyCode = this.keyCode;
	      this.keyCode = 8888;
	    }
	    // The screen for the current state draws first, and events and the message box then draw
	    // on top of it.
	    switch (this.gameState) {
	    case 0:
	      drawLoadingStage(g);

	      break;
	    case 1:
	      drawTitleScreen(g);

	      break;
	    case 2:
	      // Called on every play frame, which restarts music after a sound toggle or after the
	      // canvas was hidden.
	      startMusic();
	      drawScene(g);
	      break;
	    default:
	      break;
	    }

	    if (this.eventRunning) {
	      // actors must be non-null and actorIndex in range whenever eventRunning is set.
	      this.actors[this.actorIndex].runStep(this, g);
	    }

	    if (this.overlayActive) {
	      // Only a real key is handed back, so the message box sees the press the scene below was
	      // denied.
	      if (this.savedKeyCode != 8888) {
	        this.keyCode = this.savedKeyCode;
	      }

	      // Paging runs before drawing, so a key turns the page in the same frame.
	      turnMessagePage();

	      drawOverlay(g);
	      this.savedKeyCode = 8888;
	    }
  }

  /**
   * Four loading steps, each advancing sceneState. Logo 1 shows for 1.5 s, logo 2 shows while the
   * shared images and game data load, and two more steps load the character images and switch to
   * the title intro.
   */
  private void drawLoadingStage(Graphics g) {
	    if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) {
	      return;
	    }
	    switch (this.sceneState) {
	    case 0:
	      // introTick works as a once-per-stage load flag here; each stage clears it when it
	      // advances.
	      if (this.introTick == 0) {
	        try {
	          this.loadingLogo = Image.createImage("/logo1.png");
	          this.lastTick = System.currentTimeMillis();
	          this.introTick = 1;
	        }
	        catch (Exception localException) {
	        }
	      }
	      g.setClip(0, 0, screenWidth, screenHeight);
	      g.setColor(16777215);
	      g.fillRect(0, 0, screenWidth, screenHeight);
	      // Centres the logo. Subtraction binds tighter than the shift, so this is (screenWidth -
	      // width) >> 1, and a 100-pixel logo on a 240-pixel screen starts at x 70.
	      g.drawImage(this.loadingLogo, screenWidth - this.loadingLogo.getWidth() >> 1, screenHeight - this.loadingLogo.getHeight() >> 1, 20);

	      // True once at least 1500 ms have passed since lastTick.
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.sceneState += 1;
	        this.loadingLogo = null;
	        this.introTick = 0;
	      }

	      break;
	    case 1:
	      if (this.introTick == 0) {
	        try {
	          this.loadingLogo = Image.createImage("/logo2.png");
	          // mapImage is the overlay sheet, which loadMap later needs to cut the overlay tiles.
	          this.mapImage = Image.createImage("/picmap1.png");
	          this.lastTick = System.currentTimeMillis();
	          this.introTick = 1;
	        }
	        catch (Exception localException1) {
	          localException1.printStackTrace();
	        }
	      }
	      // Four star images, drawn by drawHearts for the menu sparkles.
	      for (int i = 0; i < 4; i++) {
	        if (this.starImages[i] == null) {
	          try {
	            this.starImages[i] = Image.createImage(new StringBuffer().append("/star").append(i).append(".png").toString());
	          }
	          catch (Exception localException3)
	          {
	          }
	        }
	      }
	      g.setColor(16777215);
	      g.fillRect(0, 0, screenWidth, screenHeight);
	      g.drawImage(this.loadingLogo, screenWidth - this.loadingLogo.getWidth() >> 1, screenHeight - this.loadingLogo.getHeight() >> 1, 20);

	      // These calls run on each frame this step is shown, not once.
	      loadBoardImages();
	      initGameData();
	      // Start tile on the campus map.
	      this.playerX = 20;
	      this.playerY = 7;
	      loadTitleImages();
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.sceneState += 1;
	        this.loadingLogo = null;
	        this.introTick = 0;
	        // Clearing mapTiles makes loadMap load the ground sheet itself.
	        this.mapTiles = null;
	      }
	      break;
	    case 2:
	      if (this.introTick == 0) {
	        this.introTick = 1;
	        this.loadingLogo = null;
	      }
	      // lastTick is not reset here, so the time already spent in step 1 satisfies this test on
	      // the first frame, and step 2 lasts one frame.
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.sceneState += 1;
	        this.loadingLogo = null;
	        this.introTick = 0;
	      }
	      break;
	    case 3:
	      loadBodyImages();
	      for (int i = 0; i < this.hairImages.length; i++) {
	        if (this.hairImages[i] == null) {
	          try {
	            this.hairImages[i] = Image.createImage(new StringBuffer().append("/hair").append(i).append(".png").toString());
	          }
	          catch (Exception localException4)
	          {
	          }
	        }
	      }
	      for (int i = 0; i < this.clothesImages.length; i++) {
	        if (this.clothesImages[i] == null) {
	          try {
	            this.clothesImages[i] = Image.createImage(new StringBuffer().append("/").append(i).append(".png").toString());
	          }
	          catch (Exception localException5)
	          {
	          }
	        }
	      }
	      // Same timer again, so step 3 also ends on its first frame, after its images have
	      // loaded.
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.keyCode = 8888;
	        this.gameState = 1;
	        // -3 starts the curtain intro in drawTitleScreen.
	        this.sceneState = -3;
	        this.menuIndex = 0;
	      }
	      break;
	    default:
	      break;
	    }
  }

  /**
   * Draws the character figure for the intro on a 55x120 card: the body, the face, the given
   * clothes and one of two hair images.
   */
  void drawPlayerCard(Graphics g, int originX, int originY, int clothingIndex, int hairStyle)
  {
	    if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
	      return;
	    }

	    this.blinkFrame = 0;

	    // Shares animFrame with drawAvatar. blinkFrame is 1 on frames 20 and 23 of each 26-frame
	    // cycle.
	    if ((this.animFrame == 20) || (this.animFrame == 23))
	      this.blinkFrame = 1;
	    if (this.animFrame > 25) {
	      this.animFrame = 0;
	    }
	    this.animFrame = ((byte)(this.animFrame + 1));

	    g.setClip(originX, originY, 55, 120);

	    g.drawImage(this.bodyImage, originX, originY, 20);

	    // faceFrame is fixed at 1, so the face is drawn every frame. The frame shown is blinkFrame
	    // + 1: face pixels 21 to 41 normally and 42 to 62 when blinking.
	    this.faceFrame = 1;
	    if ((this.faceFrame != 0) || (this.blinkFrame != 0))
	    {
	      g.setClip(originX + 21, originY, 21, 23);

	      g.drawImage(this.faceImage, originX + 21 - (this.blinkFrame + this.faceFrame * 2 - 1) * 21, originY, 20);
	    }

	    g.setClip(originX, originY, 55, 120);

	    // clothingIndex indexes clothesImages, so it must be 0 to 6.
	    g.drawImage(this.clothesImages[clothingIndex], originX, originY, 20);

	    // Hair style 5 uses hairImages[5] at offset (16, -4); any other value uses hairImages[6]
	    // at (9, -6).
	    if (hairStyle == 5) {
	      g.setClip(originX + 16, originY - 4, 49, 60);

	      g.drawImage(this.hairImages[5], originX + 16, originY - 4, 20);
	    }
	    else {
	      g.setClip(originX + 9, originY - 6, 49, 60);

	      g.drawImage(this.hairImages[6], originX + 9, originY - 6, 20);
	    }
  }

  /**
   * Draws only the clothes image at clothingIndex on a 55x120 card; the wardrobe and the clothes
   * shop use it as a preview.
   */
  void drawCardImage(Graphics g, int originX, int originY, int clothingIndex) {
	    if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) {
	      return;
	    }

	    g.setClip(originX, originY, 55, 120);
	    g.drawImage(this.clothesImages[clothingIndex], originX, originY, 20);
  }

  /**
   * Title flow keyed by sceneState. -3 to -1 run the curtain intro and the fade, 0 is the main
   * menu, 1 to 6 run the menu entries, and 7 to 9 lead through hero selection into the story
   * intro.
   */
  private void drawTitleScreen(Graphics g)
  {
	    if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
	      return;
	    }
	    
	    switch (this.sceneState) {
	    case -3:
	      // Loads the intro images once; the null check skips the load on later visits.
	      if (this.leftCurtainImage == null) {
	        try {
	          this.leftCurtainImage = Image.createImage("/leftCurtain.png");
	          this.rightCurtainImage = Image.createImage("/rightCurtain.png");
	          this.fullCurtainImage = Image.createImage("/fullCurtain.png");

	          this.backImage = Image.createImage("/imgBack.png");
	          this.mirrorImage = Image.createImage("/mirror.png");
	        }
	        catch (Exception localException) {
	        }
	      }
	      // This step never draws; it only loads, so the first visible frame is the first curtain
	      // frame.
	      this.sceneState += 1;

	      break;
	    case -2:
	      // introTick drives the whole curtain sequence: +4 per frame, and +3 net during the
	      // closed holds.
	      this.introTick += 4;

	      g.setClip(0, 0, screenWidth, screenHeight);
	      g.drawImage(this.backImage, 0, 0, 0x10 | 4);
	      g.drawImage(this.mirrorImage, 62, 116, 0x10 | 4);

	      // Phase 1: the curtains close from the sides over the default card. At introTick 64 the
	      // left one is at -2 and the right one at 112.
	      if (this.introTick < 65) {
	        drawPlayerCard(g, 88, 160, 0, 5);
	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.leftCurtainImage, -130 + this.introTick * 2, 0, 0x10 | 4);
	        g.drawImage(this.rightCurtainImage, 240 - this.introTick * 2, 0, 0x10 | 4);
	      }
	      else if (this.introTick < 85) {
	        // Net +3 per frame while the closed curtain is held. introTick goes 67, 70 and so on
	        // up to 82, so the hold lasts six frames.
	        this.introTick -= 1;

	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.fullCurtainImage, 0, 0, 0x10 | 4);
	      } else if (this.introTick < 151) {
	        // Phase 3: the curtains open on outfit 6 with hair 6.
	        drawPlayerCard(g, 88, 160, 6, 6);
	        g.setClip(0, 0, screenWidth, screenHeight);

	        g.drawImage(this.leftCurtainImage, 0 - (this.introTick - 85) * 2, 0, 0x10 | 4);
	        g.drawImage(this.rightCurtainImage, 110 + (this.introTick - 85) * 2, 0, 0x10 | 4);
	      }
	      else if (this.introTick < 207) {
	        // Phase 4: the curtains close again over the same card.
	        drawPlayerCard(g, 88, 160, 6, 6);

	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.leftCurtainImage, -112 + (this.introTick - 151) * 2, 0, 0x10 | 4);

	        g.drawImage(this.rightCurtainImage, 240 - (this.introTick - 151) * 2, 0, 0x10 | 4);
	      }
	      else if (this.introTick < 215) {
	        this.introTick -= 1;

	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.fullCurtainImage, 0, 0, 0x10 | 4);
	      } else if (this.introTick < 284) {
	        // The last opening shows outfit 5 with hair 5.
	        drawPlayerCard(g, 88, 160, 5, 5);
	        g.setClip(0, 0, screenWidth, screenHeight);

	        g.drawImage(this.leftCurtainImage, 0 - (this.introTick - 215) * 2, 0, 0x10 | 4);

	        g.drawImage(this.rightCurtainImage, 110 + (this.introTick - 215) * 2, 0, 0x10 | 4);
	      }
	      else {
	        // Sequence done after c = 284; introTick is reset because the menu and later states
	        // reuse it.
	        this.sceneState += 1;
	        this.introTick = 0;
	      }break;
	    case -1:
	      // While fadeG is above 225, red drops 6 and green 2 per frame; fadeB is the blue
	      // part and does not change.
	      if (this.fadeG > 225) {
	        // After 15 frames green reaches 225 and red 165. The next frame moves on to the menu.
	        this.fadeR -= 6;
	        this.fadeG -= 2;

	        g.setColor(this.fadeR, this.fadeG, this.fadeB);

	        g.fillRect(0, 0, screenWidth, screenHeight);
	      }
	      else {
	        this.sceneState += 1;
	      }break;
	    case 0:
	      // arrowLeft doubles as the load-once flag for the menu images. Loading them also resets
	      // the fade colours for the next intro.
	      if (this.arrowLeft == null) {
	        try {
	          this.fadeR = 255;
	          this.fadeG = 255;
	          this.fadeB = 255;
	          this.arrowRight = Image.createImage("/select0.png");
	          this.arrowLeft = Image.createImage("/select.png");
	        }
	        catch (Exception localException)
	        {
	        }
	      }

	      g.setClip(0, 0, screenWidth, screenHeight);
	      g.drawImage(this.titleBackground, 0, 0, 20);
	      g.drawImage(this.titleBottomImage, 0, 0, 20);

	      g.setClip(0, 0, screenWidth, screenHeight);
	      drawDebugState(g);
	      g.drawImage(this.boardImage, 72, 288, 20);

	      // Entry 4 is the sound switch, shown with its current on or off state.
	      if (this.menuIndex == 4) {
	        drawOutlinedString(g, new StringBuffer().append(this.mainMenuItems[this.menuIndex]).append(" ").append(this.soundOn ? "开" : "关").toString(), 79, 292, 16777215, 7884831, 20);
	      }
	      else
	      {
	        drawOutlinedString(g, this.mainMenuItems[this.menuIndex], 79, 292, 16777215, 7884831, 20);
	      }

	      if (this.arrowFrame < 2) {
	        this.arrowFrame = ((byte)(this.arrowFrame + 1));
	      }
	      if (this.arrowFrame == 2) {
	        this.arrowFrame = 0;
	      }
	      g.drawImage(this.arrowLeft, 56 + this.arrowFrame, 292, 0x10 | 4);
	      g.drawImage(this.arrowRight, 162 - this.arrowFrame, 292, 0x10 | 4);

	      // Sparkles over the whole screen each frame.
	      drawHeartBurst(g, 0, 0, screenWidth, screenHeight, 1);

	      // Left and right cycle through the entries with wrap-around. 5 or the left soft key
	      // opens the entry shown.
	      switch (this.keyCode) {
	      case KEY_5:
	      case KEY_SOFT_LEFT:
	        this.sceneState = (this.menuIndex + 1);
	        this.keyCode = 8888;

	        break;
	      case KEY_RIGHT:
	        this.menuIndex = ((byte)(this.menuIndex + 1)); if (this.menuIndex >= this.mainMenuItems.length) {
	          this.menuIndex = 0;
	        }
	        this.keyCode = 8888;

	        break;
	      case KEY_LEFT:
	        this.menuIndex = ((byte)(this.menuIndex - 1)); if (this.menuIndex < 0) {
	          this.menuIndex = ((byte)(this.mainMenuItems.length - 1));
	        }
	        this.keyCode = 8888;
	        break;
	      default:
	        break;
	      }
	      break;
	    case 1:
	      // New game: fresh stats and the story text (state 9); the intro images are dropped.
	      initGameData();
	      this.sceneState = 9;
	      this.actionsEnabled = true;
	      this.leftCurtainImage = null;
	      this.rightCurtainImage = null;
	      this.fullCurtainImage = null;
	      this.mirrorImage = null;

	      break;
	    case 2:
	      this.actionsEnabled = true;
	      // On success loadMap has already switched to play. On failure the no-save message shows
	      // over the menu.
	      if (loadGame() == 0) {
	        this.sceneState = 0;
	      }
	      break;
	    case 3:
	      if (drawTextScroll(g, "游戏简介\n游戏中的主要任务是把我们可爱的18岁女孩培养成一个优秀的女孩，让她可以和自己心仪的男生在校园中展开纯情的罗曼史。\n压力：压力过大容易生病\n事件：游戏中会发生各种事件，与人物数值、场景、物品和概率有关\n\n操作说明\n左软键 系统菜单\n右软键 人物状态/返回\n数字键5 确定\n数字键# 小地图") != 0)
	      {
	        this.sceneState = 0;
	      }break;
	    case 4:
	      if (drawTextScroll(g, "游戏关于\n示例游戏工作室\n客服电话:\n000-00&000000\n\ne-mail:\nsupp&ort@stu&dio.exam&ple") != 0)
	      {
	        this.sceneState = 0;
	      }break;
	    case 5:
	      // Toggling returns straight to the menu.
	      toggleMusic();
	      this.sceneState = 0;

	      break;
	    case 6:
	      closeMusic();
	      // Clearing gameRunning ends the loop in run(), which then destroys the midlet.
	      gameRunning = false;

	      break;
	    case 7:
	      g.setClip(0, 0, getWidth(), getHeight());
	      g.setColor(600227);
	      g.fillRect(0, 0, getWidth(), getHeight());
	      drawWrappedText(g, "按任意键继续,请您选择想要追求的男孩", 20, 66, 0, 4, 10, 16777215, 0);

	      // Any key, number keys included, leaves the prompt, because 8888 is the only value
	      // meaning none.
	      if (this.keyCode != 8888) {
	        this.keyCode = 8888;
	        this.sceneState += 1;
	        this.counter = 0;
	      }

	      break;
	    case 8:
	      if (this.arrowFrame < 2) {
	        this.arrowFrame = ((byte)(this.arrowFrame + 1));
	      }
	      if (this.arrowFrame == 2) {
	        this.arrowFrame = 0;
	      }
	      // The incoming portrait moves 32 pixels per frame toward 0, taking six frames from 192
	      // and four from -128.
	      if (this.slideInX > 0) {
	        this.slideInX = ((short)(this.slideInX - 32));
	      }
	      else if (this.slideInX < 0) {
	        this.slideInX = ((short)(this.slideInX + 32));
	      }
	      // Hero portraits load once each, and choosing a hero frees them again.
	      for (int i = 0; i < 4; i++) {
	        if (this.manImages[i] == null) {
	          try {
	            this.manImages[i] = Image.createImage(new StringBuffer().append("/man").append(i).append(".png").toString());
	          }
	          catch (Exception localException2)
	          {
	          }
	        }
	      }
	      if (this.arrowLeft == null) {
	        try {
	          this.arrowLeft = Image.createImage("/select.png");
	        } catch (Exception localException6) {
	        }
	      }
	      g.setClip(0, 0, getWidth(), getHeight());
	      g.setColor(600227);
	      g.fillRect(0, 0, getWidth(), getHeight());
	      g.setColor(3298006);
	      g.fillRect(4, 4, 232, 312);
	      g.setColor(7916543);
	      g.fillRoundRect(6, 8, 228, 20, 8, 8);
	      g.drawImage(this.arrowLeft, 16 + this.arrowFrame, 10, 0x10 | 4);
	      g.drawImage(this.arrowRight, 194 - this.arrowFrame, 10, 0x10 | 4);

	      g.drawImage(this.manImages[this.shownHero], this.slideInX, 128, 0x10 | 4);
	      // While the slide runs, the previous hero's portrait slides out: after moving forward
	      // (slideForward) it is index - 1, otherwise index + 1, wrapping within 0..3.
	      if (!this.slideDone) {
	        if (this.slideForward) {
	          if (this.slideOutX > -128)
	            this.slideOutX -= 32;
	        }
	        else if (this.slideOutX < 192) {
	          this.slideOutX += 32;
	        }
	        switch (this.shownHero) {
	        case 0:
	          if (this.slideForward)
	            g.drawImage(this.manImages[3], this.slideOutX, 128, 0x10 | 4);
	          else {
	            g.drawImage(this.manImages[1], this.slideOutX, 128, 0x10 | 4);
	          }
	          break;
	        case 1:
	          if (this.slideForward)
	            g.drawImage(this.manImages[0], this.slideOutX, 128, 0x10 | 4);
	          else {
	            g.drawImage(this.manImages[2], this.slideOutX, 128, 0x10 | 4);
	          }
	          break;
	        case 2:
	          if (this.slideForward)
	            g.drawImage(this.manImages[1], this.slideOutX, 128, 0x10 | 4);
	          else {
	            g.drawImage(this.manImages[3], this.slideOutX, 128, 0x10 | 4);
	          }
	          break;
	        case 3:
	          if (this.slideForward)
	            g.drawImage(this.manImages[2], this.slideOutX, 128, 0x10 | 4);
	          else
	            g.drawImage(this.manImages[0], this.slideOutX, 128, 0x10 | 4);
	          break;
	        default:
	          break;
	        }
	      }
	      // Description box behind the hero text at the bottom of the screen.
	      g.fillRoundRect(6, 230, 228, 80, 8, 8);
	      drawDebugState(g);

	      // shownHero (0..3) indexes heroNames, descriptions, profileStats and the first four
	      // manImages alike.
	      drawWrappedText(g, this.descriptions[this.shownHero], 8, 234, 0, 4, 12, 16777215, 0);

	      // The profile lines appear only once the slide has finished.
	      if (this.slideDone) {
	        drawWrappedText(g, new StringBuffer().append("身高:").append(this.profileStats[this.shownHero][0]).toString(), 108, 60, 0, 4, 12, 16777215, 0);

	        drawWrappedText(g, new StringBuffer().append("体重:").append(this.profileStats[this.shownHero][1]).toString(), 108, 90, 0, 4, 12, 16777215, 0);

	        drawWrappedText(g, new StringBuffer().append("星座:").append(this.profileStats[this.shownHero][2]).toString(), 108, 120, 0, 4, 12, 16777215, 0);

	        drawWrappedText(g, new StringBuffer().append("血型:").append(this.profileStats[this.shownHero][3]).toString(), 108, 150, 0, 4, 12, 16777215, 0);

	        drawWrappedText(g, new StringBuffer().append("爱好:").append(this.profileStats[this.shownHero][4]).toString(), 108, 180, 0, 4, 12, 16777215, 0);
	      }

	      drawOutlinedString(g, this.heroNames[this.shownHero], 90, 10, 16777215, 0, 0x10 | 4);

	      // The left soft key confirms and the right soft key goes back.
	      drawButtons(g, "certain", "cancel");

	      // Keys are taken only once the slide is over.
	      if (this.slideInX == 0) {
	        this.slideDone = true;
	      }

	      if (this.slideDone)
	        switch (this.keyCode) {
	        case KEY_SOFT_LEFT:
	        case KEY_5:
	          this.titleBottomImage = null;
	          // Choosing a hero clears achievements and stats, keeps the choice in chosenHero
	          // and frees the hero images before the map loads.
	          for (int i = 0; i < this.photoTaken.length; i++) {
	            this.photoTaken[i] = false;
	          }
	          for (int i = 0; i < this.dateCounts.length; i++) {
	            this.dateCounts[i] = 0;
	          }
	          this.slideDone = false;
	          // loadMap runs last, so its sceneState -3 replaces the 0 set here.
	          this.gameState = 2;
	          this.sceneState = 0; this.chosenHero = this.shownHero;
	          this.shownHero = 0;
	          this.keyCode = 8888;
	          for (int i = 0; i < 4; i++) {
	            this.manImages[i] = null;
	          }
	          loadMap(1);

	          break;
	        // Back to the main menu, with the shown hero reset to 0.
	        case KEY_SOFT_RIGHT:
	          this.shownHero = 0;
	          this.sceneState = 0;

	          break;
	        case KEY_RIGHT:
	          // Right moves to the previous hero, entering from the left. Left moves to the next
	          // hero, entering from the right.
	          this.slideForward = false;
	          this.slideDone = false;
	          this.slideOutX = 64;
	          this.slideInX = -128;

	          if (this.shownHero > 0) {
	            this.shownHero = ((byte)(this.shownHero - 1));
	          }
	          else
	          {
	            this.shownHero = 3;
	          }break;
	        case KEY_LEFT:
	          this.slideForward = true;
	          this.slideOutX = 0;
	          this.slideDone = false;
	          this.slideInX = 192;

	          if (this.shownHero < 3) {
	            this.shownHero = ((byte)(this.shownHero + 1));
	          }
	          else
	          {
	            this.shownHero = 0;
	          }break;
	        default:
	          break;
	        }
	      break;
	    case 9:
	      if (drawTextScroll(g, "一场意外的校园风波将你卷了进去，还被校园偶像视为宿敌，并强行要求你和她在一年一度的校园明星赛上一决高低！华丽的贵族学校大门已经敞开，而门的另一端有人正等待着与你的邂逅...") != 0)
	      {
	        // The intro ends by showing the midlet's name form in place of the canvas.
	        Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.instance.nameForm);
	      }

	      break;
	    default:
	      break;
	    }

	    // During the intro's negative states, any key jumps straight to the menu, skipping the
	    // rest of the curtains and the fade.
	    if (this.sceneState < 0)
	      if (this.gameState == 1) {
	        g.setClip(0, 0, screenWidth, screenHeight);

	        drawOutlinedString(g, "按任意键跳过", screenWidth >> 1, screenHeight - 30, 16777215, 0, 20);

	        if (this.keyCode != 8888) {
	          this.sceneState = 0;
	          this.counter = 0;
	          this.keyCode = 8888;
	        }
	      }  }


   
    /**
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
        int startY = 180 - counter;    // 动态起始 Y 位移（随 counter 增大向上推送）
        g.setClip(0, 0, screenWidth, screenHeight);
        int lineTotal = 0;    // 已统计的行数
        int charCount = 0;     // 当前行的字符数

        // scrollMax is 0 whenever a scroll begins, because every exit below resets it. The prescan
        // loop therefore stops at once, and drawing always starts at character 0.
        int lastBreak;
        // --- 第一阶段：预扫描 ---
        // 统计文本的折行，直到到达可显示的行数上限
        for( lastBreak = 0; lastBreak < text.length() && lineTotal / scrollOffset < scrollMax; lastBreak++) {
            if( text.charAt(lastBreak) == '&') charCount = 0; // '&' 重置当前行字符计数
            charCount++;
            // 遇到换行符，或满 9 字符则折行
            if( charCount >= 9 || text.charAt(lastBreak) == '\n') {
                lineTotal++;
                charCount = 0;
                if( lastBreak < text.length() - 1 && text.charAt(lastBreak + 1) == '\n') lastBreak++; // 吞掉连续换行符
            }
        }

        // --- 第二阶段：绘制背景与文字 ---
        g.drawImage(titleBackground, 0, 0, 20);
        // A start index past the end draws nothing, which is also the case for empty text.
        if( lastBreak < text.length()) {
            // 限制裁切区并绘制文字
            g.setClip(0, 40, screenWidth, 200);
            // Up to 1000 lines of nine characters are drawn, starting counter pixels higher each
            // frame. The clip hides anything outside y 40 to 240.
            drawWrappedText(g, text, startX, startY, lastBreak, scrollOffset, 10, 0x5070, 0xFFFFFF);
        }
        
        // 文本全部滚出可视区后结束
        if( startY + lineCount * 18 <= 0) {
            // Ends once the last line has passed the top. With 10 lines that needs 180 - counter +
            // 180 <= 0, so counter 360 after 180 frames.
            scrollMax = 0;
            counter = 0;
            return 1;
        } else {
            counter += 2; // 持续向上滚动

            // The right soft key skips the rest of the scroll.
            drawButtons(g,"","certain");
            // 按右软键可提前结束滚动
            switch (keyCode) {
                case KEY_SOFT_RIGHT:
                    scrollMax = 0;
                    counter = 0;
                    keyCode = 8888;
                    return 1;
            }
            return 0;
        }
    }

    /**
         * Draws the cancel and certain "x/check" UI buttons
         * 渲染通用的软键标识按钮 ("x" "v")
         * @param g Pen
         * @param cancelType "cancel" / "certain" 左下按钮种类
         * @param certainType "cancel" / "certain" 右下按钮种类
         */
        void drawButtons(Graphics g, String cancelType, String certainType) {
            // cancelIcon holds two 16-pixel cells: the left one is drawn for "certain" and the
            // right one for "cancel". The choice is made by shifting the image under a 16x16 clip.
            if( DECRYPT_KEY_2 != SplashCanvas.keys[2]) return;
        // Cancel Icon
        try {
            if (cancelIcon == null) { //如果为空就加载这个资源
                cancelIcon = Image.createImage("/cancelIcon.png");
            }
        } catch(Exception exc) {
            // 图标文件丢失时忽略
        }

        // --- 绘制左下角按钮 ---
        if(cancelType == "cancel") {//如果本次按钮的类型为取消的话，则画取消按钮
            // The image is drawn 16 pixels left of the clip, so its right cell shows.
            g.setClip(8, screenHeight - 18, 16, 16);
            g.drawImage(cancelIcon, -8, screenHeight - 18, 16 | 4);
        }
        if(cancelType == "certain") {//如果本次按钮的类型为确定的话，则画确定按钮
            g.setClip(8, screenHeight - 18, 16, 16);
            g.drawImage(cancelIcon, 8, screenHeight - 18, 16 | 4);
        }

        // --- 绘制右下角按钮 ---
        if(certainType == "cancel") {//如果本次按钮的类型为取消的话，则画取消按钮
            // Right corner, same rule: x - 16 shows the right cell and x shows the left cell.
            g.setClip(screenWidth - 24, screenHeight - 18, 16, 16);
            g.drawImage(cancelIcon, screenWidth - 24 - 16, screenHeight - 18, 16 | 4);
        }
        if(certainType == "certain") {//如果本次按钮的类型为确定的话，则画确定按钮
            g.setClip(screenWidth - 24, screenHeight - 18, 16, 16);
            g.drawImage(cancelIcon, screenWidth - 24, screenHeight - 18, 16 | 4);
        }
    }


    /**
     * 场景分发路由器 - 按 sceneState 调用各界面的绘制。
     * @param g 画笔
     */
    private void drawScene(Graphics g) {
        if( DECRYPT_KEY_3 != SplashCanvas.keys[3]) return;

        // Dispatch on sceneState during play. Several scenes draw the map first and then their own
        // screen over it.
        switch(sceneState) {
            case 40:
                drawEnding(g);
                return;
            case 6:
                // The system menu disables walking until it is left.
                actionsEnabled = false;
                drawSystemMenu(g);
                return;
            case 7:
                drawStatusScreen(g);
                return;
            case 8:
                drawActivity(g);
                return;
            case 0:
                drawMapScreen(g, 0);
                return;
            case 31:
                // 31 plays the final dialogue over the map.
                drawMapScreen(g, 0);
                playFinalDialog(g);
                return;
            case 14:
                // 14 shows the date photo chosen by checkPhotoDue.
                drawMapScreen(g, 0);
                drawDatePhoto(g, photoIndex);
                return;
            case 13:
                // 13 plays a date dialogue started by setDialog.
                drawMapScreen(g, 0);
                updateDialog(g);
                return;
            case 1:
                // Scene 1 is the clothes shop and scene 2 the hair shop, matching
                // getFollowUpScene's results.
                drawShop(g, 1);
                return;
            case 2:
                drawShop(g, 0);
                return;
            case 4:
                // 4 is library study, which loads its images before running the activity.
                drawStudyActivity(g);
                return;
            // -3 lasts only one frame. It resets circleStep so that state -4 loads the map.
            case -3: // 进入场景切换
                sceneState = -4;
                circleStep = 0;
                return;
            case -4: // 显示切换提示并加载场景
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                drawWrappedText(g, "切换场景中...", (screenWidth >> 1) - 40, screenHeight >> 1, 0, 4, 8, 16777215, 0);
                // The map loads only on the first frame. circleStep then goes 3, 6, 9, 12, so the
                // loading screen shows for four frames before returning to state 0.
                if( circleStep == 0 )
                    loadMap(stage);
                circleStep += 3;
                if( circleStep >= 10) sceneState = 0;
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
                drawFacilityMenu(g);
                return;
            case 30: 
                startFinalDialog(g);
                return;
            case 10:
                // 10 is the final contest for the chosen hero.
                drawFinalContest(g,chosenHero);
                return;
            default:
        }
    }

    /**
     * 选美比赛画面
     * @param g Graphics brush
     */
    void drawBeautyContest(Graphics g) {
        // Shows the contest for 25 frames, grades it from stats[17], and adds grade * 15 back to
        // stats[17]. With stats[17] = 210 the grade is 2 and 30 is added.
        if( DECRYPT_KEY_3 != SplashCanvas.keys[3]) return;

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
            gradeLevel = 3;
            emotion = "成绩优秀";
        } else
        if( stats[17] > 200) {
            gradeLevel = 2;
            emotion = "成绩一般";
        } else {
            gradeLevel = 1;
            emotion = "成绩槽糕";
        }

        // Shown again every frame, which also keeps the box on its first page.
        showMessage("选美比赛进行中...", -1);

        eventStep++;
        if( eventStep > 24) {
            // contestDone stops drawMapScreen from returning here.
            contestDone = 1;
            pkImage = null;
            photoImage = null;
            stats[17] += gradeLevel * 15;
            gradeLevel = 0;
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
        // The midterm runs 49 frames. Each attribute bar animates for 12 frames and the clock hand
        // advances; at the end the grade from stats[17] adds grade * 15.
        if( DECRYPT_KEY_7 != SplashCanvas.keys[7]) return;

        byte index;
        String emotion;

        if( examImages[0] == null) {
            try {
                examImages[2] = Image.createImage("/exam2.png");
                examImages[1] = Image.createImage("/exam1.png");
                examImages[0] = Image.createImage("/exam0.png");
            } catch (Exception obj) {
                System.out.println("imgExam is Error");
            }
        }

        g.setClip(0, 0, getWidth(), getHeight());

        // eventStep % 12 selects one of the twelve clock positions.
        clockHand = (short) (eventStep % 12);
        g.drawImage(clockImage, 0, 41, 0x10 | 4);
        for( index = 0; index < 3; index++) {
            g.drawImage(columnImage, 16 + index * 22, 72, 0x10 | 4);
        }
        g.setColor(0x5D76DC);
        g.drawRoundRect(30, 44, 48, 20, 8, 8);
        g.setColor(0x78CBFF);
        g.fillRoundRect(31, 45, 47, 19, 8, 8);
        g.setColor(0x000000);
        g.drawLine(12, 54, clockHands[clockHand % 12][0], clockHands[clockHand % 12][1]);

        // The bars start at stat / 100 + 30 on the first frame only.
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
        g.drawImage(examImages[0], screenWidth - 70, screenHeight - 146, 0x10 | 4);
        // The exam figure swaps image every two frames.
        if( eventStep / 2 % 2 == 0) {
            g.drawImage(examImages[1], screenWidth - 70 + 30, screenHeight - 146 + 57, 0x10 | 4);
        } else {
            g.drawImage(examImages[2], screenWidth - 70 + 30, screenHeight - 146 + 57, 0x10 | 4);
        }

        eventStep++;

        showMessage("考试开始了...", -1);

        // The grade is recomputed every frame but only applied when the exam ends.
        if( stats[17] > 250) {
            gradeLevel = 3;
            emotion = "成绩优秀，哇时间到了，赶紧参加比赛吧";
        } else if( stats[17] > 200) {
            gradeLevel = 2;
            emotion = "成绩一般，哇时间到了，赶紧参加比赛吧";
        } else {
            gradeLevel = 1;
            emotion = "成绩槽糕，哇时间到了，赶紧参加比赛吧";
        }


        if( eventStep > 48) {
            examImages[2] = null;
            examImages[1] = null;
            examImages[0] = null;

            // midtermState 1 makes the next closed message set contestDue, which leads to the
            // beauty contest.
            midtermState = 1;
            midtermDue = false;
            stats[17] += gradeLevel * 15;
            showMessage(emotion, -1);
            eventStep = 0;
            gradeLevel = 0;
            sceneState = 0;
        }
    }

    /**
     * 剧情提示检查
     * 根据当前场景与已完成的步骤决定是否弹出引导提示
     */
    void updateStoryDialogs() {
        // Called on each map frame while no circle animation runs; it queues guide hints by stage
        // and shows any that are queued. Each showMessage replaces the last, so if several are
        // queued at once only the highest-numbered one stays on screen.
        if( DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
        // Setting hintShown[n] makes each hint fire at most once. Hints 2, 4 and 6 also need the
        // previous step done, so they appear on returning to stage 1 after visiting stages 2, 7
        // and 6.
        if( stage == 2 && hintShown[1] == 0) {
            hintShown[1] = 1;
            hintPending[1] = true;
        }
        if( hintShown[1] == 1 && stage == 1 && hintShown[2] == 0) {
            hintShown[2] = 1;
            hintPending[2] = true;
        }
        if( hintShown[3] == 0 && stage == 7) {
            hintShown[3] = 1;
            hintPending[3] = true;
        }
        if( hintShown[4] == 0 && stage == 1 && hintShown[3] == 1) {
            hintShown[4] = 1;
            hintPending[4] = true;
        }
        if( hintShown[5] == 0 && stage == 6) {
            hintShown[5] = 1;
            hintPending[5] = true;
        }
        if( hintShown[6] == 0 && stage == 1 && hintShown[5] == 1) {
            hintShown[6] = 1;
            hintPending[6] = true;
        }

        // hintPending[0] is never set in this method; the flag is only shown and cleared here.
        if(hintPending[0]) {
            // The first-day text asks the speaker-less box (-1 shows text at once) to stay up for
            // four lines' worth of paging.
            showMessage("今天是才来的第一天，请不用拘束。先去面前的图书馆看一看，和亲切的管理员说句话吧，按#键查看小地图", 4);
            hintPending[0] = false;
        }
        if(hintPending[1]) {
            showMessage("我们今天的目标是—完成理化组的试验", 4);
            hintPending[1] = false;
        }

        if(hintPending[2]) {
            showMessage("因为上学做实验都是要花钱的，要是钱没有了可就糟糕了呢。从图书馆出来一直往西走，就会看见一栋高楼大厦，这里就是兼职中心了", 4);
            hintPending[2] = false;
        }
        if(hintPending[3]) {
            showMessage("现在我们已经在中心内了，先试着和那个粉红色头发的漂亮MM说说话。今天就先教小孩子念书吧", 4);
            hintPending[3] = false;
        }
        if(hintPending[4]) {
            showMessage("请注意看您的金钱，是不是增加了呢？这样的话，就得带您去商店转一转了呢。从中心出来之后朝着东边一直走到底，就好看见商店的招牌了", 4);
            hintPending[4] = false;
        }
        if(hintPending[5]) {
            showMessage("这里的商品一应俱全，有服装和假发，随意选择观看。您可以和服务员谈谈，看看有没有中意的东西", 4);
            hintPending[5] = false;
        }
        if(hintPending[6]) {
            showMessage("不管您有没有购买都没有关系，因为衣柜里除了校服还有一些休闲服可以替换。点右软键，会弹出我的小屋选项，选择衣服的图标，然后就可以进入到衣柜随意搭配了。在衣柜的下面还有一本小册子，就是相册功能，当您去过很多地方，创造了记忆之后，系统会自动照出相片，让您可以随时回味当时的感动", 4);
            hintPending[6] = false;
        }

    }

    /**
     * 加载阅读或实验动画图片，然后绘制场景
     * @param g 画笔
     */
    void drawStudyActivity(Graphics g) {
        // stats[1] is the library action: 0 loads the reading images used by activity row 9, and
        // anything else loads the experiment images used by row 10.
        if( DECRYPT_KEY_1 != SplashCanvas.keys[1]) return;

        try {
            int index;
            if( stats[1] == 0) {
                for( index = 0; index < readImages.length; index++) {
                    if( readImages[index] == null) {
                        readImages[index] = Image.createImage("/read" + index + ".png");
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

        // drawActivity then finds the row from stats[0] and stats[1] and animates it.
        drawActivity(g);
    }

    /**
     * 检查属性是否满足当前选中项的要求
     * @return true 全部满足
     */
    boolean meetsRequirements() {
        if( DECRYPT_KEY_2 != SplashCanvas.keys[2]) return false;

        // Row entry i of finalRequirements is compared with stats[i + 10], so stats must have at least 10
        // + row-length entries. An empty row always passes.
        for (int i = 0; i < finalRequirements[chosenHero].length; i++) {
            if (stats[i + 10] < finalRequirements[chosenHero][i]) return false;
        }
        return true;
    }

    /**
     * Starts the ending chain. After 25 frames finalStage becomes 1 and the result message shows;
     * closing it sets finalStage 2, drawMapScreen then opens scene 30, and startFinalDialog picks
     * the good or bad ending.
     */
    void drawFinalContest(Graphics graphics,int hero ) {

        // Skip drawing when the integrity check value does not match
        if(DECRYPT_KEY_2!=SplashCanvas.keys[2]){return;}

        // Texts are chosen only on the first call; later calls just redraw and count. A hero
        // outside 0 to 3 leaves the previous texts in place.
        if (eventStep == 0) {

            switch (hero) {
                case 0:
                    	goodEndingText = "南宫然凭借自己高超的医术，做了一个大医院的医生，很受重视。当然，我们已经不在国内了，否则南宫家会不断的来骚扰他。虽然没有豪宅别墅、名贵的跑车，但是他很充实，我们生活得很好，冥冥中自有安排，想和他平淡的过一辈子，牵住他的手，不放开";
                    endingText = "那天我没有去，因为当时自己的心魔作怪，让我和他错过一生，多年以后的相遇，心中酸楚，他和我最终还是变成了两个世界的人";
                    dialogLines = DialogueScript.endingDialogueA;
                    break;
                case 1:
					goodEndingText = "从来没想过和他的恋爱会那么的顺利，在校园中由暗到明的恋爱关系，再到一同步入神圣的教堂也没有遇到任何的挫折，我一直都很担心这样顺利的背后会不会有着罪恶，太容易得到手的幸福让我感到害怕，可那个人坚定握住我的手，给予了我莫大的勇气了力量。是啊，我会幸福，很幸福";
                    endingText = "原本以为会和他长长久久，可是上天似乎不愿意让我得到幸福，为什么要这样对我呢，当见到他冰冷的躯体，我的心也一瞬间麻痹，血色从脸上退去。早上还笑着说要去拿订做好的结婚戒指的他，这一去竟然成了永诀...我想我这辈子都不会再接受别人的爱了，因为我已经不会再爱任何人";
                    dialogLines = DialogueScript.endingDialogueB;
                    break;
                case 2:
                   goodEndingText = "李维凭借优秀的头脑继承了家里的产业，并且优雅进驻商业圈。曾经誉为商场贵公子的他经过了岁月流逝俨然成为了商场中的泰山北斗，精明干练的处事作风，让手下人和对手都对他敬畏三分。可只有我知道，他是一个多么温柔又执着的人。每天当你从如战场般的商场回来，我会为你泡好咖啡，希望能解除你身上的一点疲惫。辛苦了，亲爱的";
                    endingText = "你能为我斩尽眼前的荆棘，却不能改变我的过去，我不能贪恋你的温柔与温暖，我不能那么自私。也许我是爱你的，也许……";
                    dialogLines = DialogueScript.endingDialogueC;
                    break;

                case 3:
                    goodEndingText = "两人成功进入演艺圈，经过了多年闯荡的经验和名气成为了新一代的天王天后，再经历了十年的恋爱长跑，陶逸终于得到美人芳心，答应与之白头相守，实现了在学校中曾经许下的青涩誓言。你们，将会成为一对人人羡慕的幸福夫妇";
                    endingText = "当我真正想触及到他所在的世界的时候，已经来不及了吗？曾经抛弃了唱歌的我，根本没有资格站在你的身边";
                    dialogLines = DialogueScript.finalDialogue;
                    break;

                default:

                    break;
            }


            // The result text depends on meeting every threshold in finalRequirements for the
            // hero.
            if (meetsRequirements()) {
                contestResult = "以一袭清纯甜美的礼服登场，漂亮之余又有几分清纯，掌声如雷，无论是评委还是观众都获得了极好的评价";
            } else {
                contestResult = "懒洋洋的掌声，没什么特色，如死水一般沉寂的无聊";
            }

        }


        if (pkImage == null) {
            try {
                photoImage = Image.createImage("/photo1.png");
                pkImage  = Image.createImage("/pk.png");

            } catch (Exception e) {
                System.out.println("imgPK is error");
            }
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.drawImage(photoImage, 0, 40, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(pkImage, 54, 90, Graphics.TOP | Graphics.LEFT);

        showMessage("最终角逐中...", -1);

        ++eventStep;
        if (eventStep > 24) {

            finalContestOver = true;
            // finalStage 1 stops drawMapScreen's deadline test from reopening this scene.
            finalStage = 1;
            showMessage(contestResult, -1);

            photoImage = null;
            pkImage = null;
            eventStep = 0;
            sceneState = 0;

        }

    }

    /**
     * Entered once from drawMapScreen after the final contest's result has been read.
     */
    void startFinalDialog(Graphics graphics) {
        if(DECRYPT_KEY_6!=SplashCanvas.keys[6]){return;}

        if (meetsRequirements()) {
            // setDialog with type hero + 1 loads the lines and, because finalStage is 2, moves to
            // scene 31.
            setDialog(graphics, dialogLines, chosenHero + 1);
            // On success the text scrolled by drawEnding becomes the success ending. Otherwise
            // endingText keeps the text set in drawFinalContest and the scene jumps to 40.
            endingText = goodEndingText;
        } else {
            sceneState = 40;
        }
    }

    /**
     * Same dialogue player as updateDialog, except that its last step goes to the ending scroll
     * (40) instead of back to the map.
     */
    public void playFinalDialog(Graphics graphics) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
                return;
        }
        switch (dialogState) {
        case 0:

            // Index 0 of dialogTexts is never shown. 8888 matches no key case, so any pending key
            // press is dropped.
            dialogLine = 1;
            dialogState = 1;
            keyCode = 8888;
            break;
        case 1:

            // Null entries are skipped. lineSpeakers is read at the same index, so it needs at
            // least as many entries as dialogTexts.
            while (dialogLine < dialogTexts.length) {
                dialogState = 2;
                if(dialogTexts[dialogLine] != null){

                    showMessage(dialogTexts[dialogLine],  lineSpeakers[dialogLine]);
                    dialogLine++;
                        return;
                }

                dialogLine++;
            }

            dialogState = 3;
            break;

        case 2:
            // Waits for the shown line's message box to close before the next line.
            if (!overlayActive) {
                dialogState = 1;
            }
            break;

        case 3:
            sceneState = 40;
            dialogState = 0;
            break;

        default:
            break;
        }

    }

    void drawEnding(Graphics graphics) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }

        // When the scroll ends, the progress flags and ending texts are reset and the game returns
        // to the main menu (gameState 1, sceneState 0).
        if (drawTextScroll(graphics, endingText) != 0) {
            gameState = 1;
            chosenHero = 0;
            finalStage = 0;
            eventStep = 0;
            contestDue = false;
            contestDone = 0;
            midtermDue = false;
            midtermState = 0;
            finalContestOver = false;
            goodEndingText = "";
            endingText = "";
            dialogLines = null;
            contestResult="";

            // The title images are reloaded because choosing a hero dropped the bottom image.
            loadTitleImages();
            playerX = 20;
            playerY = 7;

            photoCount = 0;
            direction = 1;
            sceneState = 0;
            menuIndex = 0;
            systemMenuState = 0;
        }
    }

    /**
     * Album viewer. Man images 7 to 9 are the date partners, loaded here for photoMen to index,
     * and each photo image loads from its stored photo number.
     */
    void drawPhotoViewer(Graphics graphics) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }

        if (manImages[9] == null) {
            try {
                manImages[9] = Image.createImage("/man9.png");
            } catch (Exception e) {
            }
        }

        if (manImages[7] == null) {
            try {
                manImages[7] = Image.createImage("/man7.png");
            } catch (Exception e) {
            }
        }
        if (manImages[8] == null) {
            try {
                manImages[8] = Image.createImage("/man8.png");
            } catch (Exception e) {
            }
        }

        int i;
        // Only the first photoCount photos are loaded, each file named by photoNumbers[i].
        // photoImages and photoNumbers need at least photoCount entries.
        for (i = 0; i < photoCount; i++) {

            if (photoImages[i] == null) {
                try {
                    photoImages[i] = Image.createImage("/photo" + photoNumbers[i] + ".png");
                } catch (Exception e) {
                }
            }
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);

        graphics.drawImage(photoImages[currentPhoto], 0, 32, Graphics.TOP | Graphics.LEFT);
        // photoMen holds 7, 8 or 9, because drawDatePhoto stores slot + 7.
        graphics.drawImage(manImages[photoMen[currentPhoto]], 0, 78, Graphics.TOP | Graphics.LEFT);

        graphics.setColor(0xffffff);
        // Shows the position as n/m, for example 2/3.
        graphics.drawString((currentPhoto+1) + "/" + photoCount, screenWidth >> 1, 186, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(dateLabels[currentPhoto], screenWidth >> 2, 6, Graphics.TOP | Graphics.LEFT);
        if (arrowFrame < 2) {
            arrowFrame++;
        }

        if (arrowFrame == 2) {
            arrowFrame = 0;
        }

        graphics.drawImage(arrowLeft, 16 + arrowFrame, 6, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(arrowRight, 138 - arrowFrame, 6, Graphics.TOP | Graphics.LEFT);

        drawButtons(graphics, "", "cancel");

        switch (keyCode) {

            // Leaving frees the loaded images and returns to the main screen with the photo entry,
            // statusEntry 2, selected.
            case KEY_SOFT_RIGHT:
                manImages[9] = null;
                manImages[7] = null;
                manImages[8] = null;

                for (i = 0; i < (photoCount); i++) {
                    photoImages[i] = null;
                }

                currentPhoto = 0;
                gameState = 2;
                sceneState = 7;
                statusEntry = 2;
                break;

            case KEY_RIGHT:

                // Paging wraps at both ends. With photoCount = 3, right from the third photo gives the
                // first, and left from the first gives the third.
                if (currentPhoto + 1 < photoCount) {
                    currentPhoto = currentPhoto + 1;
                } else {
                    currentPhoto = 0;
                }

                break;

            case KEY_LEFT:

                if (currentPhoto > 0) {
                    currentPhoto = currentPhoto - 1;
                } else {
                    currentPhoto = photoCount - 1;
                }

                break;

            default:
                break;
        }
        // A press is handled once, so leaving does not also leave the status screen behind.
        keyCode = 8888;
    }

    /**
     * Status screen with three entries beside a heart cursor: stats, wardrobe and album.
     * Coordinates from here are offset by (32, 80) until the translate is undone.
     */
    void drawStatusScreen(Graphics graphics) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
            return;
        }

        // nameBackImage serves as the load-once flag for all five status images.
        if (nameBackImage == null) {
            try {
                heartCursorImages[0] = Image.createImage("/heart0.png");
                heartCursorImages[1] = Image.createImage("/heart1.png");
                nameBackImage = Image.createImage("/nameBack.png");
                leftBackImage = Image.createImage("/leftBack.png");
                border = Image.createImage("/border.png");
            } catch (Exception e) {
            }
        }

        drawBackground(graphics);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.drawImage(backImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        graphics.translate(32, 80);
        graphics.drawImage(leftBackImage, 0, 40, Graphics.LEFT | Graphics.TOP);

        // heartBlink flips every frame, so the cursor alternates between the two heart images. Its
        // y is 60 + cursorRow * 32, which gives 60, 92 or 124.
        if (heartBlink == 0) {
            heartBlink = 1;
        } else {
            heartBlink = 0;
        }
        graphics.drawImage(heartCursorImages[heartBlink], 10, 60 + cursorRow * 32, Graphics.LEFT | Graphics.TOP);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // drawAvatar mode 0 sets a full-screen-sized clip, so the translate keeps the avatar in
        // place.
        drawAvatar(graphics, 50, 77, 0);


        switch (statusEntry) {
            case 0:
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.drawImage(nameBackImage, 129, 33, Graphics.LEFT | Graphics.TOP);

                loopI = 10;
                // Draws stats[10] to stats[16] as seven rows 18 pixels apart, from y 42 to y 150.
                // loopI is left at 17.
                while (loopI < 17) {
                    drawOutlinedString(graphics, "" + stats[loopI],
                                 161,
                                        42 + (loopI - 10) * 18,
                                        0xB82838, 0xFFFFFF, Graphics.LEFT | Graphics.TOP);
                    ++loopI;
                }

                break;

            case 1:

            case 4:
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.drawImage(border, 123, 30, Graphics.LEFT | Graphics.TOP);

                // A -1 from findNthIndex at index 0 shows the empty-wardrobe message instead of an
                // item.
                if (findNthIndex(clothesStates, 0, -2) == -1) {
                    drawWrappedText(graphics, "衣柜里没有衣服，快攒钱去买一件吧", 95, 60, 0, 10, 5, 0x9D7B2E, 0xFFFFFF);
                    break;
                }

                candidateIndex = findNthIndex(clothesStates, wardrobeIndex, -2);

                if (candidateIndex < 0) {
                    break;
                } else {
                    // Item names start at row 8 of itemNames, which matches the 8 offset passed to
                    // applyItem.
                    drawWrappedText(graphics, itemNames[8 + candidateIndex][1], 125, 32, 0, 10, 6, 0x9D7B2E, 0xFFFFFF);
                }

                if (arrowFrame < 2) {
                    arrowFrame++;
                }

                if (arrowFrame == 2) {
                    arrowFrame = 0;
                }
                // Arrows beside the wardrobe preview, jiggling with arrowFrame.
                graphics.drawImage(arrowLeft, 125 + arrowFrame, 100, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(arrowRight, 171 - arrowFrame, 100, Graphics.TOP | Graphics.LEFT);

                // candidateIndex is the clothes index of the wardrobe position, also used by
                // drawCardImage.
                drawCardImage(graphics, 125, 72, candidateIndex);

                break;
                case 2:

                graphics.setClip(121, 29, 70, 66);
                graphics.drawImage(border, 123, 30, Graphics.TOP | Graphics.LEFT);
                drawWrappedText(graphics, "可查看以前的相片", 125, 32, 0, 10, 3, 0x9D7B2E, 0xFFFFFF);

                break;
                default:
                   break;
        }

        // The rest prompt runs before the key handling below and consumes the soft keys itself.
        if (pressureDialogOpen) {
            drawPressureDialog(graphics);

        }

        graphics.translate(-32, -80);

        switch (keyCode) {

            case KEY_SOFT_RIGHT:
                // Leaving with pressure above 20 asks whether to rest instead.
                if (stats[16] > 20) {
                    pressureDialogOpen = true;
                } else
                {

                    cursorRow = 0;
                    statusEntry = 0;
                    wardrobeIndex = 0;
                    sceneState = 0;

                    // These five images are loaded together whenever nameBackImage is null, so they
                    // are released together.
                    heartCursorImages[0] = null;
                    heartCursorImages[1] = null;
                    nameBackImage = null;
                    leftBackImage = null;
                    border = null;
                    keyCode = 8888;
                }
                keyCode = 8888;
                break;

            case KEY_RIGHT:

                switch (statusEntry) {

                    case 1:
                        // wardrobeIndex advances only when findNthIndex finds an entry at the next index,
                        // and the left key stops at 0. This keeps wardrobeIndex on an existing entry.
                        if (findNthIndex(clothesStates, wardrobeIndex + 1, -2) >= 0) {
                            wardrobeIndex++;
                        }
                        break;

                    default:
                        break;
                }

                break;

            case KEY_LEFT:
                switch (statusEntry) {

                    case 1:
                        if (wardrobeIndex > 0) {
                            wardrobeIndex--;
                        }
                        break;

                    default:
                        break;
                }

                break;

            case KEY_DOWN:
                if (statusEntry == 4) {
                    break;
                }

                // Up and down move cursorRow and statusEntry together, both wrapping over 0 to 2,
                // so the heart stays beside the selected entry.
                if (cursorRow < 2) {
                    cursorRow++;

                } else {
                    cursorRow = 0;
                }

                if (statusEntry < 2) {
                    statusEntry++;
                } else {
                    statusEntry = 0;
                }

                break;

            case KEY_UP:
                if (statusEntry == 4) {
                    break;
                }

                if (cursorRow > 0) {
                    cursorRow--;

                } else {
                    cursorRow = 2;
                }

                if (statusEntry > 0) {
                    statusEntry--;
                } else {
                    statusEntry = 2;
                }

                break;

            case KEY_5:
                switch (statusEntry) {
                    case 1:
                        // State 4 is entered only when the current entry exists. Within state 4,
                        // only confirmChoice 0 applies the change.
                        if (findNthIndex(clothesStates, wardrobeIndex, -2) >= 0) {
                            statusEntry = 4;
                            confirmChoice = 0;
                        }

                        break;

                    case 2:
                        // The photo viewer opens only when at least one photo exists. With zero
                        // photos its left-wrap would set currentPhoto to photoCount - 1, which is -1.
                        if (photoCount > 0) {
                            gameState = 2;
                            sceneState = 12;
                        } else {
                            showMessage("还没有约会\n没有相片", -1);
                        }

                        break;

                    case 4:
                        if (confirmChoice == 0) {

                            // candidateIndex must be read before wardrobeIndex is reset, since
                            // findNthIndex uses wardrobeIndex. The previous entry is then set back to -2
                            // and the new one to -1, and stats[3] moves to the new index.
                            // applyItem gets -1 for the previous entry and 1 for the new one, both
                            // offset by 8 as in the itemNames lookup.
                            candidateIndex = findNthIndex(clothesStates, wardrobeIndex, -2);
                            wardrobeIndex = 0;
                            applyItem(8 + stats[3], -1);
                            clothesStates[stats[3]] = -2;
                            stats[3] = candidateIndex;
                            clothesStates[stats[3]] = -1;
                            applyItem(8 + stats[3], 1);
                        }
                        statusEntry = 1;
                        break;

                    default:
                        break;
                }

                keyCode = 8888;
                break;

            default:
                break;
        }

          // The yes/no buttons draw in screen coordinates, after the translate has been undone.
          if (statusEntry == 4) {

            drawToggleButtons(graphics);
        }

        // Any key not handled above is dropped here.
        keyCode = 8888;

    }

    /**
     * Asks whether to rest. The right soft key leaves the status screen, and the left one starts
     * the rest activity.
     */
    void drawPressureDialog(Graphics g) {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) {
            return;
        }
        if (dialogBox == null) {
            try {
                dialogBox = Image.createImage("/dialog.png");
            } catch (Exception e) {
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(dialogBox, 0, 153, Graphics.TOP | Graphics.LEFT);
        drawStatusBar(g);
        // stats[16] is the pressure shown in the question.
        String pressureHint = "你现在的压力值:"+stats[16]+"是否需要休息？";
        drawWrappedText(g, pressureHint, 15, 161, 0, 3, charsPerLine, 0x5070, 0xffffff);
        drawButtons(g, "certain", "cancel");
        switch (keyCode) {
            case KEY_SOFT_RIGHT:
                {
                    pressureDialogOpen = false;
                    cursorRow = 0;
                    statusEntry = 0;
                    wardrobeIndex = 0;
                    sceneState = 0;
                    heartCursorImages[0] = null;
                    heartCursorImages[1] = null;
                    nameBackImage = null;
                    leftBackImage = null;
                    border = null;
                    keyCode = 8888;
                } break;
            case KEY_SOFT_LEFT:  {
                    pressureDialogOpen = false;
                    keyCode = 8888;
                    // startRest ignores its Graphics argument.
                    startRest(g);
                } break;
        }
    }
    /**
     * stats[0] = 7 makes findCostIndex return row 6, the rest row: 1 day (12 frames), pressure -5,
     * and most attributes -1.
     */
    void startRest(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        stats[0]=7;
        sceneState=8;
    }

    /**
     * Draws a 7-pixel-high bar filled pct percent of its inner width; for w 104 and pct 50 the
     * fill is 50 pixels. mode 0 to 2 picks one of three colour sets, and any other mode leaves all
     * three at 0.
     */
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
        // The fill width is pct * (w - 4) / 100 in integer maths, so pct 100 fills exactly w - 4.
        g.fillRect(x + 2, y + 3, pct * (w - 4) / 100, 2);
        g.setColor(light);
        g.drawLine(x + 2, y + 2, x + 2 + pct * (w - 4) / 100 - 1, y + 2);
    }

    /**
     * In-game system menu drawn over the map. Up and down move among five entries with wrap, and
     * the right soft key returns to play.
     */
    void drawSystemMenu(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        switch (systemMenuState) {
            case 0:  {
                    // Mode 2 draws the map without walking or key handling.
                    drawMapScreen(g, 2);
                    // The save message stays up for 10 frames, counted by saveMessageFrames.
                    if (saveMessageShown && saveMessageFrames < 10) {
                        g.drawImage(boardImage, 68, 258, 20);
                        drawOutlinedString(g, "保存成功", 77, 260, 0xffffff, 0x78501F, 20);
                        saveMessageFrames++;
                    } else {
                        saveMessageShown = false;
                        saveMessageFrames = 0;
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    drawStatusBar(g);
                    loopI = 0;
                    while (loopI < 5) {
                        g.drawImage(boardImage, 68, 88 + loopI * 30, 20);
                        // The selected entry is drawn white and shifted 3 pixels right, and the
                        // others in a gold tone.
                        if (loopI == menuIndex) {
                            if (loopI == 3) {
                                drawOutlinedString(g, "" + systemMenuItems[loopI] + (soundOn ? "开" : "关"), 74, 92 + loopI * 30, 0xffffff, 0x78501F, 20);
                            } else {
                                drawOutlinedString(g, systemMenuItems[loopI], 77, 92 + loopI * 30, 0xffffff, 0x78501F, 20);
                            }
                        } else if (loopI == 3) {
                            drawOutlinedString(g, "" + systemMenuItems[loopI] + (soundOn ? "开" : "关"), 74, 92 + loopI * 30, 0xFFD157, 0x78501F, 20);
                        } else {
                            drawOutlinedString(g, systemMenuItems[loopI], 74, 92 + loopI * 30, 0xFFD157, 0x78501F, 20);
                        }
                        loopI++;
                    }
                    switch (keyCode) {
                        case KEY_SOFT_RIGHT:
                            actionsEnabled = true;
                            menuIndex = 0;
                            systemMenuState = 0;
                            sceneState = 0;
                            keyCode = 8888;
                            break;
                        case KEY_SOFT_LEFT:
                        case KEY_5:
                            // Menu entry n opens systemMenuState n + 1. systemMenuState 0 is the menu itself.
                            systemMenuState = (byte) (menuIndex + 1);
                            keyCode = 8888;
                            break;
                        case KEY_DOWN:
                            if (menuIndex < 4) {
                                menuIndex++;
                            } else {
                                menuIndex = 0;
                            }
                            keyCode = 8888;
                            break;
                        case KEY_UP:
                            if (menuIndex > 0) {
                                menuIndex--;
                            } else {
                                menuIndex = 4;
                            }
                            keyCode = 8888;
                            break;
                    }
                } break;
            case 1:  {
                    actionsEnabled = true;
                    menuIndex = 0;
                    systemMenuState = 0;
                    sceneState = 0;
                } break;
            case 2:  {
                    // saveGame's result decides whether the success note shows on the next frames.
                    saveMessageShown = saveGame();
                    systemMenuState = 0;
                } break;
            case 3:  {
                    // Help stays open, through systemMenuState 3, until its scroll ends or is
                    // skipped.
                    if (drawTextScroll(g, "游戏简介\n游戏中的主要任务是把我们可爱的18岁女孩培养成一个优秀的女孩，让她可以和自己心仪的男生在校园中展开纯情的罗曼史。\n压力：压力过大容易生病\n事件：游戏中会发生各种事件，与人物数值、场景、物品和概率有关\n\n操作说明\n左软键 系统菜单\n右软键 人物状态/返回\n数字键5 确定\n数字键# 小地图") != 0) {
                        systemMenuState = 0;
                    }
                } break;
            case 4:  {
                    systemMenuState = 0;
                    toggleMusic();
                } break;
            case 5:  {
                    // Back to title, with the same reset that ends drawEnding.
                    gameState = 1;
                    chosenHero = 0;
                    finalStage = 0;
                    eventStep = 0;
                    contestDue = false;
                    contestDone = 0;
                    midtermDue = false;
                    midtermState = 0;
                    finalContestOver = false;
                    goodEndingText = "";
                    endingText = "";
                    dialogLines = null;
                    contestResult = "";
                    loadTitleImages();
                    playerX = 20;
                    playerY = 7;
                    photoCount = 0;
                    direction = 1;
                    sceneState = 0;
                    menuIndex = 0;
                    systemMenuState = 0;
                } break;
        }
        keyCode = 8888;
    }

    /**
     * Shows the overview map until the right soft key, then frees the image.
     */
    void drawSmallMap(Graphics g) {
        if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) { return; }
        if (smallMapImage == null) {
            try {
                smallMapImage = Image.createImage("/smallmap.png");
            } catch (Exception e) {
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(smallMapImage, 0, 0, 20);
        drawStatusBar(g);
        drawButtons(g, "", "cancel");
        switch (keyCode) {
            case KEY_SOFT_RIGHT:
                sceneState = 0;
                smallMapImage = null;
                keyCode = 8888;
                break;
        }
    }

    /**
     * Draws the map, player, status bar and top bar. mode 0 also handles the map keys and hints,
     * while 1 and 2 only draw, for screens shown over the map. Later checks below override earlier
     * ones, so scene 30 wins over 21, 21 over 20, and 20 over 10.
     */
    void drawMapScreen(Graphics g, int mode) {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) { return; }
        // Keys and hints are skipped while the circle animation runs.
        if (circleStep == 0 && mode == 0) {
            switch (keyCode) {
                case KEY_SOFT_RIGHT:
                    statusEntry=0;
                    sceneState = 7;
                    keyCode = 8888;
                    break;
                case KEY_SOFT_LEFT:
                    confirmChoice=0;
                    sceneState = 6;
                    keyCode = 8888;
                    break;
                case KEY_POUND: {
                    sceneState=15;
                    keyCode=8888;
                } break;
                default:
                    break;
            }
            updateStoryDialogs();
        }

        // The final contest opens once the year is over and its closing message has been read.
        if (maxDays - stats[5] <= 0 && finalStage == 0 && deadlineReached) {
            sceneState = 10;
        }

        // After 180 days, scene 20 opens only while midtermDue is set and midtermState is 0.
        if (stats[5] > 180 && midtermDue && midtermState == 0) {
            sceneState = 20;
        }
        // contestDue is set again by every closed message after the midterm, so contestDone alone
        // keeps the contest from repeating.
        if (contestDue && contestDone == 0) {
            sceneState = 21;
        }
        if (finalContestOver && finalStage == 2) {
            sceneState = 30;
            // Clearing finalContestOver makes scene 30 fire only once per time finalContestOver is set.
            finalContestOver = false;
        }

        // Moves the player before drawing, so the frame shows the new position.
        if (actionsEnabled) {
            updatePlayer(g);
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        // The byte cast keeps only the low 8 bits, so the offset wraps once -stepOffsetX - 16
        // falls below -128. For example, stepOffsetX 5 gives -21.
        drawX = (byte)(-stepOffsetX - 16);
        drawY = (byte)(-stepOffsetY - 16);
        clipX = drawX;
        clipY = drawY;

        leftEdge = (short)cameraCol;
        topEdge = (short)cameraRow;
        // Two extra columns and rows beyond the view, because drawing starts one tile off screen
        // and a partly scrolled tile shows at the far edge.
        rightEdge = (short)(leftEdge + viewCols + 2);
        bottomEdge = (short)(topEdge + viewRows + 2);

        // drawMap draws the ground and most overlays, then drawMapView draws the player and the
        // overlays that must cover the player.
        drawMap(g);
        drawMapView(g);

        //最下面的方框
        g.setClip(0, 0, screenWidth, screenHeight);
        drawStatusBar(g);

        drawTopBar(g);

        // circleStep 非零时画圆圈动画，动画结束后调整 stats[0]
        switch (circleStep) {
            case -4:
            case 4:
                candidateIndex = -1;
                g.setColor(0xB5DCEF);
                g.drawArc(36 + circleOffset - 4, 7, 16, 16, 0, 360);
                g.setColor(0x93CAE5);
                g.drawArc(36 + circleOffset - 6, 5, 20, 20, 0, 360);
                break;
            case -3:
            case 3:
                g.drawArc(36 + circleOffset - 2, 9, 12, 12, 0, 360);
                g.setColor(0xB5DCEF);
                g.drawArc(36 + circleOffset - 4, 7, 16, 16, 0, 360);
                break;
            case -2:
            case 2:
                candidateIndex = 0xF08830;
                g.drawArc(36 + circleOffset, 11, 8, 8, 0, 360);
                g.drawArc(36 + circleOffset - 2, 9, 12, 12, 0, 360);
                break;
            case -1:
            case 1:
                candidateIndex = 0xFFFFFF;
                g.drawArc(36 + circleOffset, 11, 8, 8, 0, 360);
                break;
        }
        // When started at 1 or -1, the circle grows for four frames and the offsets move 30 per
        // frame, 120 in total. On the fifth step circleStep resets to 0 and stats[0] moves by one.
        if (circleStep != 0) {
            if (circleStep > 0) {
                slideOffsetX += 30;
                slideOffsetY += 30;
                circleStep++;
                if (circleStep > 4) {
                    circleStep = 0;
                    stats[0]--;
                }
            } else {
                slideOffsetX -= 30;
                slideOffsetY -= 30;
                circleStep--;
                if (circleStep < -4) {
                    circleStep = 0;
                    stats[0]++;
                }
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        drawOutlinedString(g, "按#键查看小地图", 5, screenHeight - 22, 0xFFFFFF, 0, 0);
    }

    /**
     * Top bar with the date on the campus map or the area name elsewhere, plus the money.
     */
    void drawTopBar(Graphics g) {
        if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) { return; }
        if (topBarImage == null) {
            try {
                topBarImage = Image.createImage("/top.png");
                moneyIcon = Image.createImage("/money.png");
            } catch (Exception e1) {
            }
        }
        g.drawImage(topBarImage, 0, 0, 0x14);
        // MONTH counts from 0, so this is 1 January 2006. These fix day zero,
        // and stats[5] days are added to it.
        calendar.set(Calendar.YEAR, 2006);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        long date = calendar.getTime().getTime();
        long daysM = 86400000L*stats[5];
        currentDate = new Date(date + daysM);
        calendar.setTime(currentDate);
        if (stage == 1) {
            // DAY_OF_WEEK counts from Sunday = 1, so Monday to Saturday print as 1 to 6.
            if (calendar.get(calendar.DAY_OF_WEEK) != calendar.SUNDAY) {
                drawOutlinedString(g, "" + (calendar.get(calendar.MONTH) + 1) + "月" + calendar.get(calendar.DATE) + "日  " + "星期" + (calendar.get(calendar.DAY_OF_WEEK) - 1), 8, 8, 0x5070, 0xffffff, 20);
            } else {
                drawOutlinedString(g, "" + (calendar.get(calendar.MONTH) + 1) + "月" + calendar.get(calendar.DATE) + "日  " + "星期日", 8, 8, 0x5070, 0xffffff, 20);
            }
        } else {
            drawOutlinedString(g, areaNames[stage - 1], 38, 8, 0x5070, 0xffffff, 20);
        }
        g.drawImage(moneyIcon, 140, 8, 0x10 | 4);
        // stats[9] is money, drawn beside the money icon.
        drawOutlinedString(g, "" + stats[9], 165, 6, 0x5070, 0xffffff, 20);
    }
    // 最下面的方框: the box along the bottom edge that the soft-key icons and hints sit on
    void drawStatusBar(Graphics g) {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) { return; }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xF79FA4);
        g.fillRoundRect(0, screenHeight - 26, screenWidth, 26, 8, 8);
        g.setColor(0x5070);
        g.drawRoundRect(0, screenHeight - 26, screenWidth - 1, 25, 8, 8);
    }
    // Fills the screen behind imgBack.png on the status screen.
    void drawBackground(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(600227);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }
    /**
     * Facility action list. It slides in one entry per frame, then up and down choose stats[1],
     * and the description and cost in days of that action are shown.
     */
    void drawActionMenu(Graphics g) {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) { return; }
        g.setClip(0, 0, screenWidth, screenHeight);
        // A menuSlideIn of 0 or more means the list is still sliding in. Each frame draws one more
        // entry, and -1 ends the animation. Returning here ignores keys until the list is
        // complete.
        if (menuSlideIn >= 0) {
            g.drawImage(boardImage, 0, 30, 20);
            // The first entry is drawn highlighted throughout the slide.
            drawOutlinedString(g, facilityActions[stats[0] - 1][0], 11, 33, 0xffffff, 0x78501F, 20);
            loopI = 1;
            while (loopI < menuSlideIn) {
                g.drawImage(boardImage, -8, 30 + loopI * 22, 20);
                drawOutlinedString(g, facilityActions[stats[0] - 1][loopI], 3, 30 + loopI * 22 + 3, 0xFFD157, 0x78501F, 20);
                loopI++;
            }
            menuSlideIn++;
            if (menuSlideIn >= facilityActions[stats[0] - 1].length) {
                menuSlideIn = -1;
            }
            return;
        }
        if (menuStep == 0) {
            switch (keyCode) {
                // The right soft key leaves the facility for the campus map.
                case KEY_SOFT_RIGHT:
                    actionsEnabled = true;
                    startMove();
                    stats[1] = 0;
                    keyCode = 8888;
                    break;
                case KEY_DOWN:
                    // Up and down stop at the ends without wrapping, and clear the no-money note.
                    if (stats[1] < facilityActions[stats[0] - 1].length - 1) {
                        stats[1]++;
                    }
                    keyCode=8888;
                    noMoney=0;
                    break;
                case KEY_UP:
                    if (stats[1] > 0) {
                        stats[1]--;
                    }
                    keyCode = 8888;
                    noMoney = 0;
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
        loopI = 0;
        while (loopI < facilityActions[stats[0] - 1].length) {
            if (stats[1] == loopI) {
                g.drawImage(boardImage, 0, 30 + loopI * 22, 20);
                drawOutlinedString(g, facilityActions[stats[0] - 1][loopI], 11, 30 + loopI * 22 + 3, 0xffffff, 0x78501F, 20);
            } else {
                g.drawImage(boardImage, -8, 30 + loopI * 22, 20);
                drawOutlinedString(g, facilityActions[stats[0] - 1][loopI], 3, 30 + loopI * 22 + 3, 0xFFD157, 0x78501F, 20);
            }
            loopI++;
        }
        drawStatusBar(g);
        drawWrappedText(g, jobDescriptions[stats[0]-1][stats[1]], 90, 55, 0, 10, 6, 0x5070, 0xffffff);
        // Column 5 of the selected action's row is its length in days.
        candidateIndex = costTable[findCostIndex()][5];

        // The last entry leaves, so no days are shown for it.
        if (stats[1] < facilityActions[stats[0] - 1].length - 1) {
            drawOutlinedString(g, "消耗" + candidateIndex + "天时间", 93, 37, 0xFFD157, 0x78501F, 20);
        }
    }
    /**
     * Returns the costTable row whose column 0 equals stats[0] - 1 and column 1 equals stats[1],
     * or 0 if no row matches. When stats[0] is 6 or 7 and the first row does not match, row 8 or
     * row 6 is returned at once. The loop reuses the shared loopI field, so callers must
     * reset it before their own loops.
     */
    int findCostIndex() {
        if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) { return 0; }
        for (loopI = 0; loopI < costTable.length; loopI++) {
            if ((costTable[loopI][0] == stats[0] - 1) && (costTable[loopI][1] == stats[1])) {
                return loopI;
            } else if (stats[0] == 6) {
                return 8;
            } else if (stats[0] == 7) {
                return 6;
            }
        }
        return 0;
    }
    /**
     * Leaves a building. The player is placed at the campus tile for the stage being left, facing
     * down, and map 1 is reloaded; the first loadMap step shows the loading scene.
     */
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
        // loadMap keeps the playerX and playerY set above and places the camera around them.
        loadMap(1);
    }
    /**
     * Yes/no button pair: left and right set confirmChoice. Both 21-pixel clips draw the image
     * from the same origin, so the right clip shows the image's right half.
     */
    void drawToggleButtons(Graphics g) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) { return; }
        switch (keyCode) {
            case KEY_RIGHT:
                confirmChoice = 1;
                keyCode = 8888;
                break;
            case KEY_LEFT:
                confirmChoice = 0;
                keyCode = 8888;
                break;
        }
        g.setClip(67, 145, 21, 22);
        // The chosen half uses the pressed image.
        currentButtonImage = confirmChoice == 0 ? buttonPressImage : buttonOnImage;
        g.drawImage(currentButtonImage, 67, 145, 20);
        g.setClip(88, 145, 21, 22);
        currentButtonImage = confirmChoice == 0 ? buttonOnImage : buttonPressImage;
        g.drawImage(currentButtonImage, 67, 145, 20);
    }
    /**
     * Opens the timed activity scene with its frame counter at 0, so drawActivity copies the
     * deltas on its first frame.
     */
    void startActivity() {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) { return; }
        sceneState = 8;
        clockHand = 0;
        activityFrame = 0;
        lastAction = -1;
    }
    /**
     * Codes 9 to 16 map to fixed colours. Any other code returns whatever barColor already held,
     * and a failed check returns 0.
     */
    int colorForCode(int code) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) { return 0; }
        switch (code) {
            case 9:
                barColor = 0xF;
                break;
            case 10:
                barColor = 0xFF;
                break;
            case 11:
                barColor = 0xF0FF;
                break;
            case 12:
                barColor = 0xF0000F;
                break;
            case 13:
                barColor = 0xFF000F;
                break;
            case 14:
                barColor = 0xF0F0F0;
                break;
            case 15:
                barColor = 0xFF0F0F;
                break;
            case 16:
                barColor = 0xFFFF00;
                break;
        }
        return barColor;
    }

    /**
     * Draws one frame of the current activity. It does nothing unless DECRYPT_KEY_0 matches
     * SplashCanvas.keys[0]. activityFrame counts frames since the activity started. At frame 0 the
     * activity's deltas, images and bar heights are set up.
     */
    void drawActivity(Graphics graphics) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }

        // The row comes from stats[0] and stats[1], which stay unchanged while the activity runs.
        scratchX = findCostIndex();

        try {
            if (clockImage == null) {
                clockImage = Image.createImage("/clock.png");
            }
            if (columnImage == null) {
                columnImage = Image.createImage("/column.png");
            }
        } catch (Exception e) {
            System.out.println("this is error");
        }
        // The row is copied only at frame 0. The bar animation and the stat update at the end
        // therefore use the same deltas, even if costTable changes mid-activity. This needs
        // actionDeltas.length to be no larger than the row.
        if (activityFrame == 0) {
            for (int i = 0; i < actionDeltas.length; i++) {
                actionDeltas[i] = costTable[scratchX][i];
            }
        }

        // The map draws underneath in mode 1, without walking.
        drawMapScreen(graphics, 1);
        // The clock, columns and bars below are drawn relative to (30, 112).
        graphics.translate(30, 112);
        clockHand = (short) (activityFrame % 12);

        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.drawImage(clockImage, 0, 41, 20);

        for (int i = 0; i < 3; i++) {
            graphics.drawImage(columnImage, 16 + i * 22, 72, 20);
        }

        graphics.setColor(6125276);
        graphics.drawRoundRect(30, 44, 48, 20, 8, 8);
        graphics.setColor(7916543);
        graphics.fillRoundRect(31, 45, 47, 19, 8, 8);

        graphics.setColor(0);

        graphics.drawLine(12, 54, clockHands[clockHand % 12][0], clockHands[clockHand % 12][1]);
        // Each case is a costTable row with its own animation and bars: rows 0 to 2 are the jobs,
        // 6 resting, 8 dancing, 9 reading, 10 experiments, 11 the instrument, and 16 singing.
        // Other rows draw no figure or bars but still apply their changes.
        switch (scratchX) {
            case 0:
                if (activityFrame == 0) {
                    for (int i = 0; i < teacherImages.length; i++) {
                        if (teacherImages[i] == null) try {
                            teacherImages[i] = Image.createImage("/teacher" + i + ".png");
                        } catch (Exception e) {
                        }
                    }

                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[14] / 100 + 30;
                }
                graphics.drawImage(teacherImages[0], 83, 60, 20);
                graphics.drawImage(teacherImages[activityFrame / 4 % 2 + 1], 127, 60 + 10 * (activityFrame / 4 % 2 + 1), 20);
                activityCaption = "努力工作中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(14));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                // The bars animate one at a time, 12 frames each. A positive delta grows the bar
                // by one pixel per frame, and zero or negative shrinks it.
                if (activityFrame < 12) {
                    if (actionDeltas[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[14] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[14], 32, 46, 16777215, 0, 20);
                }
                break;
            case 1:
                if (activityFrame == 0) {
                    for (int i = 0; i < waiterImages.length; i++) {
                        try {
                            if (waiterImages[i] == null) waiterImages[i] = Image.createImage("/waiter" + i + ".png");
                        } catch (Exception e) {
                        }
                    }
                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[15] / 100 + 30;
                }
                // This alternates between images 0 and 1 every frame, so waiterImages needs at least
                // 2 entries.
                graphics.drawImage(waiterImages[activityFrame % 2], 83, 60, 20);
                activityCaption = "努力工作中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(15));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[15] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[15], 32, 46, 16777215, 0, 20);
                }
                break;
            case 2:
                if (activityFrame == 0) {
                    for (int i = 0; i < workImages.length; i++) {
                        try {
                            if (workImages[i] == null) workImages[i] = Image.createImage("/work" + i + ".png");
                        } catch (Exception e) {
                        }
                    }
                    barHeights[0] = stats[11] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(workImages[0], 83, 60, 20);
                // The second work image alternates every two frames between two positions 26 and
                // 19 pixels apart.
                graphics.drawImage(workImages[activityFrame / 2 % 2 + 1], 103 + activityFrame / 2 % 2 * 26, 68 + activityFrame / 2 % 2 * 19, 20);
                activityCaption = "努力工作中";

                graphics.setColor(colorForCode(11));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[11] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[11], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                break;
            case 6:
                if (activityFrame == 0) {
                    // Images 1 and 2 reload on every first frame, and image 0 only when it is
                    // missing.
                    try {
                        if (sleepImages[0] == null) sleepImages[0] = Image.createImage("/sleep0.png");
                        sleepImages[1] = Image.createImage("/sleep1.png");
                        sleepImages[2] = Image.createImage("/sleep2.png");
                    } catch (Exception e) {
                    }
                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(sleepImages[0], 83, 60, 20);
                // Within each 8 frames, image 1 shows for three and image 2 for five, rising one
                // pixel per frame.
                if (activityFrame % 8 < 3) graphics.drawImage(sleepImages[1], 89, 80 - activityFrame % 8, 20);
                else graphics.drawImage(sleepImages[2], 90, 66 - activityFrame % 8, 20);
                activityCaption = "放松休息中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                break;
            case 8:
                if (activityFrame == 0) {
                    try {
                        if (danceImage == null) danceImage = Image.createImage("/dance.png");
                    } catch (Exception e) {
                    }
                    barHeights[0] = stats[11] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[15] / 100 + 30;
                }
                // The dancer bobs one pixel on alternate frames.
                graphics.drawImage(danceImage, 83, 60 + activityFrame % 2, 20);
                activityCaption = "学习跳舞中";

                graphics.setColor(colorForCode(11));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(15));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[11] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[11], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[15] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[15], 32, 46, 16777215, 0, 20);
                }
                break;
            case 9:
                // This case loads no images, so readImages[0..2] must already hold images when it
                // runs.
                if (activityFrame == 0) {
                    barHeights[0] = stats[12] / 100 + 30;
                    barHeights[1] = stats[14] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(readImages[0], 83, 60, 20);
                activityCaption = "认真学习中";

                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(14));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[12] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[14] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[14], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                // The page images show only on frames 0, 12 and 24 (image 1) and 1, 13 and 25
                // (image 2).
                switch (activityFrame) {
                    case 0:
                    case 12:
                    case 24:
                        graphics.drawImage(readImages[1], 99, 108, 20);
                        break;
                    case 1:
                    case 25:
                    case 13:
                        graphics.drawImage(readImages[2], 105, 111, 20);
                        break;
                }
                break;
            case 10:
                if (activityFrame == 0) {
                    barHeights[0] = stats[12] / 100 + 30;
                    barHeights[1] = stats[13] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(experimentImages[0], 83, 60, 20);
                // The experiment's second image alternates each frame between two positions 7 and
                // 2 pixels apart.
                graphics.drawImage(experimentImages[activityFrame % 2 + 1], 110 + activityFrame % 2 * 7, 109 + activityFrame % 2 * 2, 20);
                activityCaption = "理化实验中";

                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(13));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[12] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[13] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[13], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                break;
            case 11:
                if (activityFrame == 0) {
                    if (cloudImage == null) try {
                        cloudImage = Image.createImage("/sing3.png");
                    } catch (Exception e) {
                    }
                    if (fluteImage == null) try {
                        fluteImage = Image.createImage("/flute.png");
                    } catch (Exception e) {
                    }

                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[11] / 100 + 30;
                    barHeights[2] = stats[14] / 100 + 30;
                }
                // Flute figure, with the cloud image shown on even frames.
                graphics.drawImage(fluteImage, 83, 60, 20);
                if (activityFrame % 2 == 0) graphics.drawImage(cloudImage, 85, 74, 20);
                activityCaption = "摆弄乐器中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(11));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(14));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[11] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[11], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[14] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[14], 32, 46, 16777215, 0, 20);
                }
                break;
            case 16:
                if (activityFrame == 0) {
                    for (int i = 0; i < singImages.length; i++) {
                        if (cloudImage == null) try {
                            cloudImage = Image.createImage("/sing3.png");
                        } catch (Exception e) {
                        }
                        if (singImages[i] == null) try {
                            singImages[i] = Image.createImage("/sing" + i + ".png");
                        } catch (Exception e) {
                        }
                    }
                    barHeights[0] = stats[12] / 100 + 30;
                    barHeights[1] = stats[13] / 100 + 30;
                    barHeights[2] = stats[15] / 100 + 30;
                }
                graphics.drawImage(singImages[0], 83, 60, 20);
                // singImages needs at least 3 entries. Images 1 and 2 alternate every 2 frames,
                // and the cloud shows in the first half of each 4-frame cycle.
                graphics.drawImage(singImages[activityFrame / 2 % 2 + 1], 131, 106, 20);
                if (activityFrame % 4 < 2) graphics.drawImage(cloudImage, 87, 78, 20);
                activityCaption = "积极练声中";

                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(13));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(15));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (activityFrame < 12) {
                    if (actionDeltas[12] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else if (activityFrame < 24) {
                    if (actionDeltas[13] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[13], 32, 46, 16777215, 0, 20);
                } else {
                    if (actionDeltas[15] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[15], 32, 46, 16777215, 0, 20);
                }
                break;
        }
        graphics.translate(-30, -112);

        graphics.setClip(0, 0, screenWidth, screenHeight);
        // A negative actionDeltas[2] hides the dialog for this activity.
        candidateIndex = actionDeltas[2];
        if (candidateIndex >= 0) {
            graphics.drawImage(dialogBox, 0, screenHeight - 55, 20);
            // This reveals activityDots one character per frame. Once dotCount reaches the length,
            // it drops to 1 and then becomes 2. For example, with a 4-character text the display
            // shows 4 characters, then 2, 3, 4, and so on. dotCount must never exceed the
            // length, or substring throws.
            drawOutlinedString(graphics, activityCaption + activityDots.substring(0, dotCount), 20, screenHeight - 40, 16777215, 0, 20);
            if (dotCount >= activityDots.length()) dotCount = 1;
            dotCount++;

        }
        // actionDeltas[5] is the activity length in 12-frame phases. For example, a value of 3 gives
        // 36 frames. The counter pauses while eventRunning is true.
        if ((activityFrame < 12 * actionDeltas[5]) && !eventRunning) {
            activityFrame++;
        }
        // With actionDeltas[5] at zero or below, this runs on the first frame.
        if (activityFrame >= 12 * actionDeltas[5]) {
            clearActivityImages();
            switch (findCostIndex()) {
                default:
                    // Example with row 0: 2 days means 24 frames, then money +30, stats[10] -8,
                    // stats[12] +5, stats[13] -1, stats[14] -2, and stats[15] and stats[16] +3
                    // each.
                    stats[5] += actionDeltas[5];
                    stats[9] += actionDeltas[9];
                    stats[10] += actionDeltas[10];
                    stats[11] += actionDeltas[11];
                    stats[12] += actionDeltas[12];
                    stats[13] += actionDeltas[13];
                    stats[14] += actionDeltas[14];
                    stats[15] += actionDeltas[15];
                    stats[16] += actionDeltas[16];
                    // Money and attributes are clamped at 0; days are not.
                    for (int i = 9; i < 17; i++) {
                        if (stats[i] < 0) stats[i] = 0;
                    }
                    // The facility code returns to 5, its map value, before startMove reloads the
                    // campus map.
                    stats[0] = 5;
                    stats[1] = 0;
                    actionsEnabled = true;
                    startMove();
                    // stats[5] is compared against maxDays and against 180. The first check takes
                    // priority over the midterm message.
                    if ((maxDays - stats[5]) <= 0) {
                        showMessage("激动人心的时刻终于到了", -1);
                    } else if (stats[5] > 180 && midtermState == 0) {
                        showMessage("一年一度的期中考试\n终于开始了", -1);
                        // Resetting activityFrame makes the next activity start at frame 0, so it copies
                        // its deltas and loads its images again.
                        activityFrame = 0;
                    } else {
                        showMessage("又是新的一天\n今天去哪里呢？", -1);
                        activityFrame = 0;
                    }
                    keyCode = 8888;
                    break;
            }
        }

    }

    /**
     * This releases every activity image so the memory can be reclaimed. It does nothing unless
     * DECRYPT_KEY_3 matches SplashCanvas.keys[3]. Afterwards, any case that loads its own images
     * fetches them again at its next frame 0. readImages and sleepImages must have at least 3
     * entries.
     */
    void clearActivityImages() {
        // Releases every activity image, which each activity reloads on its next first frame.
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
            return;
        }
        readImages[0] = null;
        readImages[1] = null;
        readImages[2] = null;
        for (int i = 0; i < experimentImages.length; i++) {
            experimentImages[i] = null;
        }
        for (int i = 0; i < singImages.length; i++) {
            singImages[i] = null;
        }
        fluteImage = null;
        cloudImage = null;
        danceImage = null;
        for (int i = 0; i < workImages.length; i++) {
            workImages[i] = null;
        }
        for (int i = 0; i < teacherImages.length; i++) {
            teacherImages[i] = null;
        }
        for (int i = 0; i < waiterImages.length; i++) {
            waiterImages[i] = null;
        }
        sleepImages[0] = null;
        sleepImages[1] = null;
        sleepImages[2] = null;
    }

	void drawIndicator(Graphics g, int x, int y, int type) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		}
	}

	/**
	 * Returns the position of the n-th element (counting from 0) equal to target, or -1 when there
	 * are fewer matches. The loop runs on the fields loopJ and scratchValue, so any caller relying
	 * on those loses their values. Example: {0,1,1,0,1} with n 2 and target 1 gives 4.
	 */
	byte findNthIndex(byte[] values, int n, int target) {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return 0;
		} else {
			// loopJ counts the matches so far and starts at -1, so the first match counts as
			// position 0.
			this.loopJ = -1;

			for (this.scratchValue = 0; this.scratchValue < values.length; ++this.scratchValue) {
				if (values[this.scratchValue] == target) {
					++this.loopJ;
					if (n == this.loopJ) {
						return (byte) this.scratchValue;
					}
				}
			}

			return -1;
		}
	}

	/**
	 * Shop screen for hair (type 0) or clothes (type 1). Left and right move through the items on
	 * sale, 5 opens a yes/no confirm, and a confirmed purchase charges money, changes item states
	 * and returns to the map.
	 */
	void drawShop(Graphics g, int shopType) {
		if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
			return;
		}
		if (shopType == 0) {
			this.shopStates = this.hairStates;
		} else {
			this.shopStates = this.clothesStates;
		}

		switch (this.keyCode) {
		case KEY_SOFT_RIGHT:
			// From the confirm step, the right soft key returns to browsing; otherwise it leaves
			// to the facility menu (scene 5).
			if (this.menuStep == 2) {
				this.menuStep = 1;
			} else {
				this.shopBackImage = null;
				this.manImages[5] = null;
				this.menuStep = 0;
				this.sceneState = 5;
				this.buyIndex = 0;
				this.listOffset = 0;
			}
		case KEY_SOFT_LEFT:
		case KEY_FIRE:
		case KEY_UP:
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
		case KEY_POUND:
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
		case KEY_RIGHT:
			if (this.menuStep != 2) {
				// buyIndex is the highlighted row (0 to 3) and listOffset is the scroll offset; the
				// shown item is the (buyIndex + listOffset)-th entry equal to 1. Moving past row 3
				// scrolls instead. Example: row 3, offset 2, and a 7th entry exists, so the offset
				// becomes 3 and the row stays 3.
				if (this.findNthIndex(this.shopStates, this.listOffset + this.buyIndex + 1, 1) >= 0) {
					++this.buyIndex;
				}

				if (this.buyIndex > 3) {
					++this.listOffset;
					this.buyIndex = 3;
				}
			}
			break;
		case KEY_LEFT:
			if (this.menuStep != 2) {
				// Moves back only while an earlier item exists. At row 0 the list scrolls back
				// instead.
				if (this.buyIndex - 1 + this.listOffset >= 0) {
					--this.buyIndex;
				}

				if (this.buyIndex < 0) {
					--this.listOffset;
					this.buyIndex = 0;
				}
			}
			break;
		case KEY_5:
			if (this.menuStep != 2) {
				// With nothing on sale, there is no confirm step.
				if (this.findNthIndex(this.shopStates, 0, 1) < 0) {
					break;
				}

				this.confirmChoice = 0;
				this.menuStep = 2;
			} else {
				switch (shopType) {
				case 0:
					if (this.confirmChoice == 0) {
						// With the starting hairStates, position 0 is hair 0 at 500 and position 1
						// is hair 2 at 2500.
						this.candidateIndex = this.findNthIndex(this.hairStates, this.buyIndex + this.listOffset, 1);
						// The price is checked against money, and too little shows the no-money
						// text (menuStep 4).
						if (this.itemTable[this.candidateIndex][0] > this.stats[9]) {
							this.menuStep = 4;
						} else {
							this.boughtHair = (byte) this.candidateIndex;
							// The cost is stored negated, so adding costTable[...][9] to stats[9]
							// gives the money left after paying.
							this.costTable[this.findCostIndex()][9] = (short) (-this.itemTable[this.candidateIndex][0]);
							this.buyIndex = 0;
							this.listOffset = 0;
							// The old hair goes back on sale with its bonus removed, and the new
							// one is worn with its bonus applied. For hair item 0, applyItem adds
							// 15 to stats[14], 5 to stats[12] and 10 to stats[15].
							this.applyItem(this.stats[2], -1);
							this.hairStates[this.stats[2]] = 1;
							this.applyItem(this.boughtHair, 1);
							this.stats[2] = this.boughtHair;
							this.hairStates[this.boughtHair] = -1; // 购买状态（状态-1就是已购）
							// A hair purchase takes one day, and a clothes purchase two.
							this.stats[5]++;
							this.stats[9] -= this.itemTable[this.candidateIndex][0];
							this.menuStep = 0;
							this.sceneState = 0;
							this.buyIndex = 0;
							this.listOffset = 0;
							this.actionsEnabled = true;
							this.shopBackImage = null;
							this.manImages[5] = null;
						}
					} else {
						this.menuStep = 1;
					}
					break;
				case 1:
					if (this.confirmChoice == 0) {
						// With the starting clothesStates, position 0 is clothes item 2, priced at
						// itemTable[10][0], which is 800.
						this.candidateIndex = this.findNthIndex(this.clothesStates, this.buyIndex + this.listOffset, 1);
						// Shop 1 items use itemTable and itemNames rows shifted by 8 from their
						// index in clothesStates.
						if (this.itemTable[this.candidateIndex + 8][0] > this.stats[9]) {
							this.menuStep = 4;
						} else {
							// Bought clothes go to the wardrobe (-2) rather than being worn; the
							// status screen wears them.
							this.clothesStates[this.candidateIndex] = -2;
							this.costTable[this.findCostIndex()][9] = (short) (-this.itemTable[this.candidateIndex + 8][0]);
							this.buyIndex = 0;
							this.stats[5] += 2;
							this.stats[9] -= this.itemTable[this.candidateIndex + 8][0];
							this.menuStep = 0;
							this.sceneState = 0;
							this.buyIndex = 0;
							this.listOffset = 0;
							this.actionsEnabled = true;
							this.shopBackImage = null;
							this.manImages[5] = null;
						}
					} else {
						this.menuStep = 1;
					}
				}

				this.shopBackImage = null;
				this.manImages[5] = null;
			}

			this.keyCode = 8888;
		}

		if (this.barImage == null) {
			try {
				this.barImage = Image.createImage("/bar.png");
			} catch (Exception e) {
			}
		}

		if (this.shopBackImage == null) {
			try {
				this.shopBackImage = Image.createImage("/hairBack.png");
			} catch (Exception e) {
			}
		}

		if (this.manImages[5] == null) {
			try {
				this.manImages[5] = Image.createImage("/man4.png");
			} catch (Exception e) {
			}
		}

		this.drawMapScreen(g, 2);
		g.drawImage(this.shopBackImage, 3, 34, 4 | 16);
		g.drawImage(this.manImages[5], screenWidth - 116, screenHeight - 100, 4 | 16);
		g.drawImage(this.boardImage, 45, 23, 20);
		this.drawOutlinedString(g, this.facilityNames[this.stats[0] - 1], 62, 26, 16777215, 0, 20);
		if (this.arrowFrame < 2) {
			++this.arrowFrame;
		}

		if (this.arrowFrame == 2) {
			this.arrowFrame = 0;
		}

		g.setClip(16 + this.arrowFrame, 80, 17, 18);
		g.drawImage(this.barImage, 16 + this.arrowFrame, 80, 4 | 16);
		g.setClip(90 - this.arrowFrame, 80, 17, 18);
		g.drawImage(this.barImage, 72 - this.arrowFrame, 80, 4 | 16);
		g.setClip(0, 0, screenWidth, screenHeight);
		this.candidateIndex = this.findNthIndex(this.shopStates, this.buyIndex + this.listOffset, 1);
		// itemIndex is the item's row in itemTable and itemNames: the hair index itself, or the
		// clothes index plus 8.
		int itemIndex = shopType == 0 ? this.candidateIndex : this.candidateIndex + 8;
		if (this.candidateIndex >= 0) {
			if (shopType == 0) {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(this.moneyIcon, 110, 114, 4 | 16);
				this.drawOutlinedString(g, new StringBuffer().append(this.itemNames[itemIndex][0]).append("     ").append(this.itemTable[itemIndex][0]).toString(), 130, 114, 16777215, 0, 20);
				g.setClip(36, 46, 48, 60);
				// Hair rows share their index with hairImages.
				g.drawImage(this.hairImages[itemIndex], 44, 56, 4 | 16);
				g.setClip(0, 0, screenWidth, screenHeight);
				this.drawText(g, this.itemNames[itemIndex][1], 125, 60, 0, 2, 5);
			} else {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(this.moneyIcon, 110, 114, 4 | 16);
				this.drawOutlinedString(g, new StringBuffer().append("").append(this.itemTable[itemIndex][0]).toString(), 130, 114, 16777215, 0, 20);
				this.drawCardImage(g, 36, 18, this.candidateIndex);
				g.setClip(0, 0, screenWidth, screenHeight);
				this.drawText(g, this.itemNames[itemIndex][0], 112, 50, 0, 1, 5);
				this.drawText(g, this.itemNames[itemIndex][1], 112, 66, 0, 1, 5);
			}

			// menuStep 4 replaces the payment question with the no-money text until another
			// confirm starts.
			if (this.menuStep == 4) {
				this.drawText(g, this.noMoneyText, 110, 140, 0, 2, 5);
			} else {
				this.drawText(g, this.payPrompt, 110, 140, 0, 2, 12);
			}
		}

		// With nothing on sale, the shop shows its empty-stock text.
		if (this.findNthIndex(this.shopStates, 0, 1) < 0) {
			this.drawWrappedText(g, this.description, 32, 48, 0, 5, 6, 15563566, 16777215);
		}

		this.drawButtons(g, "certain", "cancel");
		if (this.menuStep == 2) {
			this.drawToggleButtons(g);
		}

		// Unhandled keys are dropped each frame.
		this.keyCode = 8888;
	}

	/**
	 * Actions that open their own screen instead of a timed activity: for the shop (code 2),
	 * action 1 gives scene 1, action 0 gives scene 2 and action 3 gives 3; for the library (code
	 * 3), actions 0 and 1 give study scene 4. 0 means none.
	 */
	byte getFollowUpScene() {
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

	/**
	 * Facility menu. It draws the map and the action list; on 5 it opens an action's own scene,
	 * refuses for lack of money, asks for confirmation, or leaves on the last entry.
	 */
	void drawFacilityMenu(Graphics g) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		}
		this.drawMapScreen(g, 1);
		this.drawActionMenu(g);
		if (this.noMoney == 1) {
			this.drawText(g, "抱歉，您的钱不够", 66, 168, 0, 2, 8);
		}

		// The confirm buttons read left and right before the 5 key is handled below.
		if (this.menuStep == 2) {
			this.drawToggleButtons(g);
		}

		switch (this.keyCode) {
		case KEY_5:
			switch (this.menuStep) {
			case 0:
				if (this.stats[1] < facilityActions[this.stats[0] - 1].length - 1) {
					if (this.getFollowUpScene() != 0) {
						this.menuStep = 1;
						this.sceneState = this.getFollowUpScene();
					} else if (this.stats[9] + this.costTable[this.findCostIndex()][9] < 0) {
						this.noMoney = 1;
					} else {
						this.confirmChoice = 0;
						this.menuStep = 2;
					}
				} else {
					// The last entry leaves the facility.
					this.actionsEnabled = true;
					this.startMove();
				}
				break;
			case 1:
			case 3:
			default:
				break;
			case 2:
				// Yes starts the timed activity. No returns to the step the menu came from.
				if (this.confirmChoice == 0) {
					this.startActivity();
				} else if (this.getFollowUpScene() == 0) {
					this.menuStep = 0;
				} else {
					this.menuStep = 1;
				}
			}
			break;
		case KEY_SOFT_RIGHT:
			switch (this.menuStep) {
			case 1:
				this.menuStep = 0;
				break;
			case 2:
				if (this.getFollowUpScene() == 0) {
					this.menuStep = 0;
				} else {
					this.menuStep = 1;
				}
				break;
			default:
			}

			// The right soft key always clears the no-money note.
			this.noMoney = 0;
		}

		this.keyCode = 8888;
	}

	/**
	 * Draws the player figure with the current clothes (stats[3]), face and hair (stats[2]). mode
	 * sets the clip: 0 the whole screen, 1 57x29, 2 full width by 60; any other mode keeps the
	 * previous clip size.
	 */
	void drawAvatar(Graphics g, int x, int y, int mode) {
		if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
			return;
		}
		this.blinking = 0;
		// animFrame runs 1 to 26 and then wraps, so blinking is set on two of every 26 frames.
		if (this.animFrame == 20 || this.animFrame == 23) {
			this.blinking = 1;
		}

		if (this.animFrame > 25) {
			this.animFrame = 0;
		}

		++this.animFrame;

		switch (mode) {
		case 0:
			this.scratchX = screenWidth;
			this.scratchY = screenHeight;
			break;
		case 1:
			this.scratchX = 57;
			this.scratchY = 29;
			break;
		case 2:
			this.scratchX = screenWidth;
			this.scratchY = 60;
		}

		g.setClip(x, y, this.scratchX, this.scratchY);
		g.drawImage(this.bodyImage, x, y, 20);
		g.drawImage(this.clothesImages[this.stats[3]], x, y, 20);
		// The face follows stats[6]: above 85 gives 1, 60 to 85 gives 0, and below 60 gives 2. The
		// starting 90 shows face frame 1, or frame 2 when blinking.
		if (this.stats[6] > 85) {
			this.candidateIndex = 1;
		} else if (this.stats[6] >= 60) {
			this.candidateIndex = 0;
		} else {
			this.candidateIndex = 2;
		}

		if (this.candidateIndex != 0 || this.blinking != 0) {
			g.setClip(x + 21, y, 21, 23);
			// Picks a 21-pixel frame from faceImage, frame = blinking + 2 * candidateIndex - 1.
			// Example: candidateIndex 1 with blinking 1 shows frame 2, pixels 42 to 62. Nothing is
			// drawn when both are 0.
			g.drawImage(this.faceImage, x + 21 - (-1 + this.blinking + this.candidateIndex * 2) * 21, y, 20);
		}

		// Each hair image has its own offset from the body, and values outside 0 to 7 draw no
		// hair.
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
	 * Each itemTable row holds the cost in column 0 and three (stat index, amount) pairs in
	 * columns 1 to 6; sign -1 undoes the effect. Example: a row with 6 and 10 in columns 1 and 2,
	 * applied with -1, takes 10 from stats[6].
	 */
	void applyItem(int itemIndex, int sign) {
		if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
			return;
		} else {
			// Each index column is used as a stats index, so it must be below stats.length.
			// Columns 7 and beyond are not applied, and a row of zeros adds 0 to stats[0].
			this.stats[this.itemTable[itemIndex][1]] += this.itemTable[itemIndex][2] * sign;
			this.stats[this.itemTable[itemIndex][3]] += this.itemTable[itemIndex][4] * sign;
			this.stats[this.itemTable[itemIndex][5]] += this.itemTable[itemIndex][6] * sign;
		}
	}

	/**
	 * laceImage is a grid of fontHeight-square cells; column and row pick a cell by shifting the
	 * image under a one-cell clip.
	 */
	void drawSprite(Graphics g, int x, int y, int column, int row) {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return;
		} else {
			g.setClip(x, y, this.fontHeight, this.fontHeight);
			g.drawImage(this.laceImage, x - this.fontHeight * column, y - this.fontHeight * row, 20);
		}
	}

	/**
	 * Counts the rows from from to to, both ends included, that have a positive price. Rows 0 to 7
	 * give 8. It overwrites loopJ.
	 */
	int countPricedItems(int from, int to) {
		if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
			return 0;
		} else {
			int count = 0;

			for (this.loopJ = from; this.loopJ <= to; ++this.loopJ) {
				if (this.itemTable[this.loopJ][0] > 0) {
					++count;
				}
			}

			return count;
		}
	}

	/**
	 * messageText holds the text, speaker who says it (-1 the player, 0 to 9 a man image, 10 the
	 * avatar) and messagePage the page, restarted at 0.
	 */
	public void showMessage(String text, int speaker) {
		if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) {
			return;
		}
		this.messageText = text;
		this.speaker = speaker;
		// Opening the box routes the next keys to turnMessagePage. A second call before the box
		// closes replaces the text and restarts at page 0.
		this.overlayActive = true;
		this.messagePage = 0;
	}

	void turnMessagePage() {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return;
		}
		// Soft left, down and 5 turn to the next page. Up goes back but not below 0, and every
		// other key is dropped.
		switch (this.keyCode) {
		case KEY_SOFT_LEFT:
		case KEY_DOWN:
		case KEY_5:
			++this.messagePage;
		case KEY_FIRE:
		case KEY_RIGHT:
		case KEY_LEFT:
		default:
			break;
		case KEY_UP:
			if (this.messagePage > 0) {
				--this.messagePage;
			}
		}

		this.keyCode = 8888;
	}

	/**
	 * Message box. It slides the speaker in, skips to the current page and draws two lines. Once
	 * paging passes the end, it closes, updates the flags that chain the midterm, contest and
	 * ending, and opens a facility menu if the player stands on one of the facility tiles.
	 */
	void drawOverlay(Graphics g) {
		if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
			return;
		}
		if (this.dialogBox == null) {
			try {
				this.dialogBox = Image.createImage("/dialog.png");
			} catch (Exception e) {
			}
		}

		// Speaker images load on first use and are freed when the box closes.
		if (this.speaker >= 0 && this.speaker < 10 && this.manImages[this.speaker] == null) {
			try {
				this.manImages[this.speaker] = Image.createImage(new StringBuffer().append("/man").append(this.speaker).append(".png").toString());
			} catch (Exception e) {
			}
		}

		if (this.speaker == -1) {
			// speakerSlide doubles as the slide-in offset of the speaker image; 101 skips the slide
			// so the player's text shows at once. Otherwise it grows by 15 per frame from 0, and
			// text appears only after it passes 100, at 105 on the 7th frame.
			this.speakerSlide = 101;
		}

		// number of text lines shown at once
		int lines = 2;
		int boxY = 265;
		int boxX = 0;
		int textX = boxX + 12;
		int textY = boxY + 4;

		if (this.speakerSlide < 100) {
			this.speakerSlide += 15;
		}

		this.setFont(g);
		if (this.speaker >= 0 && this.speaker < 10) {
			// x = screenWidth - speakerSlide moves the portrait in from the right edge.
			g.drawImage(this.manImages[this.speaker], screenWidth - this.speakerSlide, 165, 20);
		}

		g.setClip(0, 0, screenWidth, screenHeight);
		if (this.speaker == 10) {
			this.drawAvatar(g, 12, 82, 2);
		}

		g.setClip(0, 0, screenWidth, screenHeight);
		int lineIndex = 0;
		int column = 0;
		int textStart = 0;
		g.drawImage(this.dialogBox, boxX, boxY, 4 | 16);

		// skip the pages already read
		while (textStart < this.messageText.length() && lineIndex / lines < this.messagePage) {
			// Uses the same rule as drawWrappedText: a line ends after charsPerLine characters or
			// at a newline. With 12 per line and 30 characters, page 1 starts at character 24.
			++column;
			if (column >= charsPerLine || this.messageText.charAt(textStart) == '\n') {
				++lineIndex;
				column = 0;
			}
			++textStart;
		}

		if (this.speakerSlide > 100) {
			if (textStart < this.messageText.length()) {
				// 主角说话
				if (this.speaker == -1) {
					this.drawWrappedText(g, this.messageText, textX, textY, textStart, lines, charsPerLine, 12068920, 16777215);
					// NPC说话
				} else {
					this.drawWrappedText(g, this.messageText, textX, textY, textStart, lines, charsPerLine, 20592, 16777215);
				}
			} else {
				// Past the last page, the box closes and its state resets.
				this.messagePage = 0;
				this.speakerSlide = 0;
				this.messageText = "";
				if (this.stats[5] > 180 && this.midtermState == 0) {
					this.midtermDue = true;
				}

				// After the midterm, each closed message requests the beauty contest; contestDone
				// keeps it from repeating.
				if (this.midtermState == 1) {
					this.contestDue = true;
				}

				// Set when the year has run out, so drawMapScreen can start the final contest.
				if (this.maxDays - this.stats[5] <= 0 && this.finalStage == 0) {
					this.deadlineReached = true;
				}

				// The final contest's result message is the one closing here, so the dialogue
				// stage can begin.
				if (this.finalContestOver) {
					this.finalStage = 2;
				}

				if (this.speaker >= 0 && this.speaker < 10) {
					this.manImages[this.speaker] = null;
				}

				this.overlayActive = false;
				if (this.stage == 1) {
					this.overlayActive = false;
				} else if (this.stage == 2) {
					// The tile that opens each facility menu, with stats[0] set to its facility
					// code. These are the same tiles checkDate excludes from dates.
					if (this.playerX == 6 && this.playerY == 18) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.menuSlideIn = 0;
						this.menuStep = 0;
						this.stats[0] = 3;
					}
				} else if (this.stage == 6) {
					if (this.playerX == 10 && this.playerY == 11 || this.playerX == 12 && this.playerY == 11) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.menuSlideIn = 0;
						this.menuStep = 0;
						this.stats[0] = 2;
					}
				} else if (this.stage == 3) {
					if (this.playerX == 10 && this.playerY == 16) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.menuSlideIn = 0;
						this.menuStep = 0;
						this.stats[0] = 4;
					}
				} else if (this.stage == 4) {
					if (this.playerX == 6 && this.playerY == 13 || this.playerX == 8 && this.playerY == 13 || this.playerX == 7 && this.playerY == 14) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.menuSlideIn = 0;
						this.menuStep = 0;
						this.stats[0] = 5;
					}
				} else if (this.stage == 5) {
					if (this.playerX == 7 && this.playerY == 17 || this.playerX == 8 && this.playerY == 16) {
						this.actionsEnabled = false;
						this.sceneState = 5;
						this.menuSlideIn = 0;
						this.menuStep = 0;
						this.stats[0] = 6;
					}
				} else if (this.stage == 7 && (this.playerX == 8 && this.playerY == 10 || this.playerX == 9 && this.playerY == 11)) {
					this.actionsEnabled = false;
					this.sceneState = 5;
					this.menuSlideIn = 0;
					this.menuStep = 0;
					this.stats[0] = 1;
				}
			}
		}

	}

	void setFont(Graphics g) {
		if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
			return;
		}
		// Small system font for the message text.
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	}

	/**
	 * White text with a black outline.
	 */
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
				// Records the lines drawn so far for drawTextScroll.
				this.lineCount = lineIndex;
			}

			// '&' restarts the column count without breaking the line
			if (text.charAt(start) == '&') {
				column = 0;
			}
		}

	}

	/**
	 * Writes the progress to record 1 of the store and returns true on success. The write order
	 * must stay exactly the order loadGame reads. With labels[0] empty, the record is 381 bytes.
	 */
	public boolean saveGame() {
		if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
			return false;
		}
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);

			// Stage and position are single signed bytes, so values above 127 read back negative.
			dataStream.writeByte(this.stage);
			dataStream.writeByte(this.playerX);
			dataStream.writeByte(this.playerY);

			for (this.saveIndex = 0; this.saveIndex < this.scriptFlags.length; ++this.saveIndex) {
				dataStream.writeByte(this.scriptFlags[this.saveIndex]);
			}
			dataStream.writeUTF(this.labels[0]);

			for (this.saveIndex = 0; this.saveIndex < this.stats.length; ++this.saveIndex) {
				dataStream.writeInt(this.stats[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.hairStates.length; ++this.saveIndex) {
				dataStream.writeByte(this.hairStates[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.clothesStates.length; ++this.saveIndex) {
				dataStream.writeByte(this.clothesStates[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.photoTaken.length; ++this.saveIndex) {
				dataStream.writeBoolean(this.photoTaken[this.saveIndex]);
			}

			for (this.saveIndex = 0; this.saveIndex < this.dateCounts.length; ++this.saveIndex) {
				dataStream.writeInt(this.dateCounts[this.saveIndex]);
			}

			// Both hint arrays are written from the last index down to 1, and index 0 is not
			// saved.
			for (int index = this.hintPending.length - 1; index > 0; --index) {
				dataStream.writeBoolean(this.hintPending[index]);
			}

			for (int index = this.hintShown.length - 1; index > 0; --index) {
				dataStream.writeInt(this.hintShown[index]);
			}

			dataStream.writeInt(this.photoCount);
			dataStream.writeByte(this.chosenHero);
			dataStream.writeInt(this.midtermState);

			byte[] data = byteStream.toByteArray();
			dataStream.close();
			byteStream.close();
			RecordStore store = RecordStore.openRecordStore("sunx_sg", true);
			// The first save adds record 1 and later saves overwrite record 1. Any exception is
			// caught and returns false, so the caller shows no success.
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
			// Asks for a garbage collection once the buffers are dropped.
			System.gc();
			return true;
		} catch (Exception e) {
			return false;
		}

	}

    public byte loadGame() {
        // Returns 1 when a save was loaded. Returns 0 when the key check fails or no record
        // exists, or when the record can't be read.
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
            return 0;
        }

        try {
            RecordStore rs = RecordStore.openRecordStore("sunx_sg", true);

            // Check if save data exists
            if (rs.getNumRecords() > 0) {
                byte[] recordData = rs.getRecord(1);
                rs.closeRecordStore();
                rs = null; // Release memory handle

                ByteArrayInputStream bais = new ByteArrayInputStream(recordData);
                DataInputStream dis = new DataInputStream(bais);

                // Read level data and player position
                stage = dis.readByte();
                playerX = dis.readByte();
                playerY = dis.readByte();

                for (loopI = 0; loopI < scriptFlags.length; loopI++) {
                    scriptFlags[loopI] = dis.readByte();
                }

                // labels[0] comes back as written, and the reads follow saveGame's order exactly.
                labels[0] = dis.readUTF();

                for (loopI = 0; loopI < stats.length; loopI++) {
                    stats[loopI] = dis.readInt();
                }

                for (loopI = 0; loopI < hairStates.length; loopI++) {
                    hairStates[loopI] = dis.readByte();
                }

                for (loopI = 0; loopI < clothesStates.length; loopI++) {
                    clothesStates[loopI] = dis.readByte();
                }

                for (loopI = 0; loopI < photoTaken.length; loopI++) {
                    photoTaken[loopI] = dis.readBoolean();
                }

                for (loopI = 0; loopI < dateCounts.length; loopI++) {
                    dateCounts[loopI] = dis.readInt();
                }

                // These two arrays are stored from the last index down to index 1
                for (int i = hintPending.length - 1; i > 0; i--) {
                    hintPending[i] = dis.readBoolean();
                }

                for (int i = hintShown.length - 1; i > 0; i--) {
                    hintShown[i] = dis.readInt();
                }

                photoCount = dis.readInt();
                chosenHero = dis.readByte();
                midtermState = dis.readInt();

                // Cleanup streams
                dis.close();
                bais.close();
                dis = null;
                bais = null;
                recordData = null;
                System.gc();

                // With mapLoadStep 0 this only starts the two-step load described in loadMap.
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
            return 0;
        }
    }

    void drawOutlinedString(Graphics gfx, String string, int x, int y, int textColor, int outlineColor,
            int position) {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
            return;
        }

        // The outline is the string drawn at all nine offsets from -1 to 1 around the point. The
        // text then goes on top in its own colour.
        gfx.setColor(outlineColor);
        for (byte col = -1; col <= 1; col++) {
            for (byte row = -1; row <= 1; row++) {
                gfx.drawString(string, x + col, y + row, position);
            }
        }

        gfx.setColor(textColor);
        gfx.drawString(string, x, y, position);
    }

    /**
     * Reads the packed file /r.d and keeps the entries named body.png and face.png. Its format is
     * 4 header bytes and a count byte, then for each file a name length byte, the name in
     * ISO8859_1, an int length and the image bytes.
     */
    void loadBodyImages() {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) {
            return;
        }
        InputStream is = null;
        DataInputStream dis = null;

        try {
            is = GameMidlet.instance.getClass().getResourceAsStream("/r.d");
            dis = new DataInputStream(is);

            dis.skipBytes(4); // package header
            // readByte is signed, so at most 127 files are read.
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
                // Every entry is decoded as an image, even when its name is not kept.
                Image img = Image.createImage(fileData, 0, fileData.length);

                if (fileName.equals("body.png")) {
                    this.bodyImage = img;
                }
                if (fileName.equals("face.png")) {
                    this.faceImage = img;
                }
            }
            // An exception ends the reading, and images assigned before it remain.
            dis.close();
            dis = null;
            is = null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same format, read from /o.d, keeping the lace, board, bar and two yes/no button images.
     */
    void loadBoardImages() {
        if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
            return;
        }
        InputStream is = null;
        DataInputStream dis = null;

        try {
            is = GameMidlet.instance.getClass().getResourceAsStream("/o.d");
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

                if (fileName.equals("lace.png")) {
                    this.laceImage = img;
                }
                if (fileName.equals("board.png")) {
                    this.boardImage = img;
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

    /**
     * Same format, read from /ma.d, keeping the title background and bottom images.
     */
    void loadTitleImages() {
        if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
            return;
        }
        InputStream is = null;
        DataInputStream dis = null;

        try {
            is = GameMidlet.instance.getClass().getResourceAsStream("/ma.d");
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
                    titleBottomImage = img;
                }
                if (fileName.equals("title.png")) {
                    titleBackground = img;
                }
            }

            dis.close();
            dis = null;
            is = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean rollChance(int probability) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
            return false;
        }

        // probability is per thousand: |nextInt() % 1000| is 0 to 999, so 250 is true about one
        // time in four.
        if (Math.abs(random.nextInt() % 1000) < probability) {
            return true;
        }
        return false;
    }

    void clearMapData() {
        if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) {
            return;
        }
        groundMap = null;
        blockMap = null;
        overlayMap = null;
        drawX = 0;
        drawY = 0;
        // The actors belong to the map and are rebuilt by loadMap.
        actors = null;
        System.gc();
    }

    /**
     * Loading takes two calls. The first call (mapLoadStep 0) clears the old map, stores the stage,
     * sets gameState 2 and sceneState -3, and returns. A later call with mapLoadStep non-zero reads
     * the file and resets mapLoadStep to 0.
     */
    public void loadMap(int stage) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
            return;
        }
        try {
            // The tile sheets load and are cut once, and later calls reuse the arrays.
            if (mapTiles == null) {
                mapTiles = Image.createImage("/picmap0.png");
            }
        } catch (Exception e) {
        }

        if (groundTiles == null) {
            // Ground tile i is cut from column i % mapImgCols and row i / mapImgCols.
            mapImgCols = mapTiles.getWidth() / cellWidth;

            groundTiles = new Image[(mapTiles.getWidth() / cellWidth)
                    * (mapTiles.getHeight() / cellHeight)];

            for (int i = 0; i < groundTiles.length; i++) {
                groundTiles[i] = Image.createImage(cellWidth, cellHeight);
                Graphics g2 = groundTiles[i].getGraphics();
                // On a sheet 9 tiles wide, tile 20 comes from column 2, row 2, at pixels (32, 32).
                int xx = i % mapImgCols * cellWidth;
                int yy = i / mapImgCols * cellHeight;
                g2.drawImage(mapTiles, -xx, -yy, 0);
            }
        }

        if (overlayImages == null) {
            // mapImage must already be loaded, as drawLoadingStage does.
            overlayImgCols = mapImage.getWidth() / cellWidth;
            overlayImages = new Image[(mapImage.getWidth() / cellWidth)
                    * (mapImage.getHeight() / cellHeight)];

            for (int i = 0; i < overlayImages.length; i++) {
                // the inner loop reuses the outer counter, so the tiles are cut in a single pass
                for (i = 0; i < overlayImages.length; i++) {
                    int xx2 = i % overlayImgCols * cellWidth;
                    int yy2 = i / overlayImgCols * cellHeight;
                    overlayImages[i] = Image.createImage(mapImage, xx2, yy2, 16, 16, 0);
                }
            }

        }
        // The first call only prepares; scenes -3 and -4 make the second call on a later frame.
        if (mapLoadStep == 0) {

            clearMapData();

            this.stage = stage;
            gameState = 2;
            sceneState = -3;
            mapLoadStep = 1;
            return;
        }
        // Stage 3 reads map03.dat.
        String fileName = "map0" + this.stage + ".dat";
        try {
            if (roleImage == null) {
                roleImage = Image.createImage("/role.png");
            }
            InputStream is = GameMidlet.instance.getClass().getResourceAsStream(fileName);
            DataInputStream dis = new DataInputStream(is);
            // Width and height are unsigned bytes, so a stored -56 becomes 200.
            mapWidth = dis.readByte();
            if (mapWidth < 0) {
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
            // Cells are stored column by column: all rows of column 0, then column 1.
            for (loopI = 0; loopI < mapWidth; loopI++) {
                for (loopJ = 0; loopJ < mapHeight; loopJ++) {
                    if (repeat > 0) {
                        repeat--;
                    } else {
                        // A -2 marker repeats the previous triple. After [5, 0, 3], the pair -2, 4
                        // fills four cells in total: this one and the next three.
                        byte b = dis.readByte();
                        if (b == -2) {
                            // The count is reduced by one because this cell is filled from runCell
                            // below, in the same pass.
                            repeat = (short) (dis.readShort() - 1);
                        } else {
                            runCell[0] = b;
                            runCell[1] = dis.readByte();
                            runCell[2] = dis.readByte();
                        }
                    }
                    groundMap[loopI][loopJ] = runCell[0];
                    blockMap[loopI][loopJ] = runCell[1];
                    overlayMap[loopI][loopJ] = runCell[2];
                }
            }
            jobIndex = dis.readByte();
            // counter2 is stored divided by 10, so a byte of 12 gives 120.
            this.counter2 = ((short) (dis.readByte() * 10));
            badgeCount = 0;
            for (loopI = 0; loopI < 5; loopI++) {
                levelCounts[loopI] = dis.readByte();
                if (levelCounts[loopI] >= '\003') {
                    badgeCount++;
                }
            }
            // Each actor record holds a trigger mode byte, an id and a tile as ints, then counted
            // lists of conditions, requirements, texts, items and cells, trigger arguments, an
            // optional map target and a call id.
            actorCount = dis.readByte();
            actors = new ScriptEvent[actorCount];
            for (loopI = 0; loopI < actorCount; loopI++) {
                ScriptEvent x = new ScriptEvent();
                x.triggerMode = dis.readByte();
                x.triggerId = dis.readInt();
                x.tileX = dis.readInt();
                x.tileY = dis.readInt();
                scratchValue = dis.readByte();
                x.conditions = new short[scratchValue][2];
                for (loopJ = 0; loopJ < scratchValue; loopJ++) {
                    x.addCondition(dis.readInt(), dis.readInt());
                }

                scratchValue = dis.readByte();
                x.requirements = new short[scratchValue][2];
                for (loopJ = 0; loopJ < scratchValue; loopJ++) {
                    x.addRequirement(dis.readInt(), dis.readInt());
                }

                scratchValue = dis.readByte();
                x.texts = new String[scratchValue];
                x.textStyles = new byte[scratchValue];
                for (loopJ = 0; loopJ < scratchValue; loopJ++) {
                    // Each text is a length int, the UTF-8 bytes, then a style int.
                    scratchY = dis.readInt();
                    byte cached[] = new byte[scratchY];

                    dis.read(cached, 0, scratchY);
                    x.addText(new String(cached, "UTF-8"), dis.readInt());
                    cached = null;
                }
                scratchValue = dis.readByte();
                x.itemIds = new short[scratchValue];
                x.itemCounts = new short[scratchValue];
                for (loopJ = 0; loopJ < scratchValue; loopJ++) {
                    x.addItem(dis.readInt(), dis.readInt());
                }

                scratchValue = dis.readByte();
                x.cellData = new byte[scratchValue][5];
                for (loopJ = 0; loopJ < scratchValue; loopJ++) {
                    x.addCell(dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt(), dis.readInt());
                }
                x.setTriggerArgs(dis.readInt(), dis.readInt(), dis.readInt());

                // A flag of 1 means the next three ints set a map target.
                scratchValue = dis.readByte();

                if (scratchValue == 1) {

                    x.setMap(dis.readInt(), dis.readInt(), dis.readInt());
                }

                x.setCallId(dis.readInt());

                x.applyCells(this);
                actors[loopI] = x;

            }
            dis.close();
            is.close();
            is = null;
            dis = null;
        } catch (Exception ex) {
        }
        // Places the camera so that the player sits halfCols + 1 columns from its left edge;
        // playerX 20 gives cameraCol 14.
        this.cameraCol = this.playerX - halfCols - 1;
        this.cameraRow = this.playerY - halfRows - 1;
        loopI = 0;
        // At the left edge the camera stops at -1. If the map is also narrower than the view, it
        // is centred: for mapWidth 10, -1 - (17 - 10) / 2 gives -4.
        if (this.cameraCol <= -1) {
            this.cameraCol = -1;
            loopI = 1;
        }
        if (this.cameraCol + viewCols + 2 > this.mapWidth - 1) {
            if (loopI == 1) {
                this.cameraCol -= (viewCols + 2 - this.mapWidth) / 2;
            } else {
                // Otherwise a camera past the right edge is pulled back so that the map's last
                // columns are in view; mapWidth 30 gives 30 - 16 = 14.
                this.cameraCol = (this.mapWidth - (viewCols + 1));
            }
        }
        loopI = 0;
        if (this.cameraRow <= -1) {
            this.cameraRow = -1;
            loopI = 1;
        }
        // Same rule vertically, with viewRows as the row count and >= in place of >.
        if (this.cameraRow + viewRows + 2 >= this.mapHeight - 1) {
            if (loopI == 1) {
                this.cameraRow -= ((viewRows + 2) - this.mapHeight) / 2;
            } else {
                this.cameraRow = (this.mapHeight - (viewRows + 1));
            }
        }
        // Ready for the next two-step load.
        mapLoadStep = 0;
    }

    boolean isWalkable(int x, int y) {
        if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) {
            return false;
        }
        if ((x < 0) || (x >= this.mapWidth) || (y < 0) || (y >= this.mapHeight)) {
            return false;
        }
        // Off-map tiles and blockMap 1 block walking; every other value can be walked on.
        return this.blockMap[x][y] != 1;
    }

    void drawMapView(Graphics gfx) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }
        // Sprite position in pixels within the drawn grid, which starts one tile off screen. The
        // -17 raises the 32-pixel sprite above its tile. playerX 20 with leftEdge 14 gives x 80.
        this.spriteX = ((playerX - this.leftEdge - 1) << 4);
        this.spriteY = ((playerY - this.topEdge - 1) << 4) - 17;
        // When the map is not scrolling, the step offset moves the sprite itself.
        if (getScrollMode() == 0) {
            this.spriteX += stepOffsetX;
        }
        if (getScrollMode() == 2) {
            this.spriteY += stepOffsetY;
        }
        gfx.setClip(this.spriteX, this.spriteY, 20, 32);
        this.drawOffset = ((direction - 1) * 20 * 3);

        switch (animState) {
            case 1:
                gfx.drawImage(this.roleImage, this.spriteX - this.drawOffset, this.spriteY, 20);
                break;
            case 2:
                // The walking frames sit 20 pixels apart after the facing's standing frame, chosen
                // by stepFrame.
                gfx.drawImage(this.roleImage, this.spriteX - this.drawOffset - 20 * this.stepFrame, this.spriteY, 20);
        }

        drawX = clipX;
        drawY = clipY;
        gfx.setClip(0, 0, getWidth(), getHeight());
        // A second pass draws the overlay tiles with blockMap 2 over the player.
        for (scanRow = this.topEdge; scanRow < this.bottomEdge; scanRow++) {
            for (scanCol = this.leftEdge; scanCol < this.rightEdge; scanCol++) {
                if ((scanCol >= 0) && (scanRow >= 0) && (scanCol < this.mapWidth) && (scanRow < this.mapHeight)) {
                    if ((this.overlayMap[scanCol][scanRow] >= 0) && (this.blockMap[scanCol][scanRow] == 2)) {
                        tileRow = this.overlayMap[scanCol][scanRow] / 7;
                        tileCol = (this.overlayMap[scanCol][scanRow] - tileRow * 7);
                        // tileCol + tileRow*7 recombines to the overlay value itself. The overlay
                        // value must be below overlayImages.length.
                        gfx.drawImage(this.overlayImages[(tileCol + tileRow * 7)], drawX, drawY, 0);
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
        // A step takes three frames of 5 pixels. Then the tile coordinate changes by one, and the
        // offset returns to 0.
        if (this.animState == 2) {
            this.stepFrame++;
            switch (this.direction) {
                case 3:
                    this.stepOffsetX += 5;
                    break;
                case 4:
                    this.stepOffsetX -= 5;
                    break;
                case 1:
                    this.stepOffsetY += 5;
                    break;
                case 2:
                    this.stepOffsetY -= 5;
                    break;
            }
            if (this.stepFrame >= 3) {
                switch (this.direction) {
                    case 3:
                        // The camera follows the player only when getScrollMode() returns 1
                        // (horizontal) or 3 (vertical).
                        if (getScrollMode() == 1) {
                            this.cameraCol += 1;
                        }
                        this.playerX += 1;
                        this.stepOffsetX = 0;
                        break;
                    case 4:
                        if (getScrollMode() == 1) {
                            this.cameraCol -= 1;
                        }
                        this.playerX -= 1;
                        this.stepOffsetX = 0;
                        break;
                    case 1:
                        if (getScrollMode() == 3) {
                            this.cameraRow += 1;
                        }
                        this.playerY += 1;
                        this.stepOffsetY = 0;
                        break;
                    case 2:
                        if (getScrollMode() == 3) {
                            this.cameraRow -= 1;
                        }
                        this.playerY -= 1;
                        this.stepOffsetY = 0;
                }

                this.stepFrame = 0;
                this.animState = 1;
                this.stepOffsetX = 0;
                this.stepOffsetY = 0;

                // On arrival, findActor runs in mode 1 for the new tile. Player actions are
                // disabled before the event runs.
                this.actorIndex = findActor(this.playerX, this.playerY, 1);
                if (this.actorIndex != -1) {
                    this.actionsEnabled = false;
                    this.actors[this.actorIndex].runStep(this, null);
                }
            }
        }

        // New input and the date and photo checks run only between steps.
        if (this.stepFrame == 0) {
            switch (this.keyCode) {
                case KEY_DOWN:
                    if (isWalkable(this.playerX, this.playerY + 1)) {
                        this.stepOffsetY = 0;
                        this.animState = 2;
                    }
                    this.direction = 1;
                    break;
                case KEY_UP:
                    if (isWalkable(this.playerX, this.playerY - 1)) {
                        this.stepOffsetY = 0;
                        this.animState = 2;
                    }
                    this.direction = 2;
                    break;
                case KEY_RIGHT:
                    if (isWalkable(this.playerX + 1, this.playerY)) {
                        this.stepOffsetX = 0;
                        this.animState = 2;
                    }
                    this.direction = 3;
                    break;
                case KEY_LEFT:
                    if (isWalkable(this.playerX - 1, this.playerY)) {
                        this.stepOffsetX = 0;
                        this.animState = 2;
                    }
                    this.direction = 4;
                    break;
                case KEY_5:
                    int targetX = this.playerX;
                    int targetY = this.playerY;
                    // The target is the tile in front of the player.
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

                    // Mode 0 actors respond to 5 on the tile faced. Mode 1 actors fire on stepping
                    // onto their tile.
                    this.actorIndex = findActor(targetX, targetY, 0);

                    if (this.actorIndex != -1) {
                        this.talkedActor = this.actorIndex;
                        this.actors[this.actorIndex].runStep(this, null);
                    }
                    this.keyCode = 8888;
                    break;
            }

            // The stage picks the dialogue table, and the matching dateCounts entry indexes into
            // it, so that value must stay within the table's length.
            if (checkDate()) {
                this.dateAllowed = false;
                if (stage == 5) {

                    setDialog(gfx, DialogueScript.choiceDialogueA[this.dateCounts[0]], 1);
                } else if (stage == 3) {

                    setDialog(gfx, DialogueScript.choiceDialogueB[this.dateCounts[1]], 2);
                } else if (stage == 2) {
                    setDialog(gfx, DialogueScript.choiceDialogueC[this.dateCounts[2]], 3);
                } else {
                    setDialog(gfx, DialogueScript.choiceDialogueD[this.dateCounts[3]], 4);
                }

            }

            // Scene 14 starts only when checkPhotoDue finds a photo due and photoPending is set.
            if ((checkPhotoDue()) && (this.photoPending)) {
                this.sceneState = 14;
            }
        }
    }

    boolean checkPhotoDue() {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
            return false;
        }
        // Checks run in this order and the first match wins. photoTakenIndex is the photoTaken index
        // that matched. photoIndex is 0, 1 or 2, as set by each check.
        if ((this.dateCounts[0] == 5) && (!this.photoTaken[0])) {
            this.photoTakenIndex = 0;
            this.photoIndex = 0;

            return true;
        }
        if ((this.dateCounts[1] == 9) && (!this.photoTaken[1])) {
            this.photoTakenIndex = 1;
            this.photoIndex = 1;

            return true;
        }
        if ((this.dateCounts[2] == 3) && (!this.photoTaken[2])) {
            this.photoTakenIndex = 2;
            this.photoIndex = 2;

            return true;
        }
        if ((this.dateCounts[2] == 7) && (!this.photoTaken[3])) {
            this.photoTakenIndex = 3;
            this.photoIndex = 2;

            return true;
        }
        if ((this.dateCounts[3] == 12) && (!this.photoTaken[4])) {
            this.photoTakenIndex = 4;
            this.photoIndex = 2;

            return true;
        }
        return false;
    }

	/**
	 * Shows the date photo with the date and the partner for 21 frames, then stores it in the
	 * album at dateCount.
	 */
	void drawDatePhoto(Graphics graphics, int slot) {
		if (guard6 != SplashCanvas.keys[6]) {
			return;
		}
		if (datePhotoImage == null) {
			try {
				// Loads the two images once per date scene; datePhotoImage is cleared at the end, so the
				// next slot loads its own pair. slot + 7 must stay below 10, the length of
				// manImages.
				manImages[slot + 7] = Image.createImage("/man" + (slot + 7) + ".png");
				datePhotoImage = Image.createImage("/photo" + (slot) + ".png");

			} catch (Exception e) {
				System.out.println("TrystPlace is null");
			}
		}
		photoTimer++;
		graphics.setClip(0, 0, screenWidth, screenHeight);
		// Calendar.MONTH counts from 0, hence the + 1. DAY_OF_WEEK runs from Sunday = 1, so as in
		// the top bar Monday to Saturday show as 1 to 6 and Sunday as 日.
		dateLabels[dateCount] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日"
				+ "星期" + (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "日" : "" + (calendar.get(Calendar.DAY_OF_WEEK) - 1));
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setColor(0xffffff);
		graphics.drawString(dateLabels[dateCount], screenWidth >> 2, 6, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(datePhotoImage, 0, 32, Graphics.TOP | Graphics.LEFT);
		graphics.drawImage(manImages[slot + 7], 20, 133, Graphics.TOP | Graphics.LEFT);

		if (photoTimer > 20) {
			// The photo number and partner index are kept so the album can reload them.
			photoNumbers[dateCount] = slot;
			photoMen[dateCount] = (byte) (slot + 7);
			// dateCount indexes dateLabels, photoNumbers and photoMen, so each must hold more entries
			// than the number of dates.
			dateCount++;
			photoCount = dateCount;
			photoTaken[photoTakenIndex] = true;
			datePhotoImage = null;
			photoTimer = 0;
			photoPending = false;
			sceneState = 0;
		}

	}

	int sumStats() {
		if (guard4 != SplashCanvas.keys[4]) {
			return 0;
		}
		// Sum of stats[10] to stats[15]; the starting values give 100.
		return stats[10] + stats[11] + stats[12] + stats[13] + stats[14] + stats[15];
	}

	boolean checkDate() {
		if (guard4 != SplashCanvas.keys[4]) {
			return false;
		}
		// The chance is sumStats in 4000 per check: with the starting 100, about 1 in 40.
		// updatePlayer checks on every frame between steps.
		if (Math.abs(random.nextInt() % 4000) < sumStats()) {
			if (stage == 4) {
				dateAllowed = true;
				// These tiles never allow a date. Each stage then requires every attribute to meet
				// the threshold row chosen by a dateCounts counter, and that counter must be a
				// valid row index.
				if ((playerX == 6 && playerY == 13) || (playerX == 8 && playerY == 13) || (playerX == 7 && playerY == 14)) {
					dateAllowed = false;
				}
				// With the starting stats no date can pass here: stats[10] is 10, below the 40 in
				// row 0.
				for (int i = 0; i < musicDateTable[dateCounts[3]].length; i++) {
					if (stats[i + 10] < musicDateTable[dateCounts[3]][i]) {
						dateAllowed = false;
					}
				}
			} else if (stage == 3) {
				dateAllowed = true;
				if ((playerX == 10 && playerY == 16)) {
					dateAllowed = false;
				}
				// The first club date needs stats[10] of at least 20; it starts at 10.
				for (int i = 0; i < clubDateTable[dateCounts[1]].length; i++) {
					if (stats[i + 10] < clubDateTable[dateCounts[1]][i]) {
						dateAllowed = false;
					}
				}
			} else if (stage == 5) {
				dateAllowed = true;
				if ((playerX == 7 && playerY == 17) || (playerX == 8 && playerY == 16)) {
					dateAllowed = false;
				}
				// The first dance date needs stats[14] of at least 30; it starts at 15.
				for (int i = 0; i < danceDateTable[dateCounts[0]].length; i++) {
					if (stats[i + 10] < danceDateTable[dateCounts[0]][i]) {
						dateAllowed = false;
					}
				}
			} else if (stage == 2) {
				dateAllowed = true;
				if ((playerX == 6 && playerY == 18)) {
					dateAllowed = false;
				}
				// The first library date needs stats[11] of at least 30; it starts at 20.
				for (int i = 0; i < libraryDateTable[dateCounts[2]].length; i++) {
					if (stats[i + 10] < libraryDateTable[dateCounts[2]][i]) {
						dateAllowed = false;
					}
				}
			}
		} else {
			dateAllowed = false;
		}
		return dateAllowed;
	}

	byte findActor(int tileX, int tileY, int triggerMode) {
		if (guard7 != SplashCanvas.keys[7]) {
			return 0;
		}
		byte index = -1;
		// Every actor is checked and the last match wins. The result is -1 when nothing matches,
		// and loopI is left equal to actorCount.
		for (loopI = 0; loopI < actorCount; loopI++) {
			if (actors[loopI] != null && actors[loopI].tileX == tileX
					&& actors[loopI].tileY == tileY && actors[loopI].triggerMode == triggerMode
					&& actors[loopI].checkConditions(this)) {
				index = (byte) loopI;
			}
		}
		return index;
	}

	// Direction codes 1 to 4; returns -1 for any other direction.
	int getScrollMode() {
		// Returns 1 or 3 when a step should scroll the camera horizontally or vertically, and 0 or
		// 2 when the sprite should move over a fixed map instead.
		if (guard3 != SplashCanvas.keys[3]) {
			return 0;
		}
		switch (direction) {
		case 3:
			// Right: the sprite moves instead of the map while the camera sits left of the map
			// with the player left of centre, or once the view reaches past the right edge.
			return (cameraCol < 0 && playerX - cameraCol < halfCols + 1 || rightEdge > mapWidth ? 0 : 1);
		case 4:
			// Left: scrolls while the camera is inside the map and the player is at most halfCols
			// + 1 from its edge. cameraCol 14 and playerX 20 give 6 <= 6, so the camera moves.
			return (cameraCol >= 0 && playerX - cameraCol <= halfCols + 1 ? 1 : 0);
		case 1:
			// Down: scrolls while the bottom of the view lies within the map and either the camera
			// is inside the map or the player is below centre.
			return (bottomEdge <= mapHeight && (cameraRow >= 0 || playerY - cameraRow >= halfRows + 1) ? 3 : 2);
		case 2:
			return (cameraRow >= 0 && playerY - cameraRow <= halfRows + 1 ? 3 : 2);
		}
		return -1;
	}

	void drawMap(Graphics graphics) {
		if (guard1 != SplashCanvas.keys[1]) {
			return;
		}
		// Without scrolling, the grid starts at a fixed -16 and only the sprite moves.
		if (getScrollMode() == 0) {
			clipX = -16;
		}
		if (getScrollMode() == 2) {
			clipY = -16;
		}
		drawX = clipX;
		drawY = clipY;
		for (scanRow = topEdge; scanRow < bottomEdge; scanRow++) {
			for (scanCol = leftEdge; scanCol < rightEdge; scanCol++) {
				// Each tile draws under its own 16x16 clip.
				graphics.setClip(drawX, drawY, 16, 16);
				if (scanCol >= 0 && scanRow >= 0 && scanCol < mapWidth && scanRow < mapHeight) {
					// The split and recombine give back the stored value, e.g. 20 gives 2 and 2,
					// then 2 + 2 * 9 = 20. Negative values draw nothing. tileRow and tileCol are
					// overwritten here as scratch.
					tileRow = groundMap[scanCol][scanRow] / 9;
					tileCol = groundMap[scanCol][scanRow] - tileRow * 9;
					if (groundMap[scanCol][scanRow] >= 0) {
						graphics.drawImage(groundTiles[tileCol + tileRow * 9], drawX, drawY, 0);
					}
					if (overlayMap[scanCol][scanRow] >= 0 && blockMap[scanCol][scanRow] != 2) {
						tileRow = overlayMap[scanCol][scanRow] / 7;
						tileCol = overlayMap[scanCol][scanRow] - tileRow * 7;
						graphics.drawImage(overlayImages[tileCol + tileRow * 7], drawX, drawY, 0);
					}
					drawX += 16;
				} else {
					drawX += 16;
				}
			}
			drawX = clipX;
			drawY += 16;
		}
	}

	public void keyPressed(int keyNum) {
		if (guard5 != SplashCanvas.keys[5]) {
			return;
		}
		// Number keys 2, 4, 6 and 8 act as arrows and fire acts as 5, so each handler tests one
		// code per action.
		switch (keyNum) {
		case KEY_NUM2:
			keyNum = KEY_UP;
			break;
		case KEY_NUM4:
			keyNum = KEY_LEFT;
			break;
		case KEY_NUM6:
			keyNum = KEY_RIGHT;
			break;
		case KEY_NUM8:
			keyNum = KEY_DOWN;
			break;
		}
		keyCode = keyNum;

		if (keyNum == KEY_FIRE) {
			keyCode = KEY_5;
		}
	}

	public void keyReleased(int keyNum) {
		if (guard2 != SplashCanvas.keys[2]) {
			return;
		}
		// Releasing any key drops a press that no handler has consumed yet.
		keyCode = 8888;
	}

	void exitApp() {
		if (guard4 != SplashCanvas.keys[4]) {
			return;
		}
		try {
			// destroyApp(false), then notifyDestroyed; failures are ignored.
			GameMidlet.instance.destroyApp(false);
			GameMidlet.instance.notifyDestroyed();
		} catch (Exception e) {
		}
	}

	void drawPanel(Graphics g, int x, int y, int width, int height, int frame, int color) {
		if (guard2 != SplashCanvas.keys[2]) {
			return;
		}
	}

	void drawHeartBurst(Graphics g, int x, int y, int width, int height, int type) {
		if (guard3 != SplashCanvas.keys[3]) {
			return;
		}
		// Asks for 20 hearts at random points in the rectangle on each call. With all slots busy,
		// new ones start only as old ones finish.
		for (int i = 0; i < 20; ++i) {
			addHeart(Math.abs(this.random.nextInt()) % width + x,
					Math.abs(this.random.nextInt()) % height + y);
		}

		this.drawHearts(g);
	}

	void addHeart(int x, int y) {
		if (guard6 != SplashCanvas.keys[6]) {
			return;
		}
		// Uses the first free of 20 slots. When none is free, the point is dropped.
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
		if (guard4 != SplashCanvas.keys[4]) {
			return;
		}
		this.heartIndex = 0;
		while (this.heartIndex < 20) {
			// Each slot's frame counts up to 17 and then restarts. At frame 9 the image index is
			// (16 - 9) % 8 / 2 = 3.
			++this.heartFrames[this.heartIndex];
			// For frames up to 16 the image index goes 0 to 3 and back, so starImages needs at
			// least 4 entries.
			if (this.heartFrames[this.heartIndex] < 8) {
				graphics.drawImage(this.starImages[this.heartFrames[this.heartIndex] % 8 / 2],
						this.heartX[this.heartIndex], this.heartY[this.heartIndex], Graphics.HCENTER | Graphics.VCENTER);
			} else {
				graphics.drawImage(this.starImages[(16 - this.heartFrames[this.heartIndex]) % 8 / 2],
						this.heartX[this.heartIndex], this.heartY[this.heartIndex], Graphics.HCENTER | Graphics.VCENTER);
			}
			if (this.heartFrames[this.heartIndex] > 16) {
				this.heartActive[this.heartIndex] = false;
				this.heartFrames[this.heartIndex] = 0;
			}
			++this.heartIndex;
		}

	}

	public void drawWeather(Graphics graphics, int x, int y, int weatherType) {
		if (guard4 != SplashCanvas.keys[4]) {
			return;
		}
		try {
			if (this.weatherCloud == null) {
				this.weatherCloud = Image.createImage("/cloud.png");
			}
			if (this.weatherRain == null) {
				this.weatherRain = Image.createImage("/rain.png");
			}
			if (this.weatherImage == null) {
				this.weatherImage = Image.createImage("/weather.png");
			}
		} catch (Exception e) {
			System.out.println("Image create error");
		}
		// Only type 2 draws anything: the cloud image in an 80x32 clip.
		switch (weatherType) {
		case 2:
			graphics.setClip(x, y, 80, 32);
			graphics.drawImage(this.weatherCloud, x, y, Graphics.TOP | Graphics.LEFT);
		}

	}

	public void setDialog(Graphics graphics, String[] texts, int type) {
		if (guard2 != SplashCanvas.keys[2]) {
			return;
		}
		// Types 1 to 4 pair man image 0 to 3 with a partner image (7, 8, 9 or 7) on alternating
		// lines, and count a date for that area. Type 0 does nothing.
		switch (type) {
		case 1:
			this.dialogTexts = texts;

			// Entry 0 is never shown. It only picks which of the two values odd and even lines
			// get. lineSpeakers must be at least as long as texts.
			for (int i = 1; i < this.dialogTexts.length; ++i) {
				if (this.dialogTexts[0] == "0") {
					this.lineSpeakers[i] = i % 2 == 0 ? 0 : 7;
				} else {
					this.lineSpeakers[i] = i % 2 == 0 ? 7 : 0;
				}
			}
			// Each dialog type bumps its own dateCounts counter, the row index later used by
			// checkDate.
			dateCounts[0]++;

			// speaker is set here, but each line's box uses lineSpeakers.
			this.speaker = 0;
			type = 0;
			break;
		case 2:
			this.dialogTexts = texts;

			for (int i = 1; i < this.dialogTexts.length; ++i) {
				if (this.dialogTexts[0] == "0") {
					this.lineSpeakers[i] = i % 2 == 0 ? 1 : 8;
				} else {
					this.lineSpeakers[i] = i % 2 == 0 ? 8 : 1;
				}
			}
			dateCounts[1]++;
			this.speaker = 1;
			type = 0;
			break;
		case 3:
			this.dialogTexts = texts;

			for (int i = 1; i < this.dialogTexts.length; ++i) {
				if (this.dialogTexts[0] == "0") {
					this.lineSpeakers[i] = i % 2 == 0 ? 2 : 9;
				} else {
					this.lineSpeakers[i] = i % 2 == 0 ? 9 : 2;
				}
			}
			dateCounts[2]++;
			this.speaker = 2;
			type = 0;
			break;
		case 4:
			this.dialogTexts = texts;

			for (int i = 1; i < this.dialogTexts.length; ++i) {
				if (this.dialogTexts[0] == "0") {
					this.lineSpeakers[i] = i % 2 == 0 ? 3 : 7;
				} else {
					this.lineSpeakers[i] = i % 2 == 0 ? 7 : 3;
				}
			}
			dateCounts[3]++;

			this.speaker = 3;
			type = 0;
			break;
		case 0:
			return;
		default:
			break;
		}
		// At finalStage 2 the lines play as the final dialogue, scene 31; otherwise they play as a
		// date, scene 13.
		if (finalStage == 2) {
			sceneState = 31;
		} else {
			sceneState = 13;
		}

	}

	public void updateDialog(Graphics graphics) {
		if (guard1 != SplashCanvas.keys[1]) {
			return;
		}
		switch (this.dialogState) {
		case 0:
			this.dialogLine = 1;
			this.dialogState = 1;
			this.keyCode = 8888;
			break;
		case 2:
			if (!overlayActive) {
				dialogState = 1;
			}
			break;
		case 3:
			// The same milestones that checkPhotoDue tests. After the fifth stage-5 date,
			// dateCounts[0] is 5 and a photo is queued.
			if (dateCounts[0] == 5 || dateCounts[1] == 9 || dateCounts[2] == 3 || dateCounts[2] == 7 || dateCounts[3] == 12) {
				photoPending = true;
			}
			sceneState = 0;
			// Each finished date adds 10 to stats[17], the value the exams and contests grade.
			stats[17]+=10;
			dialogState = 0;
			break;
		case 1:
			while (this.dialogLine < this.dialogTexts.length) {
				this.dialogState = 2;
				if (this.dialogTexts[this.dialogLine] != null) {
					showMessage(this.dialogTexts[this.dialogLine], this.lineSpeakers[this.dialogLine]);
					++this.dialogLine;
					return;
				}

				++this.dialogLine;
			}

			this.dialogState = 3;
		}

	}

	static {
		// Runs at class load after the field initializers and sets the same values they already
		// gave.
		instance = null;

		halfCols = 0;
		halfRows = 0;
		cellWidth = 16;
		cellHeight = 16;
	}

}
