/*
 * Copies two boolean intent extras onto a MainActivity during ARouter field injection. Each call
 * passes the field's current value as the default, so a missing extra leaves that field unchanged.
 */
package com.selbelia.companionapp.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.isFirstOpen = substitute.getIntent().getBooleanExtra("isFirstOpen", substitute.isFirstOpen);
    substitute.mIsBindDeviceSuccuess = substitute.getIntent().getBooleanExtra("BIND_DEVICE_SUCCUSS", substitute.mIsBindDeviceSuccuess);
  }
}
