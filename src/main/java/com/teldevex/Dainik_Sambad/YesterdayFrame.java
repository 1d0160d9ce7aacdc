/*
 * Routes Kawa procedure calls to the yesterday screen by selector number. Each ModuleMethod built
 * in the yesterday constructor carries this frame and a selector. When such a procedure is called,
 * the matching matchN method checks the argument count and types, stores the arguments in the
 * CallContext and returns 0. The applyN method for that argument count then switches on the same
 * selector to call a yesterday method. Instance methods go through the form field, while selectors
 * 16, 18 to 21 and 24 to 27 call static methods. The selector numbers here must match the ones
 * passed to new ModuleMethod in yesterday, or a call reaches the wrong method or falls through to
 * ModuleBody.
 */
package com.teldevex.Dainik_Sambad;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class YesterdayFrame extends ModuleBody {
  /**
   * Set by the yesterday constructor right after this frame is created. Every instance selector
   * dereferences it, so the frame cannot serve those calls before that assignment.
   */
  yesterday form;

  /**
   * Zero-argument procedures. Selectors 16 to 22 and 24 to 27 are accepted with no checks,
   * recording the procedure and a pc of 0 for apply0. Any other selector, such as 1 called with no
   * arguments, is left to ModuleBody.match0.
   */
  public int match0(ModuleMethod proc, CallContext context) {
    switch (proc.selector) {
      case 16:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 17:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 18:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 19:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 20:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 21:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 22:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 24:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 25:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 26:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 27:
        context.proc = proc;
        context.pc = 0;
        return 0;
      default:
        return super.match0(proc, context);
    }
  }

  /**
   * One-argument procedures. Selectors 1, 4, 6 and 13 check the argument's type before accepting
   * it, while 2, 11 and 12 take any value. A rejected argument returns -786431 instead of 0, which
   * is the same code match4 uses for a bad first argument, so no apply1 cast runs on it.
   */
  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    switch (proc.selector) {
      case 1:
        // onCreate needs an Android Bundle, and a null argument fails instanceof, so it is
        // rejected here.
        if (value1 instanceof Bundle) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
      case 2:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 4:
        // Selector 4 also appears in match2. lookup-in-form-environment accepts either one symbol
        // or a symbol plus a default value.
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
      case 6:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
      case 11:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 12:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 13:
        // Only a Throwable passes here, although apply1 hands the argument on to processException
        // as a plain Object.
        if (value1 instanceof Throwable) {
          context.value1 = value1;
          context.proc = proc;
          context.pc = 1;
          return 0;
        }
        return -786431;
    }

    return super.match1(proc, value1, context);
  }

  /**
   * Two-argument procedures. Selectors 3, 4 and 7 bind or look up a symbol and require a Symbol as
   * the first argument. The second argument, a value or a default, is never checked. Selectors 8,
   * 10 and 15 take anything because the yesterday methods they reach accept Objects.
   */
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    switch (proc.selector) {
      case 3:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.value2 = value2;
          context.proc = proc;
          context.pc = 2;
          return 0;
        }
        return -786431;
      case 4:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.value2 = value2;
          context.proc = proc;
          context.pc = 2;
          return 0;
        }
        return -786431;
      case 7:
        if (value1 instanceof Symbol) {
          context.value1 = value1;
          context.value2 = value2;
          context.proc = proc;
          context.pc = 2;
          return 0;
        }
        return -786431;
      case 8:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 10:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 15:
        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
    }

    return super.match2(proc, value1, value2, context);
  }

  /**
   * Four-argument procedures. Selector 9 (add-to-components) and selector 23 (the ErrorOccurred
   * handler) accept any values, while selector 14, dispatchEvent, checks all four.
   */
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    switch (proc.selector) {
      case 9:
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      case 14:
        // Checks run in argument order and stop at the first failure. Each failure code is one
        // higher per position: -786431 for argument 1 up to -786428 for argument 4. Arguments that
        // already passed stay stored in the context even when a later one fails.
        if (!(value1 instanceof Component)) {
          return -786431;
        }

        context.value1 = value1;
        if (!(value2 instanceof String)) {
          return -786430;
        }

        context.value2 = value2;
        if (!(value3 instanceof String)) {
          return -786429;
        }

        context.value3 = value3;
        if (!(value4 instanceof Object[])) {
          return -786428;
        }

        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      case 23:
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      default:
        return super.match4(proc, value1, value2, value3, value4, context);
    }
  }

  /**
   * Runs a zero-argument procedure once match0 has accepted it. Most cases call static yesterday
   * methods that set component properties or return a procedure. Case 17 runs the form's full
   * $define setup and case 22 runs its Initialize handler, both through form.
   */
  public Object apply0(ModuleMethod method) throws Throwable {
    switch (method.selector) {
      case 16:
        return yesterday.nullValue();
      // $define returns nothing, so this procedure yields Values.empty as its void result.
      case 17:
        this.form.$define();
        return Values.empty;
      case 18:
        return yesterday.setWebUrlInRepl();
      case 19:
        return yesterday.setWebUrl();
      case 20:
        return yesterday.webUrlProcedure();
      case 21:
        return yesterday.setScreenSettings();
      case 22:
        return this.form.initialize();
      case 24:
        return yesterday.setViewerSettingsInRepl();
      case 25:
        return yesterday.setViewerSettings();
      case 26:
        return yesterday.setBannerSettingsInRepl();
      case 27:
        return yesterday.setBannerSettings();
      default:
        return super.apply0(method);
    }
  }

  /**
   * Each cast that match1 already checked is repeated here. A ClassCastException, for instance
   * when apply1 is called directly, becomes a Kawa WrongType naming the procedure and argument
   * position 1.
   */
  public Object apply1(ModuleMethod method, Object arg) throws Throwable {
    switch (method.selector) {
      case 1:
        try {
          Bundle bundle = (Bundle)arg;
          this.form.onCreate(bundle);
          return Values.empty;
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "onCreate", 1, arg);
        }
      case 2:
        this.form.androidLogForm(arg);
        return Values.empty;
      case 4:
        try {
          Symbol symbol = (Symbol)arg;
          return this.form.lookupInFormEnvironment(symbol);
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "lookup-in-form-environment", 1, arg);
        }
      case 6:
        try {
          Symbol symbol = (Symbol)arg;
          // The Java boolean is boxed into Boolean.TRUE or Boolean.FALSE so the caller receives a
          // Scheme truth value.
          return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "is-bound-in-form-environment", 1, arg);
        }
      case 11:
        this.form.addToFormDoAfterCreation(arg);
        return Values.empty;
      case 12:
        this.form.sendError(arg);
        return Values.empty;
      case 13:
        this.form.processException(arg);
        return Values.empty;
      default:
        return super.apply1(method, arg);
    }
  }

  /**
   * Mirrors match2. Selectors with a Symbol first argument cast it and report a failed cast as
   * WrongType on argument 1; the other selectors pass both arguments through unchanged.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    switch (method.selector) {
      case 3:
        try {
          Symbol symbol = (Symbol)arg1;
          this.form.addToFormEnvironment(symbol, arg2);
          return Values.empty;
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "add-to-form-environment", 1, arg1);
        }
      case 4:
        try {
          Symbol symbol = (Symbol)arg1;
          // In this two-argument form, arg2 is the value returned when the symbol is unbound,
          // where the one-argument case in apply1 falls back to Boolean.FALSE.
          return this.form.lookupInFormEnvironment(symbol, arg2);
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "lookup-in-form-environment", 1, arg1);
        }
      case 7:
        try {
          Symbol symbol = (Symbol)arg1;
          this.form.addToGlobalVarEnvironment(symbol, arg2);
          return Values.empty;
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "add-to-global-var-environment", 1, arg1);
        }
      case 8:
        this.form.addToEvents(arg1, arg2);
        return Values.empty;
      case 10:
        this.form.addToGlobalVars(arg1, arg2);
        return Values.empty;
      case 15:
        return this.form.lookupHandler(arg1, arg2);
      default:
        return super.apply2(method, arg1, arg2);
    }
  }

  /**
   * Four-argument procedures: queuing a component descriptor, dispatching an event, or running the
   * ErrorOccurred handler, whose result is returned unchanged.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    switch (method.selector) {
      case 9:
        this.form.addToComponents(arg1, arg2, arg3, arg4);
        return Values.empty;
      case 14:
        yesterday dispatchTarget = this.form;

        try {
          Component component = (Component)arg1;
          String componentName = (String)arg2;
          String eventName = (String)arg3;
          Object[] args = (Object[])arg4;
          // dispatchEvent's boolean is boxed to Boolean.TRUE or Boolean.FALSE, and true means a
          // handler ran without throwing.
          return dispatchTarget.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
        } catch (ClassCastException castError) {
          throw new WrongType(castError, "dispatchEvent", 1, arg1);
        }
      case 23:
        return this.form.errorOccurred(arg1, arg2, arg3, arg4);
      default:
        return super.apply4(method, arg1, arg2, arg3, arg4);
    }
  }
}
