/*
 * A Runnable holding an owner, context, action string and Bundle; run passes all four to
 * a.access$4300, catching any Throwable and logging its message under the JCommon tag instead of
 * letting it escape.
 */
package cn.jiguang.o;

import android.content.Context;
import android.os.Bundle;

public final class BundleAction
  implements Runnable
{
  final a owner;
  private String action;
  private Bundle extras;
  private Context context;
  
  BundleAction(a owner, Context context, String action, Bundle extras)
  {
    this.owner = owner;
    this.context = context;
    this.action = action;
    this.extras = extras;
  }
  
  @Override
  public final void run()
  {
    try
    {
      a.access$4300(owner, this.context, this.action, this.extras);
    }
    catch (Throwable e)
    {
      cn.jiguang.ad.a.d("JCommon", "BundleAction failed:" + e.getMessage());
    }
  }
}
