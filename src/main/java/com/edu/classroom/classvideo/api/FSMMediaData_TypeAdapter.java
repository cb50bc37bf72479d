/*
 * Stores FSMMediaData as a JSON string element whose text is the object's JSON, not as a nested
 * object. Both directions use a fresh Gson, so the inner conversion follows default field mapping
 * and does not pass back through this adapter.
 */
package com.edu.classroom.classvideo.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FSMMediaData_TypeAdapter implements JsonDeserializer<FSMMediaData>, JsonSerializer<FSMMediaData> {
    @Override
    public FSMMediaData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // The element must be a string primitive; for a JSON object, Gson's getAsString throws.
        return new Gson().fromJson(jsonElement.getAsString(), FSMMediaData.class);
    }

    @Override
    public JsonElement serialize(FSMMediaData data, Type type, JsonSerializationContext jsonSerializationContext) {
        return jsonSerializationContext.serialize(new Gson().toJson(data));
    }
}
