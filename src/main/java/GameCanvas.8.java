import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {
    public static int screenWidth;
    public static int screenHeight;
    int candidateIndex;
    int dragDeltaX;
    boolean actorVisible = false;
    int keyCode = 0;
    private int maxDays = 365;
    int[] stats;
    String[] labels;
    short[][] costTable;
    short[] slotPrices;
    private int midtermState;
    private Image[] charImages;
    private Image[] experimentImages;
    private Image[] animImages;
    private Image dialogBox2;
    private Image cloudImage;
    private Image cursorImage;
    private Image[] heartImages;
    private Image[] barImages;
    private Image[] auxImages;
    private Image[] menuImages;
    public boolean actionsEnabled;
    byte byteStateA;
    byte areaIndex;
    short baseX;
    short baseY;
    short[][] clockHands;
    private Image clockImage;
    private Image chairImage;
    int[] barHeights;
    String dialogText;
    String buttonText;
    int clickCount;
    public Image dialogBox;

    public static int DECRYPT_KEY_0 = 38194;
    public static int DECRYPT_KEY_3 = 33313;

    /**
     * Draws one frame of the current activity. It does nothing unless DECRYPT_KEY_0 matches
     * SplashCanvas.keys[0]. baseY counts frames since the activity started. At frame 0 the
     * activity's deltas, images and bar heights are set up.
     */
    void paintScene(Graphics graphics) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }

        // findCostIndex() picks the activity. The same value selects the costTable row below and
        // the switch case, so the two always agree.
        dragDeltaX = findCostIndex();

        // Load failures here only print a message and leave the field null. The next frame
        // retries, because each load is guarded by its null check.
        try {
            if (clockImage == null) {
                clockImage = Image.createImage("/clock.png");
            }
            if (chairImage == null) {
                chairImage = Image.createImage("/column.png");
            }
        } catch (Exception e) {
            System.out.println("this is error");
        }
        // The row is copied only at frame 0. The bar animation and the stat update at the end
        // therefore use the same deltas, even if costTable changes mid-activity. This needs
        // slotPrices.length to be no larger than the row.
        if (baseY == 0) {
            for (int i = 0; i < slotPrices.length; i++) {
                slotPrices[i] = costTable[dragDeltaX][i];
            }
        }

        drawFrame(graphics, 1);
        // Drawing from here until the matching translate(-30, -112) uses scene-relative
        // coordinates. Both offsets must change together, or later frames drift.
        graphics.translate(30, 112);
        // Frame 0 to 11 picks the clock-hand endpoint. clockHands needs at least 12 rows; for
        // example, frame 29 uses row 5.
        baseX = (short) (baseY % 12);

        // The clip is set after the translate, so it is relative to (30, 112).
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // Anchor 20 is Graphics.TOP | LEFT, as in every drawImage and drawOutlinedString call
        // here.
        graphics.drawImage(clockImage, 0, 41, 20);

        for (int i = 0; i < 3; i++) {
            graphics.drawImage(chairImage, 16 + i * 22, 72, 20);
        }

        graphics.setColor(6125276);
        graphics.drawRoundRect(30, 44, 48, 20, 8, 8);
        graphics.setColor(7916543);
        graphics.fillRoundRect(31, 45, 47, 19, 8, 8);

        graphics.setColor(0);

        graphics.drawLine(12, 54, clockHands[baseX % 12][0], clockHands[baseX % 12][1]);
        // Every case follows the same pattern. At frame 0 it loads its images and seeds three bar
        // heights as stat / 100 + 30. For example, a stat of 2500 gives a 55-pixel bar. Each bar
        // is drawn upward from baseline y = 149 in the stat's own colour. Frames 0 to 11 animate
        // the first bar, 12 to 23 the second, and 24 onward the third. The bar grows one pixel per
        // frame when that stat's delta is positive, and shrinks otherwise, including when the
        // delta is zero. A case that is not listed draws only the clock and the columns.
        switch (dragDeltaX) {
            case 0:
                if (baseY == 0) {
                    for (int i = 0; i < barImages.length; i++) {
                        if (barImages[i] == null) try {
                            barImages[i] = Image.createImage("/teacher" + i + ".png");
                        } catch (Exception e) {
                        }
                    }

                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[14] / 100 + 30;
                }
                graphics.drawImage(barImages[0], 83, 60, 20);
                // Images 1 and 2 alternate every 4 frames. The y offset of 10 * (1 or 2) moves
                // with the image.
                graphics.drawImage(barImages[baseY / 4 % 2 + 1], 127, 60 + 10 * (baseY / 4 % 2 + 1), 20);
                buttonText = "努力工作中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(14));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[14] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[14], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 1:
                if (baseY == 0) {
                    for (int i = 0; i < auxImages.length; i++) {
                        try {
                            if (auxImages[i] == null) auxImages[i] = Image.createImage("/waiter" + i + ".png");
                        } catch (Exception e) {
                        }
                    }
                    barHeights[0] = stats[11] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[15] / 100 + 30;
                }
                // This alternates between images 0 and 1 every frame, so auxImages needs at least
                // 2 entries.
                graphics.drawImage(auxImages[baseY % 2], 83, 60, 20);
                buttonText = "努力工作中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(15));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[15] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[15], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 2:
                if (baseY == 0) {
                    for (int i = 0; i < heartImages.length; i++) {
                        try {
                            if (heartImages[i] == null) heartImages[i] = Image.createImage("/work" + i + ".png");
                        } catch (Exception e) {
                        }
                    }
                    barHeights[0] = stats[11] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(heartImages[0], 83, 60, 20);
                // Images 1 and 2 alternate every 2 frames. The second image is drawn 26 pixels
                // right and 19 pixels lower.
                graphics.drawImage(heartImages[baseY / 2 % 2 + 1], 103 + baseY / 2 % 2 * 26, 68 + baseY / 2 % 2 * 19, 20);
                buttonText = "努力工作中";

                graphics.setColor(colorForCode(11));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[11] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[11], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 6:
                if (baseY == 0) {
                    // All three loads share one try block, so an exception on an earlier load
                    // skips the later ones.
                    try {
                        if (menuImages[0] == null) menuImages[0] = Image.createImage("/sleep0.png");
                        menuImages[1] = Image.createImage("/sleep1.png");
                        menuImages[2] = Image.createImage("/sleep2.png");
                    } catch (Exception e) {
                    }
                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(menuImages[0], 83, 60, 20);
                // This is an 8-frame cycle. Frames 0 to 2 draw image 1 at y 80 down to 78. Frames
                // 3 to 7 draw image 2 at y 63 down to 59.
                if (baseY % 8 < 3) graphics.drawImage(menuImages[1], 89, 80 - baseY % 8, 20);
                else graphics.drawImage(menuImages[2], 90, 66 - baseY % 8, 20);
                buttonText = "放松休息中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 8:
                if (baseY == 0) {
                    try {
                        if (cursorImage == null) cursorImage = Image.createImage("/dance.png");
                    } catch (Exception e) {
                    }
                    barHeights[0] = stats[11] / 100 + 30;
                    barHeights[1] = stats[12] / 100 + 30;
                    barHeights[2] = stats[15] / 100 + 30;
                }
                graphics.drawImage(cursorImage, 83, 60 + baseY % 2, 20);
                buttonText = "学习跳舞中";

                graphics.setColor(colorForCode(11));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(15));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[11] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[11], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[12] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[15] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[15], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 9:
                // This case loads no images, so charImages[0..2] must already hold images when it
                // runs.
                if (baseY == 0) {
                    barHeights[0] = stats[12] / 100 + 30;
                    barHeights[1] = stats[14] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(charImages[0], 83, 60, 20);
                buttonText = "认真学习中";

                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(14));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[12] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[14] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[14], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                // The extra image shows only in the first two frames of each 12-frame phase.
                switch (baseY) {
                    case 0:
                    case 12:
                    case 24:
                        graphics.drawImage(charImages[1], 99, 108, 20);
                        break;
                    case 1:
                    case 25:
                    case 13:
                        graphics.drawImage(charImages[2], 105, 111, 20);
                        break;
                }
                break;
            case 10:
                // Like case 9, this uses experimentImages without loading them. At least 3 entries
                // are needed.
                if (baseY == 0) {
                    barHeights[0] = stats[12] / 100 + 30;
                    barHeights[1] = stats[13] / 100 + 30;
                    barHeights[2] = stats[16] / 100 + 30;
                }
                graphics.drawImage(experimentImages[0], 83, 60, 20);
                // Images 1 and 2 alternate every frame, shifted 7 pixels right and 2 pixels down
                // on odd frames.
                graphics.drawImage(experimentImages[baseY % 2 + 1], 110 + baseY % 2 * 7, 109 + baseY % 2 * 2, 20);
                buttonText = "理化实验中";

                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(13));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(16));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[12] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[13] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[13], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[16] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[16], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 11:
                if (baseY == 0) {
                    if (cloudImage == null) try {
                        cloudImage = Image.createImage("/sing3.png");
                    } catch (Exception e) {
                    }
                    if (dialogBox2 == null) try {
                        dialogBox2 = Image.createImage("/flute.png");
                    } catch (Exception e) {
                    }

                    barHeights[0] = stats[10] / 100 + 30;
                    barHeights[1] = stats[11] / 100 + 30;
                    barHeights[2] = stats[14] / 100 + 30;
                }
                graphics.drawImage(dialogBox2, 83, 60, 20);
                if (baseY % 2 == 0) graphics.drawImage(cloudImage, 85, 74, 20);
                buttonText = "摆弄乐器中";

                graphics.setColor(colorForCode(10));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(11));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(14));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[10] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[10], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[11] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[11], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[14] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[14], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
            case 16:
                if (baseY == 0) {
                    for (int i = 0; i < animImages.length; i++) {
                        // The null check means cloudImage loads at most once, even though the load
                        // sits inside the loop.
                        if (cloudImage == null) try {
                            cloudImage = Image.createImage("/sing3.png");
                        } catch (Exception e) {
                        }
                        if (animImages[i] == null) try {
                            animImages[i] = Image.createImage("/sing" + i + ".png");
                        } catch (Exception e) {
                        }
                    }
                    barHeights[0] = stats[12] / 100 + 30;
                    barHeights[1] = stats[13] / 100 + 30;
                    barHeights[2] = stats[15] / 100 + 30;
                }
                graphics.drawImage(animImages[0], 83, 60, 20);
                // animImages needs at least 3 entries. Images 1 and 2 alternate every 2 frames,
                // and the cloud shows in the first half of each 4-frame cycle.
                graphics.drawImage(animImages[baseY / 2 % 2 + 1], 131, 106, 20);
                if (baseY % 4 < 2) graphics.drawImage(cloudImage, 87, 78, 20);
                buttonText = "积极练声中";

                graphics.setColor(colorForCode(12));
                graphics.fillRoundRect(22, 149 - barHeights[0], 4, barHeights[0], 8, 8);
                graphics.setColor(colorForCode(13));
                graphics.fillRoundRect(44, 149 - barHeights[1], 4, barHeights[1], 8, 8);
                graphics.setColor(colorForCode(15));
                graphics.fillRoundRect(66, 149 - barHeights[2], 4, barHeights[2], 8, 8);
                if (baseY < 12) {
                    if (slotPrices[12] > 0) barHeights[0]++;
                    else barHeights[0]--;
                    drawOutlinedString(graphics, labels[12], 32, 46, 16777215, 0, 20);
                } else if (baseY < 24) {
                    if (slotPrices[13] > 0) barHeights[1]++;
                    else barHeights[1]--;
                    drawOutlinedString(graphics, labels[13], 32, 46, 16777215, 0, 20);
                } else {
                    if (slotPrices[15] > 0) barHeights[2]++;
                    else barHeights[2]--;
                    drawOutlinedString(graphics, labels[15], 32, 46, 16777215, 0, 20);
                }
                switch (baseY) {
                    default:
                        break;
                }
                break;
        }
        // This undoes the translate above, so the dialog is placed in screen coordinates.
        graphics.translate(-30, -112);

        graphics.setClip(0, 0, screenWidth, screenHeight);
        // A negative slotPrices[2] hides the dialog for this activity.
        candidateIndex = slotPrices[2];
        if (candidateIndex >= 0) {
            graphics.drawImage(dialogBox, 0, screenHeight - 55, 20);
            // This reveals dialogText one character per frame. Once clickCount reaches the length,
            // it drops to 1 and then becomes 2. For example, with a 4-character text the display
            // shows 4 characters, then 2, 3, 4, and so on. clickCount must never exceed the
            // length, or substring throws.
            drawOutlinedString(graphics, buttonText + dialogText.substring(0, clickCount), 20, screenHeight - 40, 16777215, 0, 20);
            if (clickCount >= dialogText.length()) clickCount = 1;
            clickCount++;

        }
        if (candidateIndex == -1) {
        }
        // slotPrices[5] is the activity length in 12-frame phases. For example, a value of 3 gives
        // 36 frames. The counter pauses while actorVisible is true.
        if ((baseY < 12 * slotPrices[5]) && !actorVisible) {
            baseY++;
        }
        // With slotPrices[5] at zero or below, this runs on the first frame.
        if (baseY >= 12 * slotPrices[5]) {
            // Images are released before the next activity starts. That activity's frame-0 pass
            // reloads only what it needs.
            clearImages();
            switch (findCostIndex()) {
                default:
                    // Only stats[5] and stats 9 to 16 take the activity deltas. Stats 9 to 16 are
                    // floored at 0 below; stats[5] is not.
                    stats[5] += slotPrices[5];
                    stats[9] += slotPrices[9];
                    stats[10] += slotPrices[10];
                    stats[11] += slotPrices[11];
                    stats[12] += slotPrices[12];
                    stats[13] += slotPrices[13];
                    stats[14] += slotPrices[14];
                    stats[15] += slotPrices[15];
                    stats[16] += slotPrices[16];
                    for (int i = 9; i < 17; i++) {
                        if (stats[i] < 0) stats[i] = 0;
                    }
                    stats[0] = 5;
                    stats[1] = 0;
                    actionsEnabled = true;
                    startMove();
                    // stats[5] is compared against maxDays and against 180. The first branch takes
                    // priority over the midterm message.
                    if ((maxDays - stats[5]) <= 0) {
                        showMessage("激动人心的时刻终于到了", -1);
                    } else if (stats[5] > 180 && midtermState == 0) {
                        showMessage("一年一度的期中考试\n终于开始了", -1);
                        // Resetting baseY makes the next activity start at frame 0, so it copies
                        // its deltas and loads its images again.
                        baseY = 0;
                    } else {
                        showMessage("又是新的一天\n今天去哪里呢？", -1);
                        baseY = 0;
                    }
                    keyCode = 8888;
                    break;
            }
        }

    }

    /**
     * This releases every activity image so the memory can be reclaimed. It does nothing unless
     * DECRYPT_KEY_3 matches SplashCanvas.keys[3]. Afterwards, any case that loads its own images
     * fetches them again at its next frame 0. charImages and menuImages must have at least 3
     * entries.
     */
    void clearImages() {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
            return;
        }
        charImages[0] = null;
        charImages[1] = null;
        charImages[2] = null;
        for (int i = 0; i < experimentImages.length; i++) {
            experimentImages[i] = null;
        }
        for (int i = 0; i < animImages.length; i++) {
            animImages[i] = null;
        }
        dialogBox2 = null;
        cloudImage = null;
        cursorImage = null;
        for (int i = 0; i < heartImages.length; i++) {
            heartImages[i] = null;
        }
        for (int i = 0; i < barImages.length; i++) {
            barImages[i] = null;
        }
        for (int i = 0; i < auxImages.length; i++) {
            auxImages[i] = null;
        }
        menuImages[0] = null;
        menuImages[1] = null;
        menuImages[2] = null;
    }
}
