/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.gallanex.filemanager.macosfilemanager;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.gallanex.filemanager.macosfilemanager.permission.C2D_MESSAGE";
  }
}
