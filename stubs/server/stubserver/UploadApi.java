// Stands in for the app's server: file uploads (multipart getImagesUrl.do) and the OSS STS credentials whose
// endpoint is this server (the OSS object PUTs and the file downloads are served by StubServer itself).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class UploadApi {
    private UploadApi() {}

    static void register(StubServer s) {
        s.route("app/file/getImagesUrl.do", false, c -> {
            String dir = c.str("path").replace("..", "").replaceAll("^/+", "");
            dir = dir.isEmpty() ? "cjsq_img/common/" : dir.endsWith("/") ? dir : dir + "/";
            List<String> paths = new ArrayList<>();
            for (Part p : c.parts) {
                if (p.filename() == null || !p.name().equals("file")) continue;
                int dot = p.filename().lastIndexOf('.');
                String path = dir + s.token() + (dot >= 0 ? p.filename().substring(dot).toLowerCase() : "");
                s.putFile(path, p.data(), p.contentType(), "upload");
                paths.add(path);
            }
            if (paths.isEmpty()) throw bad("请选择要上传的文件");
            c.msg = "上传成功";
            return o("imgsUrl", String.join(",", paths));
        });
        s.route("aliyunsts/app/token/newapptoken.do", false, c -> {
            JsonObject oss = s.state.getAsJsonObject("oss");
            if (!c.str("envinfo").equals(str(oss, "envinfo"))) throw bad("未知的上传环境: " + c.str("envinfo"));
            long expires = System.currentTimeMillis() + s.setting("stsMinutes", 60) * 60000;
            JsonObject t = o("accessKeyId", "STS." + s.token(), "accessKeySecret", s.token(), "securityToken", s.token(), "expires", expires,
                    "mid", c.me().get("mid"), "envinfo", c.str("envinfo"), "issued", now());
            s.arr("stsTokens").add(t);
            JsonObject reply = pick(t, "accessKeyId", "accessKeySecret", "securityToken");
            reply.add("bucketName", oss.get("bucketName"));
            reply.addProperty("endpoint", s.origin());
            reply.add("dir", oss.get("dir"));
            reply.addProperty("fileprefix", "m" + str(c.me(), "mid") + "/" + fmt("yyyyMMdd", System.currentTimeMillis()) + "/");
            reply.addProperty("expire", fmt("yyyy-MM-dd HH:mm:ss", expires));
            return reply;
        });
    }
}
