/*
 * Tests the phone-binding screen opened with function code 6. Each test drives it through
 * HostExample steps after @Before has signed in through function code 14. The helpers read that
 * screen: dialog takes the first child of the content frame, error gives the error line's text
 * only while the get-code or submit button is shown, and sentCode reads the last SMS the server
 * kept for a number. The cases cover binding from a received SMS, typing a code after the wait,
 * the refresh cooldown, server and format errors, and the SMS parser. Every step acts on
 * HostExample.screen, whichever screen is current.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static com.qihoo.gamecenter.sdk.host.HostExample.screen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

public class PhoneBindTest extends PluginTestBase {
    static final String PHONE = "手机号", CODE = "校验码";

    static VerifyPhoneNumberDialog dialog() {
        return (VerifyPhoneNumberDialog) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Null means no shown error: either neither button text is on screen or the error line is not
     * VISIBLE.
     */
    static String error() {
        return shows(ResourceStrings.getString(StringIds.get_sms_code)) || shows(ResourceStrings.getString(StringIds.submit))
                ? errorView().getVisibility() == View.VISIBLE ? errorView().getText().toString() : null : null;
    }

    /**
     * Relies on the error line being the main layout's last child; the layout is found by the
     * ordinal of MAIN_LAYOUT_ID, used as a view id.
     */
    static android.widget.TextView errorView() {
        ViewGroup main = screen.findViewById(ViewId.MAIN_LAYOUT_ID.ordinal());
        return (android.widget.TextView) main.getChildAt(main.getChildCount() - 1);
    }

    static String sentCode(String phone) {
        String sms = new HttpRequester().request("https://login.example/sms?mobile=" + phone);
        return sms.replaceAll(".*校验码是(\\d{6}).*", "$1");
    }

    @Before
    public void logIn() throws Exception {
        login("player1", "pass1234");
    }

    @Test
    public void theSmsThatArrivesBindsAndTheHostGetsTheResult() throws Exception {
        // The sms step puts that text in the inbox provider and waits 12 seconds; binding is
        // expected without a typed code.
        run("open:6", "type:" + PHONE + "=13800000011", "click:获取校验码", "sms:13800000011");
        assertEquals("{\"function_code\":6,\"status\":1}", answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoSmsTheCodeStepTakesATypedCode() throws Exception {
        run("open:6", "type:" + PHONE + "=13800000012", "done:" + PHONE, "wait:9000");
        assertTrue(VerifyPhoneNumberDialog.isSmsCodeInputShown(dialog()));
        // a wrong code stays on the code step
        run("type:" + CODE + "=000000", "click:提交");
        assertTrue(VerifyPhoneNumberDialog.isSmsCodeInputShown(dialog()));
        assertFalse(screen.isFinishing());
        run("type:" + CODE + "=" + sentCode("13800000012"), "click:提交");
        assertEquals("{\"function_code\":6,\"status\":1}", answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshAsksForANewCodeAndShowsAgainLater() throws Exception {
        run("open:6", "type:" + PHONE + "=13800000013", "click:获取校验码", "wait:9000");
        String first = sentCode("13800000013");
        View refresh = screen.findViewById(ViewId.VERIFY_SMS_CODE_REFRESH_ID.ordinal());
        run("click:重新获取", "wait:9000");
        assertNotEquals(first, sentCode("13800000013"));
        assertEquals(View.GONE, refresh.getVisibility());
        // idleFor moves the main looper's clock 60 seconds on without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void errorsShowTheirTextsAndEditingHidesThem() throws Exception {
        // Three sends fill the server's limit of three per ten minutes for this number, so the
        // screen's own request is refused.
        for (int i = 0; i < 3; i++) new SmsCodeFetcher(screen, AppConfig.qid).fetchSmsCode("13800000014", false, false, null);
        // Three wrong binds for this number are expected to block its later code requests.
        for (int i = 0; i < 3; i++) new HttpRequester().request(BindUtils.buildAccountBindUrl("13800000015", "000000", AppConfig.qid));
        run("wait:1000", "open:6", "type:" + PHONE + "=13800000014", "click:获取校验码");
        assertEquals(ResourceStrings.getString(StringIds.serverret_sms_send_toomuch_times), error());
        run("type:" + PHONE + "=13800000015", "click:获取校验码");
        assertEquals(ResourceStrings.getString(StringIds.serverret_smscode_wrong_toomuch_times), error());
        run("click:清除");
        assertNull(error());
        run("type:" + PHONE + "=123", "click:获取校验码");
        assertEquals("手机号格式错误", error());
        run("type:" + PHONE + "=1");
        assertNull(error());
        new SmsCodeFetchCallback(dialog()).onSmsCodeFetched(null);
        assertEquals(ResourceStrings.getString(StringIds.error_timeout), error());
    }

    @Test
    public void smsCodeIsTheSixDigitsAfterTheKeyword() {
        SmsCodeFetcher fetcher = new SmsCodeFetcher(screen, null);
        assertFalse(fetcher.extractSmsCode("您的验证码是123456"));
        assertTrue(fetcher.extractSmsCode("【游戏中心】您的校验码是654321，10分钟内有效"));
        assertEquals("654321", fetcher.smsCode);
    }
}
