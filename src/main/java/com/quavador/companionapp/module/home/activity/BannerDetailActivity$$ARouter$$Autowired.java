/*
 * Fills BannerDetailActivity's mCarousel from the Serializable intent extra keyed "mCarousel". A
 * missing extra leaves the field null, and an extra of another class makes the cast throw
 * ClassCastException.
 */
package com.quavador.companionapp.module.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.entity.home.Carousel;

public class BannerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BannerDetailActivity substitute = (BannerDetailActivity)target;
    substitute.mCarousel = (Carousel) substitute.getIntent().getSerializableExtra("mCarousel");
  }
}
