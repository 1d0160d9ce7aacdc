// Stand-in for part of Kawa's gnu.mapping.
package gnu.mapping;

/**
 * Kawa's extends WrappedException, not IllegalArgumentException.
 */
public class WrongType extends IllegalArgumentException {
  public WrongType(ClassCastException cause, String procedureName, int argumentPosition, Object argument) {
    super("argument " + argumentPosition + " of " + procedureName + " has a wrong type: " + argument, cause);
  }
}
