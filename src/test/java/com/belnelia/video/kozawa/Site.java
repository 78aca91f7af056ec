package com.belnelia.video.kozawa;

import android.os.Looper;

import com.belnelia.video.kozawa.Until.SharedPrefUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The site for the tests: an HTTP server on 127.0.0.1 that serves the pages put in it, answers 404
 * for any other path, and records every path asked for. Its host:port is saved as SetPass saves
 * the host.
 */
class Site extends ExternalResource {
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Map.Entry<Integer, String>> pages = new ConcurrentHashMap<>();
    private HttpServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // Any path not put answers 404 with the body "missing".
            Map.Entry<Integer, String> page = pages.getOrDefault(path, new SimpleEntry<>(404, "missing"));
            byte[] body = page.getValue().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is the UTF-8 byte count, not the character count, so non-ASCII bodies are
            // sent whole.
            exchange.sendResponseHeaders(page.getKey(), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Saved after start, since host() needs the bound port; the app then fetches every page
        // from this server.
        SharedPrefUtils.setString(RuntimeEnvironment.getApplication(), SetPass.tag, host());
    }

    @Override
    protected void after() {
        // Stops at once; tests also call this themselves, so later requests fail to connect like a
        // network error.
        server.stop(0);
    }

    void put(String path, int status, String body) {
        pages.put(path, new SimpleEntry<>(status, body));
    }

    String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** A listing page in the structure MainActivity selects, with a thumb outside it too. */
    static String page(String... thumbs) {
        StringBuilder html = new StringBuilder("<div id=\"content\"><div class=\"nag cf\">");
        for (String thumb : thumbs) {
            html.append("<div class=\"thumb\">").append(thumb).append("</div>");
        }
        // This trailing thumb lies outside the content div and must never reach the grid.
        return html.append("</div></div><div class=\"thumb\"><a href=\"/outside\"></a></div>").toString();
    }

    static String thumb(String href, String src) {
        return "<a href=\"" + href + "\"><img src=\"" + src + "\"></a>";
    }

    /** Runs the main looper until the condition holds, as AsyncTask results arrive there. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with 25 ms sleeps wait about 5 s before the test fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives the background fetch time to finish and post its result.
            Thread.sleep(25);
        }
        fail("timed out");
    }
}
