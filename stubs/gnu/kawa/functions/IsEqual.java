// Stand-in for part of Kawa's gnu.kawa.functions.
package gnu.kawa.functions;

public class IsEqual {
  public static boolean apply(Object a, Object b) {
    if (a instanceof CharSequence && b instanceof CharSequence) {
      return a.toString().equals(b.toString());
    }
    // Pairs compare by identity here, unlike Kawa's structural equal?.
    return a == null ? b == null : a.equals(b);
  }
}
