import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//全屏界面
public class GameCanvas extends FullCanvas implements Runnable {
    /**
     * Also serves as the loop counter at the end of initShopData, which leaves it at 21 when that
     * method returns.
     */
    int dragStartX;
    Image background1;
    Image doImage;
    short mapX;
    /**
     * initGameData writes indices 0–3 and 5–22, so the array needs at least 23 entries before it
     * runs.
     */
    int[] stats;
    /**
     * initShopData writes indices 0 and 6–18, so the array needs at least 19 entries.
     */
    String[] labels;         // 标签文本（属性名等）
    /**
     * Entries are shorts, so every stored value must stay within -32768..32767. The largest value
     * set here is 8000.
     */
    short[][] eventTable;    // 商品数值表
    /**
     * Rows 0–23 are written, and rows 21–23 also use column 1, so at least 24 rows are needed,
     * with two columns in each of those three.
     */
    String[][] itemNames;    // 商品名称/描述文本表
    /**
     * initGameData fills all 19 columns of rows 0–18. Values may be negative, for example -300 in
     * rows 5 and 15.
     */
    short[][] costTable;
    /**
     * Needs at least 8 entries. initGameData stores only -1, 0 and 1 here.
     */
    byte[] byteStatsA;
    /**
     * Needs at least 7 entries. initGameData stores values from -2 to 1, inside byte range.
     */
    byte[] byteStatsB;
    private Image[] frameImages;
    // 与 SplashCanvas.keys 对照的校验值
    public static int DECRYPT_KEY_0 = 38194;
    /**
     * Must equal SplashCanvas.keys[1], otherwise paint draws nothing.
     */
    public static int DECRYPT_KEY_1 = 5883;
    /**
     * Must equal SplashCanvas.keys[6], otherwise initGameData leaves every table untouched.
     */
    public static int DECRYPT_KEY_6 = 17776;

    /**
     * 初始化商店商品数据
     *
     * - labels[9-16]: 属性名（金钱、歌艺、乐器、智力等）
     * - itemNames[i][0]: 第i个商品的名称（如"学生头"、"蓝雪"）
     * - itemNames[i][1]: 第i个商品的描述（如"增加名气200"）
     * - eventTable[i]: 第i个商品的数值
     */
    void initShopData() {
        // On a mismatch the method returns before any write. labels, itemNames and eventTable then
        // keep their previous contents, and buildSkillText is never called. SplashCanvas.keys must
        // already hold at least one entry here.
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) return;
        this.labels[0] = "";
        this.labels[6] = "";
        this.labels[7] = "";
        this.labels[8] = "";
        // Indices 9–16 get the attribute names and 17–18 get empty strings. Indices 1–5 are not
        // written by this method.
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
        this.itemNames[0][0] = "学生头";
        // In rows 0–20, column 0 holds a single value. The columns after it come in pairs whose
        // first member falls in 10–18, the index range of the labels filled above. Row 0, for
        // example, reads 500, then (14, 15), (12, 5), (15, 10). Adding a pair means writing both
        // columns, and the row must be long enough to hold them.
        this.eventTable[0][0] = 500;
        this.eventTable[0][1] = 14;
        this.eventTable[0][2] = 15;
        this.eventTable[0][3] = 12;
        this.eventTable[0][4] = 5;
        this.eventTable[0][5] = 15;
        this.eventTable[0][6] = 10;
        this.itemNames[1][0] = "蓝雪";
        this.eventTable[1][0] = 20;
        this.itemNames[2][0] = "长发飘";
        this.eventTable[2][0] = 2500;
        this.eventTable[2][1] = 14;
        this.eventTable[2][2] = 40;
        this.eventTable[2][3] = 15;
        this.eventTable[2][4] = 45;
        this.itemNames[3][0] = "马尾";
        this.eventTable[3][0] = 800;
        this.eventTable[3][1] = 14;
        this.eventTable[3][2] = 20;
        this.eventTable[3][3] = 13;
        this.eventTable[3][4] = 5;
        this.eventTable[3][5] = 10;
        this.eventTable[3][6] = 5;
        this.eventTable[3][7] = 15;
        this.eventTable[3][8] = 5;
        this.itemNames[4][0] = "小公主";
        this.eventTable[4][0] = 1000;
        this.eventTable[4][1] = 14;
        this.eventTable[4][2] = 20;
        this.eventTable[4][3] = 15;
        this.eventTable[4][4] = 20;
        this.itemNames[5][0] = "流行前言";
        this.eventTable[5][0] = 1500;
        this.eventTable[5][1] = 14;
        this.eventTable[5][2] = 25;
        this.eventTable[5][3] = 15;
        this.eventTable[5][4] = 15;
        this.itemNames[6][0] = "弹簧头";
        this.eventTable[6][0] = 1800;
        this.eventTable[6][1] = 14;
        this.eventTable[6][2] = 30;
        this.eventTable[6][3] = 12;
        this.eventTable[6][4] = 10;
        this.eventTable[6][5] = 13;
        this.eventTable[6][6] = 5;
        this.eventTable[6][7] = 15;
        this.eventTable[6][8] = 35;
        this.itemNames[7][0] = "青春活力";
        this.eventTable[7][0] = 2000;
        this.eventTable[7][1] = 12;
        this.eventTable[7][2] = 8;
        this.eventTable[7][3] = 14;
        this.eventTable[7][4] = 12;
        this.eventTable[7][5] = 15;
        this.eventTable[7][6] = 12;
        this.itemNames[8][0] = "学生服A";
        this.itemNames[9][0] = "流行一夏";
        this.eventTable[9][0] = 1200;
        this.eventTable[9][1] = 14;
        this.eventTable[9][2] = 30;
        this.eventTable[9][3] = 12;
        this.eventTable[9][4] = 10;
        this.eventTable[9][5] = 13;
        this.eventTable[9][6] = 5;
        this.itemNames[10][0] = "牛仔小裙";
        this.eventTable[10][0] = 800;
        this.eventTable[10][1] = 14;
        this.eventTable[10][2] = 30;
        this.eventTable[10][3] = 13;
        this.eventTable[10][4] = 5;
        this.eventTable[10][5] = 10;
        this.eventTable[10][6] = 5;
        this.eventTable[10][7] = 15;
        this.eventTable[10][8] = 25;
        this.itemNames[11][0] = "粉红泡泡";
        this.eventTable[11][0] = 3000;
        this.eventTable[11][1] = 14;
        this.eventTable[11][2] = 40;
        this.eventTable[11][3] = 15;
        this.eventTable[11][4] = 45;
        this.itemNames[12][0] = "运动感";
        this.eventTable[12][0] = 550;
        this.eventTable[12][1] = 14;
        this.eventTable[12][2] = 20;
        this.eventTable[12][3] = 15;
        this.eventTable[12][4] = 20;
        this.itemNames[13][0] = "叛逆前线";
        this.eventTable[13][0] = 500;
        this.eventTable[13][1] = 14;
        this.eventTable[13][2] = 25;
        this.eventTable[13][3] = 15;
        this.eventTable[13][4] = 15;
        this.itemNames[14][0] = "乖乖洋装";
        // Row 14 is the longest row and reaches column 10, so eventTable rows need at least 11
        // entries for it.
        this.eventTable[14][0] = 8000;
        this.eventTable[14][1] = 14;
        this.eventTable[14][2] = 150;
        this.eventTable[14][3] = 10;
        this.eventTable[14][4] = 50;
        this.eventTable[14][5] = 13;
        this.eventTable[14][6] = 50;
        this.eventTable[14][7] = 12;
        this.eventTable[14][8] = 50;
        this.eventTable[14][9] = 11;
        this.eventTable[14][10] = 50;
        // Rows 15–20 get empty names but still carry values. The loop below still passes them to
        // buildSkillText.
        this.itemNames[15][0] = "";
        this.eventTable[15][0] = 488;
        this.eventTable[15][1] = 10;
        this.eventTable[15][2] = 800;
        this.eventTable[15][3] = 11;
        this.eventTable[15][4] = 200;
        this.eventTable[15][5] = 13;
        this.eventTable[15][6] = 200;
        this.itemNames[16][0] = "";
        this.eventTable[16][0] = 568;
        this.eventTable[16][1] = 10;
        this.eventTable[16][2] = 800;
        this.eventTable[16][3] = 12;
        this.eventTable[16][4] = 800;
        this.eventTable[16][5] = 14;
        this.eventTable[16][6] = 200;
        this.itemNames[17][0] = "";
        this.eventTable[17][0] = 888;
        this.eventTable[17][1] = 16;
        this.eventTable[17][2] = 140;
        this.eventTable[17][3] = 17;
        this.eventTable[17][4] = 140;
        this.eventTable[17][5] = 18;
        this.eventTable[17][6] = 140;
        this.itemNames[18][0] = "";
        this.eventTable[18][0] = 988;
        this.eventTable[18][1] = 10;
        this.eventTable[18][2] = 888;
        this.eventTable[18][3] = 12;
        this.eventTable[18][4] = 888;
        this.eventTable[18][5] = 18;
        this.eventTable[18][6] = 200;
        this.itemNames[19][0] = "";
        this.eventTable[19][0] = 888;
        this.eventTable[19][1] = 11;
        this.eventTable[19][2] = 130;
        this.eventTable[19][3] = 13;
        this.eventTable[19][4] = 130;
        this.eventTable[19][5] = 16;
        this.eventTable[19][6] = 160;
        this.itemNames[20][0] = "";
        this.eventTable[20][0] = 888;
        this.eventTable[20][1] = 10;
        this.eventTable[20][2] = 600;
        this.eventTable[20][3] = 12;
        this.eventTable[20][4] = 600;
        this.eventTable[20][5] = 17;
        this.eventTable[20][6] = 160;
        this.itemNames[21][0] = "HTML页面";
        this.itemNames[21][1] = "增加名气200";
        // For rows 21–23, column 1 repeats the number shown in the description text: 200, 400 and
        // 600 match "增加名气200", "增加名气400" and "增加名气600". If one is changed without the other, the
        // displayed text no longer agrees with the table.
        this.eventTable[21][0] = 200;
        this.eventTable[21][1] = 200;
        this.itemNames[22][0] = "FLASH页面";
        this.itemNames[22][1] = "增加名气400";
        this.eventTable[22][0] = 350;
        this.eventTable[22][1] = 400;
        this.itemNames[23][0] = "门户网站";
        this.itemNames[23][1] = "增加名气600";
        this.eventTable[23][0] = 500;
        this.eventTable[23][1] = 600;
        // The loop runs only after every row is filled, so buildSkillText sees the finished
        // tables. It covers rows 0–20. Rows 21–23 already have a description set directly in
        // itemNames[i][1] and are not passed.
        this.dragStartX = 0;
        while (this.dragStartX < 21) {
            buildSkillText(this.dragStartX);
            this.dragStartX++;
        }
    }

    /**
     * 初始化游戏数据（初始数值和数值表）
     */
    void initGameData() {
        // Same guard as in initShopData. On a mismatch, stats, byteStatsA, byteStatsB and
        // costTable keep their prior contents. SplashCanvas.keys needs at least 7 entries for this
        // index.
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) return;
        this.stats[0] = 5;
        this.stats[1] = 0;
        this.stats[2] = 1;
        this.stats[3] = 0;
        this.stats[5] = 0;
        this.stats[6] = 90;
        this.stats[7] = 99;
        this.stats[8] = 90;
        // stats[9] starts at 3000. Index 9 is also where labels holds 金钱, and stats 10–16 use the
        // same indices as the remaining named labels.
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
        this.byteStatsA[0] = 1;
        this.byteStatsA[1] = -1;
        this.byteStatsA[2] = 1;
        this.byteStatsA[3] = 1;
        this.byteStatsA[4] = 1;
        this.byteStatsA[5] = 0;
        this.byteStatsA[6] = 0;
        this.byteStatsA[7] = 0;
        this.byteStatsB[0] = -1;
        this.byteStatsB[1] = -2;
        this.byteStatsB[2] = 1;
        this.byteStatsB[3] = 1;
        this.byteStatsB[4] = -2;
        this.byteStatsB[5] = -2;
        this.byteStatsB[6] = -2;
        // Each of the 19 rows writes every column, zeros included. Re-running this method
        // therefore fully resets costTable, whatever was changed earlier. Keep rows complete when
        // editing them, or leftover values from a previous run would survive.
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
        // On a mismatch nothing is drawn for this frame, so a repaint request produces no visible
        // change.
        if (DECRYPT_KEY_1 != SplashCanvas.keys[1]) return;
        drawCurrentState(graphics);
    }

}
