/*
 * Stand-in for the SDK's server: a JDK HttpServer on 127.0.0.1 (any free port). start() sets the
 * system property lg.server to its address, so the network layer sends the code's server hosts
 * (*.example) here. Each area registers its routes in its own <Area>Endpoints class (one line each
 * in registerAll); answers are computed from the request and from the settings tests and the
 * example set with set(key, value). A path nobody registered answers HTTP 404.
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandInServer {

    /** Answers one request; see Exchange for reading the request and answering. */
    public interface Route {
        void answer(Exchange exchange) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Object> SETTINGS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StandInServer() {
    }

    /** One line per area: <Area>Endpoints.register(), which calls route(path, exchange -> ...). */
    private static void registerAll() {
        StartEndpoints.register();
        DebugEndpoints.register();
        PagesEndpoints.register();
        RealNameEndpoints.register();
        DeviceEndpoints.register();
    }

    /** Starts the server once, sets lg.server and returns its address (http://127.0.0.1:PORT). */
    public static synchronized String start() throws java.io.IOException {
        if (server == null) {
            registerAll();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> new Exchange(exchange).dispatch(ROUTES.get(exchange.getRequestURI().getPath())));
            server.setExecutor(Executors.newCachedThreadPool(daemon()));
            server.start();
        }
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("lg.server", address);
        return address;
    }

    /** Registers the route answering a path (e.g. "/game_sdk/config"), whatever the method. */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Sets a setting the routes read (null removes it). */
    public static void set(String key, Object value) {
        if (value == null) {
            SETTINGS.remove(key);
        } else {
            SETTINGS.put(key, value);
        }
    }

    /** A setting's value, or fallback when it is not set. */
    @SuppressWarnings("unchecked")
    public static <T> T setting(String key, T fallback) {
        Object value = SETTINGS.get(key);
        return value == null ? fallback : (T) value;
    }

    /** Forgets every setting (routes stay). */
    public static void resetSettings() {
        SETTINGS.clear();
    }

    private static ThreadFactory daemon() {
        return runnable -> {
            Thread thread = new Thread(runnable, "StandInServer");
            thread.setDaemon(true);
            return thread;
        };
    }
}
