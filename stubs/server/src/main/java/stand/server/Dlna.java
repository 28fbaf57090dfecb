// Stand-in for a DLNA media renderer (a TV) on the local network, beside the backend stand-in: it
// answers SSDP searches (M-SEARCH, unicast UDP on the bind address, port 1900: this machine allows no
// multicast), serves its device description, and takes AVTransport actions (SetAVTransportURI, Play,
// Pause, Stop, Seek, GetTransportInfo) as SOAP over HTTP, recording what it was told to play.
// GET /dlna/state shows that record; POST /dlna/power?on=0 switches the TV off (it then answers no
// search) and on=1 back on.
package stand.server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Dlna {
    static final String UDN = "uuid:5f1b3c2e-0d7a-4f0e-9a51-renderer0001";
    static final String TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    static volatile boolean on = true;
    static volatile String uri = "";
    static volatile String metadata = "";
    static volatile String state = "NO_MEDIA_PRESENT";
    static volatile String position = "00:00:00";
    static final List<String> log = new ArrayList<>();

    private Dlna() {
    }

    public static void register(Router r, String bind, int httpPort) {
        String location = "http://" + bind + ":" + httpPort + "/dlna/renderer.xml";
        r.add("GET", "/dlna/renderer.xml", q -> Reply.text("text/xml; charset=utf-8", description()));
        r.add("POST", "/dlna/control", q -> control(q.header("SOAPACTION"), q.body()));
        r.add("GET", "/dlna/state", q -> Reply.json(Json.of("on", on, "uri", uri, "state", state, "position", position,
                "actions", String.join(",", snapshot()))));
        r.add("POST", "/dlna/power", q -> {
            on = !"0".equals(q.q("on", "1"));
            return Reply.json(Json.of("on", on));
        });
        Thread t = new Thread(() -> ssdp(bind, location), "ssdp");
        t.setDaemon(true);
        t.start();
    }

    static synchronized List<String> snapshot() {
        return new ArrayList<>(log);
    }

    static synchronized void record(String action) {
        log.add(action);
        System.out.println("DLNA renderer: " + action);
    }

    static void ssdp(String bind, String location) {
        try (DatagramSocket socket = new DatagramSocket(null)) {
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(bind, 1900));
            System.out.println("ssdp  on " + bind + ":1900");
            byte[] buf = new byte[2048];
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                if (!on || !msg.startsWith("M-SEARCH")) continue;
                Matcher st = Pattern.compile("(?im)^ST:\\s*(.+?)\\s*$").matcher(msg);
                String target = st.find() ? st.group(1) : "ssdp:all";
                // Only ssdp:all, the device type and the UDN get a reply. A UPnP device also
                // answers upnp:rootdevice and its service types, which this stub leaves
                // unanswered. A search with no ST line counts as ssdp:all here, though the
                // standard requires ST.
                if (!target.equals("ssdp:all") && !target.equals(TYPE) && !target.equals(UDN)) continue;
                // ST always names the device type here. In UPnP, ST echoes the target that
                // matched, and ssdp:all gets one reply per root device, device and service.
                String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location
                        + "\r\nSERVER: Linux UPnP/1.0 stand-in/1.0\r\nST: " + TYPE + "\r\nUSN: " + UDN + "::" + TYPE + "\r\n\r\n";
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            }
        } catch (Exception e) {
            System.out.println("ssdp off: " + e);
        }
    }

    static String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>" + TYPE + "</deviceType><friendlyName>客厅电视 (stand-in)</friendlyName>"
                + "<manufacturer>stand-in</manufacturer><modelName>Renderer</modelName><UDN>" + UDN + "</UDN>"
                + "<serviceList><service><serviceType>" + AVT + "</serviceType>"
                + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/dlna/avtransport.xml</SCPDURL>"
                + "<controlURL>/dlna/control</controlURL><eventSubURL>/dlna/event</eventSubURL></service></serviceList>"
                + "</device></root>";
    }

    static Reply control(String soapAction, String body) {
        String action = soapAction == null ? "" : soapAction.replace("\"", "");
        action = action.substring(action.indexOf('#') + 1);
        String out = "";
        // Every action ignores InstanceID, which a UPnP AVTransport checks, answering 718 for an
        // unknown instance. Seek also ignores Unit and stores Target as given.
        switch (action) {
            case "SetAVTransportURI":
                uri = unescape(arg(body, "CurrentURI"));
                metadata = unescape(arg(body, "CurrentURIMetaData"));
                state = "STOPPED";
                position = "00:00:00";
                record("SetAVTransportURI " + uri);
                break;
            case "Play":
                if (uri.isEmpty()) return fault(701, "Transition not available");
                state = "PLAYING";
                record("Play");
                break;
            case "Pause":
                state = "PAUSED_PLAYBACK";
                record("Pause");
                break;
            case "Stop":
                state = "STOPPED";
                record("Stop");
                break;
            case "Seek":
                position = arg(body, "Target");
                record("Seek " + position);
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + state + "</CurrentTransportState><CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                break;
            default:
                return fault(401, "Invalid Action");
        }
        String xml = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:" + action + "Response xmlns:u=\"" + AVT + "\">" + out + "</u:" + action + "Response></s:Body></s:Envelope>";
        return Reply.text("text/xml; charset=utf-8", xml);
    }

    static Reply fault(int code, String text) {
        Reply r = Reply.text("text/xml; charset=utf-8", "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>" + text + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
        r.status = 500;
        return r;
    }

    static String arg(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
