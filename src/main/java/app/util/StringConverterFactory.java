package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import oi.f_2;
import oi.u_2;

import rg.e0_2;
import rg.g0_2;
import rg.z_2;

public class StringConverterFactory extends f_2.a_2 {

    /**
     * String request bodies are sent as text/plain.
     */
    public static final z_2 TEXT_MEDIA_TYPE = z_2.g("text/plain");

    public static e0_2 toRequestBody(String value) {
        return e0_2.c(TEXT_MEDIA_TYPE, value);
    }

    public static String fromResponseBody(g0_2 value) {
        return value.s();
    }

    @Override
    public f_2<?, e0_2> c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, u_2 retrofit) {
        if (String.class.equals(type)) {
            return StringConverterFactory::toRequestBody;
        }
        return null;
    }

    @Override
    public f_2<g0_2, ?> d(Type type, Annotation[] annotations, u_2 retrofit) {
        if (String.class.equals(type)) {
            return StringConverterFactory::fromResponseBody;
        }
        return null;
    }
}
