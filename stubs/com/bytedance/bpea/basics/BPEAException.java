// Stand-in for the BPEA privacy-entry SDK's basics (outside code), written from the entry closures in the repo.
package com.bytedance.bpea.basics;

/** A privacy-sensitive call refused by its certificate check, with the check's code. */
public class BPEAException extends RuntimeException {
    private final int errorCode;

    public BPEAException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
