/*
 * Checks that deleting every reminder of one object type and inserting a new one leaves reminders
 * of other objects alone, through the DAO's insert, delete and select calls.
 */
package com.quavador.dev.speech.skill.alarm;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderDateBeanDaoTest {

    private static ReminderDateBean bean(int id, String object, String event) {
        ReminderDateBean b = new ReminderDateBean();
        b.setId(id);
        b.setObject(object);
        b.setEvent(event);
        b.setDeviceId("dev1");
        b.setUserId("u1");
        return b;
    }

    @Test
    public void replacingOneObjectKeepsTheOther() {
        Application app = RuntimeEnvironment.getApplication();
        ReminderDateBeanDao dao = new ReminderDateBeanDao(app);
        // Three rows: two alarms and one schedule item, all for device dev1 and user u1.
        dao.insert(Arrays.asList(bean(1, "闹钟", "起床"), bean(2, "日程", "开会"), bean(3, "闹钟", "午睡")));

        dao.deleteAllByObject("闹钟");
        dao.insert(Arrays.asList(bean(4, "闹钟", "跑步")));

        List<ReminderDateBean> alarms = dao.selectAllByObject("闹钟");
        assertEquals(1, alarms.size());
        assertEquals("跑步", alarms.get(0).getEvent());
        assertEquals("开会", dao.selectById(2).get(0).getEvent());
        // After the swap, dev1 and u1 own ids 2 and 4, so the query returns two rows.
        assertEquals(2, dao.selectAllByDeviceIdAndUserID("dev1", "u1").size());
    }
}
