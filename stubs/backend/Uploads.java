/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the file store that the app
 * uploads to: GetUploadToken gives a one-use token, POST /file/upload?token=&name= stores the body
 * in memory and answers its URL, and GET /files/... serves it back. The avatars that
 * GetRandNickName hands out are small PNGs made here and served the same way.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Uploads {
    /** Background colours of the avatars, one PNG each. */
    static final int[] AVATAR_COLORS = {0xF48FB1, 0x90CAF9, 0xA5D6A7, 0xFFCC80, 0xCE93D8, 0x80CBC4};

    private final Backend backend;
    /** Upload token to the upload it allows; removed when used. */
    private final Map<String, String[]> tokens = new HashMap<>();
    /** Path ("/files/...") to the stored bytes. */
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextFile = 1;

    Uploads(Backend backend) {
        this.backend = backend;
        backend.api("GetUploadToken", true, this::getUploadToken);
        for (int i = 0; i < AVATAR_COLORS.length; i++) {
            files.put("/files/avatar/" + i + ".png", avatarPng(AVATAR_COLORS[i]));
        }
    }

    /** type: what the file is for (the app's "1".."11"); file_name: the local file's name. */
    Object getUploadToken(Map<String, String> p, User user) throws ApiException {
        String type = p.get("type");
        if (Accounts.isEmpty(type)) {
            throw ApiException.badParam("参数错误");
        }
        String token = backend.randomHex(16);
        tokens.put(token, new String[] {user.uid, type, p.get("file_name")});
        return token;
    }

    String randomAvatarUrl() {
        return backend.baseUrl() + "files/avatar/" + backend.random.nextInt(AVATAR_COLORS.length) + ".png";
    }

    byte[] file(String path) {
        return files.get(path);
    }

    /** POST /file/upload?token=...&name=... with the file's bytes as the body. */
    void receiveFile(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> query = Backend.parseForm(exchange.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject();
        synchronized (backend) {
            String[] upload = tokens.remove(String.valueOf(query.get("token")));
            if (!"POST".equals(exchange.getRequestMethod()) || upload == null) {
                reply.addProperty("code", ApiException.BAD_PARAM);
                reply.addProperty("err_msg", "上传凭证无效或已使用");
            } else {
                String name = Accounts.isEmpty(query.get("name")) ? upload[2] : query.get("name");
                String path = "/files/" + safeName(upload[1]) + "/" + (nextFile++) + "_" + safeName(name);
                files.put(path, body);
                reply.addProperty("code", 0);
                reply.addProperty("data", backend.baseUrl() + path.substring(1));
                if ("4".equals(upload[1])) {
                    // A real-person photo: the check is under review from now on.
                    backend.certification.realPersonPhoto(backend.users.get(upload[0]), backend.baseUrl() + path.substring(1));
                }
            }
        }
        Backend.sendJson(exchange, reply);
    }

    /** Stores a file that the server itself serves (gift art, banners) and gives its URL. */
    String store(String path, byte[] bytes) {
        synchronized (backend) {
            files.put("/files/" + path, bytes);
        }
        return backend.baseUrl() + "files/" + path;
    }

    /** GET /files/...: the stored bytes, with a content type from the extension. */
    void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        synchronized (backend) {
            bytes = files.get(path);
        }
        if (bytes == null || !"GET".equals(exchange.getRequestMethod())) {
            Backend.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            Backend.send(exchange, 200, contentType(path), bytes);
        }
    }

    static String safeName(String name) {
        if (Accounts.isEmpty(name)) {
            return "file";
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.isEmpty() ? "file" : safe;
    }

    static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "m4a": return "audio/mp4";
            case "amr": return "audio/amr";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /** A 96x96 PNG: a light circle on the given colour. */
    static byte[] avatarPng(int rgb) {
        int size = 96;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2;
                int dy = y - size / 2;
                int c = dx * dx + dy * dy < (size / 3) * (size / 3) ? 0xFFFFFF : rgb;
                pixels.write(c >> 16);
                pixels.write(c >> 8);
                pixels.write(c);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(pixels.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
