// Stand-in for the app's GraphQL server: graphql-java behind the JDK's HTTP server on 127.0.0.1.
// POST /graphql takes Apollo Android 2 bodies {"operationName","variables","query"};
// GET /files/<name> serves the solid-colour PNGs the data file lists under "files";
// GET /live/<stream>/master.m3u8 a live HLS playlist and /relive/<stream>/<hour>.m3u8 an hour's (see Streams);
// GET /stories/... serves the migration stories and their images (StoriesHandler).
// Start: java -jar target/graphql-server.jar [port, default 4000] [data file, default the bundled data.json]
package radio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the app on the loopback address from a JDK HttpServer that runs on four threads, with one
 * handler per path prefix: GraphQL, PNG files from RadioData, HLS playlists from Streams and
 * stories from StoriesHandler. main first builds the executable schema, whose fields are wired to
 * RadioData methods and whose four custom scalars pass values through unchanged. The GraphQL
 * handler turns each POST body into an execution and answers 200 with the specification-shaped
 * result, even when that result holds errors.
 */
@SuppressWarnings("unchecked")
public class GraphQlServer {

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4000;
        String json = args.length > 1 ? Files.readString(Path.of(args[1])) : resource("/data.json");
        RadioData data = new RadioData(json, "http://127.0.0.1:" + port);
        GraphQL graphQl = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse(resource("/schema.graphqls")), wiring(data))).build();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/graphql", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> body = RadioData.GSON.fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
            Map<String, Object> answer;
            if (body.get("query") == null) {
                // A persisted-query hash without the document: Apollo resends with the document on this message.
                answer = Map.of("errors", List.of(Map.of("message", "PersistedQueryNotSupported")));
            } else {
                Map<String, Object> variables = (Map<String, Object>) body.get("variables");
                ExecutionResult result = graphQl.execute(ExecutionInput.newExecutionInput()
                        .query((String) body.get("query"))
                        .operationName((String) body.get("operationName"))
                        .variables(variables == null ? Map.of() : variables));
                answer = result.toSpecification();
            }
            System.out.println(body.get("operationName") + " " + (answer.containsKey("errors") ? answer.get("errors") : "ok"));
            send(exchange, 200, "application/json; charset=utf-8", RadioData.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            byte[] png = data.png(exchange.getRequestURI().getPath().substring("/files/".length()));
            if (png == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(exchange, 200, "image/png", png);
        });
        server.createContext("/live/", exchange -> Streams.live(exchange));
        server.createContext("/relive/", exchange -> Streams.relive(exchange));
        server.createContext("/stories/", new StoriesHandler(resource("/stories.json"), "http://127.0.0.1:" + port));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("GraphQL stand-in on http://127.0.0.1:" + port + "/graphql");
    }

    private static RuntimeWiring wiring(RadioData data) {
        TypeResolver station = env -> env.getSchema().getObjectType("MangoBroadcastService");
        TypeResolver element = env -> env.getSchema().getObjectType(RadioData.elementType(env.getObject()));
        return RuntimeWiring.newRuntimeWiring()
                .scalar(passThrough("DateTime")).scalar(passThrough("TDateTime"))
                .scalar(passThrough("MangoDay")).scalar(passThrough("JSON"))
                .type("Query", t -> t
                        .dataFetcher("node", env -> data.station(env.getArgument("id")))
                        .dataFetcher("audioBroadcastServices", env -> Map.of("nodes", data.stations()))
                        .dataFetcher("configByKey", env -> data.config(env.getArgument("key"))))
                .type("MangoBroadcastService", t -> t
                        .dataFetcher("logo", env -> data.logo(env.getSource(), env.getArgument("variant")))
                        .dataFetcher("logoUrl", env -> data.logoUrl(env.getSource(), env.getArgument("type"), env.getArgument("variant")))
                        .dataFetcher("epg", env -> data.epg(env.getSource(), env.getArgument("slots"), env.getArgument("day"), env.getArgument("previousHours")))
                        .dataFetcher("lastNewsDate", env -> data.lastElementStart(env.getSource(), "News"))
                        .dataFetcher("lastWeatherDate", env -> data.lastElementStart(env.getSource(), "Weather"))
                        .dataFetcher("lastTrafficDate", env -> data.lastElementStart(env.getSource(), "Traffic")))
                .type("Node", t -> t.typeResolver(station))
                .type("AudioBroadcastService", t -> t.typeResolver(station))
                .type("CreativeWork", t -> t.typeResolver(env -> env.getSchema().getObjectType("MangoProgramme")))
                .type("AudioElement", t -> t.typeResolver(element))
                .type("NewsElement", t -> t.typeResolver(element))
                .type("MusicElement", t -> t.typeResolver(element))
                .build();
    }

    /** DateTime, TDateTime and MangoDay travel as strings; JSON values are sent as their JSON text. */
    private static GraphQLScalarType passThrough(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object value, GraphQLContext context, Locale locale) {
                return value instanceof String ? value : RadioData.GSON.toJson(value);
            }

            @Override
            public Object parseValue(Object value, GraphQLContext context, Locale locale) {
                return value;
            }

            @Override
            public Object parseLiteral(Value<?> value, CoercedVariables variables, GraphQLContext context, Locale locale) {
                return value instanceof StringValue ? ((StringValue) value).getValue() : value.toString();
            }
        }).build();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = GraphQlServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // If the byte array is empty, the length 0 makes the JDK server use chunked encoding
        // instead of sending no body, and close then ends the stream.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
