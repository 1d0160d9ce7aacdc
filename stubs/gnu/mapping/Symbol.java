// Stand-in for part of Kawa's gnu.mapping.
package gnu.mapping;

public abstract class Symbol {
  final String name;

  Symbol(String name) { this.name = name; }

  public String toString() { return this.name; }
}
