/*
 * Sets an ASRProcessor's listener field to the given ASREngine once the processor has been
 * constructed.
 */
package com.edu.classroom.asr;

import dagger.internal.InjectedFieldSignature;

public final class ASRInjector {

    @InjectedFieldSignature("com.edu.classroom.asr.ASRProcessor.listener")
    public static void injectListener(ASRProcessor processor, ASREngine engine) {
        processor.listener = engine;
    }
}
