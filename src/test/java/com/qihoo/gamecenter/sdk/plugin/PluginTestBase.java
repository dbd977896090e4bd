/*
 * Runs each test's steps through HostExample.step with one extras map per test instance, so
 * key=value steps feed the next open or exec. It adds helpers to sign in through function code 14,
 * read the newest callback answer and check whether a text is shown. After each test the current
 * screen is finished, while HostExample's static answers list carries over.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.host.HostExample;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Runs the jobs as the host example does, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PluginTestBase {
    static final String NAME = "帐号/手机号/邮箱", PASSWORD = "密码";
    final Map<String, String> extras = new HashMap<>();

    void run(String... steps) throws Exception {
        for (String step : steps) HostExample.step(step, extras);
    }

    void login(String name, String password) throws Exception {
        run("open:14", "type:" + NAME + "=" + name, "type:" + PASSWORD + "=" + password, "click:登录");
    }

    static String answer() {
        return HostExample.answers.get(HostExample.answers.size() - 1);
    }

    static boolean shows(String text) {
        try {
            // find throws IllegalArgumentException when no shown view matches, which becomes
            // false.
            HostExample.find(text, false);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @After
    public void closeScreen() {
        if (HostExample.screen != null) HostExample.screen.finish();
    }
}
