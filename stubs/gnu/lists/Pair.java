// Stand-in for part of Kawa's gnu.lists.
package gnu.lists;

public class Pair extends LList {
  /**
   * The car is fixed here, while Kawa's Pair lets it change.
   */
  private final Object car;
  Object cdr;

  Pair(Object car, Object cdr) {
    this.car = car;
    this.cdr = cdr;
  }

  public static Pair make(Object car, Object cdr) { return new Pair(car, cdr); }

  public Object getCar() { return this.car; }

  public Object getCdr() { return this.cdr; }
}
