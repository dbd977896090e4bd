package com.qihoo.gamecenter.sdk.plugin.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The login screen of codes 1 and 14, built in code. The listener classes of the plugin package
 * reach its parts through the static accessors.
 */
public final class LoginInputDialog extends FrameLayout implements RequestCallback
{
  private static final Pattern SPECIAL_CHARS = Pattern.compile("[^A-Za-z0-9_@.\\-\\u4e00-\\u9fa5]");

  final Activity activity;
  final DispatchHandler1 controller;
  final Intent intent;
  final String sdkDir;
  final Handler handler = new Handler(Looper.getMainLooper());
  final AccountRepository accounts;
  final UserListAdapter userListAdapter = new UserListAdapter();
  final ResultCallback removeUserCallback = new RemovedUserCallback(this);
  final LoginButtonClickListener clickListener = new LoginButtonClickListener(this);
  public JsonRequestCallback loginCallback;

  LinearLayout panel;
  EditText userNameEdit, passwordEdit, securityCodeEdit;
  Button userNameClear, passwordClear, dropDown, closeButton, moreButton, loginButton, rapidRegisterButton, findPasswordButton;
  ListView userList;
  View listDismissView, securityCodeRow;
  TextView errorTip, registerView;
  ImageView captchaImage;
  LoadingView loadingView;
  LinearLayout.LayoutParams clearButtonParams;

  boolean userListShown, removingUser, securityCodeRequired, autoLogin;
  String pendingUserName, lastFailedUser, captchaSession, loginResult;
  long lastFailedTime, loadStartTime;
  int focusedField;
  AccountPair lastAccount;
  LoginArgs loginArgs;

  public LoginInputDialog(Activity paramActivity, DispatchHandler1 paramDispatchHandler1, Intent paramIntent)
  {
    super(paramActivity);
    this.activity = paramActivity;
    this.controller = paramDispatchHandler1;
    this.intent = paramIntent;
    this.sdkDir = paramIntent.getStringExtra("insdk_version");
    this.accounts = new AccountRepository(paramActivity);
  }

  /** The loading view shown while a request runs. */
  public static final class LoadingView extends TextView
  {
    LoadingView(Context paramContext)
    {
      super(paramContext);
    }

    public final void show()
    {
      setVisibility(View.VISIBLE);
    }

    public final void hide()
    {
      setVisibility(View.GONE);
    }
  }

  /** The drop-down list of names, a row each with a delete control. */
  public final class UserListAdapter extends BaseAdapter
  {
    final List<String> names = new ArrayList<String>();
    final RemoveUserListener removeListener = new AccountRemoveCallback(LoginInputDialog.this);

    public final String getUserName(int paramInt)
    {
      return this.names.get(paramInt);
    }

    public final void removeUser(String paramString)
    {
      this.names.remove(paramString);
      notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
      return this.names.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
      return this.names.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
      return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      final String str = getUserName(paramInt);
      LinearLayout localLinearLayout = new LinearLayout(LoginInputDialog.this.activity);
      TextView localTextView = new TextView(LoginInputDialog.this.activity);
      localTextView.setText(str);
      localTextView.setTextColor(Color.BLACK);
      localLinearLayout.addView(localTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
      Button localButton = LoginInputDialog.this.button(StringIds.delete);
      localButton.setFocusable(false);
      localButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          UserListAdapter.this.removeListener.onRemoveUserRequest(str);
        }
      });
      localLinearLayout.addView(localButton);
      return localLinearLayout;
    }
  }

  Button button(StringIds paramStringIds)
  {
    Button localButton = new Button(this.activity);
    localButton.setText(ResourceStrings.getString(paramStringIds));
    localButton.setTextColor(Color.WHITE);
    DrawableLoader.getInstance(this.activity).setStateBackgroundFromFiles(localButton, "btn_normal.png", "btn_pressed.png", "btn_disabled.png", this.sdkDir);
    localButton.setOnClickListener(this.clickListener);
    return localButton;
  }

  private EditText edit(StringIds paramStringIds, LinearLayout paramLinearLayout)
  {
    EditText localEditText = new EditText(this.activity);
    localEditText.setHint(ResourceStrings.getString(paramStringIds));
    localEditText.setSingleLine(true);
    localEditText.setTextColor(Color.BLACK);
    paramLinearLayout.addView(localEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    return localEditText;
  }

  private LinearLayout row()
  {
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
    this.panel.addView(localLinearLayout);
    return localLinearLayout;
  }

  public static void initViews(final LoginInputDialog d)
  {
    d.listDismissView = new View(d.activity);
    d.listDismissView.setVisibility(View.GONE);
    d.listDismissView.setOnClickListener(d.clickListener);
    d.addView(d.listDismissView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    d.panel = new LinearLayout(d.activity);
    d.panel.setOrientation(LinearLayout.VERTICAL);
    int i = DigestUtil.dip2px(d.activity, 16.0F);
    d.panel.setPadding(i, i, i, i);
    DrawableLoader.getInstance(d.activity).setBackgroundFromFile(d.panel, "dialog_bg.9.png", d.sdkDir);
    d.addView(d.panel, new FrameLayout.LayoutParams(DigestUtil.dip2px(d.activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    LinearLayout localLinearLayout = d.row();
    TextView localTextView = new TextView(d.activity);
    localTextView.setText(ResourceStrings.getString(StringIds.login_title));
    localTextView.setTextColor(Color.BLACK);
    localTextView.setTextSize(18.0F);
    localLinearLayout.addView(localTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    localLinearLayout.addView(d.moreButton = d.button(StringIds.more));
    localLinearLayout.addView(d.closeButton = d.button(StringIds.close));

    localLinearLayout = d.row();
    d.userNameEdit = d.edit(StringIds.user_name_hint, localLinearLayout);
    d.userNameEdit.addTextChangedListener(new UserNameTextWatcher(d));
    d.userNameEdit.setOnFocusChangeListener(new UserNameFocusListener(d));
    d.userNameEdit.setOnKeyListener(new KeyDismissListener(d));
    d.userNameClear = d.button(StringIds.clear);
    d.userNameClear.setOnClickListener(new ClearUserNameListener(d));
    d.userNameClear.setVisibility(View.GONE);
    d.clearButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLinearLayout.addView(d.userNameClear, d.clearButtonParams);
    localLinearLayout.addView(d.dropDown = d.button(StringIds.drop_down));

    d.userList = new ListView(d.activity);
    d.userList.setAdapter(d.userListAdapter);
    d.userList.setOnItemClickListener(new UserListItemClickListener(d));
    d.userList.setBackgroundColor(Color.LTGRAY);
    d.userList.setVisibility(View.GONE);
    d.panel.addView(d.userList);

    localLinearLayout = d.row();
    d.passwordEdit = d.edit(StringIds.password_hint, localLinearLayout);
    d.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    d.passwordEdit.addTextChangedListener(new PasswordTextWatcher(d));
    d.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(d));
    d.passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(d));
    localLinearLayout.addView(d.passwordClear = d.button(StringIds.clear));
    d.passwordClear.setVisibility(View.GONE);

    localLinearLayout = d.row();
    d.securityCodeRow = localLinearLayout;
    d.securityCodeEdit = d.edit(StringIds.security_code_hint, localLinearLayout);
    d.securityCodeEdit.setOnFocusChangeListener(new DialogFocusListener(d));
    d.securityCodeEdit.setOnEditorActionListener(new PasswordEditorActionListener(d));
    d.captchaImage = new ImageView(d.activity);
    d.captchaImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        LoginInputDialog.loadCaptcha(d);
      }
    });
    localLinearLayout.addView(d.captchaImage, new LinearLayout.LayoutParams(DigestUtil.dip2px(d.activity, 100.0F), DigestUtil.dip2px(d.activity, 40.0F)));
    localLinearLayout.setVisibility(View.GONE);

    d.errorTip = new TextView(d.activity);
    d.errorTip.setTextColor(Color.RED);
    d.errorTip.setVisibility(View.GONE);
    d.panel.addView(d.errorTip);
    d.registerView = new TextView(d.activity);
    d.registerView.setText(ResourceStrings.getString(StringIds.register_tip));
    d.registerView.setTextColor(Color.DKGRAY);
    d.registerView.setVisibility(View.INVISIBLE);
    d.panel.addView(d.registerView);

    localLinearLayout = d.row();
    localLinearLayout.addView(d.loginButton = d.button(StringIds.login));
    localLinearLayout.addView(d.rapidRegisterButton = d.button(StringIds.rapid_register));
    localLinearLayout.addView(d.findPasswordButton = d.button(StringIds.find_password));

    d.loadingView = new LoadingView(d.activity);
    d.loadingView.setText(ResourceStrings.getString(StringIds.loading));
    d.loadingView.setTextColor(Color.WHITE);
    d.loadingView.setBackgroundColor(0xC0000000);
    d.loadingView.setGravity(Gravity.CENTER);
    d.loadingView.setClickable(true);
    d.loadingView.hide();
    d.addView(d.loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public static void initAccounts(final LoginInputDialog d)
  {
    d.lastAccount = d.accounts.getLastAccount();
    d.pendingUserName = d.lastAccount == null ? null : d.lastAccount.key;
    d.autoLogin = (d.intent.getIntExtra("function_code", 0) == 1) && (d.lastAccount != null) && d.lastAccount.isValid();
    d.setUserNames(new ArrayList());
    d.handler.post(new AutoFillRunnable(d));
    d.loadStartTime = System.currentTimeMillis();
    final RemoteNamesCallback localRemoteNamesCallback = new RemoteNamesCallback(d);
    new Thread()
    {
      @Override
      public void run()
      {
        final String[] arrayOfString = d.accounts.loadRemoteNames();
        d.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            localRemoteNamesCallback.onStringsReceived(arrayOfString);
          }
        });
      }
    }.start();
  }

  // the saved names first, newest first, then the device's names that are not saved
  public final void setUserNames(List paramList)
  {
    this.userListAdapter.names.clear();
    this.userListAdapter.names.addAll(this.accounts.getNames());
    for (Object localObject : paramList)
      if ((localObject != null) && (!this.userListAdapter.names.contains(localObject)))
        this.userListAdapter.names.add((String)localObject);
    this.userListAdapter.notifyDataSetChanged();
    resizeUserList(this, this.activity, this.userListAdapter.getCount());
  }

  public static void resizeUserList(LoginInputDialog d, Context paramContext, int paramInt)
  {
    d.userList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DigestUtil.dip2px(paramContext, 48.0F) * Math.min(paramInt, 3)));
  }

  public static void showUserList(LoginInputDialog d, boolean paramBoolean)
  {
    d.userListShown = paramBoolean && (d.userListAdapter.getCount() > 0);
    d.userList.setVisibility(d.userListShown ? View.VISIBLE : View.GONE);
    d.listDismissView.setVisibility(d.userListShown ? View.VISIBLE : View.GONE);
  }

  public static void login(final LoginInputDialog d, boolean paramBoolean)
  {
    final LoginArgs localLoginArgs = d.loginArgs = paramBoolean ? new LoginArgs(d, "normal", d.getUserName().trim(), getPassword(d))
        : new LoginArgs(d, "auto", d.lastAccount.key, d.lastAccount.value);
    d.controller.setState(1);
    d.loadingView.show();
    final LoginResultCallback localLoginResultCallback = new LoginResultCallback(d);
    d.loginCallback = localLoginResultCallback;
    final Map<String, String> localMap = RequestParams.create();
    localMap.put("account", localLoginArgs.accountName);
    localMap.put("password", localLoginArgs.password);
    localMap.put("device", d.accounts.getDeviceId());
    if (d.securityCodeRequired)
    {
      localMap.put("sc", String.valueOf(d.captchaSession));
      localMap.put("phrase", getSecurityCode(d));
    }
    new PluginTask(d.activity, d.intent)
    {
      @Override
      protected String runInBackground()
      {
        return this.requester.request(BindUtils.buildMethodUrl("CommonAccount.login", localMap));
      }
    }.executeWithListener(new TaskResultListener()
    {
      @Override
      public void onResult(String paramAnonymousString, Context paramAnonymousContext)
      {
        JSONObject localJSONObject = null;
        try
        {
          localJSONObject = new JSONObject(paramAnonymousString);
        }
        catch (Exception localException)
        {
          Logger.warn("LoginInputDialog", "login reply: " + paramAnonymousString);
        }
        localLoginResultCallback.onLoginResult(localJSONObject);
      }
    });
  }

  public static boolean handleLoginResponse(LoginInputDialog d, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
    {
      showErrorTip(d, StringIds.error_timeout);
      return false;
    }
    String str = d.loginArgs.accountName;
    JSONObject localJSONObject = paramJSONObject.optJSONObject("data");
    if ((paramJSONObject.optInt("errno", -1) == 0) && (localJSONObject != null))
    {
      d.accounts.save(str, d.loginArgs.password);
      AppConfig.qid = localJSONObject.optString("qid");
      d.loginResult = localJSONObject.toString();
      d.lastFailedUser = null;
      return true;
    }
    showErrorTip(d, paramJSONObject.optString("errmsg"));
    d.lastFailedUser = str;
    d.lastFailedTime = System.currentTimeMillis();
    if (paramJSONObject.optBoolean("sc_required"))
    {
      d.securityCodeRequired = true;
      d.securityCodeEdit.setText("");
      d.securityCodeRow.setVisibility(View.VISIBLE);
      loadCaptcha(d);
    }
    return false;
  }

  static void loadCaptcha(LoginInputDialog d)
  {
    final Map<String, String> localMap = RequestParams.create();
    localMap.put("account", d.getUserName().trim());
    new PluginTask(d.activity, d.intent)
    {
      @Override
      protected String runInBackground()
      {
        return this.requester.request(BindUtils.buildMethodUrl("CommonAccount.getCaptcha", localMap));
      }
    }.executeWithListener(new CaptchaLoader(d));
  }

  public final void showRegisterView()
  {
    this.registerView.setVisibility(View.VISIBLE);
  }

  public final void rapidRegister(RequestCallback paramRequestCallback)
  {
    this.loadingView.show();
    new RapidRegisterTask(this, paramRequestCallback, System.currentTimeMillis()).execute();
  }

  // runs in the background: asks the account service for a new account, as a map of the reply
  public static Map requestRapidRegister(LoginInputDialog d, String paramString, Map<String, String> paramMap)
  {
    paramMap.put("device", d.accounts.getDeviceId());
    Map<String, String> localMap = new HashMap<String, String>();
    try
    {
      JSONObject localJSONObject1 = new JSONObject(RequestFactory.getRequester(d.activity, "default").request(BindUtils.buildMethodUrl("CommonAccount.rapidRegister", paramMap)));
      localMap.put("errno", localJSONObject1.optString("errno"));
      localMap.put("errmsg", localJSONObject1.optString("errmsg"));
      JSONObject localJSONObject2 = localJSONObject1.optJSONObject("data");
      if (localJSONObject2 != null)
      {
        localMap.put("account", localJSONObject2.optString("account"));
        localMap.put("password", localJSONObject2.optString("password"));
      }
    }
    catch (Exception localException)
    {
      localMap.put("errno", "-1");
      localMap.put("errmsg", ResourceStrings.getString(StringIds.error_timeout) + paramString);
    }
    return localMap;
  }

  @Override
  public final void onRequestResult(Map paramMap)
  {
    if (!"0".equals(paramMap.get("errno")))
    {
      showErrorTip(this, (String)paramMap.get("errmsg"));
      return;
    }
    this.registerView.setVisibility(View.INVISIBLE);
    fillAccount(this, (String)paramMap.get("account"), (String)paramMap.get("password"));
    login(this, true);
  }

  public final String getUserName()
  {
    return this.userNameEdit.getText().toString();
  }

  public static boolean hasSpecialChars(String paramString)
  {
    return SPECIAL_CHARS.matcher(paramString).find();
  }

  public static void showErrorTip(LoginInputDialog d, StringIds paramStringIds)
  {
    showErrorTip(d, ResourceStrings.getString(paramStringIds));
  }

  public static void showErrorTip(LoginInputDialog d, String paramString)
  {
    d.errorTip.setText(paramString);
    d.errorTip.setVisibility(View.VISIBLE);
  }

  public static void hideErrorTip(LoginInputDialog d)
  {
    d.errorTip.setVisibility(View.GONE);
  }

  public static void fillAccount(LoginInputDialog d, String paramString1, String paramString2)
  {
    d.userNameEdit.setText(paramString1);
    d.passwordEdit.setText(paramString2 == null ? "" : paramString2);
  }

  public static void autoFillUser(LoginInputDialog d, String paramString)
  {
    fillAccount(d, paramString, d.accounts.getPassword(paramString));
  }

  public static void clearInputs(LoginInputDialog d)
  {
    fillAccount(d, "", "");
  }

  public static void onUserRemoved(LoginInputDialog d, boolean paramBoolean, String paramString)
  {
    d.handler.post(new UserRemovedRunnable(d, paramString));
  }

  public static void onUserNameFocusChanged(LoginInputDialog d, boolean paramBoolean)
  {
    d.userNameClear.setVisibility(paramBoolean && (d.userNameEdit.length() > 0) ? View.VISIBLE : View.GONE);
  }

  public static void onPasswordFocusChanged(LoginInputDialog d, boolean paramBoolean)
  {
    d.passwordClear.setVisibility(paramBoolean && (d.passwordEdit.length() > 0) ? View.VISIBLE : View.GONE);
  }

  // a typed name or password means a login, not a registration
  public static void onPasswordChanged(LoginInputDialog d)
  {
    d.leaveRegisterView(d.passwordEdit);
  }

  public static void onUserNameChanged(LoginInputDialog d)
  {
    d.leaveRegisterView(d.userNameEdit);
  }

  private void leaveRegisterView(EditText paramEditText)
  {
    if (paramEditText.length() > 0)
      this.registerView.setVisibility(View.INVISIBLE);
  }

  public static Activity getActivity(LoginInputDialog d) { return d.activity; }
  public static Context getNetworkContext(LoginInputDialog d) { return d.activity; }
  public static Context getTipContext(LoginInputDialog d) { return d.activity; }
  public static DispatchHandler1 getController(LoginInputDialog d) { return d.controller; }
  public static AccountRepository getAccountRepository(LoginInputDialog d) { return d.accounts; }
  public static AccountRepository getAccountStore(LoginInputDialog d) { return d.accounts; }
  public static UserListAdapter getUserListAdapter(LoginInputDialog d) { return d.userListAdapter; }
  public static ResultCallback getRemoveUserCallback(LoginInputDialog d) { return d.removeUserCallback; }
  public static boolean isRemovingUser(LoginInputDialog d) { return d.removingUser; }
  public static void setRemovingUser(LoginInputDialog d, boolean paramBoolean) { d.removingUser = paramBoolean; }
  public static boolean isUserListShown(LoginInputDialog d) { return d.userListShown; }
  public static void setUserListShown(LoginInputDialog d, boolean paramBoolean) { d.userListShown = paramBoolean; }
  public static boolean isAutoLogin(LoginInputDialog d) { return d.autoLogin; }
  public static String getPendingUserName(LoginInputDialog d) { return d.pendingUserName; }
  public static long getLoadStartTime(LoginInputDialog d) { return d.loadStartTime; }
  public static String getLastFailedUser(LoginInputDialog d) { return d.lastFailedUser; }
  public static long getLastFailedTime(LoginInputDialog d) { return d.lastFailedTime; }
  public static boolean isSecurityCodeRequired(LoginInputDialog d) { return d.securityCodeRequired; }
  public static String getSecurityCode(LoginInputDialog d) { return d.securityCodeEdit.getText().toString(); }
  public static void setCaptchaSession(LoginInputDialog d, String paramString) { d.captchaSession = paramString; }
  public static ImageView getCaptchaImage(LoginInputDialog d) { return d.captchaImage; }
  public static String getPassword(LoginInputDialog d) { return d.passwordEdit.getText().toString(); }
  public static String getLoginResult(LoginInputDialog d) { return d.loginResult; }
  public static void setFocusedField(LoginInputDialog d, int paramInt) { d.focusedField = paramInt; }
  public static EditText getUserNameEdit(LoginInputDialog d) { return d.userNameEdit; }
  public static EditText getPasswordEdit(LoginInputDialog d) { return d.passwordEdit; }
  public static TextView getErrorTipView(LoginInputDialog d) { return d.errorTip; }
  public static View getRegisterView(LoginInputDialog d) { return d.registerView; }
  public static View getListDismissView(LoginInputDialog d) { return d.listDismissView; }
  public static LoadingView getLoadingView(LoginInputDialog d) { return d.loadingView; }
  public static LinearLayout.LayoutParams getClearButtonParams(LoginInputDialog d) { return d.clearButtonParams; }
  public static View getUserNameClearButton(LoginInputDialog d) { return d.userNameClear; }
  public static View getPasswordClearButton(LoginInputDialog d) { return d.passwordClear; }
  public static View getDropDownButton(LoginInputDialog d) { return d.dropDown; }
  public static View getCloseButton(LoginInputDialog d) { return d.closeButton; }
  public static View getMoreButton(LoginInputDialog d) { return d.moreButton; }
  public static View getMoreAnchor(LoginInputDialog d) { return d.moreButton; }
  public static View getLoginButton(LoginInputDialog d) { return d.loginButton; }
  public static View getRapidRegisterButton(LoginInputDialog d) { return d.rapidRegisterButton; }
  public static View getFindPasswordButton(LoginInputDialog d) { return d.findPasswordButton; }

  // a MorePopup item does what the dialog's button of the same text does
  public static View.OnClickListener getMoreListener(final LoginInputDialog d)
  {
    return new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        d.clickListener.onClick(paramAnonymousView.getTag() == StringIds.find_password ? d.findPasswordButton : d.rapidRegisterButton);
      }
    };
  }

  public static DialogInterface.OnClickListener getNetworkTipListener(final LoginInputDialog d)
  {
    return new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        d.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
      }
    };
  }
}
