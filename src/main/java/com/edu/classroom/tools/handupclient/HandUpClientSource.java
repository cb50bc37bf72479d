package com.edu.classroom.tools.handupclient;

/**
 * Injection type for the hand-up client; it declares no members.
 */
public interface HandUpClientSource {
}
