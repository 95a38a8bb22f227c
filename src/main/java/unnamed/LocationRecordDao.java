/*
 * Stores and queries LocationRecord rows through greenDAO, and limits every read and delete to one
 * user id. A lazily created singleton reaches the table through getDaoSession() on each call. Each
 * query ANDs the user id with further column conditions and returns matches newest first by date.
 * The date-range methods use inclusive bounds, and the year/month/day variants turn their
 * arguments into such bounds before delegating. Writes stamp the given user id onto each entity
 * before inserting or updating it.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class LocationRecordDao extends BaseDao implements RecordDao6<LocationRecord> {
    public static LocationRecordDao instance = null;

    /**
     * synchronized, so two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized LocationRecordDao getInstance() {
        if (instance == null) {
            instance = new LocationRecordDao();
        }
        return instance;
    }

    /**
     * The table is looked up again on each call rather than cached in a field.
     */
    private LocationRecordTable getDao() {
        return getDaoSession().getLocationRecordTable();
    }

    @Override
    public void deleteRecords(long userId, int year, int month, int day) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        // Deletes this user's rows whose type, kind and fields columns equal year, month and day,
        // in that order. executeDeleteWithoutDetachingEntities runs the SQL delete without
        // removing matching entities from the session's identity scope, so objects already loaded
        // stay in memory.
        queryBuilder.where(queryBuilder.and(
                LocationRecordTable.Properties.userId.eq(userId),
                LocationRecordTable.Properties.type.eq(year),
                LocationRecordTable.Properties.kind.eq(month),
                LocationRecordTable.Properties.fields.eq(day)
        )).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<LocationRecord> queryByUserAndType(long userId, int type) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                LocationRecordTable.Properties.userId.eq(userId),
                LocationRecordTable.Properties.type.eq(type)));
        // Newest date first; every list query here applies the same ordering.
        queryBuilder.orderDesc(LocationRecordTable.Properties.date);
        return queryBuilder.list();
    }

    @Override
    public List<LocationRecord> queryByUserTypeAndKind(long userId, int type, int kind) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                LocationRecordTable.Properties.userId.eq(userId),
                LocationRecordTable.Properties.type.eq(type),
                LocationRecordTable.Properties.kind.eq(kind)));
        queryBuilder.orderDesc(LocationRecordTable.Properties.date);
        return queryBuilder.list();
    }

    @Override
    public List<LocationRecord> queryByDate(long userId, int year, int month) {
        // The bounds come from startOfDate and endOfDate for the given year and month and are
        // passed to the inclusive range query.
        return queryByDateRange(userId, startOfDate(year, month), endOfDate(year, month));
    }

    @Override
    public void deleteByTimeRange(long userId, int year, int month, int day, int type, int kind, int field) {
        // Deletes this user's records for the whole day, from getDayStart to getDayEnd inclusive.
        deleteByDateRange(userId, DateRangeUtils.getDayStart(year, month, day), DateRangeUtils.getDayEnd(year, month, day));
    }

    @Override
    public List<LocationRecord> queryByTimeRange(long userId, int year, int month, int day, int type, int kind, int field) {
        // Returns the day's records between getDayStart and getDayEnd, newest first.
        return queryByDateRange(userId, DateRangeUtils.getDayStart(year, month, day), DateRangeUtils.getDayEnd(year, month, day));
    }

    @Override
    public List<LocationRecord> queryByUserTypeAndFields(long userId, int type, int kind, int fields) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(
                LocationRecordTable.Properties.userId.eq(userId),
                LocationRecordTable.Properties.type.eq(type),
                LocationRecordTable.Properties.kind.eq(kind),
                LocationRecordTable.Properties.fields.eq(fields)));
        queryBuilder.orderDesc(LocationRecordTable.Properties.date);
        return queryBuilder.list();
    }

    @Override
    public List<LocationRecord> queryByDateRange(long userId, Date minDate, Date maxDate) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        Property property = LocationRecordTable.Properties.date;
        // ge and le make both ends inclusive, so a record dated exactly minDate or exactly maxDate
        // is included.
        queryBuilder.where(queryBuilder.and(
                LocationRecordTable.Properties.userId.eq(userId),
                property.ge(minDate),
                property.le(maxDate)));
        queryBuilder.orderDesc(property);
        return queryBuilder.list();
    }

    @Override
    public void deleteByDateRange(long userId, Date minDate, Date maxDate) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        Property property = LocationRecordTable.Properties.date;
        // Uses the same inclusive bounds as queryByDateRange, and the same delete that leaves
        // loaded entities attached.
        queryBuilder.where(queryBuilder.and(
                LocationRecordTable.Properties.userId.eq(userId),
                property.ge(minDate),
                property.le(maxDate))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insert(long userId, LocationRecord locationRecord) {
        // A null record is ignored without error. Otherwise the caller's own object gets the user
        // id before the insert.
        if (locationRecord != null) {
            locationRecord.setUserId(userId);
            getDao().insert(locationRecord);
        }
    }

    @Override
    public void update(long userId, LocationRecord locationRecord) {
        if (locationRecord != null) {
            locationRecord.setUserId(userId);
            getDao().update(locationRecord);
        }
    }

    @Override
    public List<LocationRecord> queryWithConditions(long userId, WhereCondition whereCondition, WhereCondition... whereConditionArr) {
        QueryBuilder<LocationRecord> queryBuilder = getDao().queryBuilder();
        // greenDAO's and takes two conditions plus varargs, so the user filter is combined with
        // whereCondition and with each extra condition, and all of them must hold.
        queryBuilder.where(queryBuilder.and(LocationRecordTable.Properties.userId.eq(userId), whereCondition, whereConditionArr));
        queryBuilder.orderDesc(LocationRecordTable.Properties.date);
        return queryBuilder.list();
    }

    @Override
    public void insertAll(long userId, List<LocationRecord> locationRecords) {
        // A null or empty list does nothing. The loop sets userId on every element before a single
        // transactional insert, so a null element throws before any row is written.
        if (locationRecords != null && locationRecords.size() > 0) {
            for (LocationRecord locationRecord : locationRecords) {
                locationRecord.setUserId(userId);
            }
            getDao().insertInTx(locationRecords);
        }
    }

    @Override
    public void updateAll(long userId, List<LocationRecord> locationRecords) {
        if (locationRecords != null && locationRecords.size() > 0) {
            for (LocationRecord locationRecord : locationRecords) {
                locationRecord.setUserId(userId);
            }
            // updateInTx writes all the updates in one transaction.
            getDao().updateInTx(locationRecords);
        }
    }
}
