/*
 * Starts the MIDlet on a GameMenuCanvas that is built once and kept for later returns, and keeps a
 * record store named "score" whose records 1 to 3 hold decimal score text. openScore must run
 * before readRecords, and closeScore after them. A failed open or read leaves every score reading
 * as 0.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ContraMidlet extends MIDlet {
  public Display display = Display.getDisplay(this);
  GameMenuCanvas menuCanvas;
  private RecordStore scoreStore;

  /**
   * startApp can run again after a pause; the null check keeps the same menu and its state rather
   * than building a new one.
   */
  protected final void startApp() {
    if (this.menuCanvas == null) {
      this.menuCanvas = new GameMenuCanvas(this);
    }
    this.display.setCurrent(this.menuCanvas);
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(boolean unconditional) {
    notifyDestroyed();
  }

  public final void openScore() {
    try {
      this.scoreStore = RecordStore.openRecordStore("score", true);
      // A new store gets records 1 to 3, each holding a score of 0.
      while (this.scoreStore.getNumRecords() < 3) {
        this.scoreStore.addRecord("0".getBytes(), 0, 1);
      }
    } catch (RecordStoreException e) {
      this.scoreStore = null;
    }
  }

  /**
   * Parses the record's bytes as a decimal integer; a missing record, a closed or null store, or
   * non-numeric text all fall into the catch and give 0.
   */
  public final int readRecords(int id) {
    try {
      return Integer.parseInt(new String(this.scoreStore.getRecord(id)));
    } catch (Exception e) {
      return 0;
    }
  }

  public final void closeScore() {
    try {
      this.scoreStore.closeRecordStore();
    } catch (Exception e) {
    }
    // Cleared even when closing fails, so a later openScore starts over.
    this.scoreStore = null;
  }
}
