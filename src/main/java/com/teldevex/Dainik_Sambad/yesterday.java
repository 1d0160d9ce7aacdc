/*
 * Defines the yesterday screen, a Form holding a WebViewer, a banner, a Notifier and a Web
 * component, plus Initialize and ErrorOccurred handlers. Each procedure it exposes is a
 * ModuleMethod whose selector YesterdayFrame dispatches back here. $define calls run(ctx). When
 * the REPL flag is set, run registers things with the runtime at once; otherwise it queues
 * globals, screen settings, events and component descriptors on lists that $define then drains in
 * a fixed order. Initialize calls the procedure held in global p$Internet, which sets Web1's Url
 * and issues a Get, and then sets the viewer's HomeUrl.
 */
package com.teldevex.Dainik_Sambad;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.ThunkableAdMobBanner;
import com.google.appinventor.components.runtime.Web;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Also implements Runnable. run() is the entry point $define uses to execute the setup script in
 * run(CallContext).
 */
public class yesterday extends Form implements Runnable {
  public Boolean debugForm;
  /**
   * Component fields stay null until $define creates the components. It stores each one with
   * SlotSet under its descriptor name, so each field name must equal the symbol used in run, such
   * as AdMob_Banner1 or Web_Viewer1.
   */
  public ThunkableAdMobBanner AdMob_Banner1;
  public Notifier Notifier1;
  public Web Web1;
  public WebViewer Web_Viewer1;
  /**
   * Maps symbols to the form itself, to each created component and to each event handler
   * procedure. Handlers are bound under names such as yesterday$Initialize, and lookupHandler must
   * rebuild that exact key from the component and event names for a dispatch to find them.
   */
  public Environment formEnvironment;
  public Symbol formNameSymbolValue;
  /**
   * Named yesterday-global-vars. $define fills it with the result of applying each queued global's
   * thunk.
   */
  public Environment globalVarEnvironment;
  /**
   * The four queues below are built with cons, so each holds its entries newest first. $define
   * reverses the global, after-creation and component queues so they run in registration order.
   * The events queue is walked as it stands, newest first.
   */
  public LList formDoAfterCreation;
  public LList eventsToRegister;
  public LList componentsToCreate;
  public LList globalVarsToCreate;
  /**
   * Static and shared by every instance. run clears it to null, and $define sets it to this only
   * after run returns.
   */
  public static yesterday currentForm;
  /**
   * Each ModuleMethod holds the YesterdayFrame built in the constructor plus a selector. The
   * selector chooses the case in that frame's match and apply switches, so the two numbers must
   * agree.
   */
  public final ModuleMethod onCreateProc;
  public final ModuleMethod androidLogFormProc;
  public final ModuleMethod addToFormEnvironmentProc;
  public final ModuleMethod lookupInFormEnvironmentProc;
  public final ModuleMethod isBoundInFormEnvironmentProc;
  public final ModuleMethod addToGlobalVarEnvironmentProc;
  public final ModuleMethod addToEventsProc;
  public final ModuleMethod addToComponentsProc;
  public final ModuleMethod addToGlobalVarsProc;
  public final ModuleMethod addToFormDoAfterCreationProc;
  public final ModuleMethod sendErrorProc;
  public final ModuleMethod processExceptionProc;
  public final ModuleMethod dispatchEventProc;
  public final ModuleMethod lookupHandlerProc;
  public final ModuleMethod defineProc;
  /**
   * Static procedures are reassigned by every constructor call, so they hold the frame of the
   * latest instance. Their selectors (16, 18 to 21 and 24 to 27) reach only static methods, so
   * which frame they carry does not change what they do.
   */
  static ModuleMethod nullValueProc;
  static ModuleMethod replWebUrlProc;
  static ModuleMethod procedureThunkProc;
  static ModuleMethod webUrlProc;
  static ModuleMethod screenSettingsProc;
  public final ModuleMethod initializeProc;
  public final ModuleMethod errorOccurredProc;
  static ModuleMethod replViewerSettingsProc;
  static ModuleMethod viewerSettingsProc;
  static ModuleMethod replBannerSettingsProc;
  static ModuleMethod bannerSettingsProc;
  static final SimpleSymbol anySymbol;
  static final SimpleSymbol lookupHandlerSymbol;
  static final SimpleSymbol dispatchEventSymbol;
  static final SimpleSymbol sendErrorSymbol;
  static final SimpleSymbol addToFormDoAfterCreationSymbol;
  static final SimpleSymbol addToGlobalVarsSymbol;
  static final SimpleSymbol addToComponentsSymbol;
  static final SimpleSymbol addToEventsSymbol;
  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
  static final SimpleSymbol isBoundInFormEnvironmentSymbol;
  static final SimpleSymbol lookupInFormEnvironmentSymbol;
  static final SimpleSymbol addToFormEnvironmentSymbol;
  static final SimpleSymbol androidLogFormSymbol;
  static final FString webTypeName;
  static final FString replWebTypeName;
  static final FString notifierTypeName;
  static final FString replNotifierTypeName;
  static final FString adMobTypeName;
  static final SimpleSymbol testModeSymbol;
  static final SimpleSymbol adUnitIdSymbol;
  static final SimpleSymbol adMobBannerSymbol;
  static final FString replAdMobTypeName;
  static final FString webViewerTypeName;
  static final SimpleSymbol zoomDisplaySymbol;
  static final SimpleSymbol ignoreSslErrorsSymbol;
  static final FString replWebViewerTypeName;
  static final SimpleSymbol errorOccurredSymbol;
  static final SimpleSymbol errorOccurredProcSymbol;
  static final SimpleSymbol textSymbol;
  /**
   * Declared argument types passed along with calls: (text text) for the two ShowProgressDialog
   * strings, and the (any any) list below for the = comparison in errorOccurred.
   */
  static final PairWithPosition showProgressDialogArgTypes;
  static final SimpleSymbol showProgressDialogSymbol;
  static final SimpleSymbol notifierSymbol;
  static final PairWithPosition equalArgTypes;
  /**
   * Compared in errorOccurred using yail-equal?. A matching error number is the only case that
   * opens the Notifier dialog.
   */
  static final IntNum noInternetErrorCode;
  static final SimpleSymbol errorNumberSymbol;
  static final SimpleSymbol initializeSymbol;
  static final SimpleSymbol initializeProcSymbol;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewerSymbol;
  static final SimpleSymbol titleVisibleSymbol;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol appNameSymbol;
  static final SimpleSymbol booleanSymbol;
  static final SimpleSymbol actionBarSymbol;
  static final SimpleSymbol urlSymbol;
  static final SimpleSymbol getSymbol;
  static final SimpleSymbol web1Symbol;
  static final SimpleSymbol internetSymbol;
  static final SimpleSymbol nullValueSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol formNameSymbol;
  /**
   * One-argument lookup. An unbound symbol or a missing environment yields Boolean.FALSE rather
   * than null.
   */
  public Object lookupInFormEnvironment(Symbol var) {
    return this.lookupInFormEnvironment(var, Boolean.FALSE);
  }

  static {
    // Builds every symbol and type-name constant once, when the class loads. Each SimpleSymbol
    // goes through readResolve so the field holds the interned symbol for that name, and
    // environment lookups keyed by it match symbols made elsewhere. Any failure is rethrown
    // unchecked.
    try {
      anySymbol = (SimpleSymbol)(new SimpleSymbol("any")).readResolve();
      lookupHandlerSymbol = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
      dispatchEventSymbol = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
      sendErrorSymbol = (SimpleSymbol)(new SimpleSymbol("send-error")).readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
      addToComponentsSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
      addToEventsSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
      androidLogFormSymbol = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
      webTypeName = new FString("com.google.appinventor.components.runtime.Web");
      replWebTypeName = new FString("com.google.appinventor.components.runtime.Web");
      notifierTypeName = new FString("com.google.appinventor.components.runtime.Notifier");
      replNotifierTypeName = new FString("com.google.appinventor.components.runtime.Notifier");
      adMobTypeName = new FString("com.google.appinventor.components.runtime.ThunkableAdMobBanner");
      testModeSymbol = (SimpleSymbol)(new SimpleSymbol("TestMode")).readResolve();
      adUnitIdSymbol = (SimpleSymbol)(new SimpleSymbol("AdUnitID")).readResolve();
      adMobBannerSymbol = (SimpleSymbol)(new SimpleSymbol("AdMob_Banner1")).readResolve();
      replAdMobTypeName = new FString("com.google.appinventor.components.runtime.ThunkableAdMobBanner");
      webViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
      zoomDisplaySymbol = (SimpleSymbol)(new SimpleSymbol("ZoomDisplay")).readResolve();
      ignoreSslErrorsSymbol = (SimpleSymbol)(new SimpleSymbol("IgnoreSslErrors")).readResolve();
      replWebViewerTypeName = new FString("com.google.appinventor.components.runtime.WebViewer");
      errorOccurredSymbol = (SimpleSymbol)(new SimpleSymbol("ErrorOccurred")).readResolve();
      errorOccurredProcSymbol = (SimpleSymbol)(new SimpleSymbol("yesterday$ErrorOccurred")).readResolve();
      textSymbol = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
      showProgressDialogArgTypes = PairWithPosition.make(textSymbol, PairWithPosition.make(textSymbol, LList.Empty, "/tmp/1562997793279_0.32198345393810024-0/youngandroidproject/../src/com/appmaker/Dainik_Sambad/yesterday.yail", 82198), "/tmp/1562997793279_0.32198345393810024-0/youngandroidproject/../src/com/appmaker/Dainik_Sambad/yesterday.yail", 82192);
      showProgressDialogSymbol = (SimpleSymbol)(new SimpleSymbol("ShowProgressDialog")).readResolve();
      notifierSymbol = (SimpleSymbol)(new SimpleSymbol("Notifier1")).readResolve();
      equalArgTypes = PairWithPosition.make(anySymbol, PairWithPosition.make(anySymbol, LList.Empty, "/tmp/1562997793279_0.32198345393810024-0/youngandroidproject/../src/com/appmaker/Dainik_Sambad/yesterday.yail", 82023), "/tmp/1562997793279_0.32198345393810024-0/youngandroidproject/../src/com/appmaker/Dainik_Sambad/yesterday.yail", 82018);
      noInternetErrorCode = IntNum.make(1101);
      errorNumberSymbol = (SimpleSymbol)(new SimpleSymbol("$errorNumber")).readResolve();
      initializeSymbol = (SimpleSymbol)(new SimpleSymbol("Initialize")).readResolve();
      initializeProcSymbol = (SimpleSymbol)(new SimpleSymbol("yesterday$Initialize")).readResolve();
      homeUrlSymbol = (SimpleSymbol)(new SimpleSymbol("HomeUrl")).readResolve();
      webViewerSymbol = (SimpleSymbol)(new SimpleSymbol("Web_Viewer1")).readResolve();
      titleVisibleSymbol = (SimpleSymbol)(new SimpleSymbol("TitleVisible")).readResolve();
      titleSymbol = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
      appNameSymbol = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
      booleanSymbol = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
      actionBarSymbol = (SimpleSymbol)(new SimpleSymbol("ActionBar")).readResolve();
      urlSymbol = (SimpleSymbol)(new SimpleSymbol("Url")).readResolve();
      getSymbol = (SimpleSymbol)(new SimpleSymbol("Get")).readResolve();
      web1Symbol = (SimpleSymbol)(new SimpleSymbol("Web1")).readResolve();
      internetSymbol = (SimpleSymbol)(new SimpleSymbol("p$Internet")).readResolve();
      nullValueSymbol = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
      getMessageSymbol = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
      formNameSymbol = (SimpleSymbol)(new SimpleSymbol("yesterday")).readResolve();
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Setup script. Each block tests the runtime's REPL flag, where any value other than
   * Boolean.FALSE counts as set. In the REPL, the item is registered with the live form at once
   * and any result is written to ctx's consumer; otherwise it is queued on this form's lists for
   * $define. When entered through run(), that consumer has been swapped for VoidConsumer, so the
   * written results are dropped.
   */
  public final void run(CallContext ctx) throws Throwable {
    Consumer result = ctx.consumer;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    this.debugForm = Boolean.FALSE;
    // Both environments are named after the form symbol: yesterday here, and below "yesterday"
    // plus "-global-vars", giving yesterday-global-vars.
    this.formEnvironment = Environment.make(misc.symbol$To$String(formNameSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(formNameSymbol), "-global-vars");
    this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    currentForm = null;
    this.formNameSymbolValue = formNameSymbol;
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    // In the REPL, replWebUrlProc is passed to the runtime as the value of p$Internet.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Object addGlobalVarResult = runtime.addGlobalVarToCurrentFormEnvironment(internetSymbol, replWebUrlProc);
      Values.writeValues(addGlobalVarResult, result);
    } else {
      // The stored value is a thunk that returns webUrlProc itself, not its result, so global
      // p$Internet holds a procedure. initialize() calls it later.
      this.addToGlobalVars(internetSymbol, procedureThunkProc);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(formNameSymbol, actionBarSymbol, Boolean.TRUE, booleanSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameSymbol, "Dainik_Sambad", textSymbol);
      runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "yesterday", textSymbol);
      Object titleVisibleResult = runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol);
      Values.writeValues(titleVisibleResult, result);
    } else {
      // Screen properties are wrapped in a Promise, so setScreenSettings runs only when $define
      // forces it. That happens after the globals are bound and before any component is created.
      this.addToFormDoAfterCreation(new Promise(screenSettingsProc));
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(initializeProcSymbol, this.initializeProc);
    } else {
      // Binds the Initialize handler under yesterday$Initialize, the key that dispatchEvent's
      // handler lookup has to reach.
      this.addToFormEnvironment(initializeProcSymbol, this.initializeProc);
    }

    HandlesEventDispatching dispatcher;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      dispatcher = (HandlesEventDispatching)runtime.$Stthis$Mnform$St;
      EventDispatcher.registerEventForDelegation(dispatcher, "yesterday", "Initialize");
    } else {
      // Queued as the pair (yesterday . Initialize). $define registers it with EventDispatcher
      // after the form has bound itself.
      this.addToEvents(formNameSymbol, initializeSymbol);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(errorOccurredProcSymbol, this.errorOccurredProc);
    } else {
      this.addToFormEnvironment(errorOccurredProcSymbol, this.errorOccurredProc);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      dispatcher = (HandlesEventDispatching)runtime.$Stthis$Mnform$St;
      EventDispatcher.registerEventForDelegation(dispatcher, "yesterday", "ErrorOccurred");
    } else {
      this.addToEvents(formNameSymbol, errorOccurredSymbol);
    }

    this.Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The REPL path uses replViewerSettingsProc and the queued path uses viewerSettingsProc;
      // both apply the same properties.
      Object webViewerResult = runtime.addComponentWithinRepl(formNameSymbol, replWebViewerTypeName, webViewerSymbol, replViewerSettingsProc);
      Values.writeValues(webViewerResult, result);
    } else {
      // A descriptor is (container, type name, component name, property thunk). Notifier1 and Web1
      // below pass Boolean.FALSE as the thunk, which $define's second pass skips.
      this.addToComponents(formNameSymbol, webViewerTypeName, webViewerSymbol, viewerSettingsProc);
    }

    // Each field is cleared before its component is registered; on the queued path $define fills
    // it in later.
    this.AdMob_Banner1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Object bannerResult = runtime.addComponentWithinRepl(formNameSymbol, replAdMobTypeName, adMobBannerSymbol, replBannerSettingsProc);
      Values.writeValues(bannerResult, result);
    } else {
      this.addToComponents(formNameSymbol, adMobTypeName, adMobBannerSymbol, bannerSettingsProc);
    }

    this.Notifier1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Object notifierResult = runtime.addComponentWithinRepl(formNameSymbol, replNotifierTypeName, notifierSymbol, Boolean.FALSE);
      Values.writeValues(notifierResult, result);
    } else {
      this.addToComponents(formNameSymbol, notifierTypeName, notifierSymbol, Boolean.FALSE);
    }

    this.Web1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Object webResult = runtime.addComponentWithinRepl(formNameSymbol, replWebTypeName, web1Symbol, Boolean.FALSE);
      Values.writeValues(webResult, result);
    } else {
      this.addToComponents(formNameSymbol, webTypeName, web1Symbol, Boolean.FALSE);
    }

    // Called in both modes once all registrations have been issued.
    runtime.initRuntime();
  }

  /**
   * Body of replWebUrlProc, the p$Internet value used in the REPL: sets Web1.Url, then calls
   * Web1.Get.
   */
  static Object setWebUrlInRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(web1Symbol, urlSymbol, "http://www.newspaper-archive.example/paper/previous_day.php", textSymbol);
    return runtime.callComponentMethod(web1Symbol, getSymbol, LList.Empty, LList.Empty);
  }

  /**
   * Body of procedureThunkProc. It returns the procedure without calling it, so the global holds
   * webUrlProc and not the result of a request.
   */
  static Procedure webUrlProcedure() {
    return webUrlProc;
  }

  /**
   * Body of webUrlProc, the queued-path value of p$Internet. It takes the same steps as
   * setWebUrlInRepl: it sets Web1.Url, calls Web1.Get with no arguments and no declared types, and
   * returns that call's result.
   */
  static Object setWebUrl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(web1Symbol, urlSymbol, "http://www.newspaper-archive.example/paper/previous_day.php", textSymbol);
    return runtime.callComponentMethod(web1Symbol, getSymbol, LList.Empty, LList.Empty);
  }

  /**
   * Forced from the Promise queued in run. It turns the action bar on, sets AppName and Title,
   * hides the title, and returns the TitleVisible setter's result.
   */
  static Object setScreenSettings() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSymbol, actionBarSymbol, Boolean.TRUE, booleanSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, appNameSymbol, "Dainik_Sambad", textSymbol);
    runtime.setAndCoerceProperty$Ex(formNameSymbol, titleSymbol, "yesterday", textSymbol);
    return runtime.setAndCoerceProperty$Ex(formNameSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Initialize handler. It first makes this the runtime's current form, then looks up p$Internet
   * (defaulting to the runtime's null value) and calls it with no arguments. On the queued path
   * that value is webUrlProc, so Web1's request is issued before the viewer's HomeUrl is set. The
   * HomeUrl setter's result is returned.
   */
  public Object initialize() throws Throwable {
    runtime.setThisForm();
    Object procedure = runtime.lookupGlobalVarInCurrentFormEnvironment(internetSymbol, runtime.$Stthe$Mnnull$Mnvalue$St);
    Scheme.applyToArgs.apply1(procedure);
    return runtime.setAndCoerceProperty$Ex(webViewerSymbol, homeUrlSymbol, "https://www.newspaper-archive.example/paper/previous_day.php", textSymbol);
  }

  /**
   * ErrorOccurred handler. All four arguments go through sanitizeComponentData, but only the error
   * number's result is used afterwards. For example, errorNumber 1101 makes yail-equal? return
   * true, and the Notifier shows ShowProgressDialog with the two strings. Any other number returns
   * Values.empty.
   */
  public Object errorOccurred(Object component, Object function, Object errorNumber, Object message) throws Throwable {
    runtime.sanitizeComponentData(component);
    runtime.sanitizeComponentData(function);
    Object sanitizedErrorNumber = runtime.sanitizeComponentData(errorNumber);
    runtime.sanitizeComponentData(message);
    runtime.setThisForm();
    Object errorNumberValue = sanitizedErrorNumber;
    if (sanitizedErrorNumber instanceof Package) {
      errorNumberValue = runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(errorNumberSymbol), " is not bound in the current context"), "Unbound Variable");
    }

    Object isNoInternetError = runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(errorNumberValue, noInternetErrorCode), equalArgTypes, "=");
    return isNoInternetError != Boolean.FALSE ? runtime.callComponentMethod(notifierSymbol, showProgressDialogSymbol, LList.list2("Please turn on your internet connection", "Oops! No Internet Connection"), showProgressDialogArgTypes) : Values.empty;
  }

  /**
   * Property thunk for Web_Viewer1 on the REPL path. It sets IgnoreSslErrors and ZoomDisplay to
   * false and returns the last setter's result.
   */
  static Object setViewerSettingsInRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewerSymbol, ignoreSslErrorsSymbol, Boolean.FALSE, booleanSymbol);
    return runtime.setAndCoerceProperty$Ex(webViewerSymbol, zoomDisplaySymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * The same settings for the queued path. $define applies this thunk only after every component
   * exists.
   */
  static Object setViewerSettings() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewerSymbol, ignoreSslErrorsSymbol, Boolean.FALSE, booleanSymbol);
    return runtime.setAndCoerceProperty$Ex(webViewerSymbol, zoomDisplaySymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Property thunk for AdMob_Banner1 on the queued path. It sets AdUnitID from a text constant and
   * TestMode to false; the REPL variant below does the same.
   */
  static Object setBannerSettings() throws Throwable {
    runtime.setAndCoerceProperty$Ex(adMobBannerSymbol, adUnitIdSymbol, "YOUR_ADMOB_AD_UNIT_ID", textSymbol);
    return runtime.setAndCoerceProperty$Ex(adMobBannerSymbol, testModeSymbol, Boolean.FALSE, booleanSymbol);
  }

  static Object setBannerSettingsInRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(adMobBannerSymbol, adUnitIdSymbol, "YOUR_ADMOB_AD_UNIT_ID", textSymbol);
    return runtime.setAndCoerceProperty$Ex(adMobBannerSymbol, testModeSymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Turns on classic mode through AppInventorCompatActivity before delegating to Form.onCreate, so
   * the setting is already in place while the base class creates the screen.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * Empty, so every message passed here is dropped, including the formatted environment messages.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * Environment.put replaces any existing binding, so adding the same symbol again keeps only the
   * latest value.
   */
  public void addToFormEnvironment(Symbol var, Object value) {
    this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", var, this.formEnvironment, value));
    this.formEnvironment.put(var, value);
  }

  /**
   * A null formEnvironment, as before run has created it, returns defaultValue instead of failing.
   */
  public Object lookupInFormEnvironment(Symbol var, Object defaultValue) {
    // The environment is touched only when it exists.
    boolean environmentPresent = this.formEnvironment != null;
    return environmentPresent && this.formEnvironment.isBound(var) ? this.formEnvironment.get(var) : defaultValue;
  }

  /**
   * Reads formEnvironment without a null test, so it requires run to have created the environment.
   */
  public boolean isBoundInFormEnvironment(Symbol var) {
    return this.formEnvironment.isBound(var);
  }

  /**
   * $define calls this with each global's evaluated value, and put replaces any earlier binding of
   * the same symbol.
   */
  public void addToGlobalVarEnvironment(Symbol var, Object value) {
    this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", var, this.globalVarEnvironment, value));
    this.globalVarEnvironment.put(var, value);
  }

  /**
   * Prepends (componentName . eventName). $define walks this list without reversing it.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
  }

  /**
   * Prepends a four-element descriptor, which $define reads with car, cadr, caddr and cadddr as
   * container, type, name and thunk.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
  }

  /**
   * Prepends (var thunk). $define applies the thunk and stores its result, not the thunk itself.
   */
  public void addToGlobalVars(Object var, Object valThunk) {
    this.globalVarsToCreate = lists.cons(LList.list2(var, valThunk), this.globalVarsToCreate);
  }

  /**
   * Prepends the item. $define forces the entries in reverse of this list's order, which is
   * registration order.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
  }

  /**
   * A null error is passed on as a null string; anything else is passed as its toString.
   */
  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Calls getMessage on the exception by name through GetNamedPart. A YailRuntimeError supplies
   * its own error type, and every other exception is labelled Runtime Error. The alert's button
   * reads End Application. Anything thrown along the way is rethrown unchecked.
   */
  public void processException(Object ex) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
      String messageText = message == null ? null : message.toString();
      String errorType = ex instanceof YailRuntimeError ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error";
      RuntimeErrorAlert.alert(this, messageText, errorType, "End Application");
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Handles an event only when componentName is bound in the form environment and bound to this
   * very component object. A binding to some other object returns false without running anything.
   * An unbound name returns false and also calls unregisterEventForDelegation for that component
   * and event.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    SimpleSymbol symbol = misc.string$To$Symbol(componentName);
    boolean handled;
    if (this.isBoundInFormEnvironment(symbol)) {
      if (this.lookupInFormEnvironment(symbol) == component) {
        // The handler comes from formEnvironment under the full event name. The args array is
        // turned into a list from index 0, and its elements become the handler's arguments.
        Object handler = this.lookupHandler(componentName, eventName);

        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
        } catch (PermissionException exception) {
          exception.printStackTrace();
          if (this != component || !IsEqual.apply(eventName, "PermissionNeeded")) {
            this.PermissionDenied(component, eventName, exception.getPermissionNeeded());
          } else {
            this.processException(exception);
          }

          return false;
        } catch (Throwable exception) {
          this.androidLogForm(exception.getMessage());
          exception.printStackTrace();
          this.processException(exception);
          return false;
        }

        handled = true;
      } else {
        handled = false;
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      handled = false;
    }

    return handled;
  }

  /**
   * Builds the full event name from the two names, passing a null name as null, and looks it up
   * through the one-argument lookup, so an unbound name returns Boolean.FALSE. The handler is
   * found only if that name equals a symbol bound in run, such as yesterday$Initialize.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    Symbol eventSymbol = misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null));
    return this.lookupInFormEnvironment(eventSymbol);
  }

  /**
   * Builds the screen. An exception from the setup script is shown, and setup continues. The form
   * is then bound under its own name; this must come before component creation, because the
   * container symbol yesterday is looked up in the environment. After events are registered,
   * globals, after-creation promises and components are processed in registration order. A
   * YailRuntimeError from those steps is shown and stops the rest, and any other Throwable is
   * rethrown unchecked.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());

      try {
        this.run();
      } catch (Exception err) {
        this.androidLogForm(err.getMessage());
        this.processException(err);
      }

      currentForm = this;
      this.addToFormEnvironment(formNameSymbol, this);
      Pair pair;

      // Each entry is (component . event). The names are turned into strings for EventDispatcher,
      // with null staying null.
      for (Object rest = this.eventsToRegister; rest != LList.Empty; rest = pair.getCdr()) {
        pair = (Pair) rest;
        Object eventInfo = pair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameText = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameText, eventName == null ? null : eventName.toString());
      }

      try {
        // The *the-null-value* global is added last. The queue becomes ((*the-null-value*
        // nullValueProc) (p$Internet procedureThunkProc)). Reversing it puts p$Internet first,
        // whose thunk returns webUrlProc, then the null value, whose procedure returns null.
        this.addToGlobalVars(nullValueSymbol, nullValueProc);
        LList varValPairs = lists.reverse(this.globalVarsToCreate);

        for (Object rest = varValPairs; rest != LList.Empty; rest = pair.getCdr()) {
          pair = (Pair) rest;
          Object varVal = pair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          this.addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valThunk));
        }

        // Forces each after-creation promise in registration order; for this screen that runs
        // setScreenSettings before any component exists.
        for (Object rest = lists.reverse(this.formDoAfterCreation); rest != LList.Empty; rest = pair.getCdr()) {
          pair = (Pair) rest;
          misc.force(pair.getCar());
        }

        // The reversed descriptor list is reused by the three passes below. For this screen it
        // yields Web_Viewer1, AdMob_Banner1, Notifier1 and Web1, in that order.
        LList componentDescriptors = lists.reverse(this.componentsToCreate);

        // First pass: builds every component with Invoke.make from its type name and the container
        // found by symbol, stores it in the field of the same name, and binds it in
        // formEnvironment. This way all components exist before any property thunk runs.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = pair.getCdr()) {
          pair = (Pair) rest;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          Object container = this.lookupInFormEnvironment((Symbol) containerName);
          Object component = Invoke.make.apply2(componentType, container);
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
          this.addToFormEnvironment((Symbol) componentName, component);
        }

        // Second pass: runs each property thunk. Boolean.FALSE marks a component with no thunk, as
        // for Notifier1 and Web1.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = pair.getCdr()) {
          pair = (Pair) rest;
          Object componentInfo = pair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }

        // Third pass: after every component has its properties, reads each one back from its field
        // and hands it to callInitialize.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = pair.getCdr()) {
          pair = (Pair) rest;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          this.callInitialize(SlotGet.field.apply2(this, componentName));
        }
      } catch (YailRuntimeError re) {
        this.processException(re);
      }
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  /**
   * Joins the names of the given symbols into one symbol. The names are collected in a list built
   * newest first, reversed in place, and passed to string-append, so symbols a and b give the
   * symbol ab. Each argument must be a Symbol, or the cast throws ClassCastException.
   */
  public static SimpleSymbol symbolAppend(Object[] args) throws Throwable {
    LList symbols = LList.makeList(args, 0);
    LList names = LList.Empty;
    Object rest = symbols;
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
    }
    return misc.string$To$Symbol((CharSequence)Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
  }

  /**
   * Body of nullValueProc, which gives the *the-null-value* global a Java null.
   */
  static Object nullValue() {
    return null;
  }

  /**
   * Runs the setup script with the current CallContext's consumer swapped for VoidConsumer. Any
   * failure is caught instead of thrown here, and the saved consumer and that failure are handed
   * to ModuleBody.runCleanup.
   */
  @Override
  public void run() {
    CallContext ctx = CallContext.getInstance();
    Consumer consumer = ctx.consumer;
    ctx.consumer = VoidConsumer.instance;

    Throwable failure;
    try {
      this.run(ctx);
      failure = null;
    } catch (Throwable error) {
      failure = error;
    }

    ModuleBody.runCleanup(ctx, failure, consumer);
  }

  /**
   * Registers the module with Kawa, then creates one YesterdayFrame tied to this form and one
   * ModuleMethod per procedure. Selector 4, lookup-in-form-environment, is matched by both match1
   * and match2, so it accepts one or two arguments. Every other selector appears under exactly one
   * argument count.
   */
  public yesterday() {
    ModuleInfo.register(this);
    YesterdayFrame frame = new YesterdayFrame();
    // Must be set before any procedure runs, since every instance case in the frame calls through
    // form.
    frame.form = this;
    this.onCreateProc = new ModuleMethod(frame, 1, "onCreate", 4097);
    this.androidLogFormProc = new ModuleMethod(frame, 2, androidLogFormSymbol, 4097);
    this.addToFormEnvironmentProc = new ModuleMethod(frame, 3, addToFormEnvironmentSymbol, 8194);
    this.lookupInFormEnvironmentProc = new ModuleMethod(frame, 4, lookupInFormEnvironmentSymbol, 8193);
    this.isBoundInFormEnvironmentProc = new ModuleMethod(frame, 6, isBoundInFormEnvironmentSymbol, 4097);
    this.addToGlobalVarEnvironmentProc = new ModuleMethod(frame, 7, addToGlobalVarEnvironmentSymbol, 8194);
    this.addToEventsProc = new ModuleMethod(frame, 8, addToEventsSymbol, 8194);
    this.addToComponentsProc = new ModuleMethod(frame, 9, addToComponentsSymbol, 16388);
    this.addToGlobalVarsProc = new ModuleMethod(frame, 10, addToGlobalVarsSymbol, 8194);
    this.addToFormDoAfterCreationProc = new ModuleMethod(frame, 11, addToFormDoAfterCreationSymbol, 4097);
    this.sendErrorProc = new ModuleMethod(frame, 12, sendErrorSymbol, 4097);
    this.processExceptionProc = new ModuleMethod(frame, 13, "process-exception", 4097);
    this.dispatchEventProc = new ModuleMethod(frame, 14, dispatchEventSymbol, 16388);
    this.lookupHandlerProc = new ModuleMethod(frame, 15, lookupHandlerSymbol, 8194);
    nullValueProc = new ModuleMethod(frame, 16, null, 0);
    nullValueProc.setProperty("source-location", "/tmp/runtime3658290829254224376.scm:581");
    this.defineProc = new ModuleMethod(frame, 17, "$define", 0);
    replWebUrlProc = new ModuleMethod(frame, 18, null, 0);
    webUrlProc = new ModuleMethod(frame, 19, null, 0);
    procedureThunkProc = new ModuleMethod(frame, 20, null, 0);
    screenSettingsProc = new ModuleMethod(frame, 21, null, 0);
    this.initializeProc = new ModuleMethod(frame, 22, initializeProcSymbol, 0);
    this.errorOccurredProc = new ModuleMethod(frame, 23, errorOccurredProcSymbol, 16388);
    replViewerSettingsProc = new ModuleMethod(frame, 24, null, 0);
    viewerSettingsProc = new ModuleMethod(frame, 25, null, 0);
    replBannerSettingsProc = new ModuleMethod(frame, 26, null, 0);
    bannerSettingsProc = new ModuleMethod(frame, 27, null, 0);
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so nothing is checked and the original throwable propagates unchanged.
    // The declared RuntimeException is never returned, but it lets callers write throw
    // rethrow(error), so the compiler sees the branch end.
    throw (T) thrown;
  }
}
