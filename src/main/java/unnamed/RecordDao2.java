/*
 * Stores and reads RecordEntity rows per user through greenDAO. Each query filters on UserId plus
 * fields such as DateType, SubType, DataState or RecordDate, and ANDs the conditions. saveRecord
 * is an upsert: it calls findRecord to look for a row with the same user, date type, sub type and
 * data state, then either inserts the bean or updates that row through updateRecord.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordDao2 extends BaseDao implements RecordDataSource {
    public static RecordDao2 instance;

    /**
     * 单例模式
     */
    public synchronized static RecordDao2 getInstance() {
        if (instance == null) {
            instance = new RecordDao2();
        }
        return instance;
    }

    private RecordEntityDao getDao() {
        return getDaoSession().getRecordEntityDao();
    }

    @Override
    public List<RecordEntity> listByDateRange(long userId, int year, int month) {
        Date firstDay = getMonthStart(year, month);
        Date lastDay = getMonthEnd(year, month);
        // Both bounds are inclusive (ge and le), so records dated exactly on the start or end
        // value are returned.
        QueryBuilder build = getDao().queryBuilder().where(RecordEntityDao.Properties.UserId.eq(userId),
                RecordEntityDao.Properties.RecordDate.ge(firstDay),
                RecordEntityDao.Properties.RecordDate.le(lastDay)
        );
        return build.list();
    }

    @Override
    public List<RecordEntity> listByIdTypeAndSub(long userId, int dateType, int subType) {
        QueryBuilder build = getDao().queryBuilder().where(RecordEntityDao.Properties.UserId.eq(userId),
                RecordEntityDao.Properties.DateType.eq(dateType),
                RecordEntityDao.Properties.SubType.eq(subType));
        return build.list();
    }

    @Override
    public List<RecordEntity> listByIdAndType(long userId, int dateType) {
        QueryBuilder build = getDao().queryBuilder().where(RecordEntityDao.Properties.UserId.eq(userId),
                RecordEntityDao.Properties.DateType.eq(dateType)
        );
        return build.list();
    }

    @Override
    public List<RecordEntity> listByCondition(long userId, WhereCondition whereCondition, WhereCondition... whereConditions) {
        QueryBuilder build = getDao().queryBuilder();
        // Combines as userId AND whereCondition AND each extra condition; with empty varargs only
        // the first two apply.
        build.where(build.and(RecordEntityDao.Properties.UserId.eq(userId),
                whereCondition,
                whereConditions
        ));
        return build.list();
    }


    @Override
    public RecordEntity findRecord(long userId, int dateType, int subType, int dataState) {
        QueryBuilder build = getDao().queryBuilder().where(RecordEntityDao.Properties.UserId.eq(userId),
                RecordEntityDao.Properties.DateType.eq(dateType),
                RecordEntityDao.Properties.SubType.eq(subType),
                RecordEntityDao.Properties.DataState.eq(dataState)
        );
        // greenDAO's unique returns null when nothing matches and throws when more than one row
        // matches, so saveRecord relies on at most one row per user and key triple.
        return (RecordEntity) build.unique();
    }


    @Override
    public void saveRecord(long userId, RecordEntity bean) {
        if (bean == null) {
            return;
        }
        // Example: for a bean with dateType 1, subType 2 and dataState 0, if row id 7 matches, the
        // bean takes id 7 and is updated; otherwise it is inserted with userId set.
        RecordEntity record = findRecord(userId, bean.getDateType(), bean.getSubType(), bean.getDataState());
        boolean recordNull = record == null;
        if (recordNull) {
            bean.setUserId(userId);
            getDao().insert(bean);
        } else {
            bean.setId(record.getId());
            updateRecord(userId, bean);
        }
    }

    @Override
    public void updateRecord(long userId, RecordEntity record) {
        // Without an id there is no key to update by, so such records are skipped silently.
        if (record == null || record.getId() == null) {
            return;
        }
        // userId is overwritten with the argument, so the row belongs to this user even if the
        // entity carried another value.
        record.setUserId(userId);
        getDao().update(record);
    }

    @Override
    public void deleteRecord(long userId, int dateType, int subType, int dataState) {
        QueryBuilder<RecordEntity> build = getDao().queryBuilder().
                where(RecordEntityDao.Properties.UserId.eq(userId),
                        RecordEntityDao.Properties.DateType.eq(dateType),
                        RecordEntityDao.Properties.SubType.eq(subType),
                        RecordEntityDao.Properties.DataState.eq(dataState)
                );
        // Deletes directly in SQL; entities already loaded stay cached in the session and are not
        // detached.
        build.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
