/*
 * Maps each digit to its growth_number drawable by field name, number0 through number9, taking the
 * values from this module's R class.
 */
package com.bytedance.ep.m_growth;

/**
 * Digit drawables 0 to 9 for the growth score, gathered in one place.
 */
public final class NumberDrawableIds {
    /**
     * Field numberN always holds growth_number_N, so code that needs the image for digit 7 reads
     * number7.
     */
    public static final int number0 = R.drawable.growth_number_0;
    public static final int number1 = R.drawable.growth_number_1;
    public static final int number2 = R.drawable.growth_number_2;
    public static final int number3 = R.drawable.growth_number_3;
    public static final int number4 = R.drawable.growth_number_4;
    public static final int number5 = R.drawable.growth_number_5;
    public static final int number6 = R.drawable.growth_number_6;
    public static final int number7 = R.drawable.growth_number_7;
    public static final int number8 = R.drawable.growth_number_8;
    public static final int number9 = R.drawable.growth_number_9;
}
