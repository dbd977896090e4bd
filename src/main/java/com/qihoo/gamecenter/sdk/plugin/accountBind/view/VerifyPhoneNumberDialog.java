/*
 * Builds the two-step phone verification view in code and holds its state. Listener and runnable
 * classes call back into it through the public static methods, each taking the dialog. Step one's
 * button asks the fetcher to send a code to the typed phone; step two's button submits the typed
 * code through VerifySmsCodeTask. Only one step is visible at a time, and that visibility is the
 * state: isSmsCodeInputShown tells submit which step is active and getActionButton which button
 * belongs to it. A successful bind is reported by posting to the main thread's handler.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.*;

/**
 * The phone number screen of code 6: step one asks the phone number and sends it a code, step two
 * takes the SMS code and binds the phone to the account that logged in.
 */
public final class VerifyPhoneNumberDialog extends FrameLayout
{
  final Activity activity;
  final DispatchHandler6 container;
  final ResultListener resultListener;
  /**
   * Bound to the main looper, so work posted from a background thread, such as the bind success,
   * runs on the UI thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  final SmsCodeFetcher fetcher;
  final LinearLayout stepOne, stepTwo;
  final EditText phoneInput, smsCodeInput;
  final Button clearButton, phoneAction, smsCodeAction;
  final TextView errorMessage, smsCodeMessage, refresh;
  /**
   * Starts empty and is set through setSmsSentPhoneNumber; if it is never set, showSmsCodeInput
   * shows the message alone.
   */
  String smsSentPhoneNumber = "";
  /**
   * Null until submit stores the trimmed code typed in step two; it is read back through
   * getSmsCode.
   */
  String smsCode;

  public VerifyPhoneNumberDialog(Activity activity, DispatchHandler6 container, ResultListener resultListener)
  {
    super(activity);
    this.activity = activity;
    this.container = container;
    this.resultListener = resultListener;
    // The qid is read once, when the view is built, so a value assigned later is not seen by this
    // fetcher.
    this.fetcher = new SmsCodeFetcher(activity, AppConfig.qid);
    LinearLayout layout = new LinearLayout(activity);
    // View ids are the ViewId enum's ordinals, so reordering that enum changes every id.
    layout.setId(ViewId.MAIN_LAYOUT_ID.ordinal());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundColor(Color.WHITE);
    int padding = DigestUtil.dip2px(activity, 16.0F);
    layout.setPadding(padding, padding, padding, padding);
    // The panel is 320 dp wide, centred in the frame, with 16 dp of padding on every side.
    addView(layout, new FrameLayout.LayoutParams(DigestUtil.dip2px(activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    this.stepOne = step(layout, ViewId.VERIFY_PHONE_NUMBER_TITLE_ID, StringIds.verify_phone_title);
    text(this.stepOne, ViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID).setText(ResourceStrings.getString(StringIds.verify_phone_message));
    LinearLayout phoneRow = new LinearLayout(activity);
    this.stepOne.addView(phoneRow);
    this.phoneInput = input(phoneRow, ViewId.VERIFY_PHONE_NUMBER_INPUT_ID, StringIds.phone_hint);
    this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    this.phoneInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this, activity));
    this.clearButton = button(phoneRow, StringIds.clear);
    this.clearButton.setOnClickListener(new ClearTextClickListener(this));
    // Starts hidden while the phone field is still empty.
    this.clearButton.setVisibility(View.GONE);
    this.phoneAction = button(this.stepOne, StringIds.get_sms_code);
    this.phoneAction.setId(ViewId.VERIFY_PHONE_NUMBER_ACTION_ID.ordinal());

    this.stepTwo = step(layout, ViewId.VERIFY_SMS_CODE_TITLE_ID, StringIds.sms_code_title);
    this.smsCodeMessage = text(this.stepTwo, ViewId.VERIFY_SMS_CODE_MESSAGE_ID);
    this.smsCodeInput = input(this.stepTwo, ViewId.VERIFY_SMS_CODE_INPUT_ID, StringIds.sms_code_hint);
    this.refresh = button(this.stepTwo, StringIds.refresh);
    this.refresh.setId(ViewId.VERIFY_SMS_CODE_REFRESH_ID.ordinal());
    this.refresh.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        v.setVisibility(View.GONE);
        VerifyPhoneNumberDialog.this.fetcher.fetchSmsCode(getPhoneNumber(VerifyPhoneNumberDialog.this), true, true, new SmsCodeFetchCallback(VerifyPhoneNumberDialog.this));
        // ShowViewRunnable, posted 60000 ms later, shows the refresh link again, so this link can
        // ask for a new code at most once a minute. This request passes true for the second flag,
        // where submit passes false.
        VerifyPhoneNumberDialog.this.handler.postDelayed(new ShowViewRunnable(VerifyPhoneNumberDialog.this, (TextView)v), 60000L);
      }
    });
    this.smsCodeAction = button(this.stepTwo, StringIds.submit);
    this.smsCodeAction.setId(ViewId.VERIFY_SMS_CODE_ACTION_ID.ordinal());
    // Step two starts hidden, which makes step one the active step.
    this.stepTwo.setVisibility(View.GONE);

    this.errorMessage = new TextView(activity);
    this.errorMessage.setTextColor(Color.RED);
    this.errorMessage.setVisibility(View.GONE);
    // Added after both steps, so the error line always shows below whichever step is visible.
    layout.addView(this.errorMessage);
  }

  /**
   * Creates a vertical group under parent whose first child is an 18-size title.
   */
  private LinearLayout step(LinearLayout parent, ViewId id, StringIds textId)
  {
    LinearLayout step = new LinearLayout(this.activity);
    step.setOrientation(LinearLayout.VERTICAL);
    parent.addView(step);
    TextView title = text(step, id);
    title.setText(ResourceStrings.getString(textId));
    title.setTextSize(18.0F);
    return step;
  }

  private TextView text(LinearLayout parent, ViewId id)
  {
    TextView view = new TextView(this.activity);
    view.setId(id.ordinal());
    view.setTextColor(Color.BLACK);
    parent.addView(view);
    return view;
  }

  private EditText input(LinearLayout parent, ViewId id, StringIds textId)
  {
    EditText input = new EditText(this.activity);
    input.setId(id.ordinal());
    input.setHint(ResourceStrings.getString(textId));
    // Every input, the SMS code field included, uses the phone keypad.
    input.setInputType(InputType.TYPE_CLASS_PHONE);
    input.setTextColor(Color.BLACK);
    input.setOnEditorActionListener(new DialogEditorActionListener(this));
    // Weight 1 lets the phone field share its row with the clear button.
    parent.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    return input;
  }

  private Button button(LinearLayout parent, StringIds textId)
  {
    Button button = new Button(this.activity);
    button.setText(ResourceStrings.getString(textId));
    button.setTextColor(Color.WHITE);
    // State backgrounds for normal, pressed and disabled are loaded by file name, together with
    // the intent's insdk_version extra.
    DrawableLoader.getInstance(this.activity).setStateBackgroundFromFiles(button, "btn_normal.png", "btn_pressed.png", "btn_disabled.png", this.activity.getIntent().getStringExtra("insdk_version"));
    // Every button gets SubmitClickListener here; clear and refresh replace it with their own
    // listeners afterward, so only the two action buttons keep it.
    button.setOnClickListener(new SubmitClickListener(this));
    parent.addView(button);
    return button;
  }

  // step one sends a code to the phone, step two binds it with the typed code
  public static void submit(VerifyPhoneNumberDialog d)
  {
    // The old error is hidden before each attempt.
    clearErrorMessage(d);
    if (isSmsCodeInputShown(d))
    {
      // The code is trimmed and stored on the dialog before the task starts, so it can be read
      // back through getSmsCode.
      setSmsCode(d, d.smsCodeInput.getText().toString().trim());
      verifySmsCode(d);
    }
    else
    {
      // Step one sends whatever is in the phone field, untrimmed.
      d.fetcher.fetchSmsCode(getPhoneNumber(d), true, false, new SmsCodeFetchCallback(d));
    }
  }

  public static void verifySmsCode(VerifyPhoneNumberDialog d)
  {
    // A new task is made on every call, since an AsyncTask can run only once.
    new VerifySmsCodeTask(d).execute();
  }

  public static void showSmsCodeInput(VerifyPhoneNumberDialog d)
  {
    d.stepOne.setVisibility(View.GONE);
    d.stepTwo.setVisibility(View.VISIBLE);
    d.smsCodeMessage.setText(ResourceStrings.getString(StringIds.sms_code_message) + d.smsSentPhoneNumber);
    // The code field is emptied each time step two is shown. With step one hidden, every later
    // submit goes to verification.
    d.smsCodeInput.setText("");
  }

  public static void onBindSuccess(VerifyPhoneNumberDialog d)
  {
    // Posted to the main handler, so this can be called from a background thread.
    d.handler.post(new VerifyPhoneCompleteRunnable(d));
  }

  public static void showErrorMessage(VerifyPhoneNumberDialog d, String message)
  {
    d.errorMessage.setText(message);
    d.errorMessage.setVisibility(View.VISIBLE);
  }

  public static void clearErrorMessage(VerifyPhoneNumberDialog d)
  {
    // Only hides the view; the old text stays until the next showErrorMessage.
    d.errorMessage.setVisibility(View.GONE);
  }

  public static boolean isSmsCodeInputShown(VerifyPhoneNumberDialog d) { return d.stepTwo.getVisibility() == View.VISIBLE; }
  public static Activity getActivity(VerifyPhoneNumberDialog d) { return d.activity; }
  public static DispatchHandler6 getContainer(VerifyPhoneNumberDialog d) { return d.container; }
  public static ResultListener getResultListener(VerifyPhoneNumberDialog d) { return d.resultListener; }
  public static EditText getPhoneInput(VerifyPhoneNumberDialog d) { return d.phoneInput; }
  public static String getPhoneNumber(VerifyPhoneNumberDialog d) { return d.phoneInput.getText().toString(); }
  public static View getClearButton(VerifyPhoneNumberDialog d) { return d.clearButton; }
  /**
   * Returns the action button of whichever step is showing.
   */
  public static View getActionButton(VerifyPhoneNumberDialog d) { return isSmsCodeInputShown(d) ? d.smsCodeAction : d.phoneAction; }
  public static String getSmsCode(VerifyPhoneNumberDialog d) { return d.smsCode; }
  public static void setSmsCode(VerifyPhoneNumberDialog d, String smsCode) { d.smsCode = smsCode; }
  public static void setSmsSentPhoneNumber(VerifyPhoneNumberDialog d, String phoneNumber) { d.smsSentPhoneNumber = phoneNumber; }
}
