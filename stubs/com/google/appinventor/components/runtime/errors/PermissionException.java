// Stand-in for the component runtime's PermissionException: thrown when a permission is missing.
package com.google.appinventor.components.runtime.errors;

public class PermissionException extends RuntimeException {
  private final String permissionNeeded;

  public PermissionException(String permission) {
    super("Permission needed: " + permission);
    this.permissionNeeded = permission;
  }

  public String getPermissionNeeded() {
    return this.permissionNeeded;
  }
}
