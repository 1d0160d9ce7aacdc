// Stand-in for part of Kawa's kawa.standard.require.
package kawa.standard;

import gnu.expr.ModuleInfo;
import java.lang.reflect.InvocationTargetException;

public class require {
  public static Object find(String className) throws Throwable {
    Class<?> type = Class.forName(className);
    Object module = ModuleInfo.find(type);
    if (module == null) {
      try {
        module = type.getConstructor().newInstance();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      ModuleInfo.register(module);
    }
    return module;
  }
}
