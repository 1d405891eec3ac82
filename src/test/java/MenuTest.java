/*
 * Checks the main menu: nine entries shown five at a time, with wrapping in both directions. It
 * also checks that the sound and language entries relabel themselves and that the highlight
 * counters move on their timer. Finally it checks that the exit entry ends the MIDlet and stops
 * that timer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
  private final Phone phone;

  public MenuTest() throws Exception {
    this.phone = new Phone();
  }

  @Test
  public void startShowsTheVietnameseMenuWithRunningHighlights() throws Exception {
    assertEquals("*Ván mới|Tiếp tục|Tải Game khác|Tải Theme|Nhạc chuông", this.phone.screen());
    GameMenuCanvas menu = (GameMenuCanvas) this.phone.current();
    int frame = menu.frame;
    // A RepaintTask tick within 250 ms must advance frame.
    Thread.sleep(250L);
    assertNotEquals(frame, menu.frame);
  }

  @Test
  public void cursorScrollsAndWrapsBothWays() throws Exception {
    // Six presses put English, index 6, on the bottom line; the window scrolls to keep the cursor
    // in view.
    this.phone.press(Phone.DOWN, 6);
    assertEquals("Tải Game khác|Tải Theme|Nhạc chuông|Âm thanh: Tắt|*English", this.phone.screen());
    // Index 6 plus 3 is 9, which wraps to index 0 and scrolls the window back to the top.
    this.phone.press(Phone.DOWN, 3);
    assertEquals("*Ván mới|Tiếp tục|Tải Game khác|Tải Theme|Nhạc chuông", this.phone.screen());
    // Up from index 0 wraps to the last entry, index 8, and the window ends on it.
    this.phone.press(Phone.UP);
    assertEquals("Nhạc chuông|Âm thanh: Tắt|English|Điểm cao|*Thoát", this.phone.screen());
    // Five more moves up land on index 3, which the window now shows on its top line.
    this.phone.press(Phone.UP, 5);
    assertEquals("*Tải Theme|Nhạc chuông|Âm thanh: Tắt|English|Điểm cao", this.phone.screen());
  }

  @Test
  public void soundTogglesItsLabel() throws Exception {
    this.phone.press(Phone.DOWN, 5);
    this.phone.press(Phone.SELECT);
    // Each select toggles the sound between Tắt and Bật, and the label follows.
    assertEquals("Tiếp tục|Tải Game khác|Tải Theme|Nhạc chuông|*Âm thanh: Bật", this.phone.screen());
    this.phone.press(Phone.SELECT);
    assertEquals("Tiếp tục|Tải Game khác|Tải Theme|Nhạc chuông|*Âm thanh: Tắt", this.phone.screen());
  }

  @Test
  public void languageSwitchesToEnglishAndBack() throws Exception {
    this.phone.press(Phone.DOWN, 6);
    this.phone.press(Phone.SELECT);
    // After switching, the entry offers the other language, so it reads "Tiếng Việt" in the
    // English menu.
    assertEquals("Other Game|Download Theme|Ringtone|Sound: Off|*Tiếng Việt", this.phone.screen());
    // The left soft key confirms as the centre key does.
    this.phone.press(Phone.LEFT_SOFT);
    assertEquals("Tải Game khác|Tải Theme|Nhạc chuông|Âm thanh: Tắt|*English", this.phone.screen());
  }

  @Test
  public void exitEndsTheMidletAndStopsTheTimer() throws Exception {
    GameMenuCanvas menu = (GameMenuCanvas) this.phone.current();
    this.phone.press(Phone.UP);
    this.phone.press(Phone.SELECT);
    assertNotSame(this.phone.midlet, MIDletBridge.getCurrentMIDlet());
    int frame = menu.frame;
    // After exit no tick may change frame, so no RepaintTask can still be running.
    Thread.sleep(250L);
    assertEquals(frame, menu.frame);
  }
}
