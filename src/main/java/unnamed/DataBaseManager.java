/*
 * Single access point to a greenDAO SQLite database, opened once by getInstance, with synchronized
 * wrappers grouped by record kind, each forwarding to that kind's DAO singleton. Every wrapper
 * first computes the current bind id and passes it as the first argument, so reads and writes are
 * scoped to one bound device. The id comes from the Bluetooth client's device info while the
 * network is available, and otherwise from the digits of the device MAC. The nested open helper
 * adds tables as the schema version rises, and closeDaoSession empties the database by dropping
 * and recreating its tables.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

public class DataBaseManager {

    /**
     * Assigned only by getInstance, which opens the session before returning it.
     */
    public static DataBaseManager instance;

    /**
     * Database file name handed to the open helper; changing it makes the app open a different
     * file.
     */
    public String DB_NAME = "idoLib.db";

    /**
     * Built once in initDaoSession; the wrappers call DAO singletons directly, while
     * closeDaoSession uses this session's database.
     */
    public DaoSession daoSession;

    /**
     * Synchronized on the class, so concurrent first calls create exactly one instance.
     */
    public static synchronized DataBaseManager getInstance() {
        if (instance == null) {
            instance = new DataBaseManager();
            // Runs while the class lock is still held, so no caller ever receives an instance
            // without a session.
            instance.initDaoSession();
        }

        return instance;
    }

    private long getCurrentBindId() {
        // Evaluated on every wrapper call, so the id follows connectivity at that moment: the
        // device-info bindId when online, the MAC-derived number otherwise.
        return NetworkUtil.isNetworkAvailable() ? BluetoothClient.getInstance().getDeviceInfo().bindId : getBindIdFromMac();
    }

    // Builds a numeric id from the digits of the device MAC address, or -1 if unavailable
    private long getBindIdFromMac() {
        String mac = BluetoothClient.getInstance().getDeviceInfo().mac;
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logError("DataBaseManager", "getBindId:macAddress is null.");
            return -1;
        }

        long bindId;
        try {
            // Removing letters and colons leaves only the decimal digits of the MAC; a
            // twelve-hex-digit MAC leaves at most twelve digits, which fits a long. If what
            // remains is not a number, parseLong throws and -1 is returned.
            mac = mac.replaceAll("[a-zA-Z:]", "");
            bindId = Long.parseLong(mac);
        } catch (Exception e) {
            bindId = -1;
            LogUtil.logError("DataBaseManager", e.getMessage());
        }
        return bindId;
    }

    private void initDaoSession() {
        // The null cursor factory selects the default cursors; getWritableDatabase opens or
        // creates the file and runs onCreate or onUpgrade when the stored version differs.
        DaoSessionHolder devOpenHelper = new DaoSessionHolder(AppContext.getContext(), DB_NAME, null);
        SQLiteDatabase writableDatabase = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        // Each call makes a new session; getInstance calls this only once.
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
	
    //B
	public synchronized List<RecordC> queryAllByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoB.getInstance().loadWhere(getCurrentBindId(),where,params);
    }

    public synchronized List<RecordC> queryCByType(int type) {
        // Reuses the range loader with 0 as the second bound; every ByType-style wrapper below
        // follows this pattern.
        return ItemDaoB.getInstance().loadBetweenDates(getCurrentBindId(), type, 0);
    } 

    /**
     * Forwards beginType, endType and subType to deleteMatching in that order.
     */
    public synchronized void deleteCByRange(int beginType, int endType, int subType) {
        ItemDaoB.getInstance().deleteMatching(getCurrentBindId(), beginType, endType, subType);
    }

    public synchronized List<RecordC> queryCByRange(int beginType, int endType) {
        return ItemDaoB.getInstance().loadBetweenDates(getCurrentBindId(), beginType, endType);
    }

    /**
     * Arguments go through in the order beginTime, endTime, day, day2, day3, month; the G-group
     * counterparts put the day values first.
     */
    public synchronized List<RecordC> queryCRange6(int beginTime, int endTime, int day, int day2, int day3, int month) {
        return ItemDaoB.getInstance().findUnique(getCurrentBindId(),beginTime, endTime,
                day, day2, day3, month);
    }

    /**
     * Calls deleteByKeys with the same six values queryCRange6 takes; nothing is inserted here.
     */
    public synchronized void updateRange6C(int beginTime, int endTime, int day, int day2, int day3, int month) {
        ItemDaoB.getInstance().deleteByKeys(getCurrentBindId(), beginTime, endTime,
                day, day2, day3, month);
    }


    
    public synchronized List<RecordC> queryCMatching(int beginTime, int endTime, int day) {
        return ItemDaoB.getInstance().loadMatching(getCurrentBindId(), beginTime, endTime, day);
    }

    public synchronized void deleteEntityC(RecordC entity) {
        ItemDaoB.getInstance().delete(getCurrentBindId(), entity);
    }

    /**
     * Takes Date bounds rather than int ones; deleteByDateRange further down does the same against
     * ItemDaoW.
     */
    public synchronized void deleteByDate(Date beginTime,Date endTime){
        ItemDaoB.getInstance().deleteByDateRange(getCurrentBindId(),beginTime,endTime);
    }

    /**
     * The whole list reaches the DAO inside one synchronized call, so no other wrapper runs in
     * between.
     */
    public synchronized void upsertCList(List<RecordC> entityList) {
        ItemDaoB.getInstance().upsertList(getCurrentBindId(), entityList);
    }

    public synchronized void deleteCList(List<RecordC> recordList){
        ItemDaoB.getInstance().deleteList(getCurrentBindId(), recordList);
    }

    public synchronized List<RecordC> queryByDateRange(Date beginTime,Date endTime) {
        return ItemDaoB.getInstance().loadByDateRange(getCurrentBindId(), beginTime, endTime);
    }

    /**
     * Forwards two keys to loadByKeyAndTypeDesc; the Page wrappers of the other groups call the
     * same-named method on their own DAO.
     */
    public synchronized List<RecordC> queryCPage(int reqType, int subType) {
        return ItemDaoB.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    public synchronized List<RecordC> queryCList(int reqType) {
        return ItemDaoB.getInstance().loadAllByKeyDesc(getCurrentBindId(), reqType);
    }

    public synchronized void upsertEntityC(RecordC entity) {
        ItemDaoB.getInstance().upsert(getCurrentBindId(), entity);
    }
    
    //G
    public synchronized RecordG findUniqueG(int day, int day2, int day3, int beginTime, int endTime, int topicId) {
        return ItemDaoG.getInstance().findUnique(getCurrentBindId(), day, day2,
                day3, beginTime, endTime, topicId);
    }


    public synchronized List<RecordG> queryGMatching(int day, int day2, int day3) {
        return ItemDaoG.getInstance().loadMatching(getCurrentBindId(), day, day2, day3);
    }

    public synchronized void deleteEntityG(RecordG entity) {
        ItemDaoG.getInstance().delete(getCurrentBindId(), entity);
    }

    public synchronized List<RecordG> queryRecordsByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoG.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized List<RecordG> queryRecords(int day) {
        return ItemDaoG.getInstance().loadAllByKeyDesc(getCurrentBindId(), day);
    }

    public synchronized List<RecordG> queryRecordsByRange(int beginTime, int endTime) {
        return ItemDaoG.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    /**
     * Passes beginTime and endTime into loadByKeyAndTypeDesc, the method other groups feed with a
     * request type and subtype.
     */
    public synchronized List<RecordG> queryRecordsPage2(int beginTime, int endTime) {
        return ItemDaoG.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(),beginTime,endTime);
    }

    public synchronized void deleteRecords(int day, int day2, int day3) {
        ItemDaoG.getInstance().deleteMatching(getCurrentBindId(), day, day2, day3);
    }

    /**
     * Calls deleteByKeys with the same six values as findUniqueG; nothing is written back.
     */
    public synchronized void updateRecords(int day, int day2, int day3, int beginTime, int endTime, int topicId) {
        ItemDaoG.getInstance().deleteByKeys(getCurrentBindId(), day, day2,
                day3, beginTime, endTime, topicId);
    }

    public synchronized void upsertEntityG(RecordG entity) {
        ItemDaoG.getInstance().upsert(getCurrentBindId(), entity);
    }
  
    //I
    public synchronized RecordI findI(int beginTime, int endTime, int wday) {
        return ItemDao.getInstance().findMatching(getCurrentBindId(), beginTime, endTime,
                wday);
    }

    public synchronized List<RecordI> queryItemsByRange(int beginTime, int endTime) {
        return ItemDao.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<RecordI> queryIByType(int reqType) {
        return ItemDao.getInstance().loadBetweenDates(getCurrentBindId(), reqType, 0);
    }

    public synchronized List<RecordI> queryIList(int reqType) {
        return ItemDao.getInstance().loadAllByKeyDesc(getCurrentBindId(), reqType);
    }

    public synchronized List<RecordI> queryIPage(int reqType, int subType) {
        return ItemDao.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    public synchronized List<RecordI> queryIByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDao.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    /**
     * beginTime, endTime and wday are forwarded to deleteMatching in that order.
     */
    public synchronized void deleteIByRange(int beginTime, int endTime, int wday) {
        ItemDao.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime, wday);
    }

    public synchronized void deleteEntityI(RecordI entity) {
        ItemDao.getInstance().delete(getCurrentBindId(), entity);
    }

    public synchronized void upsertEntityI(RecordI entity) {
        ItemDao.getInstance().upsert(getCurrentBindId(), entity);
    }
	
    //K
    public synchronized List<RecordK> qureyKByType(int type) {
        return ItemDaoK.getInstance().loadBetweenDates(getCurrentBindId(), type, 0);
    }
	
    public synchronized void deleteKByRange(int beginTime, int endTime, int wday) {
        ItemDaoK.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime, wday);
    }
	
    public synchronized List<RecordK> querykRange(int beginTime, int eTime) {
        return ItemDaoK.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, eTime);
    }
	
    /**
     * mType goes ahead of the two times, whereas the C-group loadMatching call starts with the
     * times.
     */
    public synchronized List<RecordK> qureyKMatching(int mType, int beginTime, int endTime) {
        return ItemDaoK.getInstance().loadMatching(getCurrentBindId(), mType, beginTime, endTime);
    }
	
    public synchronized void deleteEntityK(RecordK entity) {          
        ItemDaoK.getInstance().delete(getCurrentBindId(), entity);
    }
    
    /**
     * Acts only on RecordK lists, through ItemDaoK.
     */
    public synchronized void deleteItemList(List<RecordK> recordList) {
        ItemDaoK.getInstance().deleteList(getCurrentBindId(), recordList);
    }

    public synchronized List<RecordK> queryKByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoK.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized List<RecordK> queryKAll(int reqType) {
        return ItemDaoK.getInstance().loadAllByKeyDesc(getCurrentBindId(), reqType);
    }

    public synchronized List<RecordK> queryKPage(int reqType, int subType) {
        return ItemDaoK.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    public synchronized void upsertKList(List<RecordK> entityList) {
        ItemDaoK.getInstance().upsertList(getCurrentBindId(), entityList);
    }

    public synchronized void upsertEntityK(RecordK entity) {
        ItemDaoK.getInstance().upsert(getCurrentBindId(), entity);
    }
	
    //O
    public synchronized List<RecordO> queryObyRange(int beginTime, int endTime) {
        return ItemDaoO.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }
	
    public synchronized List<RecordO> queryOMatching(int mType, int beginTime, int endTime) {
        return ItemDaoO.getInstance().loadMatching(getCurrentBindId(), mType, beginTime, endTime);
    }
	
    public synchronized void deleteOByRange(int beginTime, int endTime, int wday) {
        ItemDaoO.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime, wday);
    }

    public synchronized void deleteEntityO(RecordO entity) {
        ItemDaoO.getInstance().delete(getCurrentBindId(), entity);
    }

    /**
     * The single argument is passed as the first bound, with 0 as the second.
     */
    public synchronized List<RecordO> queryOByType(int beginTime) {
        return ItemDaoO.getInstance().loadBetweenDates(getCurrentBindId(),beginTime,0);
    }

    public synchronized void upsertOList(List<RecordO> OList) {
        ItemDaoO.getInstance().upsertList(getCurrentBindId(), OList);
    }

    public synchronized List<RecordO> queryOPage(int reqType, int subType) {
        return ItemDaoO.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    /**
     * Acts only on RecordO lists, through ItemDaoO.
     */
    public synchronized void deleteEntityList(List<RecordO> recordList) {
        ItemDaoO.getInstance().deleteList(getCurrentBindId(), recordList);
    }

    public synchronized List<RecordO> queryOList(int beginTime) {
        return ItemDaoO.getInstance().loadAllByKeyDesc(getCurrentBindId(), beginTime);
    }

    public synchronized List<RecordO> queryOByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoO.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void upsertEntityO(RecordO entity) {
        ItemDaoO.getInstance().upsert(getCurrentBindId(), entity);
    }
	
    //S
    public synchronized List<RecordS> querySByRangeDate(int startTime, int endTime) {
                return ItemDaoS.getInstance().loadBetweenDates(getCurrentBindId(), startTime, endTime);
    }

    /**
     * Uses the range loader with 0, whereas querySByType below calls loadAllByKeyDesc instead.
     */
    public synchronized List<RecordS> querySFromType(int reqType) {
        return ItemDaoS.getInstance().loadBetweenDates(getCurrentBindId(), reqType, 0);
    }

    public synchronized List<RecordS> querySByType(int beginTime) {
        return ItemDaoS.getInstance().loadAllByKeyDesc(getCurrentBindId(), beginTime);
    }

    /**
     * Calls loadByKeyAndTypeDesc, not the range loader; querySByRangeDate is the one that calls
     * loadBetweenDates.
     */
    public synchronized List<RecordS> querySByRange(int beginTime, int endTime) {
        return ItemDaoS.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(),beginTime,endTime);
    }

    public synchronized List<RecordS> querySMatching(int mType, int beginTime, int endTime) {
        return ItemDaoS.getInstance().loadMatching(getCurrentBindId(), mType, beginTime, endTime);
    }

    public synchronized void deleteEntityS(RecordS entity) {
        ItemDaoS.getInstance().delete(getCurrentBindId(), entity);
    }

    public synchronized void deleteSList(List<RecordS> recordList) {
        ItemDaoS.getInstance().deleteList(getCurrentBindId(), recordList);
    }

    public synchronized void deleteSByRange(int beginTime, int endTime, int wday) {
        ItemDaoS.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime, wday);
    }

    public synchronized List<RecordS> querySByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoS.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void upsertSList(List<RecordS> entityList) {
        ItemDaoS.getInstance().upsertList(getCurrentBindId(), entityList);
    }

    public synchronized void upsertEntityS(RecordS entity) {
        ItemDaoS.getInstance().upsert(getCurrentBindId(), entity);
    }

    //W
    public synchronized List<RecordW> queryWList(int reqType) {
        return ItemDaoW.getInstance().loadAllByKeyDesc(getCurrentBindId(), reqType);
    }

    public synchronized List<RecordW> queryWPage(int reqType, int subType) {
        return ItemDaoW.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    public synchronized void deleteWList(List<RecordW> recordList) {
        ItemDaoW.getInstance().deleteList(getCurrentBindId(), recordList);
    }

    public synchronized List<RecordW> queryWByCondition(WhereCondition  where,WhereCondition... params) {
        return ItemDaoW.getInstance().loadWhere(getCurrentBindId(),where,params);
    }

    public synchronized List<RecordW> queryWrapperByDate(Date startTime, Date endTime) {
        return ItemDaoW.getInstance().loadByDateRange(getCurrentBindId(),startTime,endTime);
    }

    public synchronized List<RecordW> queryWByRange(int beginTime, int endTime) {
        return ItemDaoW.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<RecordW> queryWByType(int reqType) {
        return ItemDaoW.getInstance().loadBetweenDates(getCurrentBindId(), reqType, 0);
    }

    /**
     * wday is forwarded first, ahead of the two times.
     */
    public synchronized List<RecordW> findWMatching(int wday, int beginTime, int endTime) {
        return ItemDaoW.getInstance().loadMatching(getCurrentBindId(), wday, beginTime, endTime);
    }

    public synchronized void upsertWList(List<RecordW> wList) {
        ItemDaoW.getInstance().upsertList(getCurrentBindId(), wList);
    }

    public synchronized void deleteEntityW(RecordW entity) {
        ItemDaoW.getInstance().delete(getCurrentBindId(),entity);
    }

    public synchronized void upsertEntityW(RecordW entity) {
        ItemDaoW.getInstance().upsert(getCurrentBindId(), entity);
    }

    public synchronized void deleteWByRange(int beginTime, int endTime, int wday) {
        ItemDaoW.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime,
                wday);
    }

    public synchronized List<RecordW> queryWRange6(int beginTime, int endTime, int day, int day2, int day3, int month) {
        return ItemDaoW.getInstance().findUnique(getCurrentBindId(), beginTime, endTime,
                day, day2, day3, month);
    }

    /**
     * Calls deleteByKeys with the same six values queryWRange6 takes; nothing is written back.
     */
    public synchronized void updateRange6W(int beginTime, int endTime, int day, int day2, int day3, int month) {
        ItemDaoW.getInstance().deleteByKeys(getCurrentBindId(), beginTime, endTime,
                day, day2, day3, month);
    }

    /**
     * Works on ItemDaoW; deleteByDate in the C group is the ItemDaoB counterpart.
     */
    public synchronized void deleteByDateRange(Date beginTime,Date endTime) {
        ItemDaoW.getInstance().deleteByDateRange(getCurrentBindId(),beginTime,endTime);
    }
    
    //Q
    public synchronized List<RecordQ> queryQList(int beginTime) {
        return ItemDaoQ.getInstance().loadAllByKeyDesc(getCurrentBindId(), beginTime);
    }

    public synchronized List<RecordQ> queryQByType(int beginTime) {
        return ItemDaoQ.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, 0);
    }

    public synchronized void deleteEntityQ(RecordQ entity) {
        ItemDaoQ.getInstance().delete(getCurrentBindId(),entity);
    }

    public synchronized void upsertEntityQ(RecordQ entity) {
        ItemDaoQ.getInstance().upsert(getCurrentBindId(), entity);
    }

    public synchronized List<RecordQ> queryQPage(int reqType, int subType) {
        return ItemDaoQ.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    /**
     * Returns one record, with wday forwarded ahead of the two times.
     */
    public synchronized RecordQ findQ(int wday, int beginTime, int endTime) {
        return ItemDaoQ.getInstance().findMatching(getCurrentBindId(), wday, beginTime, endTime);
    }

    public synchronized List<RecordQ> queryQByRange(int beginTime, int endTime) {
        return ItemDaoQ.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<RecordQ> queryQByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoQ.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void deleteQByRange(int beginTime, int endTime, int wday) {
        ItemDaoQ.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime,
                wday);
    }

    //M
    public synchronized List<RecordM> queryMList(int beginTime) {
        return ItemDaoM.getInstance().loadAllByKeyDesc(getCurrentBindId(), beginTime);
    }

    public synchronized List<RecordM> queryMPage(int reqType, int subType) {
        return ItemDaoM.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    /**
     * Returns one record; mType is forwarded ahead of the two times.
     */
    public synchronized RecordM findM(int mType, int beginTime, int endTime) {
        return ItemDaoM.getInstance().findMatching(getCurrentBindId(), mType,
                beginTime, endTime);
    }

    public synchronized List<RecordM> queryMByRange(int beginTime, int endTime) {
        return ItemDaoM.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<RecordM> queryMByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoM.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void deleteEntityM(RecordM entity) {
        ItemDaoM.getInstance().delete(getCurrentBindId(), entity);
    }

    public synchronized void upsertEntityM(RecordM entity) {
        ItemDaoM.getInstance().upsert(getCurrentBindId(), entity);
    }

    /**
     * The third value, type, goes to deleteMatching in the slot the other groups fill with wday.
     */
    public synchronized void deleteMByRange(int beginTime, int endTime, int type) {
        ItemDaoM.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime,
                type);
    }

    public synchronized List<RecordM> queryMByType(int beginTime) {
        return ItemDaoM.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, 0);
    }
	
    //U
    public synchronized List<Record> queryItemsByType(int reqType) {
        return ItemDaoU.getInstance().loadBetweenDates(getCurrentBindId(), reqType, 0);
    }
	
    /**
     * Returns one record; beginTime and endTime come before wday.
     */
    public synchronized Record findRecord(int beginTime, int endTime, int wday) {
        return ItemDaoU.getInstance().findMatching(getCurrentBindId(), beginTime,
                endTime, wday);
    }

    public synchronized List<Record> queryUByRange(int beginTime, int endTime) {
        return ItemDaoU.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<Record> queryRecordsCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoU.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void deleteEntityU(Record entity) {
        ItemDaoU.getInstance().delete(getCurrentBindId(), entity);
    }

    public synchronized void upsertEntityU(Record entity) {
        ItemDaoU.getInstance().upsert(getCurrentBindId(), entity);
    }

    public synchronized List<Record> queryRecordsList(int reqType) {
        return ItemDaoU.getInstance().loadAllByKeyDesc(getCurrentBindId(), reqType);
    }

    public synchronized List<Record> queryRecordsPage(int reqType, int subType) {
        return ItemDaoU.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType,
                subType);
    }

    public synchronized void deleteUByRange(int beginTime, int endTime, int wday) {
        ItemDaoU.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime,
                wday);
    }

    //Y
    public synchronized List<RecordY> queryYByRange(int beginTime, int endTime) {
        return ItemDaoY.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<RecordY> queryYByType(int reqType) {
        return ItemDaoY.getInstance().loadBetweenDates(getCurrentBindId(), reqType, 0);
    }

    public synchronized void deleteYByRange(int beginTime, int endTime, int type) {
        ItemDaoY.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime,
                type);
    }

    public synchronized List<RecordY> queryYPage(int reqType, int subType) {
        return ItemDaoY.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    /**
     * Returns one record; mType is forwarded ahead of the two times.
     */
    public synchronized RecordY findY(int mType, int beginTime, int endTime) {
        return ItemDaoY.getInstance().findMatching(getCurrentBindId(), mType,
                beginTime, endTime);
    }

    public synchronized List<RecordY> queryYAll(int reqType) {
        return ItemDaoY.getInstance().loadAllByKeyDesc(getCurrentBindId(), reqType);
    }

    public synchronized List<RecordY> queryYByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoY.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void deleteEntityY(RecordY entity) {
        ItemDaoY.getInstance().delete(getCurrentBindId(), entity);
    }

    public synchronized void upsertEntityY(RecordY entity) {
        ItemDaoY.getInstance().upsert(getCurrentBindId(), entity);
    }

    /**
     * These first Aa wrappers also forward to ItemDaoAa, with the current bind id first.
     */
    public synchronized List<RecordAa> queryAaList(int beginTime) {
        return ItemDaoAa.getInstance().loadAllByKeyDesc(getCurrentBindId(), beginTime);
    }

    public synchronized List<RecordAa> queryAaPage(int reqType, int subType) {
        return ItemDaoAa.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    public synchronized List<RecordAa> queryAaByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoAa.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    public synchronized void deleteEntityAa(RecordAa entity) {
        ItemDaoAa.getInstance().delete(getCurrentBindId(),entity);
    }
	
    //Aa
    public synchronized List<RecordAa> findAaMatching(int wday, int beginTime, int endTime) {
        return ItemDaoAa.getInstance().loadMatching(getCurrentBindId(), wday, beginTime,
                endTime);
    }
	
    public synchronized void deleteAaByRange(int beginTime, int endTime, int wday) {
        ItemDaoAa.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime, wday);
    }
	
    public synchronized void upsertAaList(List<RecordAa> recordList) {
        ItemDaoAa.getInstance().upsertList(getCurrentBindId(), recordList);
    }

    public synchronized void deleteAaList(List<RecordAa> recordList) {
        ItemDaoAa.getInstance().deleteList(getCurrentBindId(), recordList);
    }

    public synchronized List<RecordAa> queryAaByRange(int beginTime, int endTime) {
        return ItemDaoAa.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    public synchronized List<RecordAa> queryAaByType(int reqType) {
        return ItemDaoAa.getInstance().loadBetweenDates(getCurrentBindId(), reqType, 0);
    }

    public synchronized void upsertEntityAa(RecordAa entity) {
        ItemDaoAa.getInstance().upsert(getCurrentBindId(), entity);
    }

    /**
     * Cw wrappers forward to ItemDaoCw; this one returns a single record.
     */
    public synchronized RecordCw findCw(int day, int beginTime, int endTime) {
        return ItemDaoCw.getInstance().findMatching(getCurrentBindId(), day,
                beginTime, endTime);
    }

    public synchronized void deleteCwByRange(int beginTime, int endTime, int wday) {
        ItemDaoCw.getInstance().deleteMatching(getCurrentBindId(), beginTime, endTime, wday);
    }

    public synchronized void deleteEntityCw(RecordCw entity) {
        ItemDaoCw.getInstance().delete(getCurrentBindId(), entity);
    }

    /**
     * Calls upsert, the same call the other groups' upsertEntity wrappers make.
     */
    public synchronized void updateEntityCw(RecordCw entity){
        ItemDaoCw.getInstance().upsert(getCurrentBindId(), entity);
    }

    public synchronized List<RecordCw> queryCwByRange(int beginTime, int endTime) {
        return ItemDaoCw.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, endTime);
    }

    /**
     * The single argument is passed as the first bound, with 0 as the second.
     */
    public synchronized List<RecordCw> queryCwByType(int beginTime) {
        return ItemDaoCw.getInstance().loadBetweenDates(getCurrentBindId(), beginTime, 0);
    }

    public synchronized List<RecordCw> queryCwList(int beginTime) {
        return ItemDaoCw.getInstance().loadAllByKeyDesc(getCurrentBindId(), beginTime);
    }

    public synchronized List<RecordCw> queryCwPage(int reqType, int subType) {
        return ItemDaoCw.getInstance().loadByKeyAndTypeDesc(getCurrentBindId(), reqType, subType);
    }

    public synchronized List<RecordCw> queryCwByCondition(WhereCondition where, WhereCondition... params) {
        return ItemDaoCw.getInstance().loadWhere(getCurrentBindId(), where, params);
    }

    // Drops and recreates all tables
    public void closeDaoSession(){
        // The true flags make the drop skip absent tables and the create skip present ones; the
        // session stays open and usable, but every row is gone.
        if (daoSession!=null){
            DaoMaster.dropTables(daoSession.getDatabase(),true);
            DaoMaster.createTables(daoSession.getDatabase(),true);
        }
    }

    /**
     * Open helper handed to DaoMaster; table creation on a new file is left to the generated
     * onCreate, while upgrades add tables by hand.
     */
    public static class DaoSessionHolder extends DaoMaster.DaoOpenHelper {

        public DaoSessionHolder(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }

        /**
         * Tables introduced for version 3; called for upgrades from 1 or 2 to 3.
         */
        private void createTablesB(Database db) {
            SchemaCreator mSchemaCreator = new SchemaCreator();
            mSchemaCreator.createTable(db, TableEntityC.class);
            mSchemaCreator.createTable(db, TableEntityD.class);
            mSchemaCreator.createTable(db, TableEntityE.class);
            mSchemaCreator.createTable(db, TableEntityF.class);
        }

        /**
         * Tables introduced for version 2; called for upgrades from 1 to 2 or to 3.
         */
        private void createTablesA(Database db) {
            SchemaCreator mSchemaCreator = new SchemaCreator();
            mSchemaCreator.createTable(db, TableEntityA.class);
            mSchemaCreator.createTable(db, TableEntityB.class);
        }
        /**
         * Steps add up: going from 1 to 3 creates the A tables and then the B tables, and going
         * from 2 to 3 runs only createTablesB. Any other pair, such as 1 to 4, changes nothing.
         */
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            switch (oldVersion){
                case 1:
                    if (newVersion==2){
                        createTablesA(db);
                    }else if (newVersion == 3){
                        createTablesA(db);
                        createTablesB(db);
                    }
                    break;
                case 2:
                    if (newVersion == 3){
                        createTablesB(db);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
