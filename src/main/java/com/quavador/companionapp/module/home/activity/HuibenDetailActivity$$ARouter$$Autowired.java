/*
 * Copies two intent extras into HuibenDetailActivity: the string "param_theme" into mTheme and the
 * Serializable "param_bean" into mBean. Either field is null when its extra is missing, and a bean
 * of another class makes the cast throw ClassCastException.
 */
package com.quavador.companionapp.module.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;

public class HuibenDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HuibenDetailActivity substitute = (HuibenDetailActivity)target;
    substitute.mTheme = substitute.getIntent().getStringExtra("param_theme");
    substitute.mBean = (RecommendDetail.ContentBean.RecommendBooksListBean) substitute.getIntent().getSerializableExtra("param_bean");
  }
}
