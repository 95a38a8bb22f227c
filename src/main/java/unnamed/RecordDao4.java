/*
 * greenDAO-backed DAO singleton for RecordY rows, using TableEntityC property columns. Every query
 * filters by device id, and all list queries sort by RecordTime with the newest first. update3 is
 * an upsert keyed on device, data tag, year-month and day. It looks up the existing row, inserts
 * when none matches, and otherwise copies the stored id across and updates through insert2.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordDao4 extends BaseDao implements RecordDao5<RecordY>
{
    /**
     * Public and writable; getInstance creates one only while this is null.
     */
    public static RecordDao4 instance;

    /**
     * Synchronized, so concurrent first calls through getInstance create a single instance.
     */
    public static synchronized RecordDao4 getInstance()
    {
        if (null == instance) {
            instance = new RecordDao4();
        }
        return instance;
    }

    @Override
    public void deleteRange(long deviceId, int dataTag, int yearMonth, int day)
    {
        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        // Removes every row matching all four keys in one DELETE. Any cached entities stay in the
        // DAO's identity scope because they are not detached.
        queryBuilder.where(queryBuilder.and(TableEntityC.Properties.DeviceId.eq(Long.valueOf(deviceId)), TableEntityC.Properties.DataTag.eq(Integer.valueOf(dataTag)), TableEntityC.Properties.YearMonth.eq(Integer.valueOf(yearMonth)), TableEntityC.Properties.Day.eq(Integer.valueOf(day))), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<RecordY> queryRecent(long deviceId, int recordTag)
    {
        QueryBuilder builder = getEntityDao().queryBuilder();
        // The trailing empty array adds no extra conditions; the query returns all records for
        // this device and tag.
        builder.where(builder.and(TableEntityC.Properties.DeviceId.eq(Long.valueOf(deviceId)), TableEntityC.Properties.DataTag.eq(Integer.valueOf(recordTag)), new WhereCondition[0]), new WhereCondition[0]);
        builder.orderDesc(new Property[] { TableEntityC.Properties.RecordTime });
        return builder.list();
    }

    @Override
    public List<RecordY> queryRange(long deviceId, int dataTag, int yearMonth)
    {
        QueryBuilder builder = getEntityDao().queryBuilder();
        builder.where(builder.and(TableEntityC.Properties.DeviceId.eq(Long.valueOf(deviceId)), TableEntityC.Properties.DataTag.eq(Integer.valueOf(dataTag)), TableEntityC.Properties.YearMonth.eq(Integer.valueOf(yearMonth))), new WhereCondition[0]);
        builder.orderDesc(new Property[] { TableEntityC.Properties.RecordTime });
        return builder.list();
    }

    @Override
    public List<RecordY> queryPage(long deviceId, int page, int pageSize)
    {
        // Window bounds come from the inherited getStartDate and getEndDate, and both ends are
        // inclusive (ge and le).
        Date startDate = getStartDate(page, pageSize);
        Date endDate = getEndDate(page, pageSize);
        QueryBuilder builder = getEntityDao().queryBuilder();
        WhereCondition deviceCondition = TableEntityC.Properties.DeviceId.eq(Long.valueOf(deviceId));
        Property property = TableEntityC.Properties.RecordTime;
        WhereCondition[] conditions = new WhereCondition[1];
        conditions[0] = property.le(endDate);
        builder.where(builder.and(deviceCondition, property.ge(startDate), conditions), new WhereCondition[0]);
        builder.orderDesc(new Property[] { property });
        return builder.list();
    }

    @Override
    public List<RecordY> queryWhere(long deviceId, WhereCondition firstCondition, WhereCondition... extraConditions)
    {
        QueryBuilder builder = getEntityDao().queryBuilder();
        // Caller conditions are ANDed with the device filter; extraConditions may be empty.
        builder.where(builder.and(TableEntityC.Properties.DeviceId.eq(Long.valueOf(deviceId)), firstCondition, extraConditions), new WhereCondition[0]);
        builder.orderDesc(new Property[] { TableEntityC.Properties.RecordTime });
        return builder.list();
    }

    @Override
    public void update3(long deviceId, RecordY record)
    {
        if (null == record) {
            return;
        }
        // Matches on the record's tag, month and day, not on its id.
        RecordY assertDto = queryOne(deviceId, record.getDataTag(), record.getYearMonth(), record.getDay());
        if (null == assertDto)
        {
            record.setDeviceId(Long.valueOf(deviceId));
            getEntityDao().insert(record);
        }
        else
        {
            // Copying the stored id makes the update overwrite that row; with a null id, insert2
            // would return without writing.
            record.setId(assertDto.getId());
            insert2(deviceId, record);
        }
    }

    @Override
    public void insert2(long deviceId, RecordY record)
    {
        // Records without an id are skipped silently, because update needs a primary key.
        if ((record == null) || (record.getId() == null)) {
            return;
        }
        record.setDeviceId(Long.valueOf(deviceId));
        getEntityDao().update(record);
    }

    @Override
    public RecordY queryOne(long deviceId, int dataTag, int yearMonth, int day)
    {
        QueryBuilder builder = getEntityDao().queryBuilder();
        builder.where(builder.and(TableEntityC.Properties.DeviceId.eq(Long.valueOf(deviceId)), TableEntityC.Properties.DataTag.eq(Integer.valueOf(dataTag)), TableEntityC.Properties.YearMonth.eq(Integer.valueOf(yearMonth)), TableEntityC.Properties.Day.eq(Integer.valueOf(day))), new WhereCondition[0]);
        builder.orderDesc(new Property[] { TableEntityC.Properties.RecordTime });
        // unique returns null when no row matches and throws if several do, so the four keys are
        // expected to identify one row.
        return (RecordY)builder.unique();
    }

    private TableEntityC getEntityDao()
    {
        return this.getSession().getRecordEntityDao();
    }
}
