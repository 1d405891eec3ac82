/**
 * Translates the phone's negative key codes into the game's action numbers through one shared
 * lookup table, reached by getInstance.
 */
public final class KeyMapper {
  private static final KeyMapper instance = new KeyMapper();
  // Actions for the device's key codes -1 (up) to -8 (clear): up, down, left, right, centre
  // select, left soft, right soft, clear.
  private static final int[] actions = {221, 222, 223, 224, 225, -203, -202, -201};

  public static KeyMapper getInstance() {
    return instance;
  }

  public final int toAction(int keyCode) {
    // The index is -keyCode - 1, so -1 reads actions[0] (221) and -5 reads actions[4] (225); codes
    // outside -1 to -8 give 0.
    if (keyCode <= -1 && keyCode >= -8) {
      return actions[-keyCode - 1];
    }
    return 0;
  }
}
