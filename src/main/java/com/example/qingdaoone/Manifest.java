/*
 * Holds one permission name string as a constant in a nested class.
 */
package com.example.qingdaoone;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String qingdaoone = "getui.permission.GetuiService.com.example.qingdaoone";
  }
}
