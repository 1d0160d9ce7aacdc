// Stand-in for part of Kawa's gnu.lists.
package gnu.lists;

/** The source file and position are accepted and not kept: nothing here reports them. */
public class PairWithPosition extends Pair {
  private PairWithPosition(Object car, Object cdr) {
    super(car, cdr);
  }

  public static PairWithPosition make(Object car, Object cdr, String file, int position) {
    return new PairWithPosition(car, cdr);
  }
}
