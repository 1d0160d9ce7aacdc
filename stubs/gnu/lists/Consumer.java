// Stand-in for part of Kawa's gnu.lists.
package gnu.lists;

public interface Consumer {
  /**
   * Kawa's Consumer also has typed write methods.
   */
  void writeObject(Object value);
}
