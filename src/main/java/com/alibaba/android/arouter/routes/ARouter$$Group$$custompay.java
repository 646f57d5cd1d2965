/*
 * Registers the custompay route group. loadInto puts one activity route, with no declared
 * parameters, priority -1 and extra Integer.MIN_VALUE, into the caller's atlas map.
 */
package com.alibaba.android.arouter.routes;

import com.quavador.companionapp.module.pay.MiguMusicRenew.MiguRenewActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$custompay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/custompay/activity/MiguRenewActivity", RouteMeta.build(RouteType.ACTIVITY, MiguRenewActivity.class, "/custompay/activity/migurenewactivity", "custompay", null, -1, Integer.MIN_VALUE));
  }
}
