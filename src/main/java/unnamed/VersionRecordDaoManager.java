/*
 * Stores and queries VersionRecord rows through a greenDAO session, scoping every read, write and
 * delete by an owner id. Each lookup builds a QueryBuilder that ANDs the owner with further column
 * conditions, and the list queries sort newest first by Time. findExact uses the key of owner,
 * type, code and subCode, and insertOrUpdate relies on that same lookup to choose between insert
 * and update. Callers reach the class through a lazily created shared instance.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class VersionRecordDaoManager extends BaseDao implements RecordRepository3 {

    public static VersionRecordDaoManager instance;

    //单例模式
    public static synchronized VersionRecordDaoManager getInstance() {
        if (instance == null) {
            instance = new VersionRecordDaoManager();
        }
        return instance;
    }

    private VersionRecordDao getDao() {
        // The DAO is fetched from the session on every call, not kept in a field.
        return getDaoSession().getVersionRecordDao();
    }

    @Override
    public void deleteRecord(long j, int i, int i2, int i3) {
        QueryBuilder<VersionRecord> queryBuilder = getDao().queryBuilder();
        // Deletes every row matching all four values in one delete query; when none match, nothing
        // changes.
        queryBuilder.where(queryBuilder.and(VersionRecordDao.Properties.OwnerId.eq(j), VersionRecordDao.Properties.Type.eq(i), VersionRecordDao.Properties.Code.eq(i2), VersionRecordDao.Properties.SubCode.eq(i3))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<VersionRecord> findByIdAndType(long j, int i) {
        QueryBuilder<VersionRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(VersionRecordDao.Properties.OwnerId.eq(j), VersionRecordDao.Properties.Type.eq(i)));
        queryBuilder.orderDesc(VersionRecordDao.Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<VersionRecord> findByIdTypeAndCode(long j, int i, int i2) {
        QueryBuilder<VersionRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(VersionRecordDao.Properties.OwnerId.eq(j), VersionRecordDao.Properties.Type.eq(i), VersionRecordDao.Properties.Code.eq(i2)));
        queryBuilder.orderDesc(VersionRecordDao.Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<VersionRecord> findByDateRange(long j, int i, int i2) {
        // Both bounds are inclusive, and record type is not filtered here, so i and i2 only shape
        // the date range.
        Date startDate = getStartDate(i, i2);
        Date endDate = getEndDate(i, i2);
        QueryBuilder<VersionRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(VersionRecordDao.Properties.OwnerId.eq(j), VersionRecordDao.Properties.Time.ge(startDate), VersionRecordDao.Properties.Time.le(endDate)));
        queryBuilder.orderDesc(VersionRecordDao.Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public List<VersionRecord> findWhere(long j, WhereCondition whereCondition, WhereCondition... whereConditionArr) {
        QueryBuilder<VersionRecord> queryBuilder = getDao().queryBuilder();
        // The owner condition always comes first, with the caller's conditions ANDed after it, so
        // a caller cannot widen the search to other owners.
        queryBuilder.where(queryBuilder.and(VersionRecordDao.Properties.OwnerId.eq(j), whereCondition, whereConditionArr));
        queryBuilder.orderDesc(VersionRecordDao.Properties.Time);
        return queryBuilder.list();
    }

    @Override
    public void insertOrUpdate(long j, VersionRecord versionRecord) {
        // A null record is ignored.
        if (versionRecord == null) {
            return;
        }
        // The key of owner, type, code and subCode decides between insert and update, so a second
        // record with the same key replaces the stored one instead of adding a row.
        VersionRecord existing = findExact(j, versionRecord.getType(), versionRecord.getCode(), versionRecord.getSubCode());
        if (existing == null) {
            versionRecord.setOwnerId(j);
            getDao().insert(versionRecord);
            return;
        }
        // Giving the incoming object the stored row's id makes update5 overwrite that row, and
        // update5 then sets the owner.
        versionRecord.setId(existing.getId());
        update5(j, versionRecord);
    }

    @Override
    public void update5(long j, VersionRecord versionRecord) {
        // Without an id there is no row to target, so the call does nothing.
        if (versionRecord == null || versionRecord.getId() == null) {
            return;
        }
        // The owner is overwritten with j before the update, whatever the record held.
        versionRecord.setOwnerId(j);
        getDao().update(versionRecord);
    }

    @Override
    public VersionRecord findExact(long j, int i, int i2, int i3) {
        QueryBuilder<VersionRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(VersionRecordDao.Properties.OwnerId.eq(j), VersionRecordDao.Properties.Type.eq(i), VersionRecordDao.Properties.Code.eq(i2), VersionRecordDao.Properties.SubCode.eq(i3)));
        // greenDAO's unique returns null when no row matches, which insertOrUpdate treats as a new
        // record, and throws when more than one row matches.
        return queryBuilder.unique();
    }
}
