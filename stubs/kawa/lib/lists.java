// Stand-in for part of Kawa's kawa.lib.lists.
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

public class lists {
  public static final Procedure car = cxr(0, true);
  public static final Procedure cdr = cxr(1, false);
  public static final Procedure cadr = cxr(1, true);
  public static final Procedure caddr = cxr(2, true);
  public static final Procedure cadddr = cxr(3, true);

  public static Pair cons(Object head, Object tail) { return Pair.make(head, tail); }

  public static LList reverse(LList list) {
    LList reversed = LList.Empty;
    for (Object rest = list; rest instanceof Pair; rest = ((Pair) rest).getCdr()) {
      reversed = Pair.make(((Pair) rest).getCar(), reversed);
    }
    return reversed;
  }

  private static Procedure cxr(int cdrs, boolean takeCar) {
    return new Procedure() {
      public Object applyN(Object[] args) {
        Object x = args[0];
        for (int i = 0; i < cdrs; i++) {
          x = ((Pair) x).getCdr();
        }
        // A non-pair argument throws a bare ClassCastException here, where Kawa's car and cdr
        // report WrongType.
        return takeCar ? ((Pair) x).getCar() : x;
      }
    };
  }
}
