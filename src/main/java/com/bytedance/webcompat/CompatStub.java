/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.webcompat;

public class CompatStub {
}
