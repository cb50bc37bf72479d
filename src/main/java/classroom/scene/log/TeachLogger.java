package classroom.scene.log;

import com.drariza.scene.teach.RoomEventListener;

/**
 * 继承RoomEventListener接口的空接口
 */
public interface TeachLogger extends RoomEventListener {
}
