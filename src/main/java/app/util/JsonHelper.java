package app.util;

import java.util.ArrayList;
import java.util.List;

import r6.t_2;

public class JsonHelper<T> {
    /**
     * Any parse error is printed and turned into null, so callers must handle a null result.
     */
    public T fromJson(String json, Class<T> type) {
        t_2 mapper = new t_2();

        try {
            return mapper.t(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Unlike fromJson, parse errors propagate to the caller.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        t_2 mapper = new t_2();
        return (List) mapper.u(json, mapper.s().y(ArrayList.class, classOfT));
    }
}
