package json.converter;

import a.aa;
import a.u;

import c.e;

import com.a.a.t;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/** Converts objects to their JSON representation, then to a request body */
final class JsonRequestBodyConverter<T> implements e {
    private static final u CONTENT_TYPE = u.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final com.a.a.e gson;
    private final t<T> adapter;

    JsonRequestBodyConverter(com.a.a.e gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public Object a(Object value) throws IOException {
        return toRequestBody((T) value);
    }

    public aa toRequestBody(T value) throws IOException {
        b.c_2 buffer = new b.c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), UTF_8);
        com.a.a.d.c_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return aa.a(CONTENT_TYPE, buffer.p());
    }

}
