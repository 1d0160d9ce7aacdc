// Stand-in for part of Kawa's gnu.mapping.
package gnu.mapping;

import java.util.HashMap;
import java.util.Map;

public class Environment {
  private final String name;
  private final Map<Symbol, Object> values = new HashMap<>();

  private Environment(String name) { this.name = name; }

  public static Environment make(String name) { return new Environment(name); }

  public void put(Symbol symbol, Object value) { this.values.put(symbol, value); }

  public boolean isBound(Symbol symbol) { return this.values.containsKey(symbol); }

  public Object get(Symbol symbol) {
    if (!isBound(symbol)) {
      // Kawa throws UnboundLocationException here instead.
      throw new IllegalStateException("unbound: " + symbol);
    }
    return this.values.get(symbol);
  }

  public String toString() { return this.name; }
}
