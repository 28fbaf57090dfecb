// Stand-in for the app's backend server: serves every endpoint the app calls over its own data file.
package stand.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Usage: java -jar backend-stand-in.jar DATA.json [--http-port N] [--https-port N]
 *        [--keystore FILE --storepass PASS] [--bind ADDR] [--tv-port N]
 * The same settings may come as system properties server.httpPort, server.httpsPort,
 * server.keystore, server.storepass, server.bind, server.tvPort. A port of 0 or less turns that listener off.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        String data = null;
        int httpPort = Integer.getInteger("server.httpPort", 80);
        int httpsPort = Integer.getInteger("server.httpsPort", 443);
        int tvPort = Integer.getInteger("server.tvPort", 28766);
        String keystore = System.getProperty("server.keystore");
        String storepass = System.getProperty("server.storepass", "changeit");
        String bind = System.getProperty("server.bind", "127.0.0.1");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--http-port": httpPort = Integer.parseInt(args[++i]); break;
                case "--https-port": httpsPort = Integer.parseInt(args[++i]); break;
                case "--keystore": keystore = args[++i]; break;
                case "--storepass": storepass = args[++i]; break;
                case "--bind": bind = args[++i]; break;
                case "--tv-port": tvPort = Integer.parseInt(args[++i]); break;
                default: data = args[i];
            }
        }
        if (data == null) {
            System.err.println("usage: java -jar backend-stand-in.jar DATA.json [--http-port N] [--https-port N] [--keystore FILE --storepass PASS]");
            System.exit(2);
        }
        Db db = Db.load(Path.of(data));
        Router router = new Router(db);
        UserApi.register(router);
        CatalogApi.register(router);
        LiveApi.register(router);
        SourceApi.register(router);
        HistoryApi.register(router);
        PayApi.register(router);
        PointsApi.register(router);
        ChatApi.register(router);
        MiscApi.register(router);
        MediaApi.register(router);
        if (httpPort > 0) Dlna.register(router, bind, httpPort);

        if (httpPort > 0) {
            HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 64);
            http.createContext("/", router);
            http.setExecutor(Executors.newFixedThreadPool(8));
            http.start();
            System.out.println("http  on " + bind + ":" + httpPort);
        }
        if (httpsPort > 0) {
            if (keystore == null) {
                System.err.println("no --keystore given: https listener off");
            } else {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (FileInputStream in = new FileInputStream(keystore)) {
                    ks.load(in, storepass.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, storepass.toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", router);
                https.setExecutor(Executors.newFixedThreadPool(8));
                https.start();
                System.out.println("https on " + bind + ":" + httpsPort);
            }
        }
        if (tvPort > 0) {
            Router tvRouter = new Router(db);
            Tv.register(tvRouter, bind, tvPort);
            HttpServer tv = HttpServer.create(new InetSocketAddress(bind, tvPort), 16);
            tv.createContext("/", tvRouter);
            tv.start();
            System.out.println("tv    on " + bind + ":" + tvPort);
        }
        System.out.println("data from " + data + "; routes: " + router.size());
    }
}
