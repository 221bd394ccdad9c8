package com.brameria.supercommunity;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Not a test: the start command (see README). Starts the app from MyApplication and its launcher,
 * prints the screen and writes target/screens/NN.png, then reads commands from standard input:
 * tap ID|TEXT, type ID|HINT TEXT, swipe ID|TEXT DY, allow, deny, pick NAME..., scan TEXT, back, wait [MS], quit.
 * After each it prints the new screen, the toasts shown meanwhile and a pending permission request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {
    static {
        AppHost.server();
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().launch(SplashActivity.class);
        int n = 0;
        show(host, n++);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": host.tap(line.trim().substring(4).trim()); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "swipe": host.swipe(w[1], Float.parseFloat(w[2])); break;
                    case "allow": host.answerPermissions(true); break;
                    case "deny": host.answerPermissions(false); break;
                    case "pick": host.pick(line.trim().substring(4).trim().split("\\s+")); break;
                    case "scan": host.scan(line.trim().substring(4).trim()); break;
                    case "back": host.back(); break;
                    case "wait": host.settle(w.length > 1 ? Long.parseLong(w[1]) : 8000); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println("commands: tap ID|TEXT, type ID|HINT TEXT, swipe ID|TEXT DY, allow, deny, pick NAME..., scan TEXT, back, wait [MS], quit"); continue;
                }
            } catch (RuntimeException | AssertionError | java.io.IOException e) {
                System.out.println("! " + e);
            }
            show(host, n++);
        }
    }

    private static void show(AppHost host, int n) throws Exception {
        System.out.print(host.screen());
        System.out.println(host.news());
        File png = host.screenshot(new File(String.format("target/screens/%02d.png", n)));
        System.out.println("screenshot: " + png.getPath());
        System.out.flush();
    }
}
