package com.bytedance.transbridgefluimpl;

public final class R {
    private R() {}

    public static final class id {
        public static final int __bridge_tag__ = 0x7f090013;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 0x7f100029;

        private string() {}
    }
}
