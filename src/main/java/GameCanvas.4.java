import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas
  implements Runnable
{
  public boolean soundOn = true;
  public static int screenWidth;
  public static int screenHeight;
  private short mapWidth;
  public short playerX = 0;

  public short playerY = 0;
  private Image[] manImages = new Image[10];

  private byte dialogIndex3 = 0;
  private String[] heroNames = { "南宫然", "卓翔飞", "李维", "陶逸" };

  private Image arrowLeft;
  private Image arrowRight;
  private byte dialogState2 = 0;
  private short loadStep = 0;

  private boolean active = true;
  private boolean paused = false;
  private int slidePos = 0;
  private byte arrowFrame = 0;
  byte branch = 0;

  ScriptEvent[] actors = null;
  public static boolean debugMode;
  int faceFrame;
  Image background3;
  Image roadImage;
  Image background2;
  Image bodyImage;
  Image faceImage;
  Image[] frames = new Image[8];
  Image[] bodyImages = new Image[7];
  Image frameImage2;
  Image arrowImage;
  Image backImage;
  Image mapTiles = null;
  Image mapImage = null; private Image headerImage = null;
  private Image footerImage = null; private Image fullCurtainImage = null;
  private Image lockImage = null; int gameState = 0;
  int sceneState = 0; boolean actorVisible = false;
  boolean overlayActive = false;

  // 8888 means that no key press is pending
  int keyCode = 0;

  short cursor = 0;
  short scrollPos;
  short scrollMax;

  public static final byte KEY_UP = -1;
  public static final byte KEY_LEFT_SOFT = -6;

  byte actorIndex;
  long frameStartTime;
  long elapsedTime;
  int savedKeyCode;
  long lastTick;
  int choiceCount;

  byte actionCode;

  String[] mainMenuItems;

  private int fadeR;
  private int fadeG;
  private int cursorMax;

  int counter;

  private Image[] animImages;

  private Image[] auxImages;

  public boolean actionsEnabled;
  byte mode;
  int[] values;
  int total;
  byte animFrame;
  byte blinkFrame;

  boolean[] achieved;

  private Image[] fontImages;

  public int[] playerStats;

  public static int DECRYPT_KEY_0 = 38194;
  public static int DECRYPT_KEY_1 = 5883;

  public static int DECRYPT_KEY_5 = 47251;
  public static int DECRYPT_KEY_6 = 17776;
  public static int DECRYPT_KEY_7 = 49256;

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

	    initShopData();

	    this.gameState = 0;
	    this.sceneState = 0;
	    // The loop ends only when debugMode is cleared (the exit menu entry does this), then the
	    // midlet is destroyed.
	    while (debugMode) {
	      try {
	        repaintCanvas();
	        // Each frame aims for 139 ms: a frame that took 100 ms sleeps 39 ms, and one that
	        // overran sleeps 20 ms so other threads still get time.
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

	    if (GameMidlet.instance != null)
	      GameMidlet.instance.destroyApp(true);
  }

  private void repaintCanvas()
  {
	    if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
	      return;
	    }

	    repaint();
	    serviceRepaints();
  }

  private void drawCurrentState(Graphics g) {
	    if (DECRYPT_KEY_7 != SplashCanvas.keys[7]) {
	      return;
	    }

	    drawHud(g);

	    // While the overlay is shown, hold back the pending key from the state below
	    if (this.overlayActive) {
	      // Restored after the state has drawn, unless the state itself consumed it, so the
	      // overlay gets the key rather than the screen beneath it.
	      this.savedKeyCode = this.keyCode;
	      this.keyCode = 8888;
	    }
	    switch (this.gameState) {
	    case 0:
	      drawLoadingStage(g);

	      break;
	    case 1:
	      drawGameScreen(g);

	      break;
	    case 2:
	      startMusic();
	      drawScene(g);
	      break;
	    default:
	      break;
	    }

	    if (this.actorVisible) {
	      // actors must be non-null and actorIndex in range whenever actorVisible is set.
	      this.actors[this.actorIndex].draw(this, g);
	    }

	    if (this.overlayActive) {
	      if (this.savedKeyCode != 8888) {
	        this.keyCode = this.savedKeyCode;
	      }

	      prepareOverlay();

	      drawOverlay(g);
	      this.savedKeyCode = 8888;
	    }
  }

  private void drawLoadingStage(Graphics g) {
	    if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) {
	      return;
	    }
	    switch (this.sceneState) {
	    case 0:
	      // choiceCount works as a once-per-stage load flag here; each stage clears it when it
	      // advances.
	      if (this.choiceCount == 0) {
	        try {
	          this.background3 = Image.createImage("/logo1.png");
	          this.lastTick = System.currentTimeMillis();
	          this.choiceCount = 1;
	        }
	        catch (Exception localException) {
	        }
	      }
	      g.setClip(0, 0, screenWidth, screenHeight);
	      g.setColor(16777215);
	      g.fillRect(0, 0, screenWidth, screenHeight);
	      // Centres the image: minus binds tighter than the shift, so a 100 px image on a 240 px
	      // screen lands at x = 70. Anchor 20 is TOP | LEFT.
	      g.drawImage(this.background3, screenWidth - this.background3.getWidth() >> 1, screenHeight - this.background3.getHeight() >> 1, 20);

	      // Each splash stage stays up for at least 1500 ms after its images were loaded.
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.sceneState += 1;
	        this.background3 = null;
	        this.choiceCount = 0;
	      }

	      break;
	    case 1:
	      if (this.choiceCount == 0) {
	        try {
	          this.background3 = Image.createImage("/logo2.png");
	          this.mapImage = Image.createImage("/picmap1.png");
	          this.lastTick = System.currentTimeMillis();
	          this.choiceCount = 1;
	        }
	        catch (Exception localException1) {
	          localException1.printStackTrace();
	        }
	      }
	      // Only missing images are loaded, so repeating this every frame of the stage costs
	      // nothing once they exist.
	      for (int i = 0; i < 4; i++) {
	        if (this.fontImages[i] == null) {
	          try {
	            this.fontImages[i] = Image.createImage(new StringBuffer().append("/star").append(i).append(".png").toString());
	          }
	          catch (Exception localException3)
	          {
	          }
	        }
	      }
	      g.setColor(16777215);
	      g.fillRect(0, 0, screenWidth, screenHeight);
	      g.drawImage(this.background3, screenWidth - this.background3.getWidth() >> 1, screenHeight - this.background3.getHeight() >> 1, 20);

	      loadBoardImages();
	      initGameData();
	      this.playerX = 20;
	      this.playerY = 7;
	      loadTitleImages();
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.sceneState += 1;
	        this.background3 = null;
	        this.choiceCount = 0;
	        this.mapTiles = null;
	      }
	      break;
	    case 2:
	      if (this.choiceCount == 0) {
	        this.choiceCount = 1;
	        this.background3 = null;
	      }
	      // lastTick is not refreshed in this stage or the next, so both end as soon as 1500 ms
	      // have passed since stage 1 loaded, normally on their first frame.
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        this.sceneState += 1;
	        this.background3 = null;
	        this.choiceCount = 0;
	      }
	      break;
	    case 3:
	      loadBodyImages();
	      for (int i = 0; i < this.frames.length; i++) {
	        if (this.frames[i] == null) {
	          try {
	            this.frames[i] = Image.createImage(new StringBuffer().append("/hair").append(i).append(".png").toString());
	          }
	          catch (Exception localException4)
	          {
	          }
	        }
	      }
	      for (int i = 0; i < this.bodyImages.length; i++) {
	        if (this.bodyImages[i] == null) {
	          try {
	            this.bodyImages[i] = Image.createImage(new StringBuffer().append("/").append(i).append(".png").toString());
	          }
	          catch (Exception localException5)
	          {
	          }
	        }
	      }
	      if (1500L - (System.currentTimeMillis() - this.lastTick) <= 0L) {
	        // Drop any key pressed during loading so it cannot skip the curtain intro that starts
	        // at sceneState -3.
	        this.keyCode = 8888;
	        this.gameState = 1;
	        this.sceneState = -3;
	        this.actionCode = 0;
	      }
	      break;
	    default:
	      break;
	    }
  }

  void drawPlayerCard(Graphics g, int originX, int originY, int clothingIndex, int hairStyle)
  {
	    if (DECRYPT_KEY_5 != SplashCanvas.keys[5]) {
	      return;
	    }

	    this.blinkFrame = 0;

	    // animFrame runs 1 to 26; the eyes close on frames 20 and 23 only.
	    if ((this.animFrame == 20) || (this.animFrame == 23))
	      this.blinkFrame = 1;
	    if (this.animFrame > 25) {
	      this.animFrame = 0;
	    }
	    this.animFrame = ((byte)(this.animFrame + 1));

	    g.setClip(originX, originY, 55, 120);

	    g.drawImage(this.bodyImage, originX, originY, 20);

	    this.faceFrame = 1;
	    if ((this.faceFrame != 0) || (this.blinkFrame != 0))
	    {
	      g.setClip(originX + 21, originY, 21, 23);

	      // The face image is a strip of 21 px cells shown through a 21 x 23 clip: with faceFrame
	      // 1, open eyes shift it 21 px (second cell) and a blink shifts it 42 px (third cell).
	      g.drawImage(this.faceImage, originX + 21 - (this.blinkFrame + this.faceFrame * 2 - 1) * 21, originY, 20);
	    }

	    g.setClip(originX, originY, 55, 120);

	    g.drawImage(this.bodyImages[clothingIndex], originX, originY, 20);

	    // Hair style 5 uses frames[5] at offset (16, -4); any other value uses frames[6] at (9,
	    // -6).
	    if (hairStyle == 5) {
	      g.setClip(originX + 16, originY - 4, 49, 60);

	      g.drawImage(this.frames[5], originX + 16, originY - 4, 20);
	    }
	    else {
	      g.setClip(originX + 9, originY - 6, 49, 60);

	      g.drawImage(this.frames[6], originX + 9, originY - 6, 20);
	    }
  }

  /**
   * Despite its name, startY is the x coordinate of the card.
   */
  void drawCardImage(Graphics g, int startY, int originY, int clothingIndex) {
	    if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) {
	      return;
	    }

	    g.setClip(startY, originY, 55, 120);
	    g.drawImage(this.bodyImages[clothingIndex], startY, originY, 20);
  }

  private void drawGameScreen(Graphics g)
  {
	    if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
	      return;
	    }
	    
	    switch (this.sceneState) {
	    case -3:
	      if (this.headerImage == null) {
	        try {
	          this.headerImage = Image.createImage("/leftCurtain.png");
	          this.footerImage = Image.createImage("/rightCurtain.png");
	          this.fullCurtainImage = Image.createImage("/fullCurtain.png");

	          this.backImage = Image.createImage("/imgBack.png");
	          this.lockImage = Image.createImage("/mirror.png");
	        }
	        catch (Exception localException) {
	        }
	      }
	      // Advances even if loading failed, so later stages may meet null images.
	      this.sceneState += 1;

	      break;
	    case -2:
	      // choiceCount drives the whole curtain sequence: +4 per frame, and +3 net during the
	      // closed holds.
	      this.choiceCount += 4;

	      g.setClip(0, 0, screenWidth, screenHeight);
	      g.drawImage(this.backImage, 0, 0, 0x10 | 4);
	      g.drawImage(this.lockImage, 62, 116, 0x10 | 4);

	      // Curtains close from c = 4 to 64: at c = 64 the left one sits at -2 and the right at
	      // 112.
	      if (this.choiceCount < 65) {
	        drawPlayerCard(g, 88, 160, 0, 5);
	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.headerImage, -130 + this.choiceCount * 2, 0, 0x10 | 4);
	        g.drawImage(this.footerImage, 240 - this.choiceCount * 2, 0, 0x10 | 4);
	      }
	      else if (this.choiceCount < 85) {
	        this.choiceCount -= 1;

	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.fullCurtainImage, 0, 0, 0x10 | 4);
	      } else if (this.choiceCount < 151) {
	        drawPlayerCard(g, 88, 160, 6, 6);
	        g.setClip(0, 0, screenWidth, screenHeight);

	        g.drawImage(this.headerImage, 0 - (this.choiceCount - 85) * 2, 0, 0x10 | 4);
	        g.drawImage(this.footerImage, 110 + (this.choiceCount - 85) * 2, 0, 0x10 | 4);
	      }
	      else if (this.choiceCount < 207) {
	        drawPlayerCard(g, 88, 160, 6, 6);

	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.headerImage, -112 + (this.choiceCount - 151) * 2, 0, 0x10 | 4);

	        g.drawImage(this.footerImage, 240 - (this.choiceCount - 151) * 2, 0, 0x10 | 4);
	      }
	      else if (this.choiceCount < 215) {
	        this.choiceCount -= 1;

	        g.setClip(0, 0, screenWidth, screenHeight);
	        g.drawImage(this.fullCurtainImage, 0, 0, 0x10 | 4);
	      } else if (this.choiceCount < 284) {
	        drawPlayerCard(g, 88, 160, 5, 5);
	        g.setClip(0, 0, screenWidth, screenHeight);

	        g.drawImage(this.headerImage, 0 - (this.choiceCount - 215) * 2, 0, 0x10 | 4);

	        g.drawImage(this.footerImage, 110 + (this.choiceCount - 215) * 2, 0, 0x10 | 4);
	      }
	      else {
	        // Sequence done after c = 284; choiceCount is reset because the menu and later states
	        // reuse it.
	        this.sceneState += 1;
	        this.choiceCount = 0;
	      }break;
	    case -1:
	      // While fadeG is above 225, red drops 6 and green 2 per frame; cursorMax is the blue
	      // part and does not change.
	      if (this.fadeG > 225) {
	        this.fadeR -= 6;
	        this.fadeG -= 2;

	        g.setColor(this.fadeR, this.fadeG, this.cursorMax);

	        g.fillRect(0, 0, screenWidth, screenHeight);
	      }
	      else {
	        this.sceneState += 1;
	      }break;
	    case 0:
	      if (this.arrowLeft == null) {
	        try {
	          this.fadeR = 255;
	          this.fadeG = 255;
	          this.cursorMax = 255;
	          this.arrowRight = Image.createImage("/select0.png");
	          this.arrowLeft = Image.createImage("/select.png");
	        }
	        catch (Exception localException)
	        {
	        }
	      }

	      g.setClip(0, 0, screenWidth, screenHeight);
	      g.drawImage(this.background2, 0, 0, 20);
	      g.drawImage(this.roadImage, 0, 0, 20);

	      g.setClip(0, 0, screenWidth, screenHeight);
	      drawHud(g);
	      g.drawImage(this.arrowImage, 72, 288, 20);

	      if (this.actionCode == 4) {
	        drawOutlinedString(g, new StringBuffer().append(this.mainMenuItems[this.actionCode]).append(" ").append(this.soundOn ? "开" : "关").toString(), 79, 292, 16777215, 7884831, 20);
	      }
	      else
	      {
	        drawOutlinedString(g, this.mainMenuItems[this.actionCode], 79, 292, 16777215, 7884831, 20);
	      }

	      // arrowFrame alternates 1 and 0, so the arrows bob by one pixel each frame.
	      if (this.arrowFrame < 2) {
	        this.arrowFrame = ((byte)(this.arrowFrame + 1));
	      }
	      if (this.arrowFrame == 2) {
	        this.arrowFrame = 0;
	      }
	      g.drawImage(this.arrowLeft, 56 + this.arrowFrame, 292, 0x10 | 4);
	      g.drawImage(this.arrowRight, 162 - this.arrowFrame, 292, 0x10 | 4);

	      drawBorder(g, 0, 0, screenWidth, screenHeight, 1);

	      switch (this.keyCode) {
	      case 53:
	      case -6:
	        // Menu entry i opens case i + 1, so mainMenuItems must stay in the order of cases 1 to
	        // 6.
	        this.sceneState = (this.actionCode + 1);
	        this.keyCode = 8888;

	        break;
	      case -4:
	        // Key -4 moves forward and -3 back, both wrapping round the menu.
	        this.actionCode = ((byte)(this.actionCode + 1)); if (this.actionCode >= this.mainMenuItems.length) {
	          this.actionCode = 0;
	        }
	        this.keyCode = 8888;

	        break;
	      case -3:
	        this.actionCode = ((byte)(this.actionCode - 1)); if (this.actionCode < 0) {
	          this.actionCode = ((byte)(this.mainMenuItems.length - 1));
	        }
	        this.keyCode = 8888;
	        break;
	      default:
	        break;
	      }
	      break;
	    case 1:
	      initGameData();
	      // New game goes straight to the intro text in case 9 and frees the curtain images, which
	      // are not used again.
	      this.sceneState = 9;
	      this.actionsEnabled = true;
	      this.headerImage = null;
	      this.footerImage = null;
	      this.fullCurtainImage = null;
	      this.lockImage = null;

	      break;
	    case 2:
	      this.actionsEnabled = true;
	      // A result of 0 from loadGame returns to the menu.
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
	      toggleMusic();
	      this.sceneState = 0;

	      break;
	    case 6:
	      closeMusic();
	      // Clearing debugMode ends the loop in run(), which then destroys the midlet.
	      debugMode = false;

	      break;
	    case 7:
	      g.setClip(0, 0, getWidth(), getHeight());
	      g.setColor(600227);
	      g.fillRect(0, 0, getWidth(), getHeight());
	      drawCaption(g, "按任意键继续,请您选择想要追求的男孩", 20, 66, 0, 4, 10, 16777215, 0);

	      // Any key moves on to the hero choice with counter reset.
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
	      // The incoming portrait slides 32 px per frame toward x = 0; the start offsets of -128
	      // and 192 are multiples of 32, so it stops exactly at 0.
	      if (this.loadStep > 0) {
	        this.loadStep = ((short)(this.loadStep - 32));
	      }
	      else if (this.loadStep < 0) {
	        this.loadStep = ((short)(this.loadStep + 32));
	      }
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

	      g.drawImage(this.manImages[this.dialogState2], this.loadStep, 128, 0x10 | 4);
	      // While the slide runs, the previous hero's portrait slides out: after moving forward
	      // (paused) it is index - 1, otherwise index + 1, wrapping within 0..3.
	      if (!this.active) {
	        if (this.paused) {
	          if (this.slidePos > -128)
	            this.slidePos -= 32;
	        }
	        else if (this.slidePos < 192) {
	          this.slidePos += 32;
	        }
	        switch (this.dialogState2) {
	        case 0:
	          if (this.paused)
	            g.drawImage(this.manImages[3], this.slidePos, 128, 0x10 | 4);
	          else {
	            g.drawImage(this.manImages[1], this.slidePos, 128, 0x10 | 4);
	          }
	          break;
	        case 1:
	          if (this.paused)
	            g.drawImage(this.manImages[0], this.slidePos, 128, 0x10 | 4);
	          else {
	            g.drawImage(this.manImages[2], this.slidePos, 128, 0x10 | 4);
	          }
	          break;
	        case 2:
	          if (this.paused)
	            g.drawImage(this.manImages[1], this.slidePos, 128, 0x10 | 4);
	          else {
	            g.drawImage(this.manImages[3], this.slidePos, 128, 0x10 | 4);
	          }
	          break;
	        case 3:
	          if (this.paused)
	            g.drawImage(this.manImages[2], this.slidePos, 128, 0x10 | 4);
	          else
	            g.drawImage(this.manImages[0], this.slidePos, 128, 0x10 | 4);
	          break;
	        default:
	          break;
	        }
	      }
	      g.fillRoundRect(6, 230, 228, 80, 8, 8);
	      drawHud(g);

	      // dialogState2 (0..3) indexes heroNames, descriptions, profileStats and the first four
	      // manImages alike.
	      drawCaption(g, this.descriptions[this.dialogState2], 8, 234, 0, 4, 12, 16777215, 0);

	      if (this.active) {
	        drawCaption(g, new StringBuffer().append("身高:").append(this.profileStats[this.dialogState2][0]).toString(), 108, 60, 0, 4, 12, 16777215, 0);

	        drawCaption(g, new StringBuffer().append("体重:").append(this.profileStats[this.dialogState2][1]).toString(), 108, 90, 0, 4, 12, 16777215, 0);

	        drawCaption(g, new StringBuffer().append("星座:").append(this.profileStats[this.dialogState2][2]).toString(), 108, 120, 0, 4, 12, 16777215, 0);

	        drawCaption(g, new StringBuffer().append("血型:").append(this.profileStats[this.dialogState2][3]).toString(), 108, 150, 0, 4, 12, 16777215, 0);

	        drawCaption(g, new StringBuffer().append("爱好:").append(this.profileStats[this.dialogState2][4]).toString(), 108, 180, 0, 4, 12, 16777215, 0);
	      }

	      drawOutlinedString(g, this.heroNames[this.dialogState2], 90, 10, 16777215, 0, 0x10 | 4);

	      drawButtons(g, "certain", "cancel");

	      // Keys are taken only once the slide has finished.
	      if (this.loadStep == 0) {
	        this.active = true;
	      }

	      if (this.active)
	        switch (this.keyCode) {
	        case -6:
	        case 53:
	          this.roadImage = null;
	          // Choosing a hero clears achievements and stats, keeps the choice in dialogIndex3
	          // and frees the portraits before the map loads.
	          for (int i = 0; i < this.achieved.length; i++) {
	            this.achieved[i] = false;
	          }
	          for (int i = 0; i < this.playerStats.length; i++) {
	            this.playerStats[i] = 0;
	          }
	          this.active = false;
	          this.gameState = 2;
	          this.sceneState = 0; this.dialogIndex3 = this.dialogState2;
	          this.dialogState2 = 0;
	          this.keyCode = 8888;
	          for (int i = 0; i < 4; i++) {
	            this.manImages[i] = null;
	          }
	          loadMap(1);

	          break;
	        case -7:
	          this.dialogState2 = 0;
	          this.sceneState = 0;

	          break;
	        case -4:
	          this.paused = false;
	          this.active = false;
	          // Moving back: the new portrait enters from the left (-128) and the old one leaves
	          // to the right from 64.
	          this.slidePos = 64;
	          this.loadStep = -128;

	          if (this.dialogState2 > 0) {
	            this.dialogState2 = ((byte)(this.dialogState2 - 1));
	          }
	          else
	          {
	            this.dialogState2 = 3;
	          }break;
	        case -3:
	          this.paused = true;
	          // Moving forward: the new portrait enters from the right (192) and the old one
	          // leaves to the left from 0.
	          this.slidePos = 0;
	          this.active = false;
	          this.loadStep = 192;

	          if (this.dialogState2 < 3) {
	            this.dialogState2 = ((byte)(this.dialogState2 + 1));
	          }
	          else
	          {
	            this.dialogState2 = 0;
	          }break;
	        default:
	          break;
	        }
	      break;
	    case 9:
	      if (drawTextScroll(g, "一场意外的校园风波将你卷了进去，还被校园偶像视为宿敌，并强行要求你和她在一年一度的校园明星赛上一决高低！华丽的贵族学校大门已经敞开，而门的另一端有人正等待着与你的邂逅...") != 0)
	      {
	        // The canvas stays in case 9; the name form takes over the display.
	        Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.instance.nameForm);
	      }

	      break;
	    default:
	      break;
	    }

	    // Any key during the intro states below 0 skips straight to the main menu.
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
}
