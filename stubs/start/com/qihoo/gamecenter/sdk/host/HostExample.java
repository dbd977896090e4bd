// Stand-in for the game that hosts the plug-in: the start. Run under Robolectric with
// -Dhost.args="STEP ...", it does the host's part (opens ContainerActivity or calls execute, starts
// what the plug-in asks for, prints each callback answer) and plays the user's and the phone's
// parts that a step names. Steps, in order:
//   key=value      an extra for the next open or exec; key=@field takes field of the last answer
//                  that has it
//   open:CODE      ContainerActivity with function_code CODE      exec:CODE   DispatcherImpl.execute
//   type:HINT=TEXT type into the field with that hint              done:HINT   the keyboard's done
//   click:TEXT     click what shows that text                      pick:NAME   a name of the list
//   remove:NAME    delete NAME in the list                         wait:MS     let the work run
//   sms:PHONE      the phone receives the SMS the service sent (its inbox)
//   web:TEXT       the screen's web page follows its link TEXT (a page that fails reports an error)
// The screen at the end is written to target/screen.png.
package com.qihoo.gamecenter.sdk.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.plugin.DispatcherImpl;
import com.qihoo.gamecenter.sdk.plugin.HttpRequester;
import com.qihoo.gamecenter.sdk.protocols.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.protocols.IDispatcherCallback;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostExample {
    public static final List<String> answers = new ArrayList<>();
    public static final List<Intent> started = new ArrayList<>();
    public static final IDispatcherCallback callback = result -> {
        System.out.println("callback: " + result);
        answers.add(result);
    };
    public static Activity screen, closed, game;
    static final MatrixCursor inbox = new MatrixCursor(new String[] {"body", "date"});

    /** The phone's SMS inbox, as SmsCodeFetchThread reads it. */
    public static final class Inbox extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection, arguments and sort order and always returns both
         * columns for every row, newest first, unlike the Android SMS provider, which applies
         * them.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"body", "date"});
            for (inbox.moveToLast(); !inbox.isBeforeFirst(); inbox.moveToPrevious()) c.addRow(new Object[] {inbox.getString(0), inbox.getLong(1)});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Map<String, String> extras = new LinkedHashMap<>();
        for (String arg : System.getProperty("host.args", "open:1").trim().split("\\s+")) step(arg, extras);
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("screen saved to target/screen.png");
    }

    public static void step(String arg, Map<String, String> extras) throws Exception {
        System.out.println("step " + arg);
        String verb = arg.contains(":") ? arg.substring(0, arg.indexOf(':')) : "", rest = arg.substring(verb.length() + 1);
        if (verb.isEmpty()) {
            String value = arg.substring(arg.indexOf('=') + 1);
            for (int i = answers.size() - 1; value.startsWith("@") && i >= 0; i--)
                if (answers.get(i) != null && answers.get(i).contains("\"" + value.substring(1) + "\"")) value = new JSONObject(answers.get(i)).getString(value.substring(1));
            extras.put(arg.substring(0, arg.indexOf('=')), value);
        } else if (verb.equals("open") || verb.equals("exec")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
            intent.putExtra("function_code", Integer.parseInt(rest));
            intent.putExtra("callback_id", ActivityCallbackManager.addCallback(callback));
            extras.forEach(intent::putExtra);
            extras.clear();
            waitForServices();
            System.out.println((verb.equals("open") ? "dispatch " : "execute ") + intent.getExtras());
            if (verb.equals("open")) start(intent);
            else new DispatcherImpl().execute(game(), 0, Integer.parseInt(rest), intent, callback);
        } else if (verb.equals("type")) {
            TextView field = (TextView) find(rest.substring(0, rest.indexOf('=')), true);
            field.requestFocus();
            field.setText(rest.substring(rest.indexOf('=') + 1));
        } else if (verb.equals("done")) {
            ((TextView) find(rest, true)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else if (verb.equals("click")) {
            find(rest, false).performClick();
        } else if (verb.equals("pick") || verb.equals("remove")) {
            View row = (View) ((View) find(rest, false)).getParent();
            ListView list = (ListView) row.getParent();
            if (verb.equals("pick")) list.performItemClick(row, list.getPositionForView(row), 0);
            else ((ViewGroup) row).getChildAt(1).performClick();
        } else if (verb.equals("sms")) {
            String body = new HttpRequester().request("https://login.example/sms?mobile=" + rest);
            System.out.println("SMS received: " + body);
            inbox.addRow(new Object[] {body, System.currentTimeMillis()});
            settle(12000);
        } else if (verb.equals("web")) {
            WebView web = (WebView) find(null, false);
            String url = shadowOf(web).getLastLoadedUrl(), html = new HttpRequester().request(url);
            Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + rest + "</a>").matcher(String.valueOf(html));
            if (!link.find()) shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", url);
            else {
                HttpURLConnection c = (HttpURLConnection) new URL(new URL(url), link.group(1)).openConnection();
                c.setInstanceFollowRedirects(false);
                shadowOf(web).getWebViewClient().onPageStarted(web, new URL(new URL(url), c.getHeaderField("Location")).toString(), null);
            }
        } else if (verb.equals("wait")) {
            settle(Long.parseLong(rest));
        }
        settle(1500);
    }

    /** The game's own activity, which calls execute. */
    public static Activity game() {
        if (game == null || game.getApplication() != RuntimeEnvironment.getApplication()) game = Robolectric.buildActivity(Activity.class).setup().get();
        return game;
    }

    /** Starts an activity the way Android would and makes it the screen. */
    public static Activity start(Intent intent) {
        screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        return screen;
    }

    /** Lets the background work run for ms, starting what the plug-in asks for. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i);
                if (i.getComponent() != null && i.getComponent().getClassName().equals(ContainerActivity.class.getName())) start(i);
                else System.out.println("started: " + i);
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        if (screen != null && screen.isFinishing() && closed != screen) System.out.println("screen closed");
        closed = screen != null && screen.isFinishing() ? screen : closed;
    }

    /** The shown field whose hint is text, or other view whose text is text, on the screen or in the popup. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(String text, boolean hint) {
        List<View> roots = new ArrayList<>();
        roots.add(screen.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(0, popup.getContentView());
        for (int i = 0; i < roots.size(); i++) {
            View v = roots.get(i);
            if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) roots.add(((ViewGroup) v).getChildAt(c));
            if (text == null && v instanceof WebView) return (T) v;
            if (v instanceof TextView && (hint || !(v instanceof EditText)) && v.isShown() && String.valueOf(hint ? ((TextView) v).getHint() : ((TextView) v).getText()).equals(text)) return (T) v;
        }
        throw new IllegalArgumentException("nothing shows " + text);
    }

    static void waitForServices() throws Exception {
        if (Robolectric.setupContentProvider(Inbox.class, "sms") == null) throw new IllegalStateException("no inbox");
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", 443)) { return; } catch (Exception e) { Thread.sleep(100); }
        }
        throw new IllegalStateException("the stand-in services did not start");
    }
}
