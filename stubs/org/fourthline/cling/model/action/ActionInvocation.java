// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// one call of an action: its input arguments and the outputs the device answers.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;

import java.util.HashMap;
import java.util.Map;

public class ActionInvocation {
    private final Action action;
    private final Map<String, Object> input = new HashMap<>();
    private final Map<String, Object> output = new HashMap<>();

    public ActionInvocation(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setInput(String name, Object value) {
        input.put(name, value);
    }

    public Object getInput(String name) {
        // Returns the raw value in this stub, where Cling's getInput returns an
        // ActionArgumentValue that wraps it.
        return input.get(name);
    }

    public void setOutput(String name, Object value) {
        output.put(name, value);
    }

    public Object getOutput(String name) {
        return output.get(name);
    }
}
