// Stand-in for part of Kawa's gnu.kawa.reflect.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class Invoke {
  /** (class or its name, args...): the first public constructor that accepts the args. */
  public static final Procedure make = new Procedure() {
    public Object applyN(Object[] all) throws Throwable {
      Class<?> type = all[0] instanceof Class ? (Class<?>) all[0] : Class.forName(all[0].toString());
      Object[] args = Arrays.copyOfRange(all, 1, all.length);
      // The first constructor that accepts the args is used, whereas Kawa picks the most specific
      // one.
      for (Constructor<?> constructor : type.getConstructors()) {
        try {
          return constructor.newInstance(args);
        } catch (IllegalArgumentException e) {
          // Not for these args: try the next one.
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
      throw new IllegalArgumentException("no constructor of " + type + " for " + Arrays.toString(args));
    }
  };
}
