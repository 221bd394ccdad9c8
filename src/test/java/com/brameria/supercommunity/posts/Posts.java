package com.brameria.supercommunity.posts;

import static org.junit.Assert.assertEquals;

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

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Logs in through the real screens and opens content management from the home entry. */
final class Posts {
    private Posts() {}

    /** Puts this area's seed data back, as test classes share one server. */
    static void reset() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            JsonObject s = JsonParser.parseString(seed.replace("${today}", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))).getAsJsonObject();
            AppHost.server().edit(state -> {
                state.remove("postPlatformLog");
                for (String k : new String[]{"postPlatforms", "postTopics", "postUsers", "posts", "postComments"}) state.add(k, s.get(k));
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static AppHost manage(String account) {
        reset();
        AppHost host = AppHost.login(account, "123456");
        host.tap("ll_content_manage");
        await(host, DynamicManageActivity.class);
        assertEquals(host.screen(), DynamicManageActivity.class, host.top().getClass());
        return host;
    }

    /** Lets the app run until the given screen is on top (uploads run on threads the host doesn't watch). */
    static AppHost await(AppHost host, Class<?> screen) {
        return host.until(() -> host.top().getClass() == screen);
    }

    /** Taps the view with this id inside the list row that shows the given text. */
    static AppHost tapIn(AppHost host, String rowText, String id) {
        View v = host.need(rowText);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        View target = v.findViewById(v.getResources().getIdentifier(id, "id", host.app().getPackageName()));
        if (target == null) throw new AssertionError("no " + id + " in row " + rowText);
        target.performClick();
        return host.settle();
    }

    static JsonObject post(int stId) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("stId").getAsInt() == stId) return e.getAsJsonObject();
        }
        return null;
    }
}
