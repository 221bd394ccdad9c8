/*
 * Shared helpers for the post tests. reset() restores the post-related arrays in the shared
 * server's state from the seed file, and manage() calls it before logging in, so each test starts
 * from the same posts. post() then reads a post back from that state by stId for assertions.
 */
package com.brameria.supercommunity.posts;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Logs in through the real screens and opens content management from the home entry. */
final class Posts {
    private Posts() {}

    /** Puts this area's seed data back, as test classes share one server. */
    static void reset() {
        try {
            // The seed path can be overridden with the stubserver.seed system property; otherwise
            // it is read relative to the working directory.
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            // ${today} is replaced with the current yyyy-MM-dd date before parsing, so seed
            // entries that use it always fall on the test's own day.
            JsonObject s = JsonParser.parseString(seed.replace("${today}", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))).getAsJsonObject();
            AppHost.server().edit(state -> {
                // The platform log is dropped instead of restored, so it starts empty after each
                // reset.
                state.remove("postPlatformLog");
                // Each listed array is replaced whole by the seed's copy. If the seed lacks a key,
                // Gson stores JsonNull under it.
                for (String k : new String[]{"postPlatforms", "postTopics", "postUsers", "posts", "postComments"}) state.add(k, s.get(k));
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static AppHost manage(String account) {
        reset();
        // All accounts use the same password. on() waits for the management list before the host
        // is returned.
        return AppHost.login(account, "123456").tap("ll_content_manage").on(DynamicManageActivity.class);
    }

    /**
     * Linear search by stId; returns null once the post has been deleted, which the tests use to
     * check deletes.
     */
    static JsonObject post(int stId) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("stId").getAsInt() == stId) return e.getAsJsonObject();
        }
        return null;
    }
}
