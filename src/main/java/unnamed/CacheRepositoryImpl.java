/*
 * Implements SampleRepository over the SampleDao taken from the VitalDatabase given to the
 * constructor. Reads fetch SampleEntity rows and wrap each one in a new SampleData, and writes
 * convert SampleData to SampleEntity before calling the matching DAO method. The two per-serial
 * latest and oldest queries do not go to the DAO; they are passed, with this repository, to
 * RepositoryDefaults. Write methods catch every Exception and only log its message, so callers get
 * no signal that a write failed.
 */
package unnamed;

import androidx.room.Transaction;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.demo.repository.database.room.VitalDatabase;

import java.util.ArrayList;
import java.util.List;

public class CacheRepositoryImpl implements SampleRepository {

    /**
     * Set once in the constructor; every query and write goes through it.
     */
    public SampleDao dao;

    public CacheRepositoryImpl(VitalDatabase database) {
        this.dao = database.getSampleDao();
    }

    /**
     * Keeps the DAO's order and returns a fresh empty list when ListUtils.isEmpty reports the
     * input empty, so callers can iterate the result directly.
     */
    private List<SampleData> toModels(List<SampleEntity> items) {
        List<SampleData> models = new ArrayList<>();
        if (ListUtils.isEmpty(items)) return models;
        for (int i = 0; i < items.size(); i++) {
            models.add(new SampleData(items.get(i)));
        }
        return models;
    }

    /**
     * Converts element by element, so records[i] comes from models[i]; an input that ListUtils
     * treats as empty gives a zero-length array.
     */
    private SampleEntity[] toRecords(SampleData... models) {
        if (ListUtils.isEmpty(models)) return new SampleEntity[0];
        SampleEntity[] records = new SampleEntity[models.length];
        for (int i = 0; i < models.length; i++) {
            records[i] = new SampleEntity(models[i]);
        }
        return records;
    }

    @Override
    public long getCount() {
        return dao.getCount();
    }

    @Override
    public long getCount(String tag) {
        return dao.getCount(tag);
    }

    @Override
    public SampleData query(String sn, long timeMillis) {
        SampleEntity record = dao.query(sn, timeMillis);
        // When no row matches this serial and time, the result is null rather than an empty model.
        if (record == null) return null;
        SampleData model = new SampleData(record);
        return model;
    }

    @Override
    public List<SampleData> queryAll() {
        return toModels(dao.queryAll());
    }

    @Override
    public List<SampleData> queryAll(String tag) {
        return toModels(dao.queryAll(tag));
    }

    @Override
    public List<SampleData> query(String sn, long fromTimeMillis, long toTimeMillis) {
        return toModels(dao.query(sn, fromTimeMillis, toTimeMillis));
    }

    @Override
    public List<SampleData> queryLatestAll(long num) {
        return toModels(dao.queryLatestAll(num));
    }

    @Override
    public List<SampleData> queryLatestAll(String sn, long num) {
        // Answered by RepositoryDefaults using this repository, not by a dedicated DAO query.
        return RepositoryDefaults.queryLatestAll(this, sn, num);
    }

    @Override
    public List<SampleData> queryOldestAll(long num) {
        return toModels(dao.queryOldestAll(num));
    }

    @Override
    public List<SampleData> queryOldestAll(String sn, long num) {
        return RepositoryDefaults.queryOldestAll(this, sn, num);
    }

    @Override
    public List<SampleData> queryByTag(String tag) {
        return toModels(dao.queryByTag(tag));
    }

    @Override
    public void insertAll(SampleData... samples) {
        // The conversion is inside the try as well, so a failure while building records is also
        // logged and dropped.
        try {
            SampleEntity[] records = toRecords(samples);
            dao.insertAll(records);
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    @Transaction
    public void insertAllTransactional(SampleData... samples) {
        try {
            SampleEntity[] records = toRecords(samples);
            dao.insertAllTransactional(records);
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void updateAll(SampleData... samples) {
        try {
            SampleEntity[] records = toRecords(samples);
            dao.updateAll(records);
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }
}
