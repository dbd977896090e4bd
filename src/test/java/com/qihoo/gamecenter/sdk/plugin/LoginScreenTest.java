/*
 * Drives the login screen through HostExample's run commands and checks what it produces: answers
 * to the host, accounts saved in AccountRepository, the error tip, the contents of the name list
 * and the intents started. Each test reaches the dialog as the first child of the screen's content
 * view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static com.qihoo.gamecenter.sdk.host.HostExample.answers;
import static com.qihoo.gamecenter.sdk.host.HostExample.screen;
import static com.qihoo.gamecenter.sdk.host.HostExample.started;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginScreenTest extends PluginTestBase {
    static LoginInputDialog dialog() {
        // The dialog is the first child of the activity's content view.
        return (LoginInputDialog) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String tip() {
        View tip = LoginInputDialog.getErrorTipView(dialog());
        // Returns the tip text only while it is visible and null otherwise, so assertNull(tip())
        // means no tip is showing.
        return tip.getVisibility() == View.VISIBLE ? LoginInputDialog.getErrorTipView(dialog()).getText().toString() : null;
    }

    static String names(LoginInputDialog.UserListAdapter list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(list.getUserName(i));
        return names.toString();
    }

    @Test
    public void goodPasswordHandsTheResultToTheHostAndSavesTheAccount() throws Exception {
        // A successful login must answer the host, finish the screen and store the password for
        // the name.
        login("player1", "pass1234");
        JSONObject result = new JSONObject(answer());
        assertEquals("player1", result.getString("name"));
        assertEquals(result.getString("qid"), AppConfig.qid);
        assertTrue(result.has("access_token"));
        assertTrue(screen.isFinishing());
        assertEquals("pass1234", new AccountRepository(screen).getPassword("player1"));
    }

    @Test
    public void code1LogsInWithTheSavedAccountAndCode14Waits() throws Exception {
        login("player1", "pass1234");
        int count = answers.size();
        run("open:14");
        assertEquals(count, answers.size());
        assertFalse(screen.isFinishing());
        assertEquals("player1", dialog().getUserName());
        assertEquals("pass1234", LoginInputDialog.getPassword(dialog()));
        screen.finish();
        run("open:1");
        assertEquals(count + 1, answers.size());
        assertEquals("player1", new JSONObject(answer()).getString("name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListHoldsSavedAndDeviceNamesAndRemovesOneAtATime() throws Exception {
        login("player2", "pass5678");
        login("player1", "pass1234");
        // Removing player2 from local storage leaves it only among the device's names, so the list
        // has one name from each source.
        new AccountRepository(screen).removeLocal("player2");
        run("open:14", "click:▼");
        LoginInputDialog.UserListAdapter list = LoginInputDialog.getUserListAdapter(dialog());
        // saved names first, then the device's names, the last one received first
        assertEquals(2, list.getCount());
        assertEquals("player1", list.getUserName(0));
        assertEquals("player2", list.getUserName(1));
        run("pick:player2");
        assertEquals("player2", dialog().getUserName());
        // player2 has no saved password any more, so picking it leaves the password field empty.
        assertEquals("", LoginInputDialog.getPassword(dialog()));
        // a request made while a removal runs is dropped
        LoginInputDialog.setRemovingUser(dialog(), true);
        // Called directly while the removal flag is set; after the wait the list must still hold
        // both names.
        new AccountRemoveCallback(dialog()).onRemoveUserRequest("player1");
        LoginInputDialog.setRemovingUser(dialog(), false);
        run("wait:500");
        assertEquals(2, list.getCount());
        run("click:▼", "remove:player2");
        assertEquals("[player1]", names(list));
        assertEquals("", dialog().getUserName());
        // The removal also reaches the device's store, leaving only player1 there.
        assertArrayEquals(new String[] {"player1"}, new AccountRepository(screen).loadRemoteNames());
        // the device's names come last received first, after the saved ones
        new RemoteNamesCallback(dialog()).onStringsReceived(new String[] {"a", "player1", "c"});
        assertEquals("[player1, c, a]", names(list));
    }

    @Test
    public void refusalsShowTheirTipWithoutARequest() throws Exception {
        // These refusals are checked without the service's message: an empty field, and a name
        // with a space, each show a local tip, and lastFailedUser stays null, so no login request
        // was made.
        run("open:14", "click:登录");
        assertEquals(ResourceStrings.getString(StringIds.pay_username_or_password_null), tip());
        run("type:" + NAME + "=player1", "type:" + PASSWORD + "=none", "click:登录");
        assertEquals(ResourceStrings.getString(StringIds.pay_username_or_password_null), tip());
        run("type:" + NAME + "=bad name!", "type:" + PASSWORD + "=x", "click:登录");
        assertEquals(ResourceStrings.getString(StringIds.reg_name_with_special), tip());
        assertNull(LoginInputDialog.getLastFailedUser(dialog()));
        // a wrong password shows the service's message; the same name is refused for three minutes
        run("type:" + NAME + "=nobody", "type:" + PASSWORD + "=wrong", "click:登录");
        assertEquals("帐号或密码错误", tip());
        // The same name is tried again right after its failure, so the tip is the local refusal,
        // not the service's message.
        run("type:" + PASSWORD + "=wrong", "click:登录");
        assertEquals(ResourceStrings.getString(StringIds.pay_login_name_or_pwd_error), tip());
        // the next failure makes the service ask for a security code: the row and its image show
        run("type:" + PASSWORD + "=wrong", "done:" + PASSWORD);
        assertTrue(LoginInputDialog.isSecurityCodeRequired(dialog()));
        assertTrue(LoginInputDialog.getCaptchaImage(dialog()).getDrawable() instanceof BitmapDrawable);
        run("type:" + NAME + "=player3", "type:" + PASSWORD + "=pass9012", "click:登录");
        assertEquals(ResourceStrings.getString(StringIds.security_code_tip), tip());
        // the next login sends the code, which the service checks
        run("type:" + NAME + "=nobody", "type:" + PASSWORD + "=wrong", "type:验证码=0000", "done:验证码");
        assertEquals("验证码错误", tip());
    }

    @Test
    public void rapidRegisterShowsTheViewThenRegistersAndLogsIn() throws Exception {
        // The first press only shows the register tip; the second registers and logs in, adding
        // exactly one answer whose name starts with "u1".
        run("open:14", "click:快速注册");
        assertEquals(View.VISIBLE, LoginInputDialog.getRegisterView(dialog()).getVisibility());
        int count = answers.size();
        run("click:快速注册");
        assertEquals(count + 1, answers.size());
        String name = new JSONObject(answer()).getString("name");
        assertTrue(name, name.startsWith("u1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void findPasswordMoreAndClose() throws Exception {
        run("open:14", "click:找回密码");
        // The most recent started intent is the find-password page; its account query is empty
        // when no name was typed.
        Intent find = started.get(started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, find.getAction());
        assertEquals("", find.getData().getQueryParameter("account"));
        run("type:" + NAME + "=player1", "click:更多", "click:找回密码");
        assertEquals("player1", started.get(started.size() - 1).getData().getQueryParameter("account"));
        // Closing sends no answer to the host and finishes the screen.
        run("click:关闭");
        assertNull(answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSpecialNameWithAnEmptyPasswordTurnsLoggingOn() throws Exception {
        // This name with an empty password is refused like any empty input; the test then expects
        // that typing a password writes logs under the dialog's tag.
        run("open:14", "type:" + NAME + "=^<%=#*@360@*#=%>^", "click:登录");
        assertEquals(ResourceStrings.getString(StringIds.pay_username_or_password_null), tip());
        ShadowLog.clear();
        run("type:" + PASSWORD + "=x");
        assertFalse(ShadowLog.getLogsForTag("LoginInputDialog").isEmpty());
    }

    @Test
    public void buttonsAndBackgroundAreDrawnFromTheAssets() throws Exception {
        run("open:14");
        assertTrue(LoginInputDialog.getLoginButton(dialog()).getBackground() instanceof StateListDrawable);
        // The button's parent is its row and the row's parent is the panel, whose background must
        // be the nine-patch image.
        assertTrue(((View) LoginInputDialog.getLoginButton(dialog()).getParent().getParent()).getBackground() instanceof NinePatchDrawable);
    }
}
