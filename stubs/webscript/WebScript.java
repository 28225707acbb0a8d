// Stand-in for the deployed web script (a script over a spreadsheet) that VideoListActivity reads.
// Each sheet is a tab-separated file in stubs/webscript/sheets/: first line the column names, each
// further line one row; files are read anew on every request. GET /macros/s/<id>/exec?sheet=NAME
// answers {"NAME": [{"<column>": "<cell>", ...}, ...]}, one object a row; a sheet without a file
// answers 404. Start it from the project folder: java stubs/webscript/WebScript.java
// It listens on 127.0.0.1:8765, the port that script_url in src/main/res/values/strings.xml names.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.StringJoiner;

public class WebScript {

    static final Path SHEETS = Path.of("stubs", "webscript", "sheets");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/macros/s/", WebScript::answer);
        server.start();
        System.out.println("Web script stand-in at http://127.0.0.1:8765/macros/s/local-script/exec?sheet=NAME, sheets in " + SHEETS);
    }

    static void answer(HttpExchange exchange) throws IOException {
        String sheet = "";
        String query = exchange.getRequestURI().getQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("sheet=")) {
                sheet = param.substring("sheet=".length());
            }
        }
        Path file = SHEETS.resolve(sheet + ".tsv");
        byte[] body;
        if (sheet.isEmpty() || !Files.isRegularFile(file)) {
            body = ("No sheet named " + sheet).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = toJson(sheet, Files.readAllLines(file, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String toJson(String sheet, List<String> lines) {
        String[] columns = lines.isEmpty() ? new String[0] : lines.get(0).split("\t", -1);
        StringJoiner rows = new StringJoiner(", ", "[", "]");
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            if (line.isBlank()) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            StringJoiner row = new StringJoiner(", ", "{", "}");
            for (int c = 0; c < columns.length; c++) {
                row.add(quote(columns[c]) + ": " + quote(c < cells.length ? cells[c] : ""));
            }
            rows.add(row.toString());
        }
        return "{" + quote(sheet) + ": " + rows + "}";
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
