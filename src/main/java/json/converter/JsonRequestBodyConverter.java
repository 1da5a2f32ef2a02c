/*
 * Serializes a value to JSON with the supplied Gson TypeAdapter and wraps the UTF-8 bytes as an
 * OkHttp request body typed application/json. convert casts its argument to T and delegates to
 * toRequestBody. That method writes into an in-memory Okio buffer and then turns the buffer's
 * bytes into the body.
 */
package json.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/** Converts objects to their JSON representation, then to a request body */
final class JsonRequestBodyConverter<T> implements Converter {
    private static final MediaType CONTENT_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public Object convert(Object value) throws IOException {
        return toRequestBody((T) value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the JsonWriter and the OutputStreamWriter beneath it. Without this,
        // characters still held in the writer would be missing from the bytes read next.
        jsonWriter.close();
        return RequestBody.create(CONTENT_TYPE, buffer.readByteString());
    }

}
