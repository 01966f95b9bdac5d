/*
 * Stand-in for the speech score server (ServerEndpoint.SERVER_CN_PRODUCTION points here, under /speech):
 * one-shot scoring (POST /speech/score), streaming scoring (chunked PUT /speech/stream/score with the request
 * in the base64 "payload" header), offline definitions (POST /speech/g2p, letter-rule grapheme-to-phoneme)
 * and analytics (POST /speech/analytics, events kept in store "speech.analytics"). All but analytics take the
 * Bearer JWT with a "speaker_id" claim (the school's session token) and an x-api-key.
 * A score is the share of 32 ms frames of the sent 16 kHz PCM (a WAVE header is skipped) louder than
 * VOICED_RMS; every word of the input gets it.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class ScoreRoutes implements BackendServer.Routes {

    static final double VOICED_RMS = 500;
    private static final int FRAME_SAMPLES = 512;
    private static final String[][] LETTER_GROUPS = {
            {"igh", "AY"}, {"th", "TH"}, {"sh", "SH"}, {"ch", "CH"}, {"ng", "NG"}, {"ph", "F"}, {"ck", "K"},
            {"ee", "IY"}, {"ea", "IY"}, {"oo", "UW"}, {"ou", "AW"}, {"ow", "OW"}, {"oa", "OW"}, {"ai", "EY"},
            {"ay", "EY"}, {"a", "AE"}, {"b", "B"}, {"c", "K"}, {"d", "D"}, {"e", "EH"}, {"f", "F"}, {"g", "G"},
            {"h", "HH"}, {"i", "IH"}, {"j", "JH"}, {"k", "K"}, {"l", "L"}, {"m", "M"}, {"n", "N"}, {"o", "AA"},
            {"p", "P"}, {"q", "K"}, {"r", "R"}, {"s", "S"}, {"t", "T"}, {"u", "AH"}, {"v", "V"}, {"w", "W"},
            {"x", "K S"}, {"y", "Y"}, {"z", "Z"}};

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/speech/score", request -> {
            BackendServer.Response refused = refuse(request);
            if (refused != null) return refused;
            JSONObject body = new JSONObject(request.bodyString());
            return score(request, body, Base64.getDecoder().decode(body.optString("audio")));
        });
        server.route("PUT", "/speech/stream/score", request -> {
            BackendServer.Response refused = refuse(request);
            if (refused != null) return refused;
            String payload = request.header("payload");
            JSONObject body = new JSONObject(payload == null ? "{}"
                    : new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8));
            return score(request, body, request.body);
        });
        server.route("POST", "/speech/g2p", request -> {
            BackendServer.Response refused = refuse(request);
            if (refused != null) return refused;
            JSONArray texts = new JSONObject(request.bodyString()).getJSONArray("texts");
            JSONArray g2ps = new JSONArray();
            for (int i = 0; i < texts.length(); i++) g2ps.put(graphemesToPhonemes(texts.getString(i)));
            return BackendServer.Response.json(new JSONObject().put("g2ps", g2ps)
                    .put("task_id", UUID.randomUUID().toString()).toString());
        });
        server.route("POST", "/speech/analytics", request -> {
            if (request.header("x-api-key") == null) return error(401, "missing x-api-key");
            JSONObject body = new JSONObject(request.bodyString());
            JSONArray events = body.getJSONArray("events");
            @SuppressWarnings("unchecked")
            List<String> kept = (List<String>) server.store.computeIfAbsent("speech.analytics", k -> new ArrayList<String>());
            synchronized (kept) {
                for (int i = 0; i < events.length(); i++) {
                    kept.add(events.getJSONObject(i).put("speaker_id", body.getString("speaker_id")).toString());
                }
            }
            return BackendServer.Response.json("{\"result\":\"ok\"}");
        });
    }

    /** The answer for a request without credentials (an API key and a JWT naming the speaker), or null. */
    private static BackendServer.Response refuse(BackendServer.Request request) throws JSONException {
        String authorization = request.header("Authorization");
        if (request.header("x-api-key") == null || authorization == null || !authorization.startsWith("Bearer ")
                || speakerId(authorization.substring(7)) == null) {
            return error(401, "missing credentials");
        }
        return null;
    }

    private static BackendServer.Response error(int status, String message) throws JSONException {
        return BackendServer.Response.json(status, new JSONObject().put("error", message).toString());
    }

    private static BackendServer.Response score(BackendServer.Request request, JSONObject scoreRequest, byte[] audio) throws JSONException {
        String input = scoreRequest.optString("input").trim();
        if (input.isEmpty()) return error(400, "input is empty");
        int skip = audio.length >= 44 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") ? 44 : 0;
        ByteBuffer pcm = ByteBuffer.wrap(audio, skip, audio.length - skip).order(ByteOrder.LITTLE_ENDIAN);
        int frames = 0;
        int voiced = 0;
        while (pcm.remaining() >= 2) {
            double sum = 0;
            int count = 0;
            for (; count < FRAME_SAMPLES && pcm.remaining() >= 2; count++) {
                short sample = pcm.getShort();
                sum += sample * (double) sample;
            }
            frames++;
            if (Math.sqrt(sum / count) > VOICED_RMS) voiced++;
        }
        if (frames == 0) return error(400, "audio is empty");
        double score = voiced / (double) frames;
        int category = score <= 0 ? 0 : score < 0.35 ? 1 : score < 0.7 ? 2 : 3;
        JSONArray words = new JSONArray();
        for (String word : input.split("\\s+")) {
            words.put(new JSONObject().put("word", word).put("word_score", score).put("word_category", category));
        }
        return BackendServer.Response.json(new JSONObject()
                .put("utterance_score", score)
                .put("utterance_category", category)
                .put("transcription", input)
                .put("original_transcription", input)
                .put("words", words)
                .put("utterance_id", UUID.randomUUID().toString())
                .put("audio_length", (audio.length - skip) / 32000.0)
                .put("speaker_id", speakerId(request.header("Authorization").substring(7)))
                .put("profile_name", scoreRequest.optString("profile_name", null))
                .toString());
    }

    /** The "speaker_id" claim of a JWT, or null. */
    private static String speakerId(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .optString("speaker_id", null);
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    /** One g2p item: the text's words lower-cased without punctuation, each with its phonemes by letter rules. */
    private static JSONObject graphemesToPhonemes(String text) throws JSONException {
        JSONObject changes = new JSONObject();
        JSONArray mapping = new JSONArray();
        List<String> formatted = new ArrayList<>();
        for (String original : text.trim().split("\\s+")) {
            String word = original.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            if (word.isEmpty()) continue;
            if (!word.equals(original)) changes.put(original, word);
            formatted.add(word);
            mapping.put(new JSONArray().put(word).put(phonemes(word)));
        }
        return new JSONObject().put("original_text", text).put("formatted_text", String.join(" ", formatted))
                .put("change_list", changes).put("word_mapping", mapping);
    }

    static String phonemes(String word) {
        // A final "e" after a consonant is silent ("home"), and a doubled letter is one sound ("hello").
        String letters = word.length() > 2 && word.endsWith("e") && "aeiou".indexOf(word.charAt(word.length() - 2)) < 0
                ? word.substring(0, word.length() - 1) : word;
        List<String> result = new ArrayList<>();
        int i = 0;
        while (i < letters.length()) {
            if (i > 0 && letters.charAt(i) == letters.charAt(i - 1)) {
                i++;
                continue;
            }
            String phoneme = null;
            for (String[] group : LETTER_GROUPS) {
                if (letters.startsWith(group[0], i)) {
                    phoneme = group[1];
                    i += group[0].length();
                    break;
                }
            }
            if (phoneme == null) {
                i++;
            } else {
                result.add(phoneme);
            }
        }
        return String.join(" ", result);
    }
}
