// Stand-in for part of Kawa's gnu.expr.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

public class ModuleMethod extends Procedure {
  public final int selector;
  private final ModuleBody module;
  private final Object name;

  /**
   * numArgs is ignored here, while Kawa's ModuleMethod keeps it as the arity that numArgs()
   * reports.
   */
  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  /**
   * Stores nothing here; in Kawa, procedures keep such properties for getProperty.
   */
  public void setProperty(String key, Object value) {}

  /** module.matchK checks and stores the K args; a code c != 0 is refused at position c & 0xffff. */
  public Object applyN(Object[] args) throws Throwable {
    CallContext ctx = CallContext.getInstance();
    ModuleBody m = this.module;
    int n = args.length;
    int code = n == 0 ? m.match0(this, ctx) : n == 1 ? m.match1(this, args[0], ctx)
        : n == 2 ? m.match2(this, args[0], args[1], ctx)
        : n == 4 ? m.match4(this, args[0], args[1], args[2], args[3], ctx) : ModuleBody.NO_MATCH;
    if (code != 0) {
      int at = code & 0xffff;
      throw new WrongType(null, String.valueOf(this.name), at, at > 0 && at <= n ? args[at - 1] : null);
    }
    return n == 0 ? m.apply0(this) : n == 1 ? m.apply1(this, ctx.value1)
        : n == 2 ? m.apply2(this, ctx.value1, ctx.value2)
        : m.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
  }
}
