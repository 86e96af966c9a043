/*
 * Lets Retrofit send and receive plain String bodies: String requests go out as text/plain and
 * String responses are read whole. For any other type it returns null, so Retrofit can try another
 * factory.
 */
package app.util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

public class StringConverterFactory extends Converter.Factory {

    public static final MediaType TEXT_MEDIA_TYPE = MediaType.get("text/plain");

    public static RequestBody toRequestBody(String value) {
        // The body is encoded as UTF-8, since the text/plain type carries no charset.
        return RequestBody.create(TEXT_MEDIA_TYPE, value);
    }

    public static String fromResponseBody(ResponseBody value) throws IOException {
        // string() reads the entire body into memory and closes it.
        return value.string();
    }

    @Override
    public Converter<String, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return StringConverterFactory::toRequestBody;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return StringConverterFactory::fromResponseBody;
        }
        return null;
    }
}
