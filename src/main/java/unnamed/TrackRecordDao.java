/*
 * Singleton greenDAO access to RecordQ rows in the TableEntityE table. Every query is scoped to an
 * owner id, and all reads sort newest first by Timestamp. saveOrUpdate acts as an upsert on
 * (owner, type, subType, flag): queryOne looks up a matching row, and its id is copied onto the
 * record so update() overwrites that row instead of inserting a second one.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TrackRecordDao extends BaseDao implements RecordDao5<RecordQ> {
    public static TrackRecordDao instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized TrackRecordDao getInstance() {
        if (instance == null) {
            instance = new TrackRecordDao();
        }
        return instance;
    }

    /**
     * Fetched from the session on every call; no DAO reference is kept.
     */
    private TableEntityE getDao() {
        return getSession().getTableEntity();
    }


    @Override
    public void deleteRange(long ownerId, int type, int subType, int flag) {
        QueryBuilder<RecordQ> qb = getDao().queryBuilder();
        qb.where(qb.and(TableEntityE.Properties.OwnerId.eq(ownerId), TableEntityE.Properties.Type.eq(type),
                TableEntityE.Properties.SubType.eq(subType), TableEntityE.Properties.Flag.eq(flag)));
        // A bulk delete that leaves entities already loaded in the session's identity scope cached
        // even after their rows are gone.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<RecordQ> queryRecent(long ownerId, int type) {
        QueryBuilder<RecordQ> qb = getDao().queryBuilder();
        qb.where(qb.and(TableEntityE.Properties.OwnerId.eq(ownerId), TableEntityE.Properties.Type.eq(type)));
        qb.orderDesc(TableEntityE.Properties.Timestamp);
        return qb.list();
    }

    @Override
    public List<RecordQ> queryRange(long ownerId, int type, int subType) {
        QueryBuilder<RecordQ> qb = getDao().queryBuilder();
        qb.where(qb.and(TableEntityE.Properties.OwnerId.eq(ownerId), TableEntityE.Properties.Type.eq(type),
                TableEntityE.Properties.SubType.eq(subType)));
        qb.orderDesc(TableEntityE.Properties.Timestamp);
        return qb.list();
    }

    @Override
    public List<RecordQ> queryPage(long ownerId, int startIndex, int pageSize) {
        // BaseDao derives the time window from startIndex and pageSize. Both bounds are inclusive
        // (ge and le).
        Date startTime = getStartDate(startIndex, pageSize);
        Date endTime = getEndDate(startIndex, pageSize);
        QueryBuilder<RecordQ> qb = getDao().queryBuilder();
        qb.where(qb.and(TableEntityE.Properties.OwnerId.eq(ownerId), TableEntityE.Properties.Timestamp.ge(startTime),
                TableEntityE.Properties.Timestamp.le(endTime)));
        qb.orderDesc(TableEntityE.Properties.Timestamp);
        return qb.list();
    }

    @Override
    public List<RecordQ> queryWhere(long ownerId, WhereCondition condition, WhereCondition... conditions) {
        QueryBuilder<RecordQ> qb = getDao().queryBuilder();
        // The owner condition and the given condition ensure and() gets at least two terms; any
        // extra conditions are ANDed in too.
        qb.where(qb.and(TableEntityE.Properties.OwnerId.eq(ownerId), condition, conditions));
        qb.orderDesc(TableEntityE.Properties.Timestamp);
        return qb.list();
    }

    @Override
    public void saveOrUpdate(long ownerId, RecordQ record) {
        if (record == null) {
            return;
        }
        // unique() returns null when no row matches and throws when more than one does.
        RecordQ exist = queryOne(ownerId, record.getType(), record.getSubType(), record.getFlag());
        boolean notExist = exist == null;
        if (notExist) {
            record.setOwnerId(ownerId);
            getDao().insert(record);
        } else {
            // Taking the stored id turns the save into an update of the existing row with the same
            // key.
            record.setId(exist.getId());
            updateRecord(ownerId, record);
        }
    }

    @Override
    public void updateRecord(long ownerId, RecordQ record) {
        // Records without an id are skipped silently, so this never inserts.
        if (record != null && record.getId() != null) {
            record.setOwnerId(ownerId);
            getDao().update(record);
        }
    }

    @Override
    public RecordQ queryOne(long ownerId, int type, int subType, int flag) {
        QueryBuilder<RecordQ> qb = getDao().queryBuilder();
        qb.where(qb.and(TableEntityE.Properties.OwnerId.eq(ownerId), TableEntityE.Properties.Type.eq(type),
                TableEntityE.Properties.SubType.eq(subType), TableEntityE.Properties.Flag.eq(flag)));
        qb.orderDesc(TableEntityE.Properties.Timestamp);
        return qb.unique();
    }
}
