package com.quavador.companionapp.module.home.homeinterface;

import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.dev.qplay2.MediaItem;

/**
 * Taps on the music home: "more" of a classify, or one item (flag, group position, child position).
 */
public interface OnHomeCallback {
    void onClickMore(int flag, int position, QPlayBean qPlayBean);

    void onClickItem(int flag, int position, int childPosition, MediaItem item);
}
