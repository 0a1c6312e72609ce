/*
 * Runs an in-process HTTP server on the loopback for feed tests and points the app's channel row
 * at it. The handler rebuilds the RSS document from the mutable items string on each request, so a
 * test can change items between fetches without restarting. The constructor needs a running
 * Robolectric application, because it writes the channel URL through the content resolver.
 */
package com.mivorio.dev343309.app401008;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Serves the tests' feed on the loopback: /feed.xml holds the items, /thumb.png a 2x2 PNG, and
 * any other path answers 404. The channel row starts pointed at /feed.xml.
 */
final class FeedServer {

    /**
     * Encoded once in the constructor and served unchanged for each /thumb.png request.
     */
    final byte[] png;
    String items = "";
    private final HttpServer server;

    FeedServer() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 lets the system pick a free port; url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = path.equals("/thumb.png") ? png : path.equals("/feed.xml") ? feed().getBytes("UTF-8") : null;
                // Any path not ending in .png, 404s included, is labelled text/xml.
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml");
                // A length of -1 sends headers with no body, as a 404 here carries none.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        pointChannelAt("/feed.xml");
    }

    private String feed() {
        return "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
            + " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Test feed</title>"
            + items + "</channel></rss>";
    }

    /**
     * Item n: title "Item n", link http://localhost/n, an HTML description, dated 1n Jun 2025.
     */
    static String item(int n, String extra) {
        // The day is the digit 1 followed by n, so n=3 gives 13 Jun; the extra markup goes inside
        // the item, after pubDate.
        return "<item><title>Item " + n + "</title><link>http://localhost/" + n + "</link>"
            + "<description>&lt;p&gt;Summary &lt;b&gt;" + n + "&lt;/b&gt;&lt;/p&gt;</description>"
            + "<pubDate>1" + n + " Jun 2025 04:00:00 GMT</pubDate>" + extra + "</item>";
    }

    String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    void pointChannelAt(String path) {
        ContentValues values = new ContentValues();
        values.put("url", url(path));
        // Passes no selection or arguments, leaving which rows change to the provider.
        RuntimeEnvironment.getApplication().getContentResolver().update(ChannelsContract.CONTENT_URI, values, null, null);
    }

    void stop() {
        server.stop(0);
    }
}
