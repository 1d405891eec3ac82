/*
 * Checks the high-score table against the "score" record store: a new store gets three zero
 * records, and stored scores appear in record-number order.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoreTest {
  private final Phone phone;

  public HighScoreTest() throws Exception {
    this.phone = new Phone();
  }

  @Test
  public void newStoreShowsZerosAndTheCentreKeyClosesTheTable() throws Exception {
    this.phone.press(Phone.DOWN, 7);
    this.phone.press(Phone.SELECT);
    // Read twice to check that a second paint draws the same table.
    assertEquals("1.|0|2.|0|3.|0", this.phone.screen());
    assertEquals("1.|0|2.|0|3.|0", this.phone.screen());
    // openScore's loop added the three records, so a fresh open finds exactly 3.
    assertEquals(3, RecordStore.openRecordStore("score", false).getNumRecords());
    this.phone.press(Phone.SELECT);
    assertEquals("Tải Theme|Nhạc chuông|Âm thanh: Tắt|English|*Điểm cao", this.phone.screen());
  }

  @Test
  public void tableShowsTheStoredScoresByRecordNumber() throws Exception {
    // The test relies on the store being empty here, so the three adds get record numbers 1 to 3
    // and openScore adds nothing more.
    RecordStore store = RecordStore.openRecordStore("score", true);
    String[] scores = {"300", "120", "45"};
    for (int i = 0; i < scores.length; i++) {
      store.addRecord(scores[i].getBytes(), 0, scores[i].length());
    }
    store.closeRecordStore();
    this.phone.press(Phone.DOWN, 7);
    this.phone.press(Phone.SELECT);
    assertEquals("1.|300|2.|120|3.|45", this.phone.screen());
    assertEquals("1.|300|2.|120|3.|45", this.phone.screen());
  }
}
