/*
 * Singleton that exposes a default buffer size.
 */
package com.ss.ugc.effectplatform.buffer;

/*
* 缓冲区大小配置
* */
public final class BufferConfig {
   /**
    * Starts at 1024 and is never reassigned in this class, so getDefaultBufferSize returns 1024
    * from INSTANCE.
    */
   private static int defaultBufferSize=1024;

    public static final BufferConfig INSTANCE;

    public final int getDefaultBufferSize() {
        return defaultBufferSize;
    }

    private BufferConfig() {
    }

    static {
        BufferConfig instance = new BufferConfig();
        INSTANCE = instance;
    }

}
