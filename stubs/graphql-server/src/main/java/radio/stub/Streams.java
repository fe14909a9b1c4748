// Stand-in for the radio's stream servers: the live HLS streams and the hourly time-shift ("relive") HLS playlists.
// The audio is made here: silent MPEG-1 Layer III frames (32 kbit/s, 32 kHz, mono), 144 bytes each for 36 ms.
package radio.stub;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class Streams {
    /** The hour in a relive URL, as the app fills its template {yMd}T{H}0000+{Z}00 (Europe/Berlin). */
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssxx");
    static final DateTimeFormatter PROGRAM_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    static final int FRAME_BYTES = 144;
    static final int FRAME_MS = 36;
    static final int SEGMENT_SECONDS = 10;
    /** Live segments are short, so the player's start, three segments before the end, is near the live edge. */
    static final int LIVE_SEGMENT_SECONDS = 2;
    static final byte[] FRAME = new byte[FRAME_BYTES];

    static {
        // sync, MPEG-1, Layer III, no CRC; 32 kbit/s, 32 kHz, no padding; mono. All-zero side info: silence.
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x18;
        FRAME[3] = (byte) 0xC0;
    }

    /**
     * GET /live/<stream>/master.m3u8 (or master-ios.m3u8): the live HLS playlist, a sliding window of
     * the last minute's 2 s segments, each with its EXT-X-PROGRAM-DATE-TIME; /live/<stream>/<n>.mp3
     * is segment n, the 2 s from n * 2 s after the epoch.
     */
    static void live(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/live/".length()).split("/");
        if (parts.length == 2 && parts[1].startsWith("master") && parts[1].endsWith(".m3u8")) {
            long last = Instant.now().getEpochSecond() / LIVE_SEGMENT_SECONDS - 1;
            long first = last - 60 / LIVE_SEGMENT_SECONDS + 1;
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + LIVE_SEGMENT_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
            for (long n = first; n <= last; n++) {
                playlist.append("#EXT-X-PROGRAM-DATE-TIME:")
                        .append(PROGRAM_DATE_TIME.format(Instant.ofEpochSecond(n * LIVE_SEGMENT_SECONDS).atZone(RadioData.ZONE)))
                        .append("\n#EXTINF:").append(LIVE_SEGMENT_SECONDS).append(".0,\n").append(n).append(".mp3\n");
            }
            GraphQlServer.send(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 2 && parts[1].endsWith(".mp3")) {
            GraphQlServer.send(exchange, 200, "audio/mpeg", segment(LIVE_SEGMENT_SECONDS));
        } else {
            GraphQlServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The given seconds of silence. */
    static byte[] segment(int seconds) {
        byte[] segment = new byte[seconds * 1000 / FRAME_MS * FRAME_BYTES];
        for (int i = 0; i < segment.length; i += FRAME_BYTES) System.arraycopy(FRAME, 0, segment, i, FRAME_BYTES);
        return segment;
    }

    /**
     * GET /relive/<stream>/<hour>.m3u8: the hour's media playlist of 10 s segments, each with its
     * EXT-X-PROGRAM-DATE-TIME; a past hour is complete, the running one ends at now, a future one is 404.
     * GET /relive/<stream>/<hour>/<n>.mp3: segment n of that hour.
     */
    static void relive(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/relive/".length()).split("/");
        try {
            if (parts.length == 2 && parts[1].endsWith(".m3u8")) {
                ZonedDateTime hour = ZonedDateTime.parse(parts[1].substring(0, parts[1].length() - 5), HOUR.withZone(RadioData.ZONE));
                long available = Instant.now().getEpochSecond() - hour.toEpochSecond();
                if (available <= 0) {
                    GraphQlServer.send(exchange, 404, "text/plain", "not yet".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                long segments = Math.min(3600, available) / SEGMENT_SECONDS;
                StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                        + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (long n = 0; n < segments; n++) {
                    playlist.append("#EXT-X-PROGRAM-DATE-TIME:").append(PROGRAM_DATE_TIME.format(hour.plusSeconds(n * SEGMENT_SECONDS)))
                            .append("\n#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n")
                            .append(parts[1], 0, parts[1].length() - 5).append('/').append(n).append(".mp3\n");
                }
                if (available >= 3600) playlist.append("#EXT-X-ENDLIST\n");
                GraphQlServer.send(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
            } else if (parts.length == 3 && parts[2].endsWith(".mp3")) {
                GraphQlServer.send(exchange, 200, "audio/mpeg", segment(SEGMENT_SECONDS));
            } else {
                GraphQlServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (DateTimeParseException e) {
            GraphQlServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
