// Stand-in for the BPEA privacy-entry SDK's basics (outside code), written from the entry closures in the repo.
package com.bytedance.bpea.basics;

/** The outcome of a privacy-entry check: passed or not, with its code and message. */
public class CheckResult {
    private final boolean passed;
    private final int code;
    private final String message;

    public CheckResult(boolean passed, int code, String message) {
        this.passed = passed;
        this.code = code;
        this.message = message;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
