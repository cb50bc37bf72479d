/*
 * Two fixed int identifiers, each assigned once in the static initializer.
 */
package com.edu.classroom.debug;

public final class ResourceIds {

  public static final int firstLayoutId;

  public static final int secondLayoutId;

  static {
    firstLayoutId = 2131492980;
    secondLayoutId = 2131493177;
  }
}
