/*
 * Contract between the voice memos screen and its presenter, with load and display calls that take
 * no data.
 */
package com.quavador.dev.assistant.ui.remind;

public interface VoiceMemosContact {

    interface VoiceMemosView {

        void    setTitle(String strTitle);
        void    setData();
    }

    interface VoiceMemosPresenter {

        void    getData();
    }
}
