// Stand-in for part of Kawa's gnu.kawa.functions.
package gnu.kawa.functions;

import gnu.mapping.Procedure;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart {
  /** (object, name): calls the first public method of that name that accepts the args it gets. */
  public static final Procedure getNamedPart = new Procedure() {
    public Object applyN(Object[] part) {
      Object target = part[0];
      String name = part[1].toString();
      return new Procedure() {
        public Object applyN(Object[] args) throws Throwable {
          for (Method method : target.getClass().getMethods()) {
            try {
              // The first method with this name that accepts the args is used, whereas Kawa picks
              // the most specific overload.
              if (method.getName().equals(name)) {
                return method.invoke(target, args);
              }
            } catch (IllegalArgumentException e) {
              // Not for these args: try the next one.
            } catch (InvocationTargetException e) {
              throw e.getCause();
            }
          }
          throw new IllegalArgumentException("no method " + name + " of " + target.getClass().getName());
        }
      };
    }
  };
}
