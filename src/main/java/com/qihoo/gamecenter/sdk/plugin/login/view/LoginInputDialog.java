/*
 * Builds a login form in code as a FrameLayout: a full-screen dismiss layer, a centred panel of
 * name, password and security-code rows with tips and buttons, and a loading overlay on top.
 * initViews must run before anything touches the view fields. initAccounts then fills the name
 * list, first from saved accounts and then from names loaded on a background thread, posting that
 * result back through the main-thread handler. login, loadCaptcha and rapid registration send
 * requests off the UI thread and pass the replies to callback objects, which come back through
 * handleLoginResponse, onRequestResult and the static helpers. The package-level fields are the
 * shared state that those listener classes read and write through the static accessors.
 */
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
  /**
   * Matches any character other than ASCII letters, digits, '_', '@', '.', '-' and CJK ideographs
   * in U+4E00..U+9FA5. hasSpecialChars uses find(), so one such character anywhere flags the name:
   * "bad name!" is flagged by its space alone.
   */
  private static final Pattern SPECIAL_CHARS = Pattern.compile("[^A-Za-z0-9_@.\\-\\u4e00-\\u9fa5]");

  final Activity activity;
  final DispatchHandler1 controller;
  final Intent intent;
  final String sdkDir;
  /**
   * Bound to the main looper, so work posted from the name-loading thread or from removal
   * callbacks runs on the UI thread, where the views may be changed.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  final AccountRepository accounts;
  /**
   * Its names list is the only copy of what the drop-down shows; setUserNames rebuilds it and
   * removeUser edits it.
   */
  final UserListAdapter userListAdapter = new UserListAdapter();
  final ResultCallback removeUserCallback = new RemovedUserCallback(this);
  final LoginButtonClickListener clickListener = new LoginButtonClickListener(this);
  /**
   * Replaced on every login call, so it always refers to the callback of the latest request.
   */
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

  /**
   * lastFailedUser and lastFailedTime record the last refused name and when it was refused;
   * captchaSession is sent as "sc" with the next login once a security code is required.
   */
  boolean userListShown, removingUser, securityCodeRequired, autoLogin;
  String pendingUserName, lastFailedUser, captchaSession, loginResult;
  long lastFailedTime, loadStartTime;
  int focusedField;
  AccountPair lastAccount;
  LoginArgs loginArgs;

  /**
   * Creates no views, so every method that touches a view field needs initViews to have run first.
   * sdkDir is the directory passed to DrawableLoader for every image.
   */
  public LoginInputDialog(Activity activity, DispatchHandler1 controller, Intent intent)
  {
    super(activity);
    this.activity = activity;
    this.controller = controller;
    this.intent = intent;
    this.sdkDir = intent.getStringExtra("insdk_version");
    this.accounts = new AccountRepository(activity);
  }

  /** The loading view shown while a request runs. */
  public static final class LoadingView extends TextView
  {
    LoadingView(Context context)
    {
      super(context);
    }

    /**
     * The overlay is made clickable and full-screen in initViews, so while it is shown it takes
     * the touches meant for the form beneath it.
     */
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
    /**
     * Row order is display order; positions passed to getUserName and getItem index straight into
     * this list.
     */
    final List<String> names = new ArrayList<String>();
    final RemoveUserListener removeListener = new AccountRemoveCallback(LoginInputDialog.this);

    public final String getUserName(int position)
    {
      return this.names.get(position);
    }

    /**
     * List.remove(Object) drops only the first equal entry; an unknown name changes nothing, but
     * the rows are still refreshed.
     */
    public final void removeUser(String name)
    {
      this.names.remove(name);
      notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
      return this.names.size();
    }

    @Override
    public final Object getItem(int position)
    {
      return this.names.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      final String name = getUserName(position);
      LinearLayout row = new LinearLayout(LoginInputDialog.this.activity);
      TextView nameView = new TextView(LoginInputDialog.this.activity);
      nameView.setText(name);
      nameView.setTextColor(Color.BLACK);
      row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
      Button deleteButton = LoginInputDialog.this.button(StringIds.delete);
      // A focusable child would stop the ListView from delivering item clicks for the row; with
      // this off, tapping the name still picks it.
      deleteButton.setFocusable(false);
      deleteButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          UserListAdapter.this.removeListener.onRemoveUserRequest(name);
        }
      });
      row.addView(deleteButton);
      return row;
    }
  }

  /**
   * Every button gets the shared clickListener by default; a later setOnClickListener, as for the
   * name clear button, replaces it. The normal, pressed and disabled images form the state
   * background.
   */
  Button button(StringIds textId)
  {
    Button button = new Button(this.activity);
    button.setText(ResourceStrings.getString(textId));
    button.setTextColor(Color.WHITE);
    DrawableLoader.getInstance(this.activity).setStateBackgroundFromFiles(button, "btn_normal.png", "btn_pressed.png", "btn_disabled.png", this.sdkDir);
    button.setOnClickListener(this.clickListener);
    return button;
  }

  /**
   * The weight of 1 with zero width lets the field take whatever width the row's buttons leave.
   */
  private EditText edit(StringIds hintId, LinearLayout row)
  {
    EditText edit = new EditText(this.activity);
    edit.setHint(ResourceStrings.getString(hintId));
    edit.setSingleLine(true);
    edit.setTextColor(Color.BLACK);
    row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    return edit;
  }

  /**
   * Each row is appended to the panel, so the top-to-bottom order on screen is the order of row()
   * calls in initViews.
   */
  private LinearLayout row()
  {
    LinearLayout row = new LinearLayout(this.activity);
    row.setGravity(Gravity.CENTER_VERTICAL);
    this.panel.addView(row);
    return row;
  }

  public static void initViews(final LoginInputDialog d)
  {
    // Added first, so in the FrameLayout it lies under the panel; while the list is shown, a tap
    // outside the panel lands here and goes to clickListener.
    d.listDismissView = new View(d.activity);
    d.listDismissView.setVisibility(View.GONE);
    d.listDismissView.setOnClickListener(d.clickListener);
    d.addView(d.listDismissView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    d.panel = new LinearLayout(d.activity);
    d.panel.setOrientation(LinearLayout.VERTICAL);
    // 16dp padding inside a panel 320dp wide, centred in the frame.
    int padding = DigestUtil.dip2px(d.activity, 16.0F);
    d.panel.setPadding(padding, padding, padding, padding);
    DrawableLoader.getInstance(d.activity).setBackgroundFromFile(d.panel, "dialog_bg.9.png", d.sdkDir);
    d.addView(d.panel, new FrameLayout.LayoutParams(DigestUtil.dip2px(d.activity, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    LinearLayout row = d.row();
    TextView title = new TextView(d.activity);
    title.setText(ResourceStrings.getString(StringIds.login_title));
    title.setTextColor(Color.BLACK);
    title.setTextSize(18.0F);
    row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    row.addView(d.moreButton = d.button(StringIds.more));
    row.addView(d.closeButton = d.button(StringIds.close));

    row = d.row();
    d.userNameEdit = d.edit(StringIds.user_name_hint, row);
    d.userNameEdit.addTextChangedListener(new UserNameTextWatcher(d));
    d.userNameEdit.setOnFocusChangeListener(new UserNameFocusListener(d));
    d.userNameEdit.setOnKeyListener(new KeyDismissListener(d));
    d.userNameClear = d.button(StringIds.clear);
    d.userNameClear.setOnClickListener(new ClearUserNameListener(d));
    d.userNameClear.setVisibility(View.GONE);
    // Kept in a field so the listener classes can change the clear button's layout later through
    // getClearButtonParams.
    d.clearButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    row.addView(d.userNameClear, d.clearButtonParams);
    row.addView(d.dropDown = d.button(StringIds.drop_down));

    // Placed directly under the name row and kept hidden until showUserList finds at least one
    // name.
    d.userList = new ListView(d.activity);
    d.userList.setAdapter(d.userListAdapter);
    d.userList.setOnItemClickListener(new UserListItemClickListener(d));
    d.userList.setBackgroundColor(Color.LTGRAY);
    d.userList.setVisibility(View.GONE);
    d.panel.addView(d.userList);

    row = d.row();
    d.passwordEdit = d.edit(StringIds.password_hint, row);
    d.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    d.passwordEdit.addTextChangedListener(new PasswordTextWatcher(d));
    d.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(d));
    d.passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(d));
    row.addView(d.passwordClear = d.button(StringIds.clear));
    d.passwordClear.setVisibility(View.GONE);

    // The whole row stays hidden until a login reply sets sc_required.
    row = d.row();
    d.securityCodeRow = row;
    d.securityCodeEdit = d.edit(StringIds.security_code_hint, row);
    d.securityCodeEdit.setOnFocusChangeListener(new DialogFocusListener(d));
    d.securityCodeEdit.setOnEditorActionListener(new PasswordEditorActionListener(d));
    d.captchaImage = new ImageView(d.activity);
    // Tapping the image asks for a new captcha for the name currently typed.
    d.captchaImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        LoginInputDialog.loadCaptcha(d);
      }
    });
    row.addView(d.captchaImage, new LinearLayout.LayoutParams(DigestUtil.dip2px(d.activity, 100.0F), DigestUtil.dip2px(d.activity, 40.0F)));
    row.setVisibility(View.GONE);

    d.errorTip = new TextView(d.activity);
    d.errorTip.setTextColor(Color.RED);
    d.errorTip.setVisibility(View.GONE);
    d.panel.addView(d.errorTip);
    d.registerView = new TextView(d.activity);
    d.registerView.setText(ResourceStrings.getString(StringIds.register_tip));
    d.registerView.setTextColor(Color.DKGRAY);
    // INVISIBLE, unlike GONE, keeps its space, so showing the tip later does not move the buttons
    // below it.
    d.registerView.setVisibility(View.INVISIBLE);
    d.panel.addView(d.registerView);

    row = d.row();
    row.addView(d.loginButton = d.button(StringIds.login));
    row.addView(d.rapidRegisterButton = d.button(StringIds.rapid_register));
    row.addView(d.findPasswordButton = d.button(StringIds.find_password));

    // Added last, so it is drawn above both the dismiss layer and the panel.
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
    // autoLogin needs function_code 1, a saved last account and isValid() on it; with
    // function_code 14 it is false even for a valid saved account.
    d.lastAccount = d.accounts.getLastAccount();
    d.pendingUserName = d.lastAccount == null ? null : d.lastAccount.key;
    d.autoLogin = (d.intent.getIntExtra("function_code", 0) == 1) && (d.lastAccount != null) && d.lastAccount.isValid();
    // Shows only the saved names at once; the device's names are merged in when the thread's
    // result arrives.
    d.setUserNames(new ArrayList());
    d.handler.post(new AutoFillRunnable(d));
    d.loadStartTime = System.currentTimeMillis();
    final RemoteNamesCallback callback = new RemoteNamesCallback(d);
    // loadRemoteNames runs off the UI thread, and its result is posted back so onStringsReceived
    // runs on the main thread.
    new Thread()
    {
      @Override
      public void run()
      {
        final String[] names = d.accounts.loadRemoteNames();
        d.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            callback.onStringsReceived(names);
          }
        });
      }
    }.start();
  }

  // the saved names first, newest first, then the device's names that are not saved
  public final void setUserNames(List remoteNames)
  {
    // Removing nulls and names already present means a device name equal to a saved one is listed
    // once; device names keep the order of remoteNames.
    this.userListAdapter.names.clear();
    this.userListAdapter.names.addAll(this.accounts.getNames());
    for (Object name : remoteNames)
      if ((name != null) && (!this.userListAdapter.names.contains(name)))
        this.userListAdapter.names.add((String)name);
    this.userListAdapter.notifyDataSetChanged();
    resizeUserList(this, this.activity, this.userListAdapter.getCount());
  }

  public static void resizeUserList(LoginInputDialog d, Context context, int count)
  {
    // Each row is given 48dp, with at most three rows: 5 names give 144dp, and 0 names give a
    // height of 0.
    d.userList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DigestUtil.dip2px(context, 48.0F) * Math.min(count, 3)));
  }

  public static void showUserList(LoginInputDialog d, boolean show)
  {
    // A request to show an empty list leaves it hidden. The dismiss layer is shown and hidden with
    // the list so that an outside tap can close it.
    d.userListShown = show && (d.userListAdapter.getCount() > 0);
    d.userList.setVisibility(d.userListShown ? View.VISIBLE : View.GONE);
    d.listDismissView.setVisibility(d.userListShown ? View.VISIBLE : View.GONE);
  }

  public static void login(final LoginInputDialog d, boolean manual)
  {
    // A manual login trims the typed name but not the password. The automatic branch reads
    // lastAccount, which is non-null whenever autoLogin was set. loginArgs is kept so
    // handleLoginResponse knows which account to save.
    final LoginArgs args = d.loginArgs = manual ? new LoginArgs(d, "normal", d.getUserName().trim(), getPassword(d))
        : new LoginArgs(d, "auto", d.lastAccount.key, d.lastAccount.value);
    d.controller.setState(1);
    d.loadingView.show();
    final LoginResultCallback callback = new LoginResultCallback(d);
    d.loginCallback = callback;
    final Map<String, String> params = RequestParams.create();
    params.put("account", args.accountName);
    params.put("password", args.password);
    params.put("device", d.accounts.getDeviceId());
    if (d.securityCodeRequired)
    {
      // String.valueOf turns a captchaSession that was never set into the text "null".
      params.put("sc", String.valueOf(d.captchaSession));
      params.put("phrase", getSecurityCode(d));
    }
    new PluginTask(d.activity, d.intent)
    {
      @Override
      protected String runInBackground()
      {
        // Runs in the background with the task's requester and returns the raw reply text.
        return this.requester.request(BindUtils.buildMethodUrl("CommonAccount.login", params));
      }
    }.executeWithListener(new TaskResultListener()
    {
      @Override
      public void onResult(String reply, Context context)
      {
        JSONObject response = null;
        try
        {
          response = new JSONObject(reply);
        }
        catch (Exception e)
        {
          // An unparsable reply is logged and a null response is passed on, which
          // handleLoginResponse reports as a timeout.
          Logger.warn("LoginInputDialog", "login reply: " + reply);
        }
        callback.onLoginResult(response);
      }
    });
  }

  public static boolean handleLoginResponse(LoginInputDialog d, JSONObject response)
  {
    if (response == null)
    {
      showErrorTip(d, StringIds.error_timeout);
      return false;
    }
    String accountName = d.loginArgs.accountName;
    JSONObject data = response.optJSONObject("data");
    // Success needs both errno 0 (a missing errno counts as -1) and a data object; errno 0 without
    // data falls through to the failure branch.
    if ((response.optInt("errno", -1) == 0) && (data != null))
    {
      // Only a successful login saves the name and password; the data JSON becomes loginResult and
      // its qid goes to AppConfig.qid.
      d.accounts.save(accountName, d.loginArgs.password);
      AppConfig.qid = data.optString("qid");
      d.loginResult = data.toString();
      d.lastFailedUser = null;
      return true;
    }
    // optString gives "" when errmsg is missing, so the tip can show empty.
    showErrorTip(d, response.optString("errmsg"));
    d.lastFailedUser = accountName;
    d.lastFailedTime = System.currentTimeMillis();
    // Nothing here ever resets securityCodeRequired, so every later login sends sc and phrase.
    if (response.optBoolean("sc_required"))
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
    final Map<String, String> params = RequestParams.create();
    // Uses the name currently in the field, not the name of the last login attempt.
    params.put("account", d.getUserName().trim());
    new PluginTask(d.activity, d.intent)
    {
      @Override
      protected String runInBackground()
      {
        return this.requester.request(BindUtils.buildMethodUrl("CommonAccount.getCaptcha", params));
      }
    }.executeWithListener(new CaptchaLoader(d));
  }

  public final void showRegisterView()
  {
    this.registerView.setVisibility(View.VISIBLE);
  }

  public final void rapidRegister(RequestCallback callback)
  {
    this.loadingView.show();
    // The current time is passed to the task together with the caller's callback.
    new RapidRegisterTask(this, callback, System.currentTimeMillis()).execute();
  }

  // runs in the background: asks the account service for a new account, as a map of the reply
  public static Map requestRapidRegister(LoginInputDialog d, String detail, Map<String, String> params)
  {
    params.put("device", d.accounts.getDeviceId());
    Map<String, String> result = new HashMap<String, String>();
    try
    {
      JSONObject reply = new JSONObject(RequestFactory.getRequester(d.activity, "default").request(BindUtils.buildMethodUrl("CommonAccount.rapidRegister", params)));
      result.put("errno", reply.optString("errno"));
      result.put("errmsg", reply.optString("errmsg"));
      JSONObject data = reply.optJSONObject("data");
      if (data != null)
      {
        result.put("account", data.optString("account"));
        result.put("password", data.optString("password"));
      }
    }
    catch (Exception e)
    {
      result.put("errno", "-1");
      result.put("errmsg", ResourceStrings.getString(StringIds.error_timeout) + detail);
    }
    return result;
  }

  @Override
  public final void onRequestResult(Map result)
  {
    // errno is compared as the text "0", so a missing errno counts as failure.
    if (!"0".equals(result.get("errno")))
    {
      showErrorTip(this, (String)result.get("errmsg"));
      return;
    }
    this.registerView.setVisibility(View.INVISIBLE);
    // The registered account is written into the fields first, because the manual login reads the
    // name and password back from them.
    fillAccount(this, (String)result.get("account"), (String)result.get("password"));
    login(this, true);
  }

  public final String getUserName()
  {
    // Returns the raw text; callers that send it trim it themselves.
    return this.userNameEdit.getText().toString();
  }

  public static boolean hasSpecialChars(String name)
  {
    return SPECIAL_CHARS.matcher(name).find();
  }

  public static void showErrorTip(LoginInputDialog d, StringIds textId)
  {
    showErrorTip(d, ResourceStrings.getString(textId));
  }

  public static void showErrorTip(LoginInputDialog d, String text)
  {
    // Replaces any earlier tip, so only the latest message is shown.
    d.errorTip.setText(text);
    d.errorTip.setVisibility(View.VISIBLE);
  }

  public static void hideErrorTip(LoginInputDialog d)
  {
    d.errorTip.setVisibility(View.GONE);
  }

  public static void fillAccount(LoginInputDialog d, String name, String password)
  {
    d.userNameEdit.setText(name);
    d.passwordEdit.setText(password == null ? "" : password);
  }

  public static void autoFillUser(LoginInputDialog d, String name)
  {
    // A name with no stored password fills the password field with "".
    fillAccount(d, name, d.accounts.getPassword(name));
  }

  public static void clearInputs(LoginInputDialog d)
  {
    fillAccount(d, "", "");
  }

  public static void onUserRemoved(LoginInputDialog d, boolean remoteSuccess, String name)
  {
    // remoteSuccess is not used; the list update is always posted to the main thread.
    d.handler.post(new UserRemovedRunnable(d, name));
  }

  public static void onUserNameFocusChanged(LoginInputDialog d, boolean hasFocus)
  {
    // The clear button shows only while the field has both focus and text.
    d.userNameClear.setVisibility(hasFocus && (d.userNameEdit.length() > 0) ? View.VISIBLE : View.GONE);
  }

  public static void onPasswordFocusChanged(LoginInputDialog d, boolean hasFocus)
  {
    d.passwordClear.setVisibility(hasFocus && (d.passwordEdit.length() > 0) ? View.VISIBLE : View.GONE);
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

  private void leaveRegisterView(EditText edit)
  {
    // Only ever hides the register tip; clearing a field does not bring it back.
    if (edit.length() > 0)
      this.registerView.setVisibility(View.INVISIBLE);
  }

  /**
   * Some accessor pairs return the same object: getNetworkContext and getTipContext both return
   * the activity, getAccountRepository and getAccountStore return the same repository, and
   * getMoreButton and getMoreAnchor return the same button.
   */
  public static Activity getActivity(LoginInputDialog d) { return d.activity; }
  public static Context getNetworkContext(LoginInputDialog d) { return d.activity; }
  public static Context getTipContext(LoginInputDialog d) { return d.activity; }
  public static DispatchHandler1 getController(LoginInputDialog d) { return d.controller; }
  public static AccountRepository getAccountRepository(LoginInputDialog d) { return d.accounts; }
  public static AccountRepository getAccountStore(LoginInputDialog d) { return d.accounts; }
  public static UserListAdapter getUserListAdapter(LoginInputDialog d) { return d.userListAdapter; }
  public static ResultCallback getRemoveUserCallback(LoginInputDialog d) { return d.removeUserCallback; }
  public static boolean isRemovingUser(LoginInputDialog d) { return d.removingUser; }
  public static void setRemovingUser(LoginInputDialog d, boolean removing) { d.removingUser = removing; }
  public static boolean isUserListShown(LoginInputDialog d) { return d.userListShown; }
  public static void setUserListShown(LoginInputDialog d, boolean shown) { d.userListShown = shown; }
  public static boolean isAutoLogin(LoginInputDialog d) { return d.autoLogin; }
  public static String getPendingUserName(LoginInputDialog d) { return d.pendingUserName; }
  public static long getLoadStartTime(LoginInputDialog d) { return d.loadStartTime; }
  public static String getLastFailedUser(LoginInputDialog d) { return d.lastFailedUser; }
  public static long getLastFailedTime(LoginInputDialog d) { return d.lastFailedTime; }
  public static boolean isSecurityCodeRequired(LoginInputDialog d) { return d.securityCodeRequired; }
  public static String getSecurityCode(LoginInputDialog d) { return d.securityCodeEdit.getText().toString(); }
  public static void setCaptchaSession(LoginInputDialog d, String session) { d.captchaSession = session; }
  public static ImageView getCaptchaImage(LoginInputDialog d) { return d.captchaImage; }
  public static String getPassword(LoginInputDialog d) { return d.passwordEdit.getText().toString(); }
  public static String getLoginResult(LoginInputDialog d) { return d.loginResult; }
  public static void setFocusedField(LoginInputDialog d, int field) { d.focusedField = field; }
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
      public void onClick(View v)
      {
        // The tag is compared by identity, so only a tag holding the find_password constant
        // reaches that button; any other tag, null included, acts as rapid register.
        d.clickListener.onClick(v.getTag() == StringIds.find_password ? d.findPasswordButton : d.rapidRegisterButton);
      }
    };
  }

  public static DialogInterface.OnClickListener getNetworkTipListener(final LoginInputDialog d)
  {
    return new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // Which button was pressed is ignored; any press opens the system wireless settings.
        d.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
      }
    };
  }
}
