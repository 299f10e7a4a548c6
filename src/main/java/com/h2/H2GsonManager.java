/*
 * Converts a JSON string into a Date for Gson. It tries two SimpleDateFormat patterns in order and
 * returns the first successful parse. If neither pattern parses, it throws a JsonParseException
 * that names the input and both patterns.
 */
package com.h2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class H2GsonManager {

    public static class DateDeserializer implements JsonDeserializer<Date> {

        /**
         * Order matters. A value with a 'T' between the date and time, such as a zone offset like
         * +0800 after the seconds, matches the first pattern. A space-separated value fails the
         * first pattern and falls through to the second.
         */
        private final String[] dateFormats = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss Z"};

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return parseDate(json,typeOfT,context);
        }

        public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (String format : dateFormats) {
                try {
                    // A new formatter is built on every attempt, so no parsing state is shared
                    // between calls or threads.
                    return new SimpleDateFormat(format,
                            Locale.getDefault()).parse(json.getAsString());
                } catch (ParseException e) {
                    // try the next format
                }
            }
            throw new JsonParseException("Unparseable date: \"" + json.getAsString()
                    + "\". Supported formats: " + Arrays.toString(dateFormats));
        }

    }
}
