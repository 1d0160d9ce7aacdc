// Stand-in for part of Kawa's gnu.math.
package gnu.math;

public class IntNum extends Number {
  /**
   * Only the int range fits here, while Kawa's IntNum is unbounded.
   */
  private final int value;

  private IntNum(int value) { this.value = value; }

  public static IntNum make(int value) { return new IntNum(value); }

  public int intValue() { return this.value; }

  public long longValue() { return this.value; }

  public float floatValue() { return this.value; }

  public double doubleValue() { return this.value; }

  public String toString() { return Integer.toString(this.value); }
}
