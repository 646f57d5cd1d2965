/*
 * Copies the "isBluetooth" boolean intent extra into BleSettingsActivity.mIsBluetoothOpen, keeping
 * the field's current value when the extra is absent.
 */
package com.quavador.companionapp.module.device.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BleSettingsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleSettingsActivity substitute = (BleSettingsActivity)target;
    // The target must be a BleSettingsActivity; the cast above throws ClassCastException for any
    // other object.
    substitute.mIsBluetoothOpen = substitute.getIntent().getBooleanExtra("isBluetooth", substitute.mIsBluetoothOpen);
  }
}
