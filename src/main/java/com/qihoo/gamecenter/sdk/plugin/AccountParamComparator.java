/*
 * Orders parameter strings with the default locale's Collator, so a URL builder can sort its
 * "key=value" pairs before signing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.text.Collator;
import java.util.Comparator;

final class AccountParamComparator
  implements Comparator
{
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    String str1 = (String)paramObject1;
    String str2 = (String)paramObject2;
    return Collator.getInstance().compare(str1, str2);
  }
}
