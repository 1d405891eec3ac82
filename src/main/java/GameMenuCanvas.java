/*
 * A full-screen menu canvas draws an animated orange-and-white frame around a five-row scrolling
 * menu, moves a cursor in response to keys, and acts on the chosen entry. The constructor
 * schedules a RepaintTask every 100 ms. paint reads the mode flags, the language, the cursor and
 * the scroll position, and keyPressed changes them. select switches between the main and
 * difficulty menus, opens list screens, toggles sound and language, shows high scores, or hands
 * the display to a GameLoader that runs on its own thread. stop cancels the timer and releases the
 * game, and exit calls it before destroying the MIDlet.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameMenuCanvas extends Canvas {
  private Timer timer;
  private ContraMidlet midlet;
  private TimerTask timerTask;
  /**
   * Created on the first difficulty choice and reused after that; "Continue" does nothing while
   * this is null, and stop sets it back to null.
   */
  private GameLoader game = null;

  private boolean showMenu = true;
  private boolean soundOn = false;
  private boolean selectingDifficulty = false;
  private boolean showHighScore = false;
  /**
   * cursorIndex is an absolute index into activeMenu, and scrollOffset is the first of the five
   * visible rows; key handling keeps scrollOffset <= cursorIndex <= scrollOffset + 4.
   */
  private int cursorIndex = 0;
  // 0 = English, 1 = Vietnamese
  private int language = 1;
  private int scrollOffset = 0;
  /**
   * Highlight positions on the top/bottom and side bars, read only by paint; nothing in this class
   * changes them.
   */
  int frame = 0;
  int sideFrame = 0;
  private Thread gameThread = null;
  /**
   * Assigned on each menu paint, so paint must run before keyPressed reads its length.
   */
  private String[] activeMenu;
  /**
   * Per-instance arrays, because select overwrites entry 5 of both menus with the current sound
   * state.
   */
  private String[] mainMenuItems = getMainMenuItems();
  private String[] altMenuItems = getAltMenuItems();
  private String[] altDifficultyItems = getAltDifficultyItems();
  private String[] mainDifficultyItems = getMainDifficultyItems();

  /**
   * mediumFont only supplies row and frame metrics, while the text itself is drawn with menuFont.
   */
  private Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  private Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

  /**
   * Each pair is parallel: item i is shown and code i is its matching identifier, and both go
   * together into a GameListScreen.
   */
  private String[] gameListItems = getGameListItems();
  private String[] gameListCodes = getGameListCodes();
  private String[] themeListItems = getThemeListItems();
  private String[] themeListCodes = getThemeListCodes();
  private String[] ringtoneListItems = getRingtoneListItems();
  private String[] ringtoneListCodes = getRingtoneListCodes();

  private static final int VERTICAL = 0;
  private static final int HORIZONTAL = 1;
  // Direction used by drawGradient
  private static int orientation = HORIZONTAL;

  public GameMenuCanvas() {
  }

  public GameMenuCanvas(ContraMidlet midlet) {
    super.setFullScreenMode(true);
    this.midlet = midlet;
    this.timer = new Timer();
    this.timerTask = new RepaintTask(this);
    // First run is immediate, then the task repeats every 100 ms until stop cancels it.
    this.timer.schedule(this.timerTask, 0L, 100L);
  }

  /**
   * Clears to black, then draws the high-score view, the framed menu or the placeholder text,
   * depending on showHighScore and showMenu.
   */
  protected final void paint(Graphics g) {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
    if (!this.showHighScore) {
      if (this.showMenu) {
        int centerX = getWidth() / 2;
        // Centres five rows of mediumFont height vertically.
        int startY = (getHeight() - this.mediumFont.getHeight() * 5) / 2;

        orientation = HORIZONTAL;
        int orange = packColor(0, 250, 60, 0);
        int white = packColor(0, 255, 255, 255);
        int yellow = packColor(0, 255, 255, 0);

        // Top and bottom frame bars with their moving highlights
        drawGradient(g, orange, white, getWidth() / 8,
          (getHeight() - 7 * this.mediumFont.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, 0);
        drawGradient(g, white, orange, 4 * getWidth() / 8,
          (getHeight() - 7 * this.mediumFont.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, 0);
        drawGradient(g, orange, white, getWidth() / 8,
          (getHeight() + 7 * this.mediumFont.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, 0);
        drawGradient(g, white, orange, 4 * getWidth() / 8,
          (getHeight() + 7 * this.mediumFont.getHeight()) / 2, getWidth() * 3 / 8 + 2, 2, 0);
        // The top highlight moves right by width/16 per frame step, and the bottom one mirrors it
        // from the right end moving left.
        drawGradient(g, yellow, white, getWidth() / 8 + this.frame * getWidth() / 16,
          (getHeight() - 7 * this.mediumFont.getHeight()) / 2, 8, 2, 0);
        drawGradient(g, yellow, white, 7 * getWidth() / 8 - this.frame * getWidth() / 16 - 8,
          (getHeight() + 7 * this.mediumFont.getHeight()) / 2, 8, 2, 0);

        // Left and right frame bars with their moving highlights
        orientation = VERTICAL;
        // Side bars are split at the screen's vertical centre, each half 7*height/2+1 tall.
        drawGradient(g, orange, white, getWidth() / 8,
          (getHeight() - 7 * this.mediumFont.getHeight()) / 2, 2, 7 * this.mediumFont.getHeight() / 2 + 1, 0);
        drawGradient(g, white, orange, getWidth() / 8, getHeight() / 2, 2,
          7 * this.mediumFont.getHeight() / 2 + 1, 0);
        drawGradient(g, orange, white, 7 * getWidth() / 8,
          (getHeight() - 7 * this.mediumFont.getHeight()) / 2, 2, 7 * this.mediumFont.getHeight() / 2 + 1, 0);
        drawGradient(g, white, orange, 7 * getWidth() / 8, getHeight() / 2, 2,
          7 * this.mediumFont.getHeight() / 2 + 1, 0);
        drawGradient(g, white, orange, 7 * getWidth() / 8, getHeight() / 2, 2,
          7 * this.mediumFont.getHeight() / 2 + 1, 0);
        // A 6-pixel highlight; as sideFrame grows, the left one moves up and the right one moves
        // down.
        drawGradient(g, yellow, white, getWidth() / 8,
          (getHeight() - 12 + (7 - this.sideFrame) * this.mediumFont.getHeight()) / 2, 2, 6, 0);
        drawGradient(g, yellow, white, 7 * getWidth() / 8,
          (getHeight() + (this.sideFrame - 7) * this.mediumFont.getHeight()) / 2, 2, 6, 0);

        // Language 0 shows altMenuItems and altDifficultyItems (English). Language 1 shows
        // mainMenuItems and mainDifficultyItems (Vietnamese). activeMenu is set again on every menu
        // paint.
        if (this.language == 0) {
          this.activeMenu = this.selectingDifficulty ? this.altDifficultyItems : this.altMenuItems;
        } else {
          this.activeMenu = this.selectingDifficulty ? this.mainDifficultyItems : this.mainMenuItems;
        }

        g.setFont(this.menuFont);
        // Draws exactly activeMenu[scrollOffset..scrollOffset+4], so every menu needs at least
        // five entries. Row pitch is fontHeight*57/56 in integer maths, e.g. height 20 gives
        // 1140/56 = 20, so the extra pixel only appears once the font is 56 or taller.
        for (int i = this.scrollOffset; i < this.scrollOffset + 5; i++) {
          if (this.cursorIndex == i) {
            g.setColor(255, 0, 0);
          } else {
            g.setColor(255, 255, 255);
          }
          g.drawString(this.activeMenu[i],
            centerX - this.menuFont.stringWidth(this.activeMenu[i]) / 2,
            startY + (i - this.scrollOffset) * (this.mediumFont.getHeight() * 57 / 56), 0);
        }
      } else {
        g.setColor(255, 255, 255);
        g.drawString("Game here", getWidth() / 29, getHeight() / 2, 0);
      }
    } else {
      // Each repaint of this view opens the score store, reads records 1 to 3 and closes it again,
      // so with the 100 ms timer the store is reopened many times per second.
      this.midlet.openScore();
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(0, 255, 0);
      g.drawString("1.", 0, getHeight() / 7, Graphics.TOP | Graphics.LEFT);
      g.drawString(this.midlet.readRecords(1) + "", getWidth() / 2, getHeight() / 7, Graphics.TOP | Graphics.LEFT);
      g.drawString("2.", 0, 2 * getHeight() / 7, Graphics.TOP | Graphics.LEFT);
      g.drawString(this.midlet.readRecords(2) + "", getWidth() / 2, 2 * getHeight() / 7, Graphics.TOP | Graphics.LEFT);
      g.drawString("3.", 0, 3 * getHeight() / 7, Graphics.TOP | Graphics.LEFT);
      g.drawString(this.midlet.readRecords(3) + "", getWidth() / 2, 3 * getHeight() / 7, Graphics.TOP | Graphics.LEFT);
      Runtime.getRuntime().gc();
      this.midlet.closeScore();
    }
  }

  /**
   * Fills a width-by-height box with lines that blend from color1 to color2: VERTICAL stacks
   * horizontal lines downward, and HORIZONTAL places vertical lines left to right. Each channel is
   * (c1*weight + c2*(steps-weight))/steps, with weight falling from steps to 0; e.g. steps=3 gives
   * weights 3, 1, 0. steps must be at least 2, or steps-1 divides by zero.
   */
  private static void drawGradient(Graphics g, int color1, int color2, int x, int y, int width, int height, int mode) {
    int i;
    int steps = orientation == VERTICAL ? height : width;
    for (i = 0; i < steps; i++) {
      int weight = ((steps - 1) - i) * steps / (steps - 1);
      g.setColor((((((color1 >> 16) & 255) * weight) + (((color2 >> 16) & 255) * (steps - weight))) / steps) << 16
        | (((((color1 >> 8) & 255) * weight) + (((color2 >> 8) & 255) * (steps - weight))) / steps) << 8
        | (((weight * (color1 & 255)) + ((color2 & 255) * (steps - weight))) / steps));
      if (orientation == VERTICAL) {
        g.drawLine(x, y + i, (x + width) - 1, y + i);
      } else {
        g.drawLine(x + i, y, x + i, (y + height) - 1);
      }
    }
  }

  /**
   * Packs red, green and blue into 0xRRGGBB, the form Graphics.setColor(int) takes.
   */
  private static int packColor(int alpha, int red, int green, int blue) {
    return (red << 16) | (green << 8) | blue;
  }

  /**
   * Key codes are first turned into action values by KeyMapper. 221 and 222 move the cursor back
   * and forward, while -203 and 225 either select or leave the high-score view.
   */
  protected final void keyPressed(int keyCode) {
    switch (KeyMapper.getInstance().toAction(keyCode)) {
    case -203:
      if (!this.showHighScore) {
        select();
      } else {
        this.showHighScore = false;
      }
      repaint();
      return;
    case -202:
      repaint();
      return;
    case -201:
      repaint();
      return;
    case 221:
      // Going back from entry 0 wraps to the last entry with the window at its end, e.g. 9 main
      // items give cursor 8 and offset 4.
      if (this.cursorIndex > 0) {
        if (this.scrollOffset == this.cursorIndex) {
          this.scrollOffset--;
        }
        this.cursorIndex--;
      } else {
        this.cursorIndex = this.activeMenu.length - 1;
        this.scrollOffset = this.activeMenu.length - 5;
      }
      // The difficulty menu has blank first and last entries
      if (this.selectingDifficulty && this.cursorIndex == 0) {
        this.cursorIndex = 1;
      }
      repaint();
      return;
    case 222:
      if (this.cursorIndex < this.activeMenu.length - 1) {
        // Scrolls only when the cursor is on the bottom visible row, e.g. cursor 4 at offset 0
        // moves to cursor 5 at offset 1.
        if (this.cursorIndex == this.scrollOffset + 4) {
          this.scrollOffset++;
        }
        this.cursorIndex++;
      } else {
        // Forward from the last entry wraps to the top of the menu.
        this.cursorIndex = 0;
        this.scrollOffset = 0;
      }
      if (this.selectingDifficulty && this.cursorIndex == 4) {
        this.cursorIndex = 3;
      }
      repaint();
      return;
    case 223:
      repaint();
      return;
    case 224:
      repaint();
      return;
    case 225:
      if (!this.showHighScore) {
        select();
      } else {
        this.showHighScore = false;
      }
      repaint();
      return;
    default:
      return;
    }
  }

  private void select() {
    if (!this.selectingDifficulty) {
      switch (this.cursorIndex) {
      // Reached only with cursorIndex 0, which forces scrollOffset 0, so the five-entry difficulty
      // window fits without resetting the offset.
      case 0:
        if (this.language == 0) {
          this.activeMenu = this.altDifficultyItems;
        } else {
          this.activeMenu = this.mainDifficultyItems;
        }
        this.selectingDifficulty = true;
        this.cursorIndex = 1;
        return;
      case 1:
        // Resumes an existing game with the current sound and language settings.
        if (this.game != null) {
          this.game.soundEnabled = this.soundOn;
          this.game.language = this.language;
          this.midlet.display.setCurrent(this.game);
        }
        return;
      case 2:
        // Opens a list screen with the matching item/code pair; this canvas is passed along with
        // the MIDlet.
        Display.getDisplay(this.midlet).setCurrent(new GameListScreen("BM8", "5555", this.gameListItems, this.gameListCodes, this, this.midlet));
        return;
      case 3:
        Display.getDisplay(this.midlet).setCurrent(new GameListScreen("TH1", "5555", this.themeListItems, this.themeListCodes, this, this.midlet));
        return;
      case 4:
        Display.getDisplay(this.midlet).setCurrent(new GameListScreen("HT1", "5555", this.ringtoneListItems, this.ringtoneListCodes, this, this.midlet));
        return;
      case 5:
        // The label at entry 5 is rewritten in both languages so a later language switch still
        // shows the current sound state.
        this.soundOn = !this.soundOn;
        if (this.soundOn) {
          this.mainMenuItems[5] = "Âm thanh: Bật";
          this.altMenuItems[5] = "Sound: On";
          return;
        }
        this.mainMenuItems[5] = "Âm thanh: Tắt";
        this.altMenuItems[5] = "Sound: Off";
        return;
      case 6:
        // Toggles between 1 (mainMenuItems) and 0 (altMenuItems); paint would pick the same array
        // anyway.
        if (this.language == 1) {
          this.language = 0;
          this.activeMenu = this.altMenuItems;
          return;
        }
        this.language = 1;
        this.activeMenu = this.mainMenuItems;
        return;
      case 7:
        // The next paint draws the score view, and a later select key clears this flag.
        this.showHighScore = true;
        return;
      case 8:
        Runtime.getRuntime().gc();
        // Timer and game are released before the MIDlet is destroyed.
        stop();
        this.midlet.destroyApp(true);
        return;
      default:
        return;
      }
    }
    // A difficulty was chosen: start the game
    if (this.game == null) {
      this.game = new GameLoader(this.midlet);
    }
    // Maps difficulty rows 1, 2 and 3 to offsets 0, 5 and 10.
    this.game.setOffset(this.cursorIndex * 5 - 5);
    // Only one game thread is ever started, so later choices change the offset of the running
    // game.
    if (this.gameThread == null) {
      this.gameThread = new Thread(this.game);
      this.gameThread.start();
    }
    // Returns to the main menu in the same language as the difficulty list that was shown.
    if (this.activeMenu == this.altDifficultyItems) {
      this.activeMenu = this.altMenuItems;
    } else {
      this.activeMenu = this.mainMenuItems;
    }
    this.selectingDifficulty = false;
    this.game.soundEnabled = this.soundOn;
    this.game.language = this.language;
    this.midlet.display.setCurrent(this.game);
  }

  public final void stop() {
    // Safe to call more than once, because each reference is checked for null and then cleared.
    if (this.timer != null) {
      this.timer.cancel();
    }
    if (this.timerTask != null) {
      this.timerTask.cancel();
    }
    this.timer = null;
    this.timerTask = null;
    if (this.game != null) {
      this.game.release();
    }
    this.game = null;
  }

  private String[] getMainMenuItems() {
    return new String[]{"Ván mới", "Tiếp tục", "Tải Game khác", "Tải Theme",
      "Nhạc chuông", "Âm thanh: Tắt", "English", "Điểm cao", "Thoát"};
  }

  private String[] getAltMenuItems() {
    return new String[]{"New Game", "Continue", "Other Game", "Download Theme",
      "Ringtone", "Sound: Off", "Tiếng Việt", "High Score", "Exit"};
  }

  private String[] getAltDifficultyItems() {
    return new String[]{"", "Easy", "Normal", "Hard", ""};
  }

  private String[] getMainDifficultyItems() {
    return new String[]{"", "Dễ", "Trung Bình", "Khó", ""};
  }

  private String[] getGameListItems() {
    return new String[]{"1. Audition", "2. Pikachu", "3. Kim Cương", "4. Contra",
      "5. Fifa", "6. Mario", "7. Pacman", "8. Dò mìn",
      "9. Cờ vua", "10. Cờ tướng", "12. Harry", "13. Xếp hình",
      "14. Xếp bài", "15. Sudoku", "16. Đào vàng", "17. Line 98",
      "18. Không chiến", "19. Gấu trúc", "20. Nông trại", "21. Trồng hoa",
      "22. Nuôi thú", "23. Giải cứu", "24. Ninja", "25. Tẩu thoát",
      "26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom",
      "30. RobinHood", "31. Khi con", "32. Alibaba", "33. Cướp biển",
      "34. Xây thành", "35. Tank", "36. Bắn trái cây", "37. Titanic",
      "38. Cờ vây", "39. Cá ngựa", "40. Phòng thủ", "41. Cưa bom",
      "42. Xếp thuốc", "43. Boxing", "44. Bi sắt", "45. UFO",
      "46. Hứng trứng", "47. Seven Seas", "48. Tom And Jerry", "49. Sắc màu",
      "50. Pacman"};
  }

  private String[] getGameListCodes() {
    return new String[]{"Audition", "Pikachu", "KimCuong", "Contra",
      "Fifa", "Mario", "Pacman", "Domin",
      "Covua", "Cotuong", "Harry", "Xephinh",
      "Xepbai", "Sudoku", "Daovang", "Line9",
      "Khongchien", "Gautruc", "Nongtrai", "Tronghoa",
      "Nuoithu", "Giaicuu", "Ninja", "Tauthoat",
      "Doremon", "Gunbound", "Hugo", "Boom",
      "Robinhood", "Khicon", "Alibaba", "Cuopbien",
      "Xaythanh", "Tank", "bantraicay", "Titanic",
      "Covay", "Cangua", "phongthu", "cuabom",
      "Xepthuoc", "Boxing", "Bisat", "UFO",
      "SaveEgg", "7Seas", "TomJerry", "Sacmau",
      "Pacman"};
  }

  private String[] getThemeListItems() {
    return new String[]{"1. Cute", "2. Love", "3. Sexy", "4. Sport",
      "5. Film", "6. Thiên Nhiên", "7. Tết Ngày lễ", "8. Người đẹp",
      "9. Phim hoạt hình", "10. Vũ khí", "11. Bigbang", "12. YouAreHandSome",
      "13. BOF", "14. Logo", "15. Kinh dị", "16. Game",
      "17. Cỏ 4 lá", "18. MU", "19. Chelsea", "20. Barca",
      "21. Baby", "22. Bikini", "23. Super Junior", "24. Doremon",
      "25. Pink"};
  }

  private String[] getThemeListCodes() {
    return new String[]{"Cute", "Love", "Sexy", "Sport",
      "Film", "Nature", "TET", "Woman",
      "Cartoon", "Weapon", "Bigbang", "YouAreHandSome",
      "BOF", "Logo", "Kinhdi", "Game",
      "Co4la", "MU", "Chelsea", "Barca",
      "Baby", "Bikini", "suju", "Doremon",
      "Pink"};
  }

  private String[] getRingtoneListItems() {
    return new String[]{"1. Nhạc chế 5", "2. Nhạc chế 1", "3. Nhạc chế 2 ",
      "4. Nhạc chế 3", "5. Nhạc chế 4", "6. Top 1", "7. Top 2",
      "8. Top 3", "9. Top 4", "10. Top 5", "11. Quảng cáo 1",
      "12. Quảng cáo 2", "13. Quảng cáo 3", "14. Quảng cáo 4",
      "15. Quảng cáo 5"};
  }

  private String[] getRingtoneListCodes() {
    return new String[]{"nhacdoc5", "nhacdoc1", "nhacdoc2", "nhacdoc3",
      "Nhacdoc4", "top1", "top2", "top3",
      "top4", "top5", "quangcao1", "quangcao2",
      "quangcao3", "quangcao4", "quangcao5"};
  }
}
