/*
 * Fills WifiLinkActivity's ssid, password and targetApSsid fields from the launching intent's
 * extras with the same key names. A field keeps its current value when the intent has no extras or
 * lacks that key.
 */
package com.quavador.companionapp.module.device.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WifiLinkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WifiLinkActivity substitute = (WifiLinkActivity)target;
    // Example: if the extras hold "ssid" but not "password", ssid takes the extra's value, and
    // password is passed back as its own default, so it stays unchanged.
    substitute.ssid = substitute.getIntent().getExtras() == null ? substitute.ssid : substitute.getIntent().getExtras().getString("ssid", substitute.ssid);
    substitute.password = substitute.getIntent().getExtras() == null ? substitute.password : substitute.getIntent().getExtras().getString("password", substitute.password);
    substitute.targetApSsid = substitute.getIntent().getExtras() == null ? substitute.targetApSsid : substitute.getIntent().getExtras().getString("targetApSsid", substitute.targetApSsid);
  }
}
