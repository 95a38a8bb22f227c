/*
 * Stores and queries Record rows through a greenDAO session, and every query and delete filters on
 * one Key value. A single shared instance comes from getInstance, and each method fetches the
 * RecordDao anew from the session. Writes go through upsert, which looks up the row matching the
 * six identifying fields with findUnique, then either inserts the object or copies that row's id
 * into it and updates it.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordDaoImpl extends BaseDao implements RecordStore<Record> {

    public static RecordDaoImpl INSTANCE;

    /**
     * Synchronized so that concurrent first calls through this method still create only one
     * instance.
     */
    public static synchronized RecordDaoImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RecordDaoImpl();
        }
        return INSTANCE;
    }
    
    private RecordDao getDao() {
        return getDaoSession().getRecordDao();
    }

    @Override
    public void deleteMatching(long key, int type,int code, int flag) {
        final QueryBuilder<Record> query = getDao().queryBuilder();
        // The delete runs in the database without detaching matching entities from the session's
        // identity scope, so objects that were already loaded stay cached.
        query.where(
            query.and(
                RecordDao.RecordProperties.Key.eq(key),
                RecordDao.RecordProperties.Type.eq(type),
                RecordDao.RecordProperties.Code.eq(code),
                RecordDao.RecordProperties.Flag.eq(flag)
            )
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<Record> loadAllByKeyDesc(long key, int type) {
        final QueryBuilder<Record> query = getDao().queryBuilder();
        // Passing several conditions to where joins them with AND, the same as the explicit and
        // used in the other queries.
        query.where(RecordDao.RecordProperties.Key.eq(key), RecordDao.RecordProperties.Type.eq(type));
        query.orderDesc(RecordDao.RecordProperties.Timestamp);
        return query.list();
    }

    @Override
    public List<Record> loadByKeyAndTypeDesc(long key, int type , int code) {
        final QueryBuilder<Record> query = getDao().queryBuilder();
        query.where(
            query.and(
                RecordDao.RecordProperties.Key.eq(key),
                RecordDao.RecordProperties.Type.eq(type), 
                RecordDao.RecordProperties.Code.eq(code)
            )
        );
        query.orderDesc(RecordDao.RecordProperties.Timestamp);
        return query.list();
    }

    @Override
    public List<Record> loadBetweenDates(long key, int id, int typeOne) {
        // id and typeOne only pick the date window. Type and Code are not filtered, and both
        // bounds are inclusive.
        final Date minDate = getStartDate(id, typeOne);
        final Date maxDate = getEndDate(id, typeOne);

        final QueryBuilder<Record> query = getDao().queryBuilder();
        query.where(
            query.and(
                RecordDao.RecordProperties.Key.eq(key), 
                RecordDao.RecordProperties.Timestamp.ge(minDate), 
                RecordDao.RecordProperties.Timestamp.le(maxDate)
            )
        );
        query.orderDesc(RecordDao.RecordProperties.Timestamp);
        return query.list();
    }

    @Override
    public List<Record> loadMatching(long key, int one, int id, int typeOne) {
        final QueryBuilder<Record> query = getDao().queryBuilder();
        query.where(
            query.and(
                RecordDao.RecordProperties.Key.eq(key),
                RecordDao.RecordProperties.Type.eq(one), 
                RecordDao.RecordProperties.Code.eq(id), 
                RecordDao.RecordProperties.Flag.eq(typeOne)
            )
        );
        // No ordering is set, so row order is whatever the database returns.
        return query.list();
    }

    @Override
    public List<Record> loadWhere(long key, WhereCondition cond, WhereCondition... conditions) {
        final QueryBuilder<Record> query = getDao().queryBuilder();
        // The key condition is always added. conditions may be empty, which leaves only key and
        // cond.
        query.where(query.and(RecordDao.RecordProperties.Key.eq(key), cond, conditions));
        return query.list();
    }

    @Override
    public void deleteByKeys(long key, int one, int i, int i1, int i2, int i3, int i4) {
        final QueryBuilder<Record> query = getDao().queryBuilder();
        query.where(
            query.and(
                RecordDao.RecordProperties.Key.eq(key),
                RecordDao.RecordProperties.Type.eq(one),
                RecordDao.RecordProperties.Code.eq(i),
                RecordDao.RecordProperties.Flag.eq(i1),
                RecordDao.RecordProperties.Level.eq(i2),
                RecordDao.RecordProperties.Status.eq(i3),
                RecordDao.RecordProperties.Source.eq(i4)
            )
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void upsert(long key, Record object) {
        if (object == null) {
            return;
        }

        // Matches on key plus the six fields. For example, an existing row with id 5 and equal
        // fields makes the object take id 5 and overwrite that row.
        final Record existing = findUnique(key, object.getType(), object.getCode(), object.getFlag(), object.getLevel(), object.getStatus(), object.getSource());

        if (existing == null) {
            // The object's own key is replaced by the lookup key before the insert.
            object.setKey(key);
            getDao().insert(object);

        } else {
            object.setId(existing.getId());
            updateRecord(key, object);
        }
    }

    @Override
    public void updateRecord(long key, Record object) {
        // Objects without an id are skipped without any error. The key field is overwritten before
        // saving.
        if (object != null && object.getId() != null) {
            object.setKey(key);
            getDao().update(object);
        }
    }

    @Override
    public Record findUnique(long key, int type, int code, int flag, int level, int status, int source) {
        final QueryBuilder<Record> qb = getDao().queryBuilder();
        qb.where(
            qb.and(
                RecordDao.RecordProperties.Key.eq(key), 
                RecordDao.RecordProperties.Type.eq(type),
                RecordDao.RecordProperties.Code.eq(code), 
                RecordDao.RecordProperties.Flag.eq(flag),
                RecordDao.RecordProperties.Level.eq(level),
                RecordDao.RecordProperties.Status.eq(status),
                RecordDao.RecordProperties.Source.eq(source)
            )
        );
        // unique returns null when nothing matches and throws if more than one row matches.
        return qb.unique();
    }
}
