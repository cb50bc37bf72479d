// Stand-in for the cloud-message (remote log pull) SDK (outside code): what the app gives it to
// find its log files of a time range (d) and to say whether that worked (e).
package i.n.a.d;

import com.monitor.cloudmessage.entity.b;

import java.util.List;

import org.json.JSONObject;

public interface c {
    List<String> d(long beginTime, long endTime, JSONObject params);

    b e();
}
