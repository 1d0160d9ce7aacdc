// Stand-in for part of Kawa's gnu.kawa.reflect.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import gnu.mapping.Values;

public class SlotSet {
  /** (object, name, value): sets a public field. */
  public static final Procedure set$Mnfield$Ex = new Procedure() {
    public Object applyN(Object[] args) throws Throwable {
      args[0].getClass().getField(args[1].toString()).set(args[0], args[2]);
      return Values.empty;
    }
  };
}
