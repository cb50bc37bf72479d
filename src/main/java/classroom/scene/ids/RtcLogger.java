/*
 * Provides one shared instance, built by passing "rtc" to the BaseLog constructor; the private
 * constructor allows no others.
 */
package classroom.scene.ids;

import com.drariza.scene.base.log.BaseLog;

import org.jetbrains.annotations.NotNull;

/**
 * RTC日志记录器
 * 继承自BaseLog基类，以"rtc"构造
 */
public final class RtcLogger extends BaseLog {
    @NotNull
    public static final RtcLogger INSTANCE = new RtcLogger();
    
    private RtcLogger() {
        super("rtc");
    }
}
