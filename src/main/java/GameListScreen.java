/*
 * Shows an implicit list of downloadable items and turns a choice into an SMS request that the
 * host phone sends. The codes array must line up index for index with the list's items. Back
 * returns to the GameMenuCanvas passed in at construction.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class GameListScreen extends List implements CommandListener {
  private String keyword;
  private String number;
  private String[] codes;
  private GameMenuCanvas menu;
  private ContraMidlet midlet;
  private Command backCommand = new Command("Back", Command.BACK, 1);

  public GameListScreen(String keyword, String number, String[] items, String[] codes, GameMenuCanvas menu,
      ContraMidlet midlet) {
    // A null title and no images; IMPLICIT makes a selection fire the list's select command into
    // commandAction.
    super(null, List.IMPLICIT, items, null);
    this.keyword = keyword;
    this.number = number;
    this.codes = codes;
    this.menu = menu;
    this.midlet = midlet;
    addCommand(this.backCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == this.backCommand) {
      this.midlet.display.setCurrent(this.menu);
      return;
    }
    // An entry is asked for by the premium SMS "keyword code" to the short number; the phone sends
    // it and no answer is awaited.
    try {
      // "%20" is the URL-encoded space between keyword and code: number "5555", keyword "BM8" and
      // code "Domin" give "sms:5555?body=BM8%20Domin". Any command other than Back reaches here,
      // so the list stays current after sending.
      this.midlet.platformRequest("sms:" + this.number + "?body=" + this.keyword + "%20"
        + this.codes[getSelectedIndex()]);
    } catch (ConnectionNotFoundException e) {
      // The phone cannot send it: stay on the list.
    }
  }
}
