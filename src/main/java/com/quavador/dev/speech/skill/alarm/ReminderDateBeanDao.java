/*
 * Wraps an ORMLite Dao for ReminderDateBean rows with Integer ids, taken from the DatabaseHelper
 * singleton. Every method catches SQLException, prints the stack trace and returns normally. A
 * failure shows up to callers only as a null or empty result, or as nothing at all for writes. The
 * batch insert and both bulk deletes run their per-row calls inside
 * TransactionManager.callInTransaction on the helper's connection source.
 */
package com.quavador.dev.speech.skill.alarm;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ReminderDateBeanDao {

    /**
     * Assigned once in the constructor; every query and write below goes through it.
     */
    private Dao<ReminderDateBean, Integer> dao;
    private Context context;

    public ReminderDateBeanDao(Context c) {
        // Keeps the application context rather than the caller's, so holding this object does not
        // pin a shorter-lived context.
        this.context = c.getApplicationContext();
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(ReminderDateBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(ReminderDateBean data) {
        try {
            this.dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the single-row insert for each element inside one transaction; an empty list opens a
     * transaction that writes nothing.
     */
    public void insert(final List<ReminderDateBean> datas) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (ReminderDateBean data : datas) {
                                insert(data);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(int id) {
        try {
            this.dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ReminderDateBean data) {
        try {
            this.dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<ReminderDateBean> selectAll() {
        List<ReminderDateBean> result = null;
        try {
            result = this.dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Both conditions must match, and the strings must equal the bean's column names. Returns null
     * on failure, unlike selectAllByObject and selectById, which return an empty list.
     */
    public List<ReminderDateBean> selectAllByDeviceIdAndUserID(String deviceId, String userID) {
        try {
            QueryBuilder<ReminderDateBean, Integer> queryBuilder = this.dao.queryBuilder();
            Where<ReminderDateBean, Integer> where  = queryBuilder.where();
            where.eq("deviceId", deviceId).and().eq("userId", userID);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exact match on the object column; the sync manager stores the alarm and schedule labels
     * there.
     */
    public List<ReminderDateBean> selectAllByObject(String object) {
        try {
            QueryBuilder<ReminderDateBean, Integer> queryBuilder = this.dao.queryBuilder();
            Where<ReminderDateBean, Integer> where  = queryBuilder.where();
            where.eq("object", object);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns a list, empty when no row has that id.
     */
    public List<ReminderDateBean> selectById(int id) {
        try {
            QueryBuilder<ReminderDateBean, Integer> queryBuilder = this.dao.queryBuilder();
            Where<ReminderDateBean, Integer> where  = queryBuilder.where();
            where.eq("id", id);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Loads every row and deletes them one by one by id inside a transaction; a null or empty load
     * deletes nothing.
     */
    public void deleteAll() {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            List<ReminderDateBean> reminderDateBeans = selectAll();
                            if (null != reminderDateBeans && reminderDateBeans.size() > 0) {
                                for (ReminderDateBean bean : reminderDateBeans) {
                                    delete(bean.getId());
                                }
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filtering happens in Java over the full table rather than in the SQL query.
     */
    public void deleteAllByObject(final String object) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            List<ReminderDateBean> reminderDateBeans = selectAll();
                            if (null != reminderDateBeans && reminderDateBeans.size() > 0) {
                                for (ReminderDateBean bean : reminderDateBeans) {
                                    // object 为空时删除全部
                                    if (TextUtils.isEmpty(object) || object.equals(bean.getObject())) {
                                        delete(bean.getId());
                                    }
                                }
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
