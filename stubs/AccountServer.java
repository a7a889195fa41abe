/*
 * Stub of the app's account API and document host, which can't be had here: an HTTP server on
 * loopback that keeps the accounts given at its start and serves the files of one folder.
 * Run: java stubs/AccountServer.java <port> <assoc id> <folder> <email>=<password>...
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AccountServer {

    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AccountServer(int port, String assocId, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/reset_password", exchange -> {
            Map<String, String> form = form(exchange);
            String email = form.get("email");
            boolean known = assocId.equals(form.get("assoc_id")) && email != null && passwords.containsKey(email);
            if (known) {
                String temporary = UUID.randomUUID().toString().substring(0, 8);
                passwords.put(email, temporary);
                System.out.println("Temporary password of " + email + ": " + temporary);
            }
            answer(exchange, 200, (known ? "success" : "error: unknown account").getBytes(UTF_8));
        });
        server.createContext("/change_password", exchange -> {
            Map<String, String> form = form(exchange);
            String email = form.get("email"), newPassword = form.get("new_pass");
            boolean allowed = assocId.equals(form.get("assoc_id")) && email != null
                    && form.getOrDefault("old_pass", "").equals(passwords.get(email))
                    && newPassword != null && !newPassword.isEmpty();
            if (allowed) {
                passwords.put(email, newPassword);
            }
            answer(exchange, 200, (allowed ? "success" : "error: wrong account or password").getBytes(UTF_8));
        });
        server.createContext("/documents/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            boolean found = file.isFile();
            answer(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : "error: not found".getBytes(UTF_8));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> form(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts[1], UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = new AccountServer(Integer.parseInt(args[0]), args[1], new File(args[2]));
        for (int i = 3; i < args.length; i++) {
            String[] account = args[i].split("=", 2);
            server.passwords.put(account[0], account[1]);
        }
    }
}
