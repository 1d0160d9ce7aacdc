// Stand-in for part of Kawa's gnu.expr.
package gnu.expr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleInfo {
  private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

  public static void register(Object instance) { INSTANCES.put(instance.getClass(), instance); }

  /** For kawa.standard.require: the instance registered for the class, or null. */
  public static Object find(Class<?> type) { return INSTANCES.get(type); }
}
