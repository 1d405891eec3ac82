/*
 * Opens three of the menu's download lists and checks each list's size, a chosen entry's text and
 * the SMS URL it asks the host to handle. It then checks that Back puts the menu cursor back on
 * the entry it came from.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class GameListScreenTest {
  private final Phone phone;

  public GameListScreenTest() throws Exception {
    this.phone = new Phone();
  }

  @Test
  public void choosingAnEntryAsksTheHostToSendItsSms() throws Exception {
    // Menu entries 2, 3 and 4: list size, entry to choose, its text and the request it makes
    int[] sizes = {49, 25, 15};
    int[] entries = {7, 5, 5};
    String[] texts = {"8. Dò mìn", "6. Thiên Nhiên", "6. Top 1"};
    String[] urls = {"sms:5555?body=BM8%20Domin", "sms:5555?body=TH1%20Nature", "sms:5555?body=HT1%20top1"};
    for (int i = 0; i < sizes.length; i++) {
      // Back leaves the cursor on the entry just opened, so after the first pass one more press
      // reaches the next entry: index 2, then 3, then 4.
      this.phone.press(Phone.DOWN, i == 0 ? 2 : 1);
      this.phone.press(Phone.SELECT);
      List list = (List) this.phone.current();
      assertEquals(sizes[i], list.size());
      // The list starts at index 0, so entries[i] presses select that index; for the first list, 7
      // picks "8. Dò mìn".
      this.phone.press(Phone.DOWN, entries[i]);
      assertEquals(texts[i], list.getString(list.getSelectedIndex()));
      Phone.requests.clear();
      this.phone.press(Phone.SELECT);
      // The host reports the request through its message listener, so this polls up to 100 times
      // at 10 ms before reading it.
      for (int t = 0; t < 100 && Phone.requests.isEmpty(); t++) {
        Thread.sleep(10L);
      }
      assertEquals(urls[i], Phone.requests.firstElement());
      assertSame(list, this.phone.current());
      this.phone.press(Phone.LEFT_SOFT);
    }
  }

  @Test
  public void backShowsTheMenuWithTheCursorOnTheEntry() throws Exception {
    // Index 3 is "Tải Theme"; the five-line window still shows the top of the menu, so only the
    // asterisk moves.
    this.phone.press(Phone.DOWN, 3);
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.LEFT_SOFT);
    assertEquals("Ván mới|Tiếp tục|Tải Game khác|*Tải Theme|Nhạc chuông", this.phone.screen());
  }
}
