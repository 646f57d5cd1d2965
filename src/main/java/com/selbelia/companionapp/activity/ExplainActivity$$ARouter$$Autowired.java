/*
 * Copies the EXPLAIN_URL and TITLE_NAME intent extras into an ExplainActivity's fields. A field
 * keeps its current value when the extras bundle is null or its key is absent.
 */
package com.selbelia.companionapp.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExplainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ExplainActivity, or this cast throws ClassCastException.
    ExplainActivity substitute = (ExplainActivity)target;
    // The field's own value is the default passed to getString, so a missing key leaves the
    // field's initializer value in place.
    substitute.mExplainUrl = substitute.getIntent().getExtras() == null ? substitute.mExplainUrl : substitute.getIntent().getExtras().getString("EXPLAIN_URL", substitute.mExplainUrl);
    substitute.mTitleName = substitute.getIntent().getExtras() == null ? substitute.mTitleName : substitute.getIntent().getExtras().getString("TITLE_NAME", substitute.mTitleName);
  }
}
