package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.model.response.SignUpDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the markets file, an object keyed by market code whose values hold the market's "blurb"
 * (label) and sign-up "url", e.g. {"cn": {"blurb": "China", "url": "https://..."}}. Markets are kept
 * in file order.
 */
public class SignUpListDeserializer implements JsonDeserializer<SignUpListDTO> {
    private static final String BLURB = "blurb";
    private static final String URL = "url";

    @Override
    public SignUpListDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        List<SignUpDTO> signUps = new ArrayList<>();
        for (Map.Entry<String, JsonElement> market : json.getAsJsonObject().entrySet()) {
            JsonObject value = market.getValue().getAsJsonObject();
            if (!value.has(BLURB) || !value.has(URL)) {
                throw new JsonParseException("Missing blurb or url of market " + market.getKey());
            }
            signUps.add(new SignUpDTO(market.getKey(), value.get(BLURB).getAsString(), value.get(URL).getAsString()));
        }
        return new SignUpListDTO(signUps);
    }
}
