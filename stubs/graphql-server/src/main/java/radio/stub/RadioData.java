// Stand-in for the app's GraphQL server: loads the data file and computes from the clock what the
// queries ask for (the broadcast running now, a day's schedule, the last hours, the last news time).
package radio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/** Schedule entries hold times of day in Europe/Berlin and repeat every day. */
@SuppressWarnings("unchecked")
public class RadioData {
    static final ZoneId ZONE = ZoneId.of("Europe/Berlin");
    /** DateTime and TDateTime are written in UTC with milliseconds: 2024-05-01T04:00:00.000Z. */
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final List<Map<String, Object>> stations;
    private final Map<String, Object> configs;
    private final Map<String, Map<String, Object>> files;

    /** json: the data file's text; base (http://127.0.0.1:port) replaces every ${base} in it. */
    public RadioData(String json, String base) {
        Map<String, Object> root = GSON.fromJson(json.replace("${base}", base), Map.class);
        stations = (List<Map<String, Object>>) root.get("stations");
        configs = (Map<String, Object>) root.get("configs");
        files = (Map<String, Map<String, Object>>) root.get("files");
        for (Map<String, Object> station : stations) {
            // Entries must cover the day from 00:00 to 24:00 without gaps, so "now" always has one.
            String at = "00:00";
            for (Map<String, Object> entry : schedule(station)) {
                if (!entry.get("start").equals(at)) throw new IllegalStateException(station.get("id") + ": gap or overlap at " + at);
                at = (String) entry.get("end");
            }
            if (!at.equals("24:00")) throw new IllegalStateException(station.get("id") + ": schedule ends at " + at);
        }
    }

    public List<Map<String, Object>> stations() {
        return stations;
    }

    public Map<String, Object> station(String id) {
        return stations.stream().filter(s -> s.get("id").equals(id)).findFirst().orElse(null);
    }

    /** configByKey: {value: the object stored under key}, or null for an unknown key. */
    public Map<String, Object> config(String key) {
        return configs.containsKey(key) ? Map.of("value", configs.get(key)) : null;
    }

    /** logo(variant): {url, orientation}; the variant defaults to LIGHT. */
    public Map<String, Object> logo(Map<String, Object> station, String variant) {
        String url = ((Map<String, String>) station.get("logo")).get(variant == null ? "LIGHT" : variant);
        if (url == null) return null;
        Map<String, Object> logo = new LinkedHashMap<>();
        logo.put("url", url);
        logo.put("orientation", station.get("logoOrientation"));
        return logo;
    }

    /** logoUrl(type, variant): the square logo for type SQUARE, else the plain logo. */
    public String logoUrl(Map<String, Object> station, String type, String variant) {
        Map<String, String> urls = (Map<String, String>) station.get("SQUARE".equals(type) ? "squareLogo" : "logo");
        return urls.get(variant == null ? "LIGHT" : variant);
    }

    /**
     * epg(slots, day, previousHours): slots [CURRENT] gives the entry running now; day gives that
     * day's entries; previousHours gives the entries that ended within the last N hours; none of
     * them gives today's entries.
     */
    public List<Map<String, Object>> epg(Map<String, Object> station, List<String> slots, Object day, Integer previousHours) {
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        List<Map<String, Object>> result = new ArrayList<>();
        if (slots != null && slots.contains("CURRENT")) {
            for (Map<String, Object> entry : schedule(station)) {
                if (!start(now.toLocalDate(), entry).isAfter(now) && end(now.toLocalDate(), entry).isAfter(now)) {
                    result.add(epgEntry(station, entry, now.toLocalDate(), now));
                }
            }
        } else if (day == null && previousHours != null) {
            ZonedDateTime from = now.minusHours(previousHours);
            for (LocalDate d = from.toLocalDate(); !d.isAfter(now.toLocalDate()); d = d.plusDays(1)) {
                for (Map<String, Object> entry : schedule(station)) {
                    ZonedDateTime end = end(d, entry);
                    if (!end.isAfter(now) && end.isAfter(from)) result.add(epgEntry(station, entry, d, now));
                }
            }
        } else {
            LocalDate d = day == null ? now.toLocalDate() : toDay(day.toString());
            for (Map<String, Object> entry : schedule(station)) result.add(epgEntry(station, entry, d, now));
        }
        return result;
    }

    /** lastNewsDate etc.: the start of the latest element of that class (News, Weather, Traffic) before now. */
    public String lastElementStart(Map<String, Object> station, String elementClass) {
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        ZonedDateTime last = null;
        for (LocalDate d = now.toLocalDate().minusDays(1); !d.isAfter(now.toLocalDate()); d = d.plusDays(1)) {
            for (Map<String, Object> entry : schedule(station)) {
                for (Map<String, Object> element : elements(entry)) {
                    ZonedDateTime at = start(d, entry).plusMinutes(((Number) element.get("minute")).longValue());
                    if (element.get("class").equals(elementClass) && !at.isAfter(now) && (last == null || at.isAfter(last))) last = at;
                }
            }
        }
        return last == null ? null : UTC.format(last);
    }

    /** The concrete GraphQL type of an element: Music -> MusicElementType, with an author -> NewsElementType, else TTitle. */
    public static String elementType(Map<String, Object> element) {
        if ("Music".equals(element.get("class"))) return "MusicElementType";
        return element.get("author") != null ? "NewsElementType" : "TTitle";
    }

    /** A solid-colour PNG for a name listed under "files", or null. */
    public byte[] png(String name) throws IOException {
        Map<String, Object> file = files.get(name);
        if (file == null) return null;
        BufferedImage image = new BufferedImage(((Number) file.get("width")).intValue(), ((Number) file.get("height")).intValue(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode((String) file.get("color")));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // One MangoEPGEntry for schedule entry on day d, with its event, publication and elements.
    private Map<String, Object> epgEntry(Map<String, Object> station, Map<String, Object> entry, LocalDate d, ZonedDateTime now) {
        ZonedDateTime start = start(d, entry);
        ZonedDateTime end = end(d, entry);
        String id = station.get("id") + "-" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + ((String) entry.get("start")).replace(":", "");

        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> element : elements(entry)) {
            Map<String, Object> item = new LinkedHashMap<>(element);
            item.put("guid", id + "-" + items.size());
            item.put("start", UTC.format(start.plusMinutes(((Number) element.get("minute")).longValue())));
            items.add(item);
        }
        List<Map<String, Object>> excluded = new ArrayList<>();
        for (List<String> range : (List<List<String>>) entry.getOrDefault("excludedTimeRanges", List.of())) {
            excluded.add(Map.of("start", UTC.format(at(d, range.get(0))), "end", UTC.format(at(d, range.get(1)))));
        }
        Object image = entry.get("image");
        Map<String, Object> publication = new LinkedHashMap<>();
        publication.put("kicker", entry.get("kicker"));
        publication.put("title", entry.get("title"));
        publication.put("description", entry.get("description"));
        publication.put("image", image == null ? null : Map.of("url", image, "crops", List.of(Map.of("url", image))));
        publication.put("canonicalUrl", entry.get("canonicalUrl"));

        Map<String, Object> pageVars = new LinkedHashMap<>();
        pageVars.put("scope", "broadcast");
        pageVars.put("broadcast_service", station.get("name"));
        pageVars.put("page_id", id);
        pageVars.put("generic_id", id);
        pageVars.put("content_type", "broadcast");
        pageVars.put("programme", entry.get("title"));
        pageVars.put("broadcast_series", entry.get("series"));
        pageVars.put("topline", entry.get("kicker"));
        pageVars.put("title", entry.get("title"));
        pageVars.put("date", d.toString());
        Map<String, Object> mediaVars = new LinkedHashMap<>();
        mediaVars.put("clip_id", id);
        mediaVars.put("broadcast_service", station.get("name"));
        mediaVars.put("broadcast_series", entry.get("series"));
        mediaVars.put("external_id", id);
        mediaVars.put("mediaType", "audio");
        mediaVars.put("broadcastMode", "live");
        mediaVars.put("parent_id", station.get("id"));

        Map<String, Object> event = new LinkedHashMap<>();
        event.put("id", id);
        event.put("start", UTC.format(start));
        event.put("end", UTC.format(end));
        event.put("isReliveEnabled", entry.get("isReliveEnabled"));
        event.put("excludedTimeRanges", excluded);
        event.put("publicationOf", publication);
        event.put("trackingInfos", Map.of("pageVars", pageVars, "mediaVars", mediaVars));
        event.put("items", items);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("current", !start.isAfter(now) && end.isAfter(now));
        result.put("day", d.toString());
        result.put("broadcastSeries", Map.of("audiothekURLS", Map.of("nodes", entry.getOrDefault("links", List.of()))));
        result.put("broadcastEvent", event);
        return result;
    }

    private static List<Map<String, Object>> schedule(Map<String, Object> station) {
        return (List<Map<String, Object>>) station.get("schedule");
    }

    private static List<Map<String, Object>> elements(Map<String, Object> entry) {
        return (List<Map<String, Object>>) entry.getOrDefault("elements", List.of());
    }

    private static ZonedDateTime start(LocalDate d, Map<String, Object> entry) {
        return at(d, (String) entry.get("start"));
    }

    private static ZonedDateTime end(LocalDate d, Map<String, Object> entry) {
        return at(d, (String) entry.get("end"));
    }

    // "HH:mm" on day d in Europe/Berlin; "24:00" is the next day's 00:00.
    private static ZonedDateTime at(LocalDate d, String time) {
        if (time.equals("24:00")) return d.plusDays(1).atStartOfDay(ZONE);
        return ZonedDateTime.of(d, LocalTime.parse(time), ZONE);
    }

    // A MangoDay value: "yyyy-MM-dd", or a date-time, which is taken as that moment's day in Europe/Berlin.
    private static LocalDate toDay(String value) {
        if (value.length() == 10) return LocalDate.parse(value);
        return value.endsWith("Z") ? Instant.parse(value).atZone(ZONE).toLocalDate() : OffsetDateTime.parse(value).atZoneSameInstant(ZONE).toLocalDate();
    }
}
