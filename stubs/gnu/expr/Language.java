// Stand-in for part of Kawa's gnu.expr.
package gnu.expr;

public abstract class Language {
  /**
   * Does nothing here, while Kawa's Language.setDefaults makes the given language the current
   * default.
   */
  public static void setDefaults(Language language) {}
}
