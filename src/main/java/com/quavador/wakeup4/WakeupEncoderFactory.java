/*
 * Picks a WakeupWordEncoder for a wakeup type, choosing which WakeupWord fields the JSON encoder
 * writes under the given label.
 */
package com.quavador.wakeup4;

import com.quavador.dui.dds.agent.wakeup.word.WakeupType;

public class WakeupEncoderFactory {

    public static WakeupWordEncoder createEncoder(String label, WakeupType type) {

        WakeupWordEncoder encoder;
        // 按唤醒类型的序号选择序列化字段
        switch (type.ordinal()) {
            case 0:
            case 2:
                encoder = WakeupWordJsonEncoder.create(label).enableName().enablePinyin()
                        .enableThreshold().enableGreeting();
                break;
            case 5:
            case 8:
                encoder = WakeupWordJsonEncoder.create(label).enableName().enablePinyin()
                        .enableThreshold().enableGreeting().enableAction();
                break;
            // These match 5 and 8 but leave out pinyin, so words of these types need no pinyin
            // value.
            case 6:
            case 9:
                encoder = WakeupWordJsonEncoder.create(label).enableName().enableThreshold()
                        .enableGreeting().enableAction();
                break;
            case 4:
                encoder = WakeupWordSerializer.create(label);
                break;
            case 1:
            case 7:
            case 11:
            case 14:
            case 18:
            case 20:
                encoder = WakeupWordJsonEncoder.create(label).enableName();
                break;
            case 12:
            case 15:
            case 19:
            case 21:
                encoder = WakeupWordJsonEncoder.create(label).enableName().enablePinyin()
                        .enableThreshold();
                break;
            case 13:
            case 16:
                encoder = WakeupWordJsonEncoder.create(label).enableName().enableThreshold();
                break;
            // Ordinals 3, 10, 17 and any from 22 up get the empty encoder, whose toJsonArray
            // returns null rather than an array.
            default:
                encoder = EmptyWakeupEncoder.create();
                break;
        }
        return encoder;
    }
}
