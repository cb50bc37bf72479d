/*
 * Converts KeynotePage to and from JSON that is nested as a string: the element holds a string
 * whose text is the page's own JSON.
 */
package com.edu.classroom.courseware.api.provider.entity;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class KeynotePage_TypeAdapter implements JsonDeserializer<KeynotePage>, JsonSerializer<KeynotePage> {
    @Override
    public KeynotePage deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // getAsString needs a primitive element; its text is then parsed by a fresh Gson that
        // follows the field annotations.
        KeynotePage keynotePage = new Gson().fromJson(jsonElement.getAsString(), KeynotePage.class);
        return keynotePage;
    }

    @Override
    public JsonElement serialize(KeynotePage keynotePage, Type type, JsonSerializationContext jsonSerializationContext) {
        // The page is first turned into JSON text, which the context emits as a JSON string value,
        // the same shape deserialize reads back.
        return jsonSerializationContext.serialize((new Gson()).toJson(keynotePage));
    }
}
