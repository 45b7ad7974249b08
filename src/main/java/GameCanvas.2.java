import com.nokia.mid.ui.FullCanvas;
import java.util.Calendar;
import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameCanvas extends FullCanvas implements Runnable
{
    public boolean soundOn = true;
    public Player bgmPlayer;
    /**
     * Field initializers run in order, so this copies soundOn's initial true.
     */
    public boolean musicEnabled = soundOn;

    public static GameCanvas instance;
    public static int screenWidth;
    public static int screenHeight;
    
    public static int cellWidth2;
    public static int cellHeight2;
    public static int halfCols;
    public static int halfRows;

    private byte animState = 1; 
    private byte animFrame3 = 0; 

    public short playerX = 0; 
    public short playerY = 0; 
    public byte actionIndex = 0; 
    public byte subIndex = 0;    
    private byte direction = 4; 
    private Image arrowLeft;
    byte branch = 0;    
    public static boolean debugMode;
	// Each method only runs when its constant matches the matching entry of SplashCanvas.keys
	public static int DECRYPT_KEY_0 = 38194;
    public static int DECRYPT_KEY_1 = 5883;
    public static int DECRYPT_KEY_2 = 33313;
	public static int DECRYPT_KEY_4 = 17621;
	public static int DECRYPT_KEY_5 = 47251;
	public static int DECRYPT_KEY_7 = 49256;

	int encounterIndex; 
    Image extraImage;
    int gameState = 0;          
    int keyCode = 0;            
    short drawX = 0;            
    final String introText = "游戏简介\n游戏中的主要任务是把我们可爱的18岁女孩培养成一个优秀的女孩，让她可以和自己心仪的男生在校园中展开纯情的罗曼史。\n压力：压力过大容易生病\n事件：游戏中会发生各种事件，与人物数值、场景、物品和概率有关\n\n操作说明\n左软键 系统菜单\n右软键 人物状态/返回\n数字键5 确定\n数字键# 小地图";
    final String eventText = "一场意外的校园风波将你卷了进去，还被校园偶像视为宿敌，并强行要求你和她在一年一度的校园明星赛上一决高低！华丽的贵族学校大门已经敞开，而门的另一端有人正等待着与你的邂逅...";
    final String aboutText = "游戏关于\n示例游戏工作室\n客服电话:\n000-00&000000\n\ne-mail:\nsupp&ort@game&studio.example";
    byte actorIndex = -1;  
    int[] stats = new int[25];
    
    String[] labels = new String[20];
    short[][] eventTable = new short[30][11];
    String[][] itemNames = new String[25][2];

    short[][] costTable = new short[20][25];
    short[] slotPrices = new short[25];

    byte[] byteStatsA = new byte[8];
    byte[] byteStatsB = new byte[7];
    
    long elapsedTime = 0;       
    boolean firstRun = false;        
    int chapter = 8888;               
    long lastTime;
    int choiceCount = 0;        
    byte actionCode = 0; 

    String[] mainMenuItems = new String[] { "开始游戏", "读取进度", "游戏帮助", "关于游戏", "声音", "退出游戏" };
    
    private int fadeR = 255;
    private int fadeG = 255;
    private int cursorMax = 255; 
    int scrollMax = 0; 
    int counter = 0;            
    private boolean finished = false;    
    private int animFrame2 = 0;  
    private int eventStep = 0;   
    private Image[] buttonImages = new Image[3]; 
    private boolean busy = false; 
    private int alertTimer = 0;  
    private int frameCount = 0;  
    private boolean[] boolArrA = new boolean[7]; 
    private int[] intArr = new int[] {0, 0, 0, 0, 0, 0, 0}; 
    private Image[] charImages = new Image[3]; 
    private Image[] experimentImages = new Image[3]; 
    private Image[] animImages = new Image[3];  
    private Image cursorImage = null; 
    private Image[] heartImages = new Image[3]; 
    private Image[] barImages = new Image[3]; 
    private Image[] auxImages = new Image[2]; 
    
    private Image[] menuImages = new Image[3]; 
    private String dialogText2 = ""; 
    private String endingText = ""; 
    /**
     * Four rows of six values each.
     */
    int[][] gridValues = new int[][] {
                {800, 760, 540, 410, 700, 600},
                {600, 730, 550, 430, 880, 850},
                {750, 700, 600, 500, 750, 700},
                {700, 600, 630, 450, 820, 800}
    };
    boolean canAct = false; 
    private int budget = 0; 
    private boolean deadlineReached = false; 
    byte dialogChoice = 0; 
    byte eventIndex = 0; 
    byte charIndex = 0; 
    int cardCount = 0; 
    private Image[] achievementImages = new Image[10]; 
    private String[] dateLabels = new String[10]; 
    private int currentPhoto = 0; 
    private int labelX = 0; 
    private boolean isBusy = false; 
    String[] eventNames = new String[] { "返回游戏", "保存游戏", "游戏帮助", "声音", "回主菜单" }; 
    byte eventType = 0; 
    
    boolean dialogOpen = false; 
    int dialogIndex = 0;  
    byte dayPart = 0; 
    short fatigue = 0; 
    short heartY = 1000;  
    Calendar calendar; 
    
    public boolean actionsEnabled = true; 
    private Image mapImage2 = null; 
    byte byteStateA = -1; 
    byte areaIndex = 0; 
    private Image frameImage = null; 
    private Image avatarImage = null; 
    String[] areaNames = new String[] {"大地图", "图书馆", "社团", "音乐室", "舞蹈教室", "精品店", "兼职中心"}; 
    byte areaLevel = 0; 
    short baseX = 0; 
    short baseY = 0; 
    byte lastAction = -1;    
    /**
     * Twelve coordinate pairs.
     */
    short[][] clockHands = new short[][]{{12, 44}, {16, 46}, {18, 49}, {22, 53}, {19, 57}, {16, 60}, 
            {12, 62}, {8, 60}, {6, 57}, {5, 53}, {6, 48}, {8, 48}}; 
    private Image clockImage = null; 
    private Image chairImage = null; 
    
    int coinsSpent = 0; 
    
    int[] values = new int[25]; 
    int[] barHeights = new int[3]; 
    String dialogText = "......";
    String buttonText = "";       
    int clickCount = 1;           
    String noMoneyText = "抱歉：您的钱不够";
    String payPrompt = "付款吗？";
    String description = "非常抱歉，本店目前没有新样式。";
    byte buyIndex = 0; 
    int balance = 0;
    public Image coverImage = null; 
    byte bonusType = 0; 
    byte animFrame = 0; 
        
    int fontHeight = 16; 
    String lastHint = ""; 
    public Image dialogBox = null; 
    int bonusPoints = 0; 
    public Random random = new Random(); 
    
    short eventTimer = 0; 
    byte jobIndex = 0; 
    short counter2 = 0;          
    byte badgeCount = 0;         
    
    byte[] levelCounts = new byte[5];  
    int dressCount = -1;  
    byte memberCount = 0;  
    boolean[] achieved = new boolean[] {false, false, false, false, false, false}; 
    
    byte dateCount = 0; 
    byte currentSlot = 0;  
    int[] cooldowns = new int[10]; 
    byte[] choices = new byte[10]; 
    Image bigIcon = null; 
    byte photoTimer = 0; 
    int[][] costTable2 = new int[][] {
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
    int[][] attrTable = new int[][] {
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
    int[][] damageTable = new int[][] {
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
    int[][] healthTable = new int[][] {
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
    boolean dateAllowed = true;  
    
    private int[] xPositions = new int[20]; 
    private int[] yPositions = new int[20]; 
    private int[] frameIndexes = new int[20]; 
    
    private Image[] fontImages = new Image[4]; 

    private boolean[] heartActive = new boolean[20]; 
    int heartIndex = 0; 
    
    private Image buttonBg = null; 
    private Image floorImage = null; 
    private Image badgeImage = null; 
    public int[] playerStats = new int[] {0, 0, 0, 0}; 
    public int sceneId = 0; 
    byte dialogIndex2 = 0; 
    byte dialogState = 0; 
    int[] bonusValues = new int[15];       
    
    boolean autoTrigger = false; 

    public GameCanvas() {
        for (int i = 0; i < boolArrA.length; i ++) {
            boolArrA[i] = false;
        }
        // After this, only entry 0 is true.
        boolArrA[0] = true;
        
        calendar = Calendar.getInstance();
        // Runs before instance is set, so music setup cannot reach this canvas through the static
        // field.
        initMusic();
    	// The static instance always points at the most recently constructed canvas.
    	instance = this;
    	debugMode = true;
	    keyCode = 8888;
        	screenWidth = 320;
        	screenHeight = 240;
        	// With a 320x240 screen, cellHeight2 = 320 / 16 = 20 and cellWidth2 = 240 / 16 = 15.
        	// Both are derived from the width and height set just above, so those must be assigned
        	// first.
        	cellHeight2 = screenWidth / 16;
    	cellWidth2 = screenHeight / 16;
    	halfCols = 5;
        	halfRows = 6;
        	// The game thread is started before the player position and animation fields below are
        	// assigned.
        	new Thread(this).start();     	
    	playerX = 3; 
        	playerY = 3; 
        	actionIndex = 0; 
        	subIndex = 0;  
        	  animState = 1;
        	  // This overrides the field default of 4, so direction starts at 1.
        	  direction = 1;
        	  animFrame3 = 0;
    }
    public void initMusic()
    {
	// Prefetch needs a realized player, so realize must come first. Loop count -1 repeats the MIDI
	// until stopped. Any failure is swallowed and bgmPlayer may stay null; later calls then fail
	// inside their own catch blocks and do nothing.
	if ( DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
         try {
        	bgmPlayer = Manager.createPlayer(getClass().getResourceAsStream("/0.mid"), "audio/midi");
        	bgmPlayer.realize();
        	bgmPlayer.prefetch();
        	bgmPlayer.setLoopCount(-1);
         } catch (Exception localException) {}
    }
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
    	// This uses the same key slot as showNotify (index 7), so both are enabled or disabled
    	// together.
    	if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) return;
        try {
        	bgmPlayer.stop();
        } catch (Exception localException) {
        }
    }
    
    public void closeMusic()
    {
    	if (DECRYPT_KEY_2 != SplashCanvas.keys[2]) return;
    	try
    	{
    		bgmPlayer.close();
    		// The field is cleared only when close() does not throw. After that, startMusic and
    		// stopMusic hit a null player and silently do nothing.
    		bgmPlayer = null;
    	}
    	catch (Exception localException) {}
    }
 
    public void toggleMusic()
    {
	if (DECRYPT_KEY_4 != SplashCanvas.keys[4]) return;
        	// Turning sound on does not start playback here; only turning it off acts on the
        	// player.
        	soundOn = (!soundOn);
        	if (!soundOn) {
           stopMusic();
        	}
    }

    public void hideNotify()
    {
    	// Saves the current sound setting for showNotify, then forces soundOn to false through
    	// toggleMusic, which also stops playback. If key 4 does not match, soundOn stays unchanged
    	// and only the final stopMusic runs.
    	if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) return;
    	this.musicEnabled = this.soundOn;
    	if (this.soundOn) {
		    toggleMusic();
		}
    	stopMusic();
    }
   
    protected void showNotify()
    {
    	if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) return;
    	// The saved sound setting is restored only when gameState is not 0. While gameState is 0,
    	// a hide and show cycle leaves soundOn false. startMusic then plays only if the restored
    	// value is true.
    	if (this.gameState != 0) {
	    	this.soundOn = this.musicEnabled;
			startMusic();
        }
    }
   
    // Builds "label+value " pairs from eventTable[index][1..4] until a zero entry
    void buildSkillText(int index)
    {
    	// encounterIndex is a field, so this loop overwrites any value other code left in it.
    	if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
    	itemNames[index][1] = "";
    	encounterIndex = 1;
    	while (encounterIndex < 5)
    	{
    		// Odd slots 1 and 3 hold an index into labels, and even slots 2 and 4 hold the amount,
    		// so at most two pairs are built. Example: slots 1..4 = {3, 10, 5, 20} gives labels[3]
    		// + "+10 " + labels[5] + "+20 ". A zero in slot 1 leaves the text empty. A zero in
    		// slot 3 or 4 keeps only the first pair.
    		if (eventTable[index][encounterIndex] == 0)
    		{
    			return;
    		}
    		if (encounterIndex % 2 == 0)
    		{
	    		// A label index must be within 1..19, because labels has 20 entries and 0 ends the
	    		// loop first.
	    		itemNames[index][1] = (new StringBuffer()).append(itemNames[index][1]).append(this.labels[eventTable[index][encounterIndex - 1]]).append("+").append(eventTable[index][encounterIndex]).append(" ").toString();
    		}
    		encounterIndex++;
    	}
    }
}
