// Stand-in for part of Kawa's kawa.lib.strings.
package kawa.lib;

import gnu.lists.FString;
import gnu.mapping.Procedure;

public class strings {
  public static final Procedure string$Mnappend = new Procedure() {
    public Object applyN(Object[] args) { return stringAppend(args); }
  };

  public static FString stringAppend(Object... parts) {
    StringBuilder text = new StringBuilder();
    for (Object part : parts) {
      // Appends non-strings via toString; Kawa rejects them.
      text.append(part);
    }
    return new FString(text.toString());
  }
}
