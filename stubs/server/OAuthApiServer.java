/*
 * Stand-in for the maker's OAuth and upload API: a sign-in service is not rebuilt here. It answers
 * each call with OAuthResponse JSON made from what it received. The token calls give back the token
 * they got with status "ok", or error and error_description when a field they need is missing or
 * blank. Upload stores the file part and gives back its stored name, size and mime type.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OAuthApiServer extends StandInServer {
    /** The fields each token call needs; the first is the token it gives back. */
    private static final Map<String, String[]> FIELDS = Map.of(
            "/oauth/logout", new String[] {"access_token"},
            "/oauth/transfer/complete", new String[] {"access_token", "received_cafe_user_no", "transfer_code"},
            "/oauth/token/check", new String[] {"queryString", "tempPassword"},
            "/oauth/user/info", new String[] {"queryString", "tempPassword"});
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?i)content-type: *([^;\\s]+)");

    /** Where uploaded files are stored. */
    public final File storage;

    public OAuthApiServer() throws IOException {
        super();
        storage = Files.createTempDirectory("oauth-stand-in").toFile();
    }

    @Override
    protected byte[] answer(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> response = path.equals("/upload")
                ? upload(exchange.getRequestHeaders().getFirst("Content-Type"), body)
                : token(path, form(new String(body, StandardCharsets.UTF_8)));
        String json = new Gson().toJson(response);
        System.out.println("OAuth API stand-in: " + path + " -> " + json);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private Map<String, Object> token(String path, Map<String, String> form) {
        String[] fields = FIELDS.get(path);
        if (fields == null) {
            return error("unknown call " + path);
        }
        for (String field : fields) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return error(field + " is required");
            }
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("status", "ok");
        response.put("access_token", form.get(fields[0]));
        return response;
    }

    private Map<String, Object> upload(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps one char per byte, so a part's text turns back into its bytes.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            Matcher filename = FILENAME.matcher(headers);
            if (!filename.find()) {
                continue;
            }
            Matcher type = CONTENT_TYPE.matcher(headers);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            File stored = File.createTempFile("upload_", "_" + filename.group(1), storage);
            Files.write(stored.toPath(), content);

            Map<String, Object> result = new LinkedHashMap<>();
            result.put("cafeUploadPathFileName", stored.getName());
            result.put("cafeUploadOrginFileName", filename.group(1));
            result.put("cafeUploadFileSize", String.valueOf(content.length));
            result.put("cafeUploadMimeType", type.find() ? type.group(1) : "application/octet-stream");
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("status", "ok");
            response.put("result", result);
            return response;
        }
        return error("a file part is required");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, Object> error(String description) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("error", "invalid_request");
        response.put("error_description", description);
        return response;
    }
}
