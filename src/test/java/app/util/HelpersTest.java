package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.junit.Test;
import ps.intro.ataneenvip.model.TTrend;

public class HelpersTest {
    @Test
    public void formatGivesEmptyForNullAndFormatsADate() {
        // Null gives an empty string rather than an exception.
        assertEquals("", DateFormats.format(null, "yyyy-MM-dd"));
        // GregorianCalendar months are zero-based, so 0 is January. The pattern drops the minutes
        // (5).
        assertEquals("2024-01-31 13", DateFormats.format(new GregorianCalendar(2024, 0, 31, 13, 5).getTime(), "yyyy-MM-dd HH"));
    }

    @Test
    public void jsonHelperParsesModelListAndGivesNullOnBadJson() throws Exception {
        List<TTrend> trends = JsonHelper.fromJsonList(
                "[{\"id\":3,\"title\":\"A\",\"ratting\":4,\"unknown\":1},{\"id\":4,\"type\":\"series\"}]", TTrend.class);
        assertEquals(2, trends.size());
        assertEquals("A", trends.get(0).getTitle());
        assertEquals(4, trends.get(0).getRatting());
        assertEquals("series", trends.get(1).getType());
        // Bad JSON yields null instead of throwing.
        assertNull(new JsonHelper<TTrend>().fromJson("{not json", TTrend.class));
    }

    @Test
    public void stringConverterReadsAndWritesPlainText() throws Exception {
        StringConverterFactory factory = new StringConverterFactory();
        Annotation[] none = new Annotation[0];
        ResponseBody response = ResponseBody.create(StringConverterFactory.TEXT_MEDIA_TYPE, "abc");
        assertEquals("abc", factory.responseBodyConverter(String.class, none, null).convert(response));
        RequestBody request = factory.requestBodyConverter(String.class, none, none, null).convert("xy");
        assertEquals("plain", request.contentType().subtype());
        // "xy" is two ASCII characters, so two bytes.
        assertEquals(2, request.contentLength());
        // Only String is handled. For any other type the factory returns null, so Retrofit asks
        // the next factory.
        assertNull(factory.responseBodyConverter(Integer.class, none, null));
    }
}
