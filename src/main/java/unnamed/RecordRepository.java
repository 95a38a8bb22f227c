/*
 * Stores EventRecord models in a Room database through an EventDao, converting each to an
 * EventRecordEntity on the way in and back on the way out. Most operations catch any exception and
 * only log its message, so callers get an empty or partial result instead of an error. Two differ:
 * queryAll lets exceptions through, and deleteAll logs through VitalLog.
 */
package unnamed;

import androidx.room.Transaction;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.demo.repository.database.room.VitalDatabase;

import java.util.ArrayList;
import java.util.List;

public class RecordRepository implements EventRepository {

  public EventDao dao;

  public RecordRepository(VitalDatabase db) {
    dao = db.getEventDao();
  }

  /**
   * Convert a pojo models to database entity.
   */
  private EventRecordEntity[] toEntities(EventRecord... records) {
    // An empty input yields an empty array, which is still passed to the dao.
    if (ListUtils.isEmpty(records)) {
      return new EventRecordEntity[0];
    }
    EventRecordEntity[] dest = new EventRecordEntity[records.length];
    for (int i = 0; i < records.length; i++) {
      dest[i] = new EventRecordEntity(records[i]);
    }
    return dest;
  }

  private List<EventRecord> toModels(List<EventRecordEntity> records) {
    List<EventRecord> models = new ArrayList<>();
    if (ListUtils.isEmpty(records)) {
      return models;
    }
    for (int i = 0; i < records.size(); i++) {
      models.add(new EventRecord(records.get(i)));
    }
    return models;
  }

  @Override
  @Transaction
  public void delete(String... ids) {
    // Each id is looked up and deleted separately. A failure for one id is logged and the loop
    // moves on to the next.
    for (int i = 0; i < ids.length; i++) {
      try {
        String id = ids[i];
        EventRecordEntity ds = dao.query(id);
        dao.delete(ds);
      } catch (Exception e) {
        LogUtils.e(e.getMessage());
      }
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

  @Override
  @Transaction
  public List<EventRecord> query(String... ids) {
    List<EventRecord> models = new ArrayList<>();
    for (int i = 0; i < ids.length; i++) {
      try {
        String id = ids[i];
        EventRecordEntity ds = dao.query(id);
        // Ids with no stored row are skipped, so the result can be shorter than ids.
        if (null != ds) {
          models.add(new EventRecord(ds));
        }
      } catch (Exception e) {
        LogUtils.e(e.getMessage());
      }
    }
    return models;
  }

  @Override
  public List<EventRecord> queryAll() {
    return toModels(dao.queryAll());
  }

  @Override
  public void insert(EventRecord... records) {
    try {
      EventRecordEntity[] ds = toEntities(records);
      dao.insert(ds);
    } catch (Exception e) {
      LogUtils.e(e.getMessage());
    }
  }

  @Override
  public void update(EventRecord... records) {
    try {
      EventRecordEntity[] ds = toEntities(records);
      // update calls the same dao.upsert as upsert, so the two behave alike.
      dao.upsert(ds);
    } catch (Exception e) {
      LogUtils.e(e.getMessage());
    }
  }

  @Override
  public void upsert(EventRecord... records) {
    try {
      EventRecordEntity[] ds = toEntities(records);
      dao.upsert(ds);
    } catch (Exception e) {
      LogUtils.e(e.getMessage());
    }
  }
}
