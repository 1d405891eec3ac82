/*
 * Drives the difficulty menu and the game screen through key presses. It checks the cursor bounds
 * and how difficulty, sound and language reach GameLoader. It also checks that Continue and New
 * Game reuse one GameLoader object, and that the exit entry stops the game thread and ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {
  private final Phone phone;

  public GameTest() throws Exception {
    this.phone = new Phone();
  }

  @Test
  public void newGameOpensTheDifficultyMenuWhoseCursorStopsAtItsEnds() throws Exception {
    this.phone.press(Phone.SELECT);
    // The difficulty screen also draws an empty string before and after its three entries, hence
    // the leading and trailing separators.
    assertEquals("|*Dễ|Trung Bình|Khó|", this.phone.screen());
    this.phone.press(Phone.UP);
    assertEquals("|*Dễ|Trung Bình|Khó|", this.phone.screen());
    // Only two moves are possible from the first entry, so the third press leaves the cursor on
    // the last.
    this.phone.press(Phone.DOWN, 3);
    assertEquals("|Dễ|Trung Bình|*Khó|", this.phone.screen());
  }

  @Test
  public void chosenDifficultyShowsTheGameWithTheMenusSettings() throws Exception {
    // Index 5 is the sound entry and index 6 the language entry; three more presses wrap past the
    // nine entries back to New Game.
    this.phone.press(Phone.DOWN, 5);
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.DOWN);
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.DOWN, 3);
    this.phone.press(Phone.SELECT);
    assertEquals("|*Easy|Normal|Hard|", this.phone.screen());
    this.phone.press(Phone.DOWN);
    this.phone.press(Phone.SELECT);
    // Normal, the second difficulty, gives offset 5; with Easy at 0 and Hard at 10 below, the
    // offset is five times the difficulty index.
    assertEquals("Game 5, sound on, EN", this.phone.screen());
    this.phone.press(Phone.RIGHT_SOFT);
    assertEquals("New Game|Continue|*Other Game|Download Theme|Ringtone", this.phone.screen());
  }

  @Test
  public void continueShowsTheSameGameAndANewGameChangesItsOffset() throws Exception {
    this.phone.press(Phone.DOWN);
    this.phone.press(Phone.SELECT);
    // With no game started, Continue leaves the menu current.
    assertSame(GameMenuCanvas.class, this.phone.current().getClass());
    this.phone.press(Phone.UP);
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.SELECT);
    GameLoader game = (GameLoader) this.phone.current();
    this.phone.press(Phone.RIGHT_SOFT);
    this.phone.press(Phone.SELECT);
    // The same GameLoader object is shown again, so its offset and settings survive the trip to
    // the menu.
    assertSame(game, this.phone.current());
    assertEquals("Game 0, sound off, VI", this.phone.screen());
    this.phone.press(Phone.RIGHT_SOFT);
    this.phone.press(Phone.UP);
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.DOWN, 2);
    this.phone.press(Phone.SELECT);
    // A new game on Hard reuses that object and only changes its offset.
    assertSame(game, this.phone.current());
    assertEquals("Game 10, sound off, VI", this.phone.screen());
  }

  @Test
  public void exitAfterAGameEndsItsThreadAndTheMidlet() throws Exception {
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.SELECT);
    this.phone.press(Phone.RIGHT_SOFT);
    GameMenuCanvas menu = (GameMenuCanvas) this.phone.current();
    // gameThread is private, so the test reads it by reflection to check that exit stops the
    // thread running GameLoader.
    Field field = GameMenuCanvas.class.getDeclaredField("gameThread");
    field.setAccessible(true);
    Thread gameThread = (Thread) field.get(menu);
    this.phone.press(Phone.DOWN, 7);
    this.phone.press(Phone.SELECT);
    // The thread must end within one second of the exit.
    gameThread.join(1000L);
    assertFalse(gameThread.isAlive());
    assertNotSame(this.phone.midlet, MIDletBridge.getCurrentMIDlet());
  }
}
