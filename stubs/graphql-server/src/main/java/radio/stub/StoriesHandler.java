// Stand-in for the migration stories' JSON server and media host (part of the GraphQL stand-in):
// GET /stories/migration.json answers the stories config of stories.json (the app's AppConfig format);
// GET /stories/<name>.png answers the solid-colour PNGs stories.json lists under "files".
// The video story's .mp4 is not served (no encoder on this machine), so the player fails on it and the
// app shows its fallback image, as it does for any media error.
package radio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class StoriesHandler implements HttpHandler {
    private final byte[] stories;
    private final Map<String, Map<String, Object>> files;

    /** json: the text of stories.json; base (http://127.0.0.1:port) replaces every ${base} in it. */
    public StoriesHandler(String json, String base) {
        Map<String, Object> root = RadioData.GSON.fromJson(json.replace("${base}", base), Map.class);
        stories = RadioData.GSON.toJson(root.get("stories")).getBytes(StandardCharsets.UTF_8);
        files = (Map<String, Map<String, Object>>) root.get("files");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/stories/".length());
        System.out.println("stories " + name);
        if (name.equals("migration.json")) {
            send(exchange, 200, "application/json; charset=utf-8", stories);
        } else if (files.containsKey(name)) {
            send(exchange, 200, "image/png", png(files.get(name)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(Map<String, Object> file) throws IOException {
        BufferedImage image = new BufferedImage(((Number) file.get("width")).intValue(), ((Number) file.get("height")).intValue(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode((String) file.get("color")));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
