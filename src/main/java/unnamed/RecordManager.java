/*
 * Stores and reads RecordK rows through greenDAO for one userId at a time. Every query and delete
 * filters on UserId, and every list is sorted by Time, newest first. A shared instance comes from
 * getInstance, and each call fetches the RecordDao again from the database that getDatabase
 * returns. The period methods turn day fields into a Date range through TimeUtils2 and pass it to
 * the Between methods, which use the same inclusive Time filter as listRecentRecords. Writes stamp
 * the given userId onto each record before saving it.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordManager extends BaseDao implements RecordRepository {

    /**
     * Set on the first getInstance call and returned by every later call.
     */
    public static RecordManager instance;

    /**
     * Synchronized on the class, so two first callers of this method cannot each create their own
     * instance.
     */
    public static synchronized RecordManager getInstance(){
        if(null==instance){
            instance=new RecordManager();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so each operation uses whatever database
     * getDatabase returns at that moment.
     */
    private RecordDao getDao(){
        return getDatabase().getRecordDao();
    }

    @Override
    public void deleteRecords(long userId, int type, int code, int extra) {
        // Only rows that match all four fields are deleted. executeDeleteWithoutDetachingEntities
        // removes them from the database only, so RecordK objects already loaded into the session
        // stay in memory.
        QueryBuilder<RecordK> qb = getDao().queryBuilder();
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),RecordDao.Properties.Type.eq(type)
                ,RecordDao.Properties.Code.eq(code),RecordDao.Properties.Extra.eq(extra)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<RecordK> listRecords(long userId, int recordType) {
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        // Unlike listRecordsByTypeAndCode and listRecordsByFields, Code and Extra are not filtered
        // here, so this returns every record of the type.
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),RecordDao.Properties.Type.eq(recordType))).orderDesc(RecordDao.Properties.Time);
        return qb.list();
    }

    @Override
    public List<RecordK> listRecordsByTypeAndCode(long userId, int recordType, int code) {
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),RecordDao.Properties.Type.eq(recordType),RecordDao.Properties.Code.eq(code))).orderDesc(RecordDao.Properties.Time);
        return qb.list();
    }

    @Override
    public List<RecordK> listRecentRecords(long userId, int year, int month) {
        // startDate and endDate build the range from year and month. Time must be at or after
        // start and at or before end, so records at either end are included.
        Date start=startDate(year,month);
        Date end=endDate(year,month);
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        Property time=RecordDao.Properties.Time;
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),time.ge(start),time.le(end)));
        qb.orderDesc(time);
        return qb.list();
    }

    @Override
    public List<RecordK> listRecordsByFields(long userId,int type, int code,int extra) {
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),RecordDao.Properties.Type.eq(type),RecordDao.Properties.Code.eq(code),RecordDao.Properties.Extra.eq(extra))).orderDesc(RecordDao.Properties.Time);
        return qb.list();
    }

    @Override
    public List<RecordK> listRecordsWhere(long userId, WhereCondition cond, WhereCondition... conds) {
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        // The UserId filter is always ANDed with the caller's conditions, so this method returns
        // rows of only the given user.
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),cond,conds));
        qb.orderDesc(RecordDao.Properties.Time);
        return qb.list();
    }

    @Override
    public List<RecordK> listRecordsByPeriod(long userId, int start_year, int start_month, int start_day, int end_year, int end_month, int end_day) {
        // The start comes from the start day and the end from the end day; the pair is then
        // queried exactly as in listRecordsBetween.
        Date start=TimeUtils2.periodStart(start_year,start_month,start_day);
        Date end=TimeUtils2.periodEnd(end_year,end_month,end_day);

        return listRecordsBetween(userId,start,end);
    }

    @Override
    public void deleteRecordsByPeriod(long userId, int start_year, int start_month, int start_day, int end_year, int end_month, int end_day) {

        // Builds the same range as listRecordsByPeriod, so a list and a delete with the same
        // arguments cover the same rows.
        Date start=TimeUtils2.periodStart(start_year,start_month,start_day);
        Date end=TimeUtils2.periodEnd(end_year,end_month,end_day);

        deleteRecordsBetween(userId,start,end);
    }

    @Override
    public void updateRecords(long userId, List<RecordK> records) {
        // A null or empty list returns without touching the database.
        if(null==records ||records.size()<=0 ){
            return;
        }

        // All or nothing: one record without an id cancels the whole update. Records visited
        // before that one already have their userId changed. For example, [id 5, id null] sets
        // userId on the first record in memory, but nothing is written.
        boolean allowUpdate=true;
        for(RecordK r:records){
            if(r.getId()==null){
                allowUpdate=false;
                break;
            }
            r.setUserId(userId);
        }

        if(allowUpdate){
            // updateInTx writes every record in one transaction.
            getDao().updateInTx(records);
        }
    }

    @Override
    public List<RecordK> listRecordsBetween(long userId,Date start, Date end) {
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        Property time=RecordDao.Properties.Time;
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),time.ge(start),time.le(end)));
        qb.orderDesc(time);
        return qb.list();
    }

    @Override
    public void deleteRecordsBetween(long userId,Date start, Date end) {
        QueryBuilder<RecordK> qb=getDao().queryBuilder();
        Property time=RecordDao.Properties.Time;
        qb.where(qb.and(RecordDao.Properties.UserId.eq(userId),time.ge(start),time.le(end))).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void insertRecords(long userId, List<RecordK> records) {
        // Null or empty lists are ignored. Otherwise every record is stamped with userId and then
        // inserted in a single insertInTx transaction.
        if(records==null||records.size()<=0){
            return;
        }
        for(RecordK r:records){
            r.setUserId(userId);
        }
        getDao().insertInTx(records);
    }

    @Override
    public void insertRecord(long userId, RecordK record) {
        if(record==null){
            return;
        }
        record.setUserId(userId);
        getDao().insert(record);
    }

    @Override
    public void updateRecord(long userId, RecordK record) {
        // A record without an id has no row to update, so the call returns silently.
        if(record==null||record.getId()==null){
            return;
        }
        record.setUserId(userId);
        getDao().update(record);
    }


}
