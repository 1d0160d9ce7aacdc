// Stand-in for part of Kawa's gnu.kawa.reflect.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

public class SlotGet {
  /** (object, name): a public field's value. */
  public static final Procedure field = new Procedure() {
    public Object applyN(Object[] args) throws Throwable {
      return args[0].getClass().getField(args[1].toString()).get(args[0]);
    }
  };
}
