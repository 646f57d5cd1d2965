/*
 * Sets VehicleRadioMapActivity's roomInfo from the Parcelable intent extra keyed "roomInfo", or
 * null when that extra is absent; the Parcelable type is inferred from the field.
 */
package com.quavador.companionapp.module.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleRadioMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleRadioMapActivity substitute = (VehicleRadioMapActivity)target;
    substitute.roomInfo = substitute.getIntent().getParcelableExtra("roomInfo");
  }
}
