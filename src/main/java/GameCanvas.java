import com.nokia.mid.ui.FullCanvas;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Nokia full-screen canvas, so the soft keys arrive as key codes rather than commands. It is
 * Runnable so a Thread can drive it.
 */
public class GameCanvas extends FullCanvas implements Runnable {

	public boolean soundOn = true;
	public Player bgmPlayer;
	/**
	 * Field initializers run in textual order, so this copies soundOn's value (true) once at
	 * construction; later changes to soundOn do not carry over to musicEnabled.
	 */
	public boolean musicEnabled = soundOn;
	public static GameCanvas instance = null;
	public static int screenWidth, screenHeight;
	public static int cellWidth2, cellHeight2;
	public static int halfCols = 0, halfRows = 0;
	public static int cellWidth = 16, cellHeight = 16;
	private int mapImgCols, frameTick;
	private Image[] portraits = null;
	private Image[] overlayImages;
	private short mapWidth, mapHeight;
	public byte[][] blockMap, overlayMap, groundMap;
	public byte[] flags = new byte[3];
	private byte animState = 1, animFrame3 = 0;
	public short playerX = 0, playerY = 0;
	public byte actionIndex = 0, subIndex = 0;
	public static final byte LEVEL_COUNT = 3;
	public static final byte SUB_COUNT = 5;
	private byte direction = 4;
	private Image background;
	private Image[] manImages = new Image[10];
	private byte dialogIndex3 = 0;
	private String[] heroNames = { "南宫然", "卓翔飞", "李维", "陶逸" };
	/**
	 * Entries are parallel with heroNames by index. Reorder or add heroes in all three arrays
	 * together.
	 */
	private String[] descriptions = { "成绩、体育、外表，家世非常优秀，可是对感情却相当随意，许多女生对他是又爱又恨", "活力四射的阳光男孩，十分亲切，和谁都能成朋友",
			"精通很多种乐器，并且以全国第一的高分考进这所贵族学校，待人温柔礼貌，却对谁都保持着一段距离", "女生心目中的校园天王，要想俘虏他的心，自己先成为校园天后再说吧" };
	/**
	 * One row per hero in heroNames order, each with five fields: height, weight, star sign, blood
	 * type, hobbies.
	 */
	private String[][] profileStats = { { "182cm", "65Kg", "双子座", "AB型", "小提琴" }, { "185cm", "72Kg", "白羊座", "A型", "篮球,游泳" },
			{ "180cm", "66kg", "魔蝎座", "AB型", "看书,音乐" }, { "181cm", "67kg", "天蝎座", "O型", "发呆" } };
	private Image arrowLeft, arrowRight;
	private byte dialogState2 = 0;
	private short loadStep = 0;
	private boolean active = true;
	private boolean paused = false;
	private int slidePos = 0;
	private byte arrowFrame = 0;
	byte branch = 0;
	ScriptEvent[] actors = null;
	public int stage = 1;
	public byte buffer[] = new byte[200];
	public static boolean debugMode;
	int encounterIndex, loopJ;
	int dragStartX, candidateIndex;
	int dragDeltaX, dragDeltaY, dragMode;
	String[] facilityNames = { "兼职中心", "精品店", "图书馆", "设团", "舞蹈教室", "音乐室" };
	/**
	 * One row per facility in facilityNames order. The last entry of each row is the leave option.
	 */
	String[][] facilityActions = { { "家教", "服务员", "保姆", "离开" }, { "发型", "名牌时装", "离开" }, { "文学会", "理化组", "离开" },
			{ "乐器演奏", "离开" }, { "歌艺", "离开" }, { "舞蹈训练", "离开" } };
	/**
	 * Each row matches the facilityActions row at the same index, entry for entry (4, 3, 3, 2, 2,
	 * 2 entries), so both arrays must change together.
	 */
	String[][] jobDescriptions = {
			{ "教贵族小孩学习,酬劳30", "在咖啡馆打工,酬劳35", "洗衣、做饭、带孩子,酬劳30", "去做别的事情吧" },
			{ "一流的发型师为您打造属于您的个性", "我们的衣物装饰都是从时尚之都运来的", "去做别的事情吧" },
			{ "书到用时方恨少,事非经过未知难,需要金钱10", "理化实验，培养逻辑,需要金钱15", "去做别的事情吧" },
			{ "学习乐器，提升气质,需要金钱20", "去做别的事情吧" },
			{ "参加合唱，训练歌喉,需要金钱20", "去做别的事情吧" },
			{ "优雅的舞姿，漂亮的身形,需要金钱30", "去做别的事情吧" } };
	Image background3;
	Image roadImage;
	Image background2;
	Image chairImage2;
	Image bodyImage;
	Image faceImage;
	Image[] frames = new Image[8];
	Image[] bodyImages = new Image[7];
	Image frameImage2;
	Image doImage;
	Image arrowImage;
	Image barImage;
	Image buttonOnImage;
	Image pictureImage;
	Image backImage;
	Image[] buttonImages2 = new Image[2];
	Image logoImage;
	Image auxImage;
	Image border;
	Image mapTiles = null;
	Image mapImage = null;
	private Image headerImage = null;
	private Image footerImage = null;
	private Image fullCurtainImage = null;
	private Image lockImage = null;
	int gameState = 0, sceneState = 0;
	boolean actorVisible = false;
	boolean overlayActive = false;
	int keyCode = 0;
	int gainCount = 0, lossCount = 0;
	short scanCol, scanRow;
	short drawX = 0, drawY = 0;
	int energy, money;
	short mapX, hours;
	short cursor, bottomEdge;
	short clipWidth, clipY;
	/**
	 * KEY_UP_ALT has the same value as KEY_UP, so a switch cannot list both as case labels. KEY_5
	 * and KEY_POUND are the character codes of '5' and '#'; the negative codes are device soft and
	 * arrow keys.
	 */
	public static final byte KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3, KEY_RIGHT = -4, KEY_SOFT_LEFT = -6,
			KEY_SOFT_RIGHT = -7, KEY_FIRE = -5, KEY_UP_ALT = -1, KEY_5 = 53, KEY_POUND = 35;
	private int yearDays = 365;
	public static final byte LEVEL_CAP = 20;
	static final int STATE_MAIN = 0;
	static final int STATE_PLAY = 1;
	static final int STATE_END = 2;
	final String title;
	final String eventText;
	final String aboutText;
	byte actorIndex;
	int[] stats;
	String[] labels;
	short[][] eventTable;
	String[][] itemNames;
	short[][] costTable;
	short[] slotPrices;
	byte[] byteStatsA, byteStatsB;
	String lastMessage;
	long frameStartTime, elapsedTime;
	boolean firstRun;
	int chapter;
	long lastTick;
	int choiceCount;
	byte actionCode;
	String[] mainMenuItems;
	private int fadeR, fadeG, cursorMax;
	int scrollMax, counter;
	public Image cancelIcon;
	byte phase;
	private boolean finished;
	private int animFrame2;
	private Image pkImage;
	private Image photoImage;
	private int events;
	private Image[] buttonImages;
	private boolean busy;
	private int alertTimer, frameCount;
	private boolean[] boolArrA;
	private int[] intArr;
	private Image[] charImages;
	private Image[] experimentImages;
	private Image[] animImages;
	private Image dialogBox2, cloudImage, cursorImage;
	private Image[] heartImages, barImages, auxImages, menuImages;
	private String dialogText2, endingText;
	private String[] dialogLines;
	private String inputText;
	int[][] gridValues;
	boolean actReady;
	private int budget;
	private boolean deadlineReached;
	byte dialogChoice;
	byte eventIndex, charIndex;
	int cardCount;
	private Image[] achievementImages;
	private String[] dateLabels;
	private int currentPhoto;
	private int labelX;
	private boolean isBusy;
	String[] eventNames;
	byte eventType;
	boolean dialogOpen;
	int dialogIndex;
	byte dayPart;
	short fatigue;
	short heartY;
	Calendar calendar;
	Date currentDate;
	public boolean actionsEnabled;
	private Image mapImage2;
	byte byteStateA;
	byte areaIndex;
	private Image frameImage;
	private Image avatarImage;
	String[] areaNames;
	byte areaLevel;
	Image currentButtonImage;
	byte soundIndex;
	short baseX, baseY;
	byte lastAction;
	int lastScore;
	short[][] clockHands;
	private Image clockImage;
	private Image chairImage;
	int coinsSpent;
	int[] values;
	int[] barHeights;
	String dialogText;
	String buttonText;
	int clickCount;
	String noMoneyText;
	String payPrompt;
	String description;
	byte buyIndex;
	int balance;
	public Image coverImage;
	/**
	 * The face, style and size arguments are the MIDP constants for the system face, plain style
	 * and small size. charCellWidth reads this font during class initialization, so it must stay
	 * declared above it.
	 */
	private static final Font smallFont = Font.getFont(0, 0, 8); // 小号字体
	// 取不到字宽时按 18 像素计
	private static final int charCellWidth = smallFont.charWidth('国') == 0 ? 18 : smallFont.charWidth('国');
	private byte[] saveBuffer;
	byte bonusType;
	byte animFrame;
	byte flipped;
	int fontHeight;
	String lastHint;
	int dayCount;
	int minutes;
	public Image dialogBox;
	public static int fontId = 12;
	int bonusPoints;
	int lineCount;
	public Random random;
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

	static {
		// Static initializers run in textual order after the declarations above, so this block
		// sets the same values again and its values are the ones left after class loading.
		instance = null;

		halfCols = 0;
		halfRows = 0;
		cellWidth = 16;
		cellHeight = 16;
	}

}
