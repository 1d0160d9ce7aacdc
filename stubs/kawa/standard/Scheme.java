// Stand-in for part of Kawa's kawa.standard.
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import java.util.ArrayList;
import java.util.Arrays;

public class Scheme extends Language {
  private static final Scheme INSTANCE = new Scheme();

  /** (procedure, arguments...) */
  public static final Procedure applyToArgs = new Procedure() {
    public Object applyN(Object[] args) throws Throwable {
      return ((Procedure) args[0]).applyN(Arrays.copyOfRange(args, 1, args.length));
    }
  };

  /** (procedure, list) */
  public static final Procedure apply = new Procedure() {
    public Object applyN(Object[] args) throws Throwable {
      ArrayList<Object> elements = new ArrayList<>();
      // Only args[1] is spread here, while Scheme's apply also passes any arguments given before
      // the final list.
      for (Object rest = args[1]; rest instanceof Pair; rest = ((Pair) rest).getCdr()) {
        elements.add(((Pair) rest).getCar());
      }
      return ((Procedure) args[0]).applyN(elements.toArray());
    }
  };

  private Scheme() {}

  public static Scheme getInstance() { return INSTANCE; }
}
