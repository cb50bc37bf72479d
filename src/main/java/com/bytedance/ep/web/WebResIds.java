/*
 * Four public int constants holding fixed literal identifier values for other code to reference.
 */
package com.bytedance.ep.web;

public final class WebResIds {

    public static final int idFirst = 2131755934;
    public static final int idSecond = 2131755935;
    public static final int idThird = 2131755936;
    public static final int idFourth = 2131755937;
}
