/*
 * Tests the relation jobs run through exec: function code 27 is expected to answer the player's
 * nick, and 28 the account's bind status, opening a bind page when the account is unbound.
 * loggedIn signs in and then sets app_key and access_token, with the token copied from the login
 * answer, because each open or exec clears the extras. Other cases check that no log line carries
 * the key, that an unreachable service gives the error JSON, and that binding or closing on the
 * page answers accordingly.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static com.qihoo.gamecenter.sdk.host.HostExample.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qihoo.gamecenter.sdk.host.HostExample;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RelationTest extends PluginTestBase {
    static final String UNREACHABLE = "{\"errno\":400,\"errmsg\":\"http request exception\"}";

    void loggedIn(String name, String password) throws Exception {
        login(name, password);
        // @access_token takes that field from the newest answer containing it, here the login
        // reply.
        run("app_key=demo", "access_token=@access_token");
    }

    @Test
    public void addFriendsGivesTheNick() throws Exception {
        loggedIn("player1", "pass1234");
        run("exec:27");
        assertEquals("玩家一", answer());
    }

    @Test
    public void theRequestsKeepTheirKeyOutOfTheDebugLog() throws Exception {
        Logger.enable();
        loggedIn("player2", "pass5678");
        run("exec:27");
        assertEquals("玩家二", answer());
        // The previous exec cleared the extras, so both are set again.
        run("app_key=demo", "access_token=@access_token", "exec:28");
        assertEquals(1, new JSONObject(answer()).getJSONObject("data").getInt("status"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("&key="));
    }

    @Test
    public void anUnreachableServiceGivesTheErrorJson() throws Exception {
        // Sending HTTPS through a proxy at local port 9 is expected to make every request fail;
        // the finally clears both properties so later tests connect normally.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            run("access_token=x", "exec:27");
            assertEquals(UNREACHABLE, answer());
            run("access_token=x", "exec:28");
            assertEquals(UNREACHABLE, answer());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void aBoundAccountGetsTheReplyWithoutTheBindUrl() throws Exception {
        loggedIn("player2", "pass5678");
        run("exec:28");
        JSONObject reply = new JSONObject(answer());
        assertEquals(1, reply.getJSONObject("data").getInt("status"));
        assertFalse(reply.getJSONObject("data").has("bindurl"));
    }

    @Test
    public void anErrorReplyComesAsItCame() throws Exception {
        // No sign-in here; the server answers errno 4010 for a token it never issued, such as bad.
        run("access_token=bad", "exec:28");
        assertEquals(4010, new JSONObject(answer()).getInt("errno"));
    }

    @Test
    public void bindingOnTheBindPageAnswersBound() throws Exception {
        loggedIn("player3", "pass9012");
        run("exec:28", "web:绑定");
        assertEquals("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"status\":1}}", answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingOrAFailingPageAnswersNotBoundOrNull() throws Exception {
        loggedIn("player1", "pass1234");
        run("exec:28", "click:关闭");
        assertEquals("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"status\":0}}", answer());
        run("app_key=demo", "access_token=@access_token", "exec:28");
        WebView web = HostExample.find(null, false);
        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the last loaded bind page; the
        // answer is then expected to be null.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", shadowOf(web).getLastLoadedUrl());
        run("wait:100");
        assertNull(answer());
    }
}
