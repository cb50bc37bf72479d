package classroom.scene.log;

import com.drariza.scene.base.log.MonitorLogger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 房间进入日志记录器
 * 用于记录用户进入教室的日志
 */
public final class RoomEnterLogger extends MonitorLogger {
    /**
     * Single shared logger; the constructor is private.
     */
    @NotNull
    public static final RoomEnterLogger INSTANCE = new RoomEnterLogger();
    
    private RoomEnterLogger() {
        // The service name keeps its default.
        super();
    }
    
    /**
     * 上报进入房间的日志事件
     */
    public final void logEnterRoom() {
        try {
            JSONObject object = new JSONObject();
            object.put("room", "enter_room");
            // Sends the event with only the JSON object; the params and extra stay null.
            monitorEvent(object, null, null);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unwrapped, so checked exceptions escape without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is converted at runtime.
        throw (T) thrown;
    }
}
