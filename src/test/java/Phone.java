/*
 * Runs ContraMidlet inside MicroEmulator's Headless host and lets tests press device keys, read
 * the current Displayable and read the text the current screen paints. Each press and each screen
 * read waits on the display's event queue through sync, so the next assertion sees the previous
 * step's effects. URLs that the MIDlet hands to platformRequest are caught from the host's
 * messages into requests. All instances share that vector, so tests clear it themselves.
 */
import java.util.Iterator;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** Starts ContraMidlet in MicroEmulator's Headless host, presses the device's keys and reads the screen. */
final class Phone {
  /**
   * Device key codes, the same ones KeyMapper translates: UP is -1 and RIGHT_SOFT -7.
   */
  static final int UP = -1;
  static final int DOWN = -2;
  static final int SELECT = -5;
  static final int LEFT_SOFT = -6;
  static final int RIGHT_SOFT = -7;

  /** The URLs that the MIDlet asked the host to handle, in order. */
  static final Vector requests = new Vector();
  final ContraMidlet midlet;

  static {
    // Registered once per JVM in the static initialiser, so every Phone shares one listener and
    // the requests it fills.
    Message.addListener(new MessageListener() {
      public void showMessage(int level, String title, String text, Throwable throwable) {
        String prefix = "MIDlet requests that the device handle the following URL: ";
        if (text.startsWith(prefix)) {
          requests.add(text.substring(prefix.length()));
        }
      }
    });
  }

  Phone() throws Exception {
    // Loading with the system class loader makes ContraMidlet and GameMenuCanvas the same classes
    // that the tests cast to.
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ContraMidlet"});
    this.midlet = (ContraMidlet) MIDletBridge.getCurrentMIDlet();
    // Lets startApp and the first menu paint finish before any test step.
    sync();
  }

  Displayable current() {
    return this.midlet.display.getCurrent();
  }

  void press(int keyCode) throws Exception {
    J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
    for (Iterator it = DeviceFactory.getDevice().getButtons().iterator(); it.hasNext();) {
      J2SEButton button = (J2SEButton) it.next();
      // Only keys the emulated device defines can be pressed; a code with no matching button
      // throws below.
      if (button.getKeyCode() == keyCode) {
        // Press and release are sent back to back and sync then waits for their handling, so each
        // call is one full key stroke.
        input.buttonPressed(button, '\0');
        input.buttonReleased(button, '\0');
        sync();
        return;
      }
    }
    throw new IllegalArgumentException("no key " + keyCode);
  }

  void press(int keyCode, int times) throws Exception {
    for (int i = 0; i < times; i++) {
      press(keyCode);
    }
  }

  /** Waits until the host's event queue has handled what was put in it, and what that put in. */
  void sync() throws Exception {
    // Three rounds, because an event handled in one round can queue another, such as a screen
    // change queuing its paint; each round waits up to 500 polls of 10 ms, about 5 s.
    for (int i = 0; i < 3; i++) {
      final Vector ran = new Vector();
      this.midlet.display.callSerially(new Runnable() {
        public void run() {
          ran.add(this);
        }
      });
      // An ended MIDlet's queue runs nothing more.
      for (int t = 0; t < 500 && ran.isEmpty() && MIDletBridge.getCurrentMIDlet() == this.midlet; t++) {
        Thread.sleep(10L);
      }
    }
  }

  /** The strings the current screen draws, joined by "|"; red ones start with "*". */
  String screen() throws Exception {
    final StringBuffer text = new StringBuffer();
    final DisplayAccess access = MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess();
    // Records only drawn strings and the colour last set through setColor(int); 0xFF0000 marks the
    // entry under the menu cursor with "*".
    final Graphics g = new Graphics() {
      private int color;

      public void setColor(int rgb) {
        this.color = rgb;
      }

      public void setFont(Font font) {
      }

      public void fillRect(int x, int y, int width, int height) {
      }

      public void drawLine(int x1, int y1, int x2, int y2) {
      }

      public void drawString(String s, int x, int y, int anchor) {
        text.append("|").append(this.color == 0xFF0000 ? "*" : "").append(s);
      }
    };
    // Painting on the event thread through callSerially keeps it from overlapping key handling;
    // sync below waits for it to finish.
    this.midlet.display.callSerially(new Runnable() {
      public void run() {
        access.paint(g);
      }
    });
    sync();
    // Drops the "|" added before the first string; a screen that draws nothing gives "".
    return text.length() == 0 ? "" : text.substring(1);
  }
}
