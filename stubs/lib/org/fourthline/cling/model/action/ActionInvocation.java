// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.LinkedHashMap;
import java.util.Map;

/** One call of an action on a service: its input arguments, and the output once it ran. */
public class ActionInvocation {
    private final Service<?, ?> service;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<>();
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(Service<?, ?> service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service<?, ?> getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInput(String name, String value) {
        input.put(name, value);
    }

    public Map<String, String> getInput() {
        return input;
    }

    public String getOutput(String name) {
        return output.get(name);
    }

    public void setOutput(String name, String value) {
        output.put(name, value);
    }
}
