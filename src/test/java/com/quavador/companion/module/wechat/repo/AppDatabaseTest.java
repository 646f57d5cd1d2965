/*
 * Checks the database through its two DAOs. It writes three friends, gives two of them list type 1
 * and stores one message, then reads counts and lookups back. It then closes and reopens the
 * database to see that the friends are kept and the message is gone. Every DAO call goes through
 * io, so the test thread only waits for results.
 */
package com.quavador.companion.module.wechat.repo;

import static org.junit.Assert.assertEquals;

import com.quavador.companion.module.wechat.WechatHost;
import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.repo.source.local.DatabaseFactory;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The app's Room database on SQLite: friends and their lists, and messages that last only until the next open. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Runs once, before any test of the class.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        WechatHost.startStandIns();
    }

    /** Room refuses queries on the main thread. */
    private static <T> T io(Callable<T> work) throws Exception {
        // A new single-thread executor is made per call, and get() blocks until the work ends. An
        // exception thrown inside the work comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Only the id, name and pinyin are set; every other field keeps its default.
     */
    private static WechatFriend friend(String id, String name, String pinyin) {
        WechatFriend friend = new WechatFriend();
        friend.setWechatId(id);
        friend.setName(name);
        friend.setNamePinyin(pinyin);
        return friend;
    }

    @Test
    public void friendsListsAndMessages() throws Exception {
        AppDatabase db = DatabaseFactory.create(RuntimeEnvironment.getApplication());
        io(() -> {
            db.getWechatFriendDao().insertOrReplace(friend("a", "张三", "zhangsan"), friend("b", "李四", "lisi"),
                    friend("c", "张三丰", "zhangsanfeng"));
            // The asserts below rest on this: friends a and c get type 1 and b keeps its default.
            // So countWhiteSync gives 2, and the list type is 1 for the name of c and 0 for the
            // name of b.
            db.getWechatFriendDao().setType(1, "a", "c");
            WechatMessage msg = new WechatMessage();
            msg.setGroup("张三");
            msg.setContent("你好");
            db.getWechatMsgDao().insertOrUpdate(msg);
            return null;
        });
        assertEquals(2, (int) io(() -> db.getWechatFriendDao().countWhiteSync()));
        assertEquals(1, (int) io(() -> db.getWechatFriendDao().queryListTypeWhereNameSync("张三丰")));
        assertEquals(0, (int) io(() -> db.getWechatFriendDao().queryListTypeWhereNameSync("李四")));
        // The LIKE pattern matches zhangsan and zhangsanfeng but not lisi, hence 2.
        assertEquals(2, io(() -> db.getWechatFriendDao().queryWhereNamePinyinLikeSync("zhangsan%")).size());
        assertEquals(1, io(() -> db.getWechatMsgDao().queryWhereGroup("张三")).length);
        // Closed first, so that create below opens a new instance over the same stored data.
        db.close();

        AppDatabase reopened = DatabaseFactory.create(RuntimeEnvironment.getApplication());
        // After the reopen the message is gone while all three friends remain.
        assertEquals(0, io(() -> reopened.getWechatMsgDao().queryWhereGroup("张三")).length);
        assertEquals(3, io(() -> reopened.getWechatFriendDao().queryAllFriends()).size());
        reopened.close();
    }
}
