// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.registry.Registry;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searches the network for devices and runs actions on them. A search is an SSDP M-SEARCH; this
 * machine allows no multicast, so it goes by unicast UDP to the host ssdp.lan.example (the hosts
 * file points it at the address of the backend stand-in, where a renderer stand-in answers). Each
 * answer's description is read over HTTP and the device is added to the registry.
 */
public class ControlPoint {
    public static final String SEARCH_HOST = "ssdp.lan.example";
    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cling-control-point");
        t.setDaemon(true);
        return t;
    });

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        executor.execute(() -> {
            Set<String> locations = new LinkedHashSet<>();
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(1500);
                byte[] msg = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: ssdp:all\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(SEARCH_HOST), 1900));
                byte[] buf = new byte[2048];
                while (true) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    socket.receive(p);
                    Matcher m = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)").matcher(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                    if (m.find()) {
                        locations.add(m.group(1));
                    }
                }
            } catch (SocketTimeoutException done) {
                // no more answers
            } catch (Exception e) {
                System.out.println("cling: search failed: " + e);
            }
            for (String location : locations) {
                try {
                    registry.addDevice(describe(location));
                } catch (Exception e) {
                    System.out.println("cling: cannot read " + location + ": " + e);
                }
            }
        });
    }

    public void execute(ActionCallback callback) {
        executor.execute(callback);
    }

    static Device<?, ?, ?> describe(String location) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(location).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        String xml = ActionCallback.read(c.getInputStream());
        List<Service<?, ?>> services = new ArrayList<>();
        Matcher s = Pattern.compile("<service>(.*?)</service>", Pattern.DOTALL).matcher(xml);
        while (s.find()) {
            services.add(new Service<>(ServiceType.valueOf(tag(s.group(1), "serviceType")),
                    new URL(new URL(location), tag(s.group(1), "controlURL")).toString()));
        }
        return new Device<>(tag(xml, "UDN"), DeviceType.valueOf(tag(xml, "deviceType")),
                new DeviceDetails(ActionCallback.unescape(tag(xml, "friendlyName"))), (List) services);
    }

    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }
}
