// Stand-in for part of Kawa's gnu.expr.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

/** matchK refuse by default with NO_MATCH, which names no argument position. */
public class ModuleBody implements Runnable {
  static final int NO_MATCH = -786432;

  public void run() {}

  public int match0(ModuleMethod m, CallContext ctx) { return NO_MATCH; }

  public int match1(ModuleMethod m, Object a, CallContext ctx) { return NO_MATCH; }

  public int match2(ModuleMethod m, Object a, Object b, CallContext ctx) { return NO_MATCH; }

  public int match4(ModuleMethod m, Object a, Object b, Object c, Object d, CallContext ctx) {
    return NO_MATCH;
  }

  public Object apply0(ModuleMethod m) throws Throwable { throw unknown(m); }

  public Object apply1(ModuleMethod m, Object a) throws Throwable { throw unknown(m); }

  public Object apply2(ModuleMethod m, Object a, Object b) throws Throwable { throw unknown(m); }

  public Object apply4(ModuleMethod m, Object a, Object b, Object c, Object d) throws Throwable {
    throw unknown(m);
  }

  /**
   * Kawa first runs the pending call when failure is null and wraps checked throwables; this stub
   * only restores the consumer and rethrows unwrapped.
   */
  public static void runCleanup(CallContext ctx, Throwable failure, Consumer saved) {
    ctx.consumer = saved;
    if (failure != null) {
      throw sneaky(failure);
    }
  }

  private static RuntimeException unknown(ModuleMethod m) {
    return new IllegalStateException("no procedure for selector " + m.selector);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
    throw (T) t;
  }
}
