/*
 * Maps each StringIds value to a fixed Chinese text, filled once in a static block when the class
 * loads. The map is never changed after that. getString only looks the id up, so an id without an
 * entry gives null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.util.EnumMap;

/**
 * The plug-in's texts, by StringIds.
 */
public final class ResourceStrings
{
  /**
   * EnumMap indexes by the enum's ordinal, so a lookup is an array read.
   */
  private static final EnumMap<StringIds, String> strings = new EnumMap<StringIds, String>(StringIds.class);

  static
  {
    strings.put(StringIds.apn_wap_tips, "当前使用WAP接入点，登录可能失败，请切换到NET接入点后重试");
    strings.put(StringIds.network_not_connected, "网络未连接，请检查网络设置");
    strings.put(StringIds.pay_login_name_or_pwd_error, "帐号或密码错误，请3分钟后再试");
    strings.put(StringIds.pay_username_or_password_null, "帐号或密码不能为空");
    strings.put(StringIds.reg_name_with_special, "帐号不能包含特殊字符");
    strings.put(StringIds.security_code_tip, "请输入验证码");
    strings.put(StringIds.error_timeout, "网络请求超时，请稍后重试");
    strings.put(StringIds.serverret_sms_send_toomuch_times, "短信发送过于频繁，请稍后再试");
    strings.put(StringIds.serverret_smscode_wrong_toomuch_times, "校验码错误次数过多，请稍后再试");
    strings.put(StringIds.login_title, "帐号登录");
    strings.put(StringIds.user_name_hint, "帐号/手机号/邮箱");
    strings.put(StringIds.password_hint, "密码");
    strings.put(StringIds.security_code_hint, "验证码");
    strings.put(StringIds.login, "登录");
    strings.put(StringIds.rapid_register, "快速注册");
    strings.put(StringIds.find_password, "找回密码");
    strings.put(StringIds.more, "更多");
    strings.put(StringIds.close, "关闭");
    strings.put(StringIds.clear, "清除");
    // The drop-down label is a single arrow character, not a word.
    strings.put(StringIds.drop_down, "▼");
    strings.put(StringIds.delete, "删除");
    // The register tip asks for a second tap on rapid register, which then creates the account and
    // logs in.
    strings.put(StringIds.register_tip, "再点一次快速注册，即为您创建新帐号并登录");
    strings.put(StringIds.loading, "正在登录…");
    strings.put(StringIds.verify_phone_title, "验证手机号");
    strings.put(StringIds.verify_phone_message, "请输入要绑定的手机号，我们将发送校验码");
    strings.put(StringIds.phone_hint, "手机号");
    strings.put(StringIds.get_sms_code, "获取校验码");
    strings.put(StringIds.sms_code_title, "输入校验码");
    // The SMS message ends without a number; showSmsCodeInput appends the sent phone number to it.
    strings.put(StringIds.sms_code_message, "校验码已发送至");
    strings.put(StringIds.sms_code_hint, "校验码");
    strings.put(StringIds.refresh, "重新获取");
    strings.put(StringIds.submit, "提交");
  }

  public static String getString(StringIds id)
  {
    return strings.get(id);
  }
}
