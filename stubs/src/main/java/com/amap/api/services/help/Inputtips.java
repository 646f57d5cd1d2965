/*
 * Stand-in for AMap (com.amap.api): input tips from the stand-in's place list; places of the city asked come first. Answered on the main thread with code 1000.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public List<Tip> requestInputtips() {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (!Places.matches(p, query.getKeyword())) {
                continue;
            }
            Tip tip = new Tip();
            tip.setName(p.name);
            if (Places.inCity(p, query.getCity())) {
                inCity.add(tip);
            } else {
                others.add(tip);
            }
        }
        inCity.addAll(others);
        return inCity;
    }

    public void requestInputtipsAsyn() {
        // Searches on the calling thread and always reports 1000, where the library searches in
        // the background and can report errors.
        final List<Tip> tips = requestInputtips();
        final InputtipsListener l = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
