// Stand-in for the app's backend and its country-lookup service, which can't be had here.
// Serves the files of a folder by path (GET /get_info.js is the app's config), and answers a POST to
// /country with {"countryCode": ...} for the caller's address, from the table countries.tsv in that folder.
// Run: java stubs/server/BackendServer.java [port, 8080] [folder, stubs/server]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

public class BackendServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Path.of(args.length > 1 ? args[1] : "stubs/server").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/country", exchange -> lookUpCountry(exchange, folder.resolve("countries.tsv")));
        server.createContext("/", exchange -> serveFile(exchange, folder));
        server.start();
        System.out.println("Backend stand-in on http://localhost:" + port + "/ serving " + folder);
    }

    static void serveFile(HttpExchange exchange, Path folder) throws IOException {
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        boolean found = file.startsWith(folder) && Files.isRegularFile(file);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (found ? "" : " -> 404"));
        send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the country of the caller's address from the table's lines "prefix<TAB>code", longest prefix first. */
    static void lookUpCountry(HttpExchange exchange, Path table) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        List<String[]> rows = Files.readAllLines(table).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .sorted(Comparator.comparingInt((String[] row) -> row[0].length()).reversed())
                .toList();
        String answer = rows.stream().filter(row -> address.startsWith(row[0])).findFirst()
                .map(row -> "{\"countryCode\": \"" + row[1].trim() + "\"}").orElse("{}");
        System.out.println("POST /country from " + address + " -> " + answer);
        send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
