// Stand-in for the component runtime's Component: the marker shared by the form and its components.
package com.google.appinventor.components.runtime;

public interface Component {
}
