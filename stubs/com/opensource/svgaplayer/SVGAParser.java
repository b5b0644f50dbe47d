/*
 * Stand-in for SVGAPlayer's SVGAParser (com.github.yyued:SVGAPlayer-Android), which no registry
 * serves: written from this app's callers. Decodes an SVGA file off the main thread and answers on
 * it: SVGA 2 (a zlib-deflated MovieEntity protobuf) and SVGA 1 (a zip holding movie.binary, the
 * same protobuf, or movie.spec JSON, with the images as PNG files).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the whole stream on a shared cached thread pool and posts the result to the main looper.
 * The Context given to the constructor is ignored. Only the movie's params, its images and its
 * sprites are kept: each sprite keeps its image key and each frame's alpha, layout and transform.
 * Audio, shapes and clip paths, which SVGAPlayer's parser keeps, are dropped here.
 */
public class SVGAParser {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    /** cacheKey names the movie (here it is not cached); closeInputStream closes the stream after reading. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity;
            try {
                entity = decode(readAll(inputStream));
            } catch (Exception e) {
                entity = null;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            SVGAVideoEntity result = entity;
            main.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    static SVGAVideoEntity decode(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            Map<String, byte[]> files = new HashMap<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (!e.isDirectory()) {
                        String name = e.getName().substring(e.getName().lastIndexOf('/') + 1);
                        files.put(name, readAll(zip));
                    }
                }
            }
            if (files.containsKey("movie.binary")) {
                return decodeMovie(files.get("movie.binary"), files);
            }
            if (files.containsKey("movie.spec")) {
                return decodeSpec(new String(files.get("movie.spec"), StandardCharsets.UTF_8), files);
            }
            throw new IOException("not an SVGA zip");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated SVGA data");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return decodeMovie(out.toByteArray(), new HashMap<>());
    }

    /** MovieEntity: 2 params {1 viewBoxWidth, 2 viewBoxHeight, 3 fps, 4 frames}, 3 images map, 4 sprites. */
    static SVGAVideoEntity decodeMovie(byte[] bytes, Map<String, byte[]> files) throws IOException {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        boolean any = false;
        for (Proto p = new Proto(bytes); p.next(); ) {
            if (p.field == 2) {
                any = true;
                for (Proto q = new Proto(p.bytes()); q.next(); ) {
                    if (q.field == 1) entity.viewBoxWidth = q.float32();
                    else if (q.field == 2) entity.viewBoxHeight = q.float32();
                    else if (q.field == 3) entity.fps = (int) q.varint;
                    else if (q.field == 4) entity.frames = (int) q.varint;
                }
            } else if (p.field == 3) {
                String key = null;
                byte[] value = null;
                for (Proto q = new Proto(p.bytes()); q.next(); ) {
                    if (q.field == 1) key = new String(q.bytes(), StandardCharsets.UTF_8);
                    else if (q.field == 2) value = q.bytes();
                }
                if (key != null && value != null) {
                    // An SVGA 1 zip names the PNG file here; SVGA 2 carries the PNG itself.
                    byte[] png = files.containsKey(new String(value, StandardCharsets.UTF_8) + ".png")
                            ? files.get(new String(value, StandardCharsets.UTF_8) + ".png") : value;
                    putImage(entity, key, png);
                }
            } else if (p.field == 4) {
                entity.sprites.add(decodeSprite(p.bytes()));
            }
        }
        if (!any) {
            throw new IOException("SVGA movie without params");
        }
        return entity;
    }

    static SVGAVideoEntity.Sprite decodeSprite(byte[] bytes) throws IOException {
        SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
        for (Proto p = new Proto(bytes); p.next(); ) {
            if (p.field == 1) {
                sprite.imageKey = new String(p.bytes(), StandardCharsets.UTF_8);
            } else if (p.field == 2) {
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                for (Proto q = new Proto(p.bytes()); q.next(); ) {
                    if (q.field == 1) {
                        frame.alpha = q.float32();
                    } else if (q.field == 2) {
                        for (Proto r = new Proto(q.bytes()); r.next(); ) {
                            if (r.field == 1) frame.x = r.float32();
                            else if (r.field == 2) frame.y = r.float32();
                            else if (r.field == 3) frame.width = r.float32();
                            else if (r.field == 4) frame.height = r.float32();
                        }
                    } else if (q.field == 3) {
                        for (Proto r = new Proto(q.bytes()); r.next(); ) {
                            if (r.field == 1) frame.a = r.float32();
                            else if (r.field == 2) frame.b = r.float32();
                            else if (r.field == 3) frame.c = r.float32();
                            else if (r.field == 4) frame.d = r.float32();
                            else if (r.field == 5) frame.tx = r.float32();
                            else if (r.field == 6) frame.ty = r.float32();
                        }
                    }
                }
                sprite.frames.add(frame);
            }
        }
        return sprite;
    }

    /** SVGA 1's JSON: movie {viewBox {width, height}, fps, frames}, images {key: file}, sprites. */
    static SVGAVideoEntity decodeSpec(String json, Map<String, byte[]> files) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject movie = root.getAsJsonObject("movie");
        SVGAVideoEntity entity = new SVGAVideoEntity();
        JsonObject viewBox = movie.getAsJsonObject("viewBox");
        entity.viewBoxWidth = viewBox.get("width").getAsFloat();
        entity.viewBoxHeight = viewBox.get("height").getAsFloat();
        entity.fps = movie.has("fps") ? movie.get("fps").getAsInt() : 20;
        entity.frames = movie.has("frames") ? movie.get("frames").getAsInt() : 0;
        if (root.has("images")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("images").entrySet()) {
                byte[] png = files.get(e.getValue().getAsString() + ".png");
                if (png != null) {
                    putImage(entity, e.getKey(), png);
                }
            }
        }
        JsonArray sprites = root.has("sprites") ? root.getAsJsonArray("sprites") : new JsonArray();
        for (JsonElement s : sprites) {
            SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
            JsonObject so = s.getAsJsonObject();
            sprite.imageKey = so.has("imageKey") ? so.get("imageKey").getAsString() : null;
            for (JsonElement f : so.getAsJsonArray("frames")) {
                JsonObject fo = f.getAsJsonObject();
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                frame.alpha = fo.has("alpha") ? fo.get("alpha").getAsFloat() : 0;
                if (fo.has("layout")) {
                    JsonObject l = fo.getAsJsonObject("layout");
                    frame.x = num(l, "x", 0);
                    frame.y = num(l, "y", 0);
                    frame.width = num(l, "width", 0);
                    frame.height = num(l, "height", 0);
                }
                if (fo.has("transform")) {
                    JsonObject t = fo.getAsJsonObject("transform");
                    frame.a = num(t, "a", 1);
                    frame.b = num(t, "b", 0);
                    frame.c = num(t, "c", 0);
                    frame.d = num(t, "d", 1);
                    frame.tx = num(t, "tx", 0);
                    frame.ty = num(t, "ty", 0);
                }
                sprite.frames.add(frame);
            }
            entity.sprites.add(sprite);
        }
        return entity;
    }

    private static float num(JsonObject o, String key, float def) {
        return o.has(key) ? o.get(key).getAsFloat() : def;
    }

    private static void putImage(SVGAVideoEntity entity, String key, byte[] png) {
        android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (bitmap != null) {
            entity.images.put(key, bitmap);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A protobuf reader: next() steps to a field; varint, float32() or bytes() then give its value. */
    static final class Proto {
        private final byte[] buf;
        private int pos;
        int field;
        private int wire;
        long varint;
        private int start, length;

        Proto(byte[] buf) {
            this.buf = buf;
        }

        boolean next() throws IOException {
            if (pos >= buf.length) {
                return false;
            }
            long key = readVarint();
            field = (int) (key >>> 3);
            wire = (int) (key & 7);
            if (wire == 0) {
                varint = readVarint();
            } else if (wire == 1) {
                start = pos;
                pos += 8;
            } else if (wire == 2) {
                length = (int) readVarint();
                start = pos;
                pos += length;
            } else if (wire == 5) {
                start = pos;
                pos += 4;
            } else {
                throw new IOException("unsupported wire type " + wire);
            }
            if (pos > buf.length) {
                throw new IOException("truncated protobuf");
            }
            return true;
        }

        float float32() {
            int bits = (buf[start] & 0xff) | (buf[start + 1] & 0xff) << 8 | (buf[start + 2] & 0xff) << 16 | (buf[start + 3] & 0xff) << 24;
            return Float.intBitsToFloat(bits);
        }

        byte[] bytes() {
            byte[] out = new byte[length];
            System.arraycopy(buf, start, out, 0, length);
            return out;
        }

        private long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= buf.length) {
                    throw new IOException("truncated varint");
                }
                byte b = buf[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint");
        }
    }
}
