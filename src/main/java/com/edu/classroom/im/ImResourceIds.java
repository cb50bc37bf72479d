/*
 * Holds one integer resource id, assigned once in the static initializer.
 */
package com.edu.classroom.im;

public final class ImResourceIds {
   public static final int resId;

   static {
      resId = 2131755469;
   }
}
