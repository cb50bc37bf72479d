// Stand-in for the TTVideoEngine video SDK (outside code): the definitions a video comes in, by index.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine(-1),
    Standard(0),
    High(1),
    SuperHigh(2),
    ExtremelyHigh(3),
    FourK(4),
    Auto(5);

    private final int index;

    Resolution(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The definition name a video model lists it under. */
    public String definition() {
        switch (this) {
            case Standard:
                return "360p";
            case High:
                return "480p";
            case SuperHigh:
                return "720p";
            case ExtremelyHigh:
                return "1080p";
            case FourK:
                return "4k";
            default:
                return "";
        }
    }
}
