// Stand-in for the effect platform SDK (outside code): the failure its result callbacks report.
package com.ss.ugc.effectplatform.model;

public class EffectException extends Exception {
}
