// Stand-in for the app's file server, in memory: a page reads its table's rows that hold the posted fields.
// Its starter puts in the users, list rows and codes.
package com.quanolio.filemanagerscrollpix.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.util.*;

public class FileServerStub {

    private static final Map<String, String> TABLE_OF_PAGE = Map.of("fetchimages.php", "images",
            "count_row.php", "images", "delete_uploaded_image.php", "images", "fetch_phselected.php", "orders",
            "delete_phselected.php", "orders", "login_user.php", "users", "fetchList.php", "listItems",
            "validateCode.php", "codes");
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private int lastId;

    public FileServerStub() throws IOException {
        server.createContext("/", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            form.put(pair[0], URLDecoder.decode(pair[1], UTF_8));
        }
        String page = exchange.getRequestURI().getPath().substring(1), id = String.valueOf(++lastId), answer = "Saved";
        if (page.equals("uploadimage.php")) {
            table("images").add(Map.of("id", id, "banner_url", baseUrl() + id + ".jpg", "company", form.get("code"),
                    "bytes", String.valueOf(Base64.getMimeDecoder().decode(form.get("image")).length)));
        } else if (page.equals("ph_orders_create.php")) {
            table("orders").add(Map.of("id", id, "banner_url", form.get("img_url"), "code", form.get("code")));
        } else if (page.equals("insert_support.php")) {
            table("supportRequests").add(form);
        } else {
            List<Map<String, String>> rows = table(TABLE_OF_PAGE.getOrDefault(page, "")), selected = rows.stream()
                    .filter(row -> row.entrySet().containsAll(form.entrySet())).toList();
            answer = page.startsWith("validate") ? (selected.isEmpty() ? "Invalid code" : "success")
                    : page.startsWith("delete") ? (rows.removeAll(selected) ? "Deleted" : "Not found")
                    : page.startsWith("count") ? String.valueOf(selected.size()) : new Gson().toJson(selected);
        }
        byte[] body = answer.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
