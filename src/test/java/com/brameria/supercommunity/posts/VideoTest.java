/*
 * Writes a post with a video as merchant02, using WriteTest's pick and newest helpers to choose
 * the file and read back the created post.
 */
package com.brameria.supercommunity.posts;

import static com.brameria.supercommunity.posts.WriteTest.newest;
import static com.brameria.supercommunity.posts.WriteTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoTest {
    static {
        AppHost.server();
    }

    /** A post with a video takes the video upload, which WriteTest's pictures don't reach. */
    @Test
    public void aVideoPostUploadsTheVideo() throws Exception {
        // iv_dynamic opens the write screen for a new post.
        AppHost host = Posts.manage("merchant02").tap("iv_dynamic");
        host.type("et_content", "服务站新到的洗衣设备");
        // The video view exists only after a video is chosen.
        assertNull(host.find("edit_videoView"));
        pick(host, "视频", "video/mp4", "wash.mp4");
        assertNotNull(host.find("re_video/edit_videoView"));
        host.tap("bt_post").on(DynamicManageActivity.class);
        JsonObject p = newest();
        // displayType 1 marks the post as a video post, and expertId 2 is merchant02.
        assertEquals(1, p.get("displayType").getAsInt());
        assertEquals(2, p.get("expertId").getAsInt());
        assertTrue(p.get("displayUrl").getAsString().endsWith(".mp4"));
        // The server holds an uploaded file under the stored displayUrl path.
        assertNotNull(AppHost.server().file(p.get("displayUrl").getAsString()));
    }
}
