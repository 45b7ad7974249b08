import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable {

    /**
     * A method that checks one of these returns without doing anything unless the value equals the
     * SplashCanvas.keys entry with the same number.
     */
    public static int DECRYPT_KEY_0 = 38194;
    public static int DECRYPT_KEY_2 = 33313;
    public static int DECRYPT_KEY_3 = 33313;
    public static int DECRYPT_KEY_6 = 17776;

    int gameState = 0;

    int sceneState = 0;
    boolean overlayActive = false;
    Image frameImage2;
    Image backImage;
    Image[] buttonImages2 = new Image[2];
    Image logoImage;
    Image auxImage;
    Image border;
    int keyCode = 0;
    short cursor;

    int[] stats;

    String[][] itemNames;

    public static int screenWidth;

    public static int screenHeight;

    private byte direction = 4;
    private short mapWidth;
    byte[] byteStatsB;
    public short playerX = 0;
    public short playerY = 0;
    private Image[] manImages = new Image[10];
    private Image arrowLeft;
    private Image arrowRight;
    private byte arrowFrame = 0;
    private int stepIndex;
    private Image pkImage;
    private Image photoImage;
    private int eventStep;
    private boolean busy;
    private int alertTimer;
    private Image[] animImages;

    private byte dialogIndex = 0;

    private String endingText;

    byte actionCode;

    int candidateIndex;

    byte dialogChoice;

    byte charIndex;

    int cardCount;

    boolean canAct;

    int[] values;

    private String[] dialogLines;

    private String dialogText2;

    byte eventIndex;

    private Image[] auxImages;

    private int budget;

    int counter;

    private int labelX;

    private int currentPhoto;

    private boolean finished;

    byte eventType;

    int encounterIndex;

    private Image[] achievementImages;

    private String[] dateLabels;

    byte areaIndex;

    byte areaLevel;

    short counter2;

    int drawY2;

    byte dialogIndex2;
    int[] cooldowns;
    byte[] choices;
    byte dialogState;
    String[] bodyTexts;
    int[] bonusValues;

    private boolean isBusy;
    private String inputText;

    void drawIntro(Graphics graphics,int key ) {

        // Skip drawing when the integrity check value does not match
        if(DECRYPT_KEY_2!=SplashCanvas.keys[2]){return;}

        String pkText;
        // Texts are chosen only on the first call; later calls just redraw and count. A key
        // outside 0 to 3 leaves the previous texts in place.
        if (eventStep == 0) {

            switch (key) {
                case 0:
                    	dialogText2 = "南宫然凭借自己高超的医术，做了一个大医院的医生，很受重视。当然，我们已经不在国内了，否则南宫家会不断的来骚扰他。虽然没有豪宅别墅、名贵的跑车，但是他很充实，我们生活得很好，冥冥中自有安排，想和他平淡的过一辈子，牵住他的手，不放开";
                    endingText = "那天我没有去，因为当时自己的心魔作怪，让我和他错过一生，多年以后的相遇，心中酸楚，他和我最终还是变成了两个世界的人";
                    dialogLines = DialogueScript.endingDialogueA;
                    break;
                case 1:
					dialogText2 = "从来没想过和他的恋爱会那么的顺利，在校园中由暗到明的恋爱关系，再到一同步入神圣的教堂也没有遇到任何的挫折，我一直都很担心这样顺利的背后会不会有着罪恶，太容易得到手的幸福让我感到害怕，可那个人坚定握住我的手，给予了我莫大的勇气了力量。是啊，我会幸福，很幸福";
                    endingText = "原本以为会和他长长久久，可是上天似乎不愿意让我得到幸福，为什么要这样对我呢，当见到他冰冷的躯体，我的心也一瞬间麻痹，血色从脸上退去。早上还笑着说要去拿订做好的结婚戒指的他，这一去竟然成了永诀...我想我这辈子都不会再接受别人的爱了，因为我已经不会再爱任何人";
                    dialogLines = DialogueScript.endingDialogueB;
                    break;
                case 2:
                   dialogText2 = "李维凭借优秀的头脑继承了家里的产业，并且优雅进驻商业圈。曾经誉为商场贵公子的他经过了岁月流逝俨然成为了商场中的泰山北斗，精明干练的处事作风，让手下人和对手都对他敬畏三分。可只有我知道，他是一个多么温柔又执着的人。每天当你从如战场般的商场回来，我会为你泡好咖啡，希望能解除你身上的一点疲惫。辛苦了，亲爱的";
                    endingText = "你能为我斩尽眼前的荆棘，却不能改变我的过去，我不能贪恋你的温柔与温暖，我不能那么自私。也许我是爱你的，也许……";
                    dialogLines = DialogueScript.endingDialogueC;
                    break;

                case 3:
                    dialogText2 = "两人成功进入演艺圈，经过了多年闯荡的经验和名气成为了新一代的天王天后，再经历了十年的恋爱长跑，陶逸终于得到美人芳心，答应与之白头相守，实现了在学校中曾经许下的青涩誓言。你们，将会成为一对人人羡慕的幸福夫妇";
                    endingText = "当我真正想触及到他所在的世界的时候，已经来不及了吗？曾经抛弃了唱歌的我，根本没有资格站在你的身边";
                    dialogLines = DialogueScript.finalDialogue;
                    break;

                default:

                    break;
            }


            // The result line is fixed on the first frame, before the 25-frame countdown runs, so
            // a change during the countdown does not affect it.
            if (meetsRequirements()) {
                inputText = "以一袭清纯甜美的礼服登场，漂亮之余又有几分清纯，掌声如雷，无论是评委还是观众都获得了极好的评价";
            } else {
                inputText = "懒洋洋的掌声，没什么特色，如死水一般沉寂的无聊";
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

        pkText = "最终角逐中...";
        int DrawText = -1;
        showText(pkText, DrawText);

        // Each call is one frame. Starting from 0, the 25th call brings eventStep to 25 and ends
        // the sequence. Both images are freed here, so the next run loads them again.
        ++eventStep;
        if (eventStep > 24) {

            canAct = true;
            budget = 1;
            pkText = inputText;
            DrawText = -1;
            showText(pkText, DrawText);

            photoImage = null;
            pkImage = null;
            eventStep = 0;
            sceneState = 0;

        }

    }

    void drawDialog(Graphics graphics) {
        if(DECRYPT_KEY_6!=SplashCanvas.keys[6]){return;}

        if (meetsRequirements()) {
            setDialog(graphics, dialogLines, dialogIndex + 1);
            // On success the text scrolled by startNewGame becomes the success ending. Otherwise
            // endingText keeps the text set in drawIntro and the scene jumps to 40.
            endingText = dialogText2;
        } else {
            sceneState = 40;
        }
    }

    public void updateMessageQueue(Graphics graphics) {
        if (DECRYPT_KEY_6 != SplashCanvas.keys[6]) {
                return;
        }
        // Order of states: 0 starts at index 1. State 1 shows the next non-null entry and moves to
        // 2, which waits until the overlay closes. State 3 leaves to scene 40 and resets to 0 for
        // the next run.
        switch (dialogState) {
        case 0:

            // Index 0 of bodyTexts is never shown. 8888 matches no key case, so any pending key
            // press is dropped.
            dialogIndex2 = 1;
            dialogState = 1;
            keyCode = 8888;
            break;
        case 1:

            // Null entries are skipped. bonusValues is read at the same index, so it needs at
            // least as many entries as bodyTexts.
            while (dialogIndex2 < bodyTexts.length) {
                dialogState = 2;
                if(bodyTexts[dialogIndex2] != null){

                    showText(bodyTexts[dialogIndex2],  bonusValues[dialogIndex2]);
                    dialogIndex2++;
                        return;
                }

                dialogIndex2++;
            }

            dialogState = 3;
            break;

        case 2:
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

    void startNewGame(Graphics graphics) {
        if (DECRYPT_KEY_0 != SplashCanvas.keys[0]) {
            return;
        }

        // The reset runs only once drawTextScroll returns non-zero; until then the text is drawn
        // again each frame.
        if (drawTextScroll(graphics, endingText) != 0) {
            gameState = 1;
            dialogIndex = 0;
            budget = 0;
            eventStep = 0;
            finished = false;
            stepIndex = 0;
            busy = false;
            alertTimer = 0;
            canAct = false;
            dialogText2 = "";
            endingText = "";
            dialogLines = null;
            inputText="";

            loadTitleImages();
            playerX = 20;
            playerY = 7;

            labelX = 0;
            direction = 1;
            sceneState = 0;
            actionCode = 0;
            eventType = 0;
        }
    }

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
        // Only the first labelX photos are loaded, each file named by cooldowns[i].
        // achievementImages and cooldowns need at least labelX entries.
        for (i = 0; i < labelX; i++) {

            if (achievementImages[i] == null) {
                try {
                    achievementImages[i] = Image.createImage("/photo" + cooldowns[i] + ".png");
                } catch (Exception e) {
                }
            }
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);

        graphics.drawImage(achievementImages[currentPhoto], 0, 32, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(manImages[choices[currentPhoto]], 0, 78, Graphics.TOP | Graphics.LEFT);

        graphics.setColor(0xffffff);
        graphics.drawString((currentPhoto+1) + "/" + labelX, screenWidth >> 1, 186, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(dateLabels[currentPhoto], screenWidth >> 2, 6, Graphics.TOP | Graphics.LEFT);
        // arrowFrame goes 0, then 1, and 2 is reset to 0 in the same call, so the arrows shift by
        // one pixel every other frame.
        if (arrowFrame < 2) {
            arrowFrame++;
        }

        if (arrowFrame == 2) {
            arrowFrame = 0;
        }

        graphics.drawImage(arrowLeft, 16 + arrowFrame, 6, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(arrowRight, 138 - arrowFrame, 6, Graphics.TOP | Graphics.LEFT);

        drawButtons(graphics, "", "cancel");

        // Nokia FullCanvas key codes: -7 is the right soft key, -4 the right arrow, -3 the left
        // arrow.
        switch (keyCode) {

            // Leaving frees the loaded images and returns to the main screen with the photo entry,
            // dialogChoice 2, selected.
            case -7:
                manImages[9] = null;
                manImages[7] = null;
                manImages[8] = null;

                for (i = 0; i < (labelX); i++) {
                    achievementImages[i] = null;
                }

                currentPhoto = 0;
                gameState = 2;
                sceneState = 7;
                dialogChoice = 2;
                break;

            case -4:

                // Paging wraps at both ends. With labelX = 3, right from the third photo gives the
                // first, and left from the first gives the third.
                if (currentPhoto + 1 < labelX) {
                    currentPhoto = currentPhoto + 1;
                } else {
                    currentPhoto = 0;
                }

                break;

            case -3:

                if (currentPhoto > 0) {
                    currentPhoto = currentPhoto - 1;
                } else {
                    currentPhoto = labelX - 1;
                }

                break;

            default:
                break;
        }
    }

    void drawMainScreen(Graphics graphics) {
        if (DECRYPT_KEY_3 != SplashCanvas.keys[3]) {
            return;
        }

        if (logoImage == null) {
            try {
                buttonImages2[0] = Image.createImage("/heart0.png");
                buttonImages2[1] = Image.createImage("/heart1.png");
                logoImage = Image.createImage("/nameBack.png");
                auxImage = Image.createImage("/leftBack.png");
                border = Image.createImage("/border.png");
            } catch (Exception e) {
            }
        }

        drawBackground(graphics);
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.drawImage(backImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        // Until the matching translate(-32, -80), coordinates are relative to (32, 80).
        graphics.translate(32, 80);
        graphics.drawImage(auxImage, 0, 40, Graphics.LEFT | Graphics.TOP);

        // eventIndex flips every frame, so the cursor alternates between the two heart images. Its
        // y is 60 + cardCount * 32, which gives 60, 92 or 124.
        if (eventIndex == 0) {
            eventIndex = 1;
        } else {
            eventIndex = 0;
        }
        graphics.drawImage(buttonImages2[eventIndex], 10, 60 + cardCount * 32, Graphics.LEFT | Graphics.TOP);
        int levelX = 34;
        int nf = 14;
        graphics.setClip(0, 0, screenWidth, screenHeight);
        drawInfoBar(graphics, 50, 77, 0);

        int y1 = 161;
        int y2 = 42;

        switch (dialogChoice) {
            case 0:
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.drawImage(logoImage, 129, 33, Graphics.LEFT | Graphics.TOP);

                encounterIndex = 10;
                // Draws stats[10] to stats[16] as seven rows 18 pixels apart, from y 42 to y 150.
                // encounterIndex is left at 17.
                while (encounterIndex < 17) {
                    drawOutlinedString(graphics, "" + stats[encounterIndex],
                                 y1,
                                        y2 + (encounterIndex - 10) * 18,
                                        0xB82838, 0xFFFFFF, Graphics.LEFT | Graphics.TOP);
                    ++encounterIndex;
                }

                break;

            case 1:

            case 4:
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.drawImage(border, 123, 30, Graphics.LEFT | Graphics.TOP);

                // A -1 from findSlot at index 0 shows the empty-wardrobe message instead of an
                // item.
                if (findSlot(byteStatsB, 0, -2) == -1) {
                    drawBoxedText(graphics, "衣柜里没有衣服，快攒钱去买一件吧", 95, 60, 0, 10, 5, 0x9D7B2E, 0xFFFFFF);
                    break;
                }

                candidateIndex = findSlot(byteStatsB, charIndex, -2);

                if (candidateIndex < 0) {
                    break;
                } else {
                    // Item names start at row 8 of itemNames, which matches the 8 offset passed to
                    // moveEntry.
                    drawBoxedText(graphics, itemNames[8 + candidateIndex][1], 125, 32, 0, 10, 6, 0x9D7B2E, 0xFFFFFF);
                }

                if (arrowFrame < 2) {
                    arrowFrame++;
                }

                if (arrowFrame == 2) {
                    arrowFrame = 0;
                }
                graphics.drawImage(arrowLeft, 125 + arrowFrame, 100, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(arrowRight, 171 - arrowFrame, 100, Graphics.TOP | Graphics.LEFT);

                drawCardImage(graphics, 125, 72, candidateIndex);

                break;
                case 2:

                graphics.setClip(121, 29, 70, 66);
                graphics.drawImage(border, 123, 30, Graphics.TOP | Graphics.LEFT);
                drawBoxedText(graphics, "可查看以前的相片", 125, 32, 0, 10, 3, 0x9D7B2E, 0xFFFFFF);

                break;
                default:
                   break;
        }

        if (isBusy) {
            drawPressureDialog(graphics);

        }

        graphics.translate(-32, -80);

        switch (keyCode) {

            case -7:
                // When stats[16] is above 20, the screen stays open and drawPressureDialog is
                // shown instead of leaving.
                if (stats[16] > 20) {
                    isBusy = true;
                } else
                {

                    cardCount = 0;
                    dialogChoice = 0;
                    charIndex = 0;
                    sceneState = 0;

                    // These five images are loaded together whenever logoImage is null, so they
                    // are released together.
                    buttonImages2[0] = null;
                    buttonImages2[1] = null;
                    logoImage = null;
                    auxImage = null;
                    border = null;
                    keyCode = 8888;
                }
                keyCode = 8888;
                break;

            case -4:

                switch (dialogChoice) {

                    case 1:
                        // charIndex advances only when findSlot finds an entry at the next index,
                        // and the left key stops at 0. This keeps charIndex on an existing entry.
                        if (findSlot(byteStatsB, charIndex + 1, -2) >= 0) {
                            charIndex++;
                        }
                        break;

                    default:
                        break;
                }

                break;

            case -3:
                switch (dialogChoice) {

                    case 1:
                        if (charIndex > 0) {
                            charIndex--;
                        }
                        break;

                    default:
                        break;
                }

                break;

            case -2:
                // In the confirm state 4, the up and down keys are ignored.
                if (dialogChoice == 4) {
                    return;
                }

                // Up and down move cardCount and dialogChoice together, both wrapping over 0 to 2,
                // so the heart stays beside the selected entry.
                if (cardCount < 2) {
                    cardCount++;

                } else {
                    cardCount = 0;
                }

                if (dialogChoice < 2) {
                    dialogChoice++;
                } else {
                    dialogChoice = 0;
                }

                break;

            case -1:
                if (dialogChoice == 4) {
                    return;
                }

                if (cardCount > 0) {
                    cardCount--;

                } else {
                    cardCount = 2;
                }

                if (dialogChoice > 0) {
                    dialogChoice--;
                } else {
                    dialogChoice = 2;
                }

                break;

            // 53 is the '5' key.
            case 53:
                switch (dialogChoice) {
                    case 1:
                        // State 4 is entered only when the current entry exists. Within state 4,
                        // only areaLevel 0 applies the change.
                        if (findSlot(byteStatsB, charIndex, -2) >= 0) {
                            dialogChoice = 4;
                            areaLevel = 0;
                        }

                        break;

                    case 2:
                        // The photo viewer opens only when at least one photo exists. With zero
                        // photos its left-wrap would set currentPhoto to labelX - 1, which is -1.
                        if (labelX > 0) {
                            gameState = 2;
                            sceneState = 12;
                        } else {
                            showText("还没有约会\n没有相片", -1);
                        }

                        break;

                    case 4:
                        if (areaLevel == 0) {

                            // candidateIndex must be read before charIndex is reset, since
                            // findSlot uses charIndex. The previous entry is then set back to -2
                            // and the new one to -1, and stats[3] moves to the new index.
                            // moveEntry gets -1 for the previous entry and 1 for the new one, both
                            // offset by 8 as in the itemNames lookup.
                            candidateIndex = findSlot(byteStatsB, charIndex, -2);
                            charIndex = 0;
                            moveEntry(8 + stats[3], -1);
                            byteStatsB[stats[3]] = -2;
                            stats[3] = candidateIndex;
                            byteStatsB[stats[3]] = -1;
                            moveEntry(8 + stats[3], 1);
                        }
                        dialogChoice = 1;
                        break;

                    default:
                        break;
                }

                keyCode = 8888;
                break;

            default:
                break;
        }

          if (dialogChoice == 4) {

            drawToggleButtons(graphics);
        }

        keyCode = 8888;

    }

}
