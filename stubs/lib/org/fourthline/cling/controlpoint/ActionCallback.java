// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an action: posts it as SOAP to the service's control URL and hands the answer to success or
 * failure (on the control point's thread).
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    @Override
    public void run() {
        Service<?, ?> service = actionInvocation.getService();
        if (service == null || service.getControlUrl() == null) {
            failure(actionInvocation, null, "No such service on this device");
            return;
        }
        String type = service.getServiceType().toString();
        StringBuilder args = new StringBuilder();
        for (Map.Entry<String, String> e : actionInvocation.getInput().entrySet()) {
            args.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        String name = actionInvocation.getActionName();
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + name + " xmlns:u=\"" + type + "\">"
                + args + "</u:" + name + "></s:Body></s:Envelope>";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(service.getControlUrl()).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            c.setRequestProperty("SOAPACTION", "\"" + type + "#" + name + "\"");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            String reply = in == null ? "" : read(in);
            c.disconnect();
            if (code != 200) {
                Matcher m = Pattern.compile("<errorDescription>(.*?)</errorDescription>").matcher(reply);
                failure(actionInvocation, new UpnpResponse(code, c.getResponseMessage()),
                        m.find() ? m.group(1) : "Error: HTTP " + code);
                return;
            }
            Matcher m = Pattern.compile("<u:" + name + "Response[^>]*>(.*)</u:" + name + "Response>", Pattern.DOTALL).matcher(reply);
            // Every simple element inside the response body becomes an output by name, with no
            // check against the action's declared output arguments as Cling makes.
            if (m.find()) {
                Matcher arg = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL).matcher(m.group(1));
                while (arg.find()) {
                    actionInvocation.setOutput(arg.group(1), unescape(arg.group(2)));
                }
            }
            success(actionInvocation);
        } catch (Exception e) {
            failure(actionInvocation, null, "Connection error: " + e.getMessage());
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
