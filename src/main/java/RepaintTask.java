/*
 * Each timer tick advances the menu canvas's two highlight counters and asks it to repaint, which
 * keeps the highlights moving.
 */
import java.util.TimerTask;

public final class RepaintTask extends TimerTask {
  private GameMenuCanvas canvas;

  public RepaintTask(GameMenuCanvas canvas) {
    this.canvas = canvas;
  }

  public final void run() {
    // The top and bottom highlights stay on their bars for frame 0 to 11, the side ones for
    // sideFrame 0 to 13.
    this.canvas.frame = (this.canvas.frame + 1) % 12;
    this.canvas.sideFrame = (this.canvas.sideFrame + 1) % 14;
    // repaint only queues a paint, so the new frame values are drawn later on the display's event
    // thread.
    this.canvas.repaint();
  }
}
