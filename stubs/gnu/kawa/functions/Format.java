// Stand-in for part of Kawa's gnu.kawa.functions.
package gnu.kawa.functions;

public class Format {
  /** Each ~A in the format becomes the next argument's text. */
  public static String formatToString(int column, Object... formatAndArgs) {
    // Only the ~A directive is expanded here, unlike Kawa's full format.
    String[] parts = formatAndArgs[0].toString().split("~A", -1);
    StringBuilder out = new StringBuilder(parts[0]);
    for (int i = 1; i < parts.length; i++) {
      out.append(formatAndArgs[i]).append(parts[i]);
    }
    return out.toString();
  }
}
