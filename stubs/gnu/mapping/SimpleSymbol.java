// Stand-in for part of Kawa's gnu.mapping.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleSymbol extends Symbol {
  private static final Map<String, SimpleSymbol> SHARED = new ConcurrentHashMap<>();

  public SimpleSymbol(String name) { super(name); }

  /** The one shared symbol of this name: symbols compare by identity. */
  public SimpleSymbol readResolve() {
    SimpleSymbol shared = SHARED.putIfAbsent(this.name, this);
    return shared == null ? this : shared;
  }
}
