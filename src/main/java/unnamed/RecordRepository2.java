/*
 * Keeps Record2 rows in greenDAO through a single lazily created instance, with every operation
 * scoped to a user id. save works as an upsert: it looks for a row with the same user, kind, index
 * and sequence, inserts when none exists, and otherwise copies the found id onto the record and
 * updates it. The query methods build a QueryBuilder whose conditions are ANDed together, and
 * several of them sort newest first by Time.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordRepository2 extends BaseDao implements RecordDao5<Record2> {
    private RecordDao3 getDao() {
        return getDaoSession().getRecordDao();
    }

    public static RecordRepository2 instance;

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static RecordRepository2 getInstance() {
        if (instance == null) {
            instance = new RecordRepository2();
        }
        return instance;
    }

    @Override
    public void save(long userId, Record2 record) {
        if (record == null) {
            return;
        }
        // queryOne uses unique(), which returns null when no row matches, leading to an insert,
        // and throws when more than one row matches the key.
        Record2 download = queryOne(userId, record.getKind(), record.getIndex(), record.getSequence());
        if (download == null) {
            record.setUserId(userId);
            getDao().insert(record);
        } else {
            // Copying the stored id onto the record makes the update overwrite the existing row.
            record.setId(download.getId());
            updateRecord(userId, record);
        }
    }

    public List<Record2> listByUser(long userId) {
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        builder.where(RecordDao3.Properties.UserId.eq(userId));
        return builder.list();
    }

    @Override
    public void updateRecord(long userId, Record2 record) {
        if (record == null) {
            return;
        }
        // The userId is stamped onto the record before updating, so the caller's id always wins
        // over whatever the record carried.
        record.setUserId(userId);
        getDao().update(record);
    }

    @Override
    public List<Record2> queryRecent(long userId, int kind) {
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        builder.where(
                RecordDao3.Properties.UserId.eq(userId),
                RecordDao3.Properties.Type.eq(kind)
        );
        builder.orderDesc(RecordDao3.Properties.Time);
        return builder.list();
    }

    @Override
    public void deleteRange(long userId, int kind, int index, int sequence) {
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        // Only rows that match all four values exactly are removed. The delete runs directly in
        // the database, and entities already loaded are not detached from the session cache.
        builder.where(
                RecordDao3.Properties.UserId.eq(userId),
                RecordDao3.Properties.Type.eq(kind),
                RecordDao3.Properties.Index.eq(index),
                RecordDao3.Properties.Sequence.eq(sequence)
        );
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<Record2> queryWhere(long userId, WhereCondition where, WhereCondition... wheres) {
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        // The user condition is always ANDed with the caller's conditions, so results never cross
        // users.
        builder.where(builder.and(
                RecordDao3.Properties.UserId.eq(userId),
                where,
                wheres
        ));
        return builder.list();
    }

    @Override
    public Record2 queryOne(long userId, int kind, int index, int sequence) {
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        builder.where(
                RecordDao3.Properties.UserId.eq(userId),
                RecordDao3.Properties.Type.eq(kind),
                RecordDao3.Properties.Index.eq(index),
                RecordDao3.Properties.Sequence.eq(sequence)
        );
        return builder.unique();
    }

    @Override
    public List<Record2> queryRange(long userId, int kind, int index) {
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        builder.where(
                RecordDao3.Properties.UserId.eq(userId),
                RecordDao3.Properties.Type.eq(kind),
                RecordDao3.Properties.Index.eq(index)
        );
        builder.orderDesc(RecordDao3.Properties.Time);
        return builder.list();
    }

    @Override
    public List<Record2> queryPage(long userId, int sequence, int size) {
        // Both bounds are inclusive (ge and le), so a record whose Time equals start or end is
        // included.
        Date start = startDate(sequence, size);
        Date end = endDate(sequence, size);
        QueryBuilder<Record2> builder = getDao().queryBuilder();
        builder.where(
                RecordDao3.Properties.UserId.eq(userId),
                RecordDao3.Properties.Time.ge(start),
                RecordDao3.Properties.Time.le(end)
        );
        builder.orderDesc(RecordDao3.Properties.Time);
        return builder.list();
    }

}
