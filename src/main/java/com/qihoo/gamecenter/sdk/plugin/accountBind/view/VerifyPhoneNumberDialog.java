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
  final Handler handler = new Handler(Looper.getMainLooper());
  final SmsCodeFetcher fetcher;
  final LinearLayout stepOne, stepTwo;
  final EditText phoneInput, smsCodeInput;
  final Button clearButton, phoneAction, smsCodeAction;
  final TextView errorMessage, smsCodeMessage, refresh;
  String smsSentPhoneNumber = "";
  String smsCode;

  public VerifyPhoneNumberDialog(Activity paramActivity, DispatchHandler6 paramDispatchHandler6, ResultListener paramResultListener)
  {
    super(paramActivity);
    this.activity = paramActivity;
    this.container = paramDispatchHandler6;
    this.resultListener = paramResultListener;
    this.fetcher = new SmsCodeFetcher(paramActivity, AppConfig.qid);
    LinearLayout localLinearLayout1 = new LinearLayout(paramActivity);
    localLinearLayout1.setId(ViewId.MAIN_LAYOUT_ID.ordinal());
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout1.setBackgroundColor(Color.WHITE);
    int i = DigestUtil.dip2px(paramActivity, 16.0F);
    localLinearLayout1.setPadding(i, i, i, i);
    addView(localLinearLayout1, new FrameLayout.LayoutParams(DigestUtil.dip2px(paramActivity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    this.stepOne = step(localLinearLayout1, ViewId.VERIFY_PHONE_NUMBER_TITLE_ID, StringIds.verify_phone_title);
    text(this.stepOne, ViewId.VERIFY_PHONE_NUMBER_MESSAGE_ID).setText(ResourceStrings.getString(StringIds.verify_phone_message));
    LinearLayout localLinearLayout2 = new LinearLayout(paramActivity);
    this.stepOne.addView(localLinearLayout2);
    this.phoneInput = input(localLinearLayout2, ViewId.VERIFY_PHONE_NUMBER_INPUT_ID, StringIds.phone_hint);
    this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    this.phoneInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this, paramActivity));
    this.clearButton = button(localLinearLayout2, StringIds.clear);
    this.clearButton.setOnClickListener(new ClearTextClickListener(this));
    this.clearButton.setVisibility(View.GONE);
    this.phoneAction = button(this.stepOne, StringIds.get_sms_code);
    this.phoneAction.setId(ViewId.VERIFY_PHONE_NUMBER_ACTION_ID.ordinal());

    this.stepTwo = step(localLinearLayout1, ViewId.VERIFY_SMS_CODE_TITLE_ID, StringIds.sms_code_title);
    this.smsCodeMessage = text(this.stepTwo, ViewId.VERIFY_SMS_CODE_MESSAGE_ID);
    this.smsCodeInput = input(this.stepTwo, ViewId.VERIFY_SMS_CODE_INPUT_ID, StringIds.sms_code_hint);
    this.refresh = button(this.stepTwo, StringIds.refresh);
    this.refresh.setId(ViewId.VERIFY_SMS_CODE_REFRESH_ID.ordinal());
    this.refresh.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramAnonymousView.setVisibility(View.GONE);
        VerifyPhoneNumberDialog.this.fetcher.fetchSmsCode(getPhoneNumber(VerifyPhoneNumberDialog.this), true, true, new SmsCodeFetchCallback(VerifyPhoneNumberDialog.this));
        VerifyPhoneNumberDialog.this.handler.postDelayed(new ShowViewRunnable(VerifyPhoneNumberDialog.this, (TextView)paramAnonymousView), 60000L);
      }
    });
    this.smsCodeAction = button(this.stepTwo, StringIds.submit);
    this.smsCodeAction.setId(ViewId.VERIFY_SMS_CODE_ACTION_ID.ordinal());
    this.stepTwo.setVisibility(View.GONE);

    this.errorMessage = new TextView(paramActivity);
    this.errorMessage.setTextColor(Color.RED);
    this.errorMessage.setVisibility(View.GONE);
    localLinearLayout1.addView(this.errorMessage);
  }

  private LinearLayout step(LinearLayout paramLinearLayout, ViewId paramViewId, StringIds paramStringIds)
  {
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    paramLinearLayout.addView(localLinearLayout);
    TextView localTextView = text(localLinearLayout, paramViewId);
    localTextView.setText(ResourceStrings.getString(paramStringIds));
    localTextView.setTextSize(18.0F);
    return localLinearLayout;
  }

  private TextView text(LinearLayout paramLinearLayout, ViewId paramViewId)
  {
    TextView localTextView = new TextView(this.activity);
    localTextView.setId(paramViewId.ordinal());
    localTextView.setTextColor(Color.BLACK);
    paramLinearLayout.addView(localTextView);
    return localTextView;
  }

  private EditText input(LinearLayout paramLinearLayout, ViewId paramViewId, StringIds paramStringIds)
  {
    EditText localEditText = new EditText(this.activity);
    localEditText.setId(paramViewId.ordinal());
    localEditText.setHint(ResourceStrings.getString(paramStringIds));
    localEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    localEditText.setTextColor(Color.BLACK);
    localEditText.setOnEditorActionListener(new DialogEditorActionListener(this));
    paramLinearLayout.addView(localEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    return localEditText;
  }

  private Button button(LinearLayout paramLinearLayout, StringIds paramStringIds)
  {
    Button localButton = new Button(this.activity);
    localButton.setText(ResourceStrings.getString(paramStringIds));
    localButton.setTextColor(Color.WHITE);
    DrawableLoader.getInstance(this.activity).setStateBackgroundFromFiles(localButton, "btn_normal.png", "btn_pressed.png", "btn_disabled.png", this.activity.getIntent().getStringExtra("insdk_version"));
    localButton.setOnClickListener(new SubmitClickListener(this));
    paramLinearLayout.addView(localButton);
    return localButton;
  }

  // step one sends a code to the phone, step two binds it with the typed code
  public static void submit(VerifyPhoneNumberDialog d)
  {
    clearErrorMessage(d);
    if (isSmsCodeInputShown(d))
    {
      setSmsCode(d, d.smsCodeInput.getText().toString().trim());
      verifySmsCode(d);
    }
    else
    {
      d.fetcher.fetchSmsCode(getPhoneNumber(d), true, false, new SmsCodeFetchCallback(d));
    }
  }

  public static void verifySmsCode(VerifyPhoneNumberDialog d)
  {
    new VerifySmsCodeTask(d).execute();
  }

  public static void showSmsCodeInput(VerifyPhoneNumberDialog d)
  {
    d.stepOne.setVisibility(View.GONE);
    d.stepTwo.setVisibility(View.VISIBLE);
    d.smsCodeMessage.setText(ResourceStrings.getString(StringIds.sms_code_message) + d.smsSentPhoneNumber);
    d.smsCodeInput.setText("");
  }

  public static void onBindSuccess(VerifyPhoneNumberDialog d)
  {
    d.handler.post(new VerifyPhoneCompleteRunnable(d));
  }

  public static void showErrorMessage(VerifyPhoneNumberDialog d, String paramString)
  {
    d.errorMessage.setText(paramString);
    d.errorMessage.setVisibility(View.VISIBLE);
  }

  public static void clearErrorMessage(VerifyPhoneNumberDialog d)
  {
    d.errorMessage.setVisibility(View.GONE);
  }

  public static boolean isSmsCodeInputShown(VerifyPhoneNumberDialog d) { return d.stepTwo.getVisibility() == View.VISIBLE; }
  public static Activity getActivity(VerifyPhoneNumberDialog d) { return d.activity; }
  public static DispatchHandler6 getContainer(VerifyPhoneNumberDialog d) { return d.container; }
  public static ResultListener getResultListener(VerifyPhoneNumberDialog d) { return d.resultListener; }
  public static EditText getPhoneInput(VerifyPhoneNumberDialog d) { return d.phoneInput; }
  public static String getPhoneNumber(VerifyPhoneNumberDialog d) { return d.phoneInput.getText().toString(); }
  public static View getClearButton(VerifyPhoneNumberDialog d) { return d.clearButton; }
  public static View getActionButton(VerifyPhoneNumberDialog d) { return isSmsCodeInputShown(d) ? d.smsCodeAction : d.phoneAction; }
  public static String getSmsCode(VerifyPhoneNumberDialog d) { return d.smsCode; }
  public static void setSmsCode(VerifyPhoneNumberDialog d, String paramString) { d.smsCode = paramString; }
  public static void setSmsSentPhoneNumber(VerifyPhoneNumberDialog d, String paramString) { d.smsSentPhoneNumber = paramString; }
}
