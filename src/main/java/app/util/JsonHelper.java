/*
 * Jackson helpers with a new ObjectMapper per call: fromJson returns null and prints the error on
 * any failure, while fromJsonList throws.
 */
package app.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonHelper<T> {
    public T fromJson(String json, Class<? extends T> type) {
        ObjectMapper mapper = new ObjectMapper();

        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // The collection type carries the element class that erasure drops, so entries become T
        // rather than maps.
        return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(ArrayList.class, classOfT));
    }
}
