// Stand-in for the Scheme runtime module that the app builder's screens run on: the state and the
// procedures that the screen's declarations and handlers call, written from those calls.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class runtime extends ModuleBody {
  /** *this-is-the-repl*: set by the live-development companion. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  /** *this-form*: the form that components and globals are looked up in. */
  public static Object $Stthis$Mnform$St;
  public static Object $Stthe$Mnnull$Mnvalue$St = null;
  /** YAIL's "=". */
  public static final ModuleMethod yail$Mnequal$Qu = new ModuleMethod(new runtime(), 1, "yail-equal?", 8194);

  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    if (proc.selector != 1) {
      return super.match2(proc, value1, value2, context);
    }
    context.value1 = value1;
    context.value2 = value2;
    context.proc = proc;
    context.pc = 2;
    return 0;
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    if (method.selector != 1) {
      return super.apply2(method, arg1, arg2);
    }
    Object number1 = asNumber(arg1);
    Object number2 = asNumber(arg2);
    if (number1 instanceof Number && number2 instanceof Number) {
      return ((Number) number1).doubleValue() == ((Number) number2).doubleValue();
    }
    return IsEqual.apply(arg1, arg2);
  }

  /** A string that reads as a number gives that number; anything else is returned as it is. */
  private static Object asNumber(Object value) {
    if (value instanceof CharSequence) {
      try {
        return Double.valueOf(value.toString().trim());
      } catch (NumberFormatException notNumber) {
        return value;
      }
    }
    return value;
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static Object setAndCoerceProperty$Ex(Object component, Symbol property, Object value, Symbol type) throws Throwable {
    invoke(component instanceof Symbol ? lookupComponent((Symbol) component) : component, property.toString(), coerce(value, type));
    return Values.empty;
  }

  public static Object callComponentMethod(Object componentName, Symbol method, LList args, LList types) throws Throwable {
    Object result = invoke(lookupComponent((Symbol) componentName), method.toString(), coerceAll(args, types));
    return result == null ? Values.empty : result;
  }

  public static Object callYailPrimitive(Procedure primitive, LList args, LList types, String name) throws Throwable {
    return primitive.applyN(coerceAll(args, types));
  }

  public static Object sanitizeComponentData(Object data) {
    return data instanceof Integer ? IntNum.make((Integer) data) : data;
  }

  public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) throws Throwable {
    Environment globals = globalVars();
    return globals.isBound(name) ? globals.get(name) : defaultValue;
  }

  public static Object signalRuntimeError(Object message, Object errorType) {
    throw new YailRuntimeError(String.valueOf(message), String.valueOf(errorType));
  }

  public static String getDisplayRepresentation(Object value) {
    return String.valueOf(value);
  }

  public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    globalVars().put(name, value);
    return Values.empty;
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    invoke($Stthis$Mnform$St, "addToFormEnvironment", name, value);
  }

  /**
   * Creates the component in its container at once, stores it in the form's field of that name,
   * binds it, applies its properties (unless the thunk is FALSE) and initializes it.
   */
  public static Object addComponentWithinRepl(Object containerName, Object typeName, Object componentName, Object propertyThunk) throws Throwable {
    Object component = Invoke.make.apply2(typeName, lookupComponent((Symbol) containerName));
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, component);
    addToCurrentFormEnvironment((Symbol) componentName, component);
    if (propertyThunk != Boolean.FALSE) {
      ((Procedure) propertyThunk).apply0();
    }
    ((Form) $Stthis$Mnform$St).callInitialize(component);
    return component;
  }

  private static Object lookupComponent(Symbol name) throws Throwable {
    Object component = invoke($Stthis$Mnform$St, "lookupInFormEnvironment", name);
    if (component == Boolean.FALSE) {
      throw new YailRuntimeError("Component " + name + " is not bound", "Undefined component");
    }
    return component;
  }

  private static Environment globalVars() throws Throwable {
    return (Environment) $Stthis$Mnform$St.getClass().getField("globalVarEnvironment").get($Stthis$Mnform$St);
  }

  private static Object coerce(Object value, Symbol type) {
    // Only text and boolean are converted here, and boolean turns every value but FALSE into true.
    // The Scheme runtime also coerces numbers, lists and components, and signals an error for a
    // value it cannot coerce.
    switch (type.toString()) {
      case "text":
        return getDisplayRepresentation(value);
      case "boolean":
        return value != Boolean.FALSE;
      default:
        return value;
    }
  }

  private static Object[] coerceAll(LList args, LList types) {
    List<Object> values = new ArrayList<>();
    for (Object rest = args, restTypes = types; rest != LList.Empty; rest = ((Pair) rest).getCdr(), restTypes = ((Pair) restTypes).getCdr()) {
      values.add(coerce(((Pair) rest).getCar(), (Symbol) ((Pair) restTypes).getCar()));
    }
    return values.toArray();
  }

  /** Calls the target's public method of that name that takes as many arguments as given. */
  private static Object invoke(Object target, String name, Object... args) throws Throwable {
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        try {
          return method.invoke(target, args);
        } catch (InvocationTargetException failure) {
          throw failure.getCause();
        }
      }
    }
    throw new YailRuntimeError("No method " + name + " in " + target, "Invalid method");
  }
}
