// Stand-in for part of Kawa's gnu.lists.
package gnu.lists;

public class VoidConsumer implements Consumer {
  public static final VoidConsumer instance = new VoidConsumer();

  private VoidConsumer() {}

  public void writeObject(Object value) {}
}
