// Stand-in for the game itself, which is not part of this project: it shows what the menu hands
// over (offset, sound and language) and goes back to the menu on the right soft key.
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameLoader extends Canvas implements Runnable {
  /**
   * Read only when painting; the menu's settings reach the screen through these public fields, as
   * the game tests show with "sound on, EN".
   */
  public boolean soundEnabled = false;
  // 0 = English, 1 = Vietnamese
  public int language = 1;
  private ContraMidlet midlet;
  private int offset = 0;
  /**
   * Volatile because run loops on its own thread while release is called from another; once false,
   * the loop ends after at most one more 100 ms sleep.
   */
  private volatile boolean running = true;

  public GameLoader(ContraMidlet midlet) {
    super.setFullScreenMode(true);
    this.midlet = midlet;
  }

  public final void setOffset(int offset) {
    this.offset = offset;
  }

  public final void release() {
    this.running = false;
  }

  /**
   * Repaints about ten times a second until release or an interrupt; GameTest finds the thread
   * running it in GameMenuCanvas's gameThread field.
   */
  public final void run() {
    while (this.running) {
      repaint();
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  protected final void paint(Graphics g) {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(255, 255, 255);
    // Any language value other than 0 shows as "VI"; the text starts a twenty-ninth of the width
    // across and half the height down, with anchor 0.
    g.drawString("Game " + this.offset + ", sound " + (this.soundEnabled ? "on" : "off")
      + (this.language == 0 ? ", EN" : ", VI"), getWidth() / 29, getHeight() / 2, 0);
  }

  protected final void keyPressed(int keyCode) {
    // -202 is the right soft key.
    if (KeyMapper.getInstance().toAction(keyCode) == -202) {
      this.midlet.display.setCurrent(this.midlet.menuCanvas);
    }
  }
}
