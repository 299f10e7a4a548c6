/*
 * Gson serializer that writes each Date as one string in yyyy-MM-dd'T'HH:mm:ss form, followed by a
 * numeric time-zone offset.
 */
package com.h2.model.api.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe. It uses
        // the default time zone, and Z emits an offset such as +0000 with no colon.
        return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date));
    }
}
