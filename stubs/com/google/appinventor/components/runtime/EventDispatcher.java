// Stand-in for the component runtime's EventDispatcher: routes fired events to registered dispatchers.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EventDispatcher {
  private record Registration(HandlesEventDispatching dispatcher, String componentName) {
  }

  private static final Map<String, Set<Registration>> registrations = new HashMap<>();

  private EventDispatcher() {
  }

  public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    registrations.computeIfAbsent(eventName, k -> new LinkedHashSet<>()).add(new Registration(dispatcher, componentName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    Set<Registration> set = registrations.get(eventName);
    if (set != null) {
      set.remove(new Registration(dispatcher, componentName));
    }
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /** Iterates over a copy, since a handler may unregister while the event is dispatched. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    // Unlike App Inventor, this stub skips the component's dispatch delegate, canDispatchEvent and
    // generic events, trying every registration of the name until one returns true.
    for (Registration r : new ArrayList<>(registrations.getOrDefault(eventName, Set.of()))) {
      if (r.dispatcher().dispatchEvent(component, r.componentName(), eventName, args)) {
        return true;
      }
    }
    return false;
  }
}
