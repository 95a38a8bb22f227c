/*
 * Stores RecordEntry rows through a greenDAO session, with every query filtered on an owner id.
 * Reads narrow further by type, category and subcategory or by a time range and return rows newest
 * first by Time. save works as an upsert keyed on owner, type, category and subcategory: findExact
 * decides between insert and update, and for an update the stored row's id is copied into the
 * caller's record.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class RecordManager2 extends BaseDao implements RecordStore
{
   public static RecordManager2 instance;

   /**
    * Lazily creates the shared instance; synchronized so concurrent first calls do not each
    * construct one.
    */
   public static synchronized RecordManager2 getInstance()
   {
      if (instance == null)
         instance = new RecordManager2();
      return instance;
   }

   private RecordEntryDao getDao()
   {
      return getSession().getRecordEntryDao();
   }

   @Override
   public void deleteExact(long owner, int type, int a, int b)
   {
      RecordEntryDao dao = getDao();
      QueryBuilder<RecordEntry> qb = dao.queryBuilder();
      // Deletes directly in the database without detaching matching entities, so RecordEntry
      // objects already loaded through the session may remain after their rows are gone.
      qb.where(qb.and(RecordEntryDao.Properties.OwnerId.eq(owner),
                      RecordEntryDao.Properties.Type.eq(type), RecordEntryDao.Properties.Category.eq(a),
                      RecordEntryDao.Properties.Subcategory.eq(b)))
         .buildDelete()
         .executeDeleteWithoutDetachingEntities();
   }

   @Override
   public List<RecordEntry> listForOwner(long owner, int type)
   {
      RecordEntryDao dao = getDao();
      QueryBuilder<RecordEntry> qb = dao.queryBuilder();
      qb.where(qb.and(RecordEntryDao.Properties.OwnerId.eq(owner), RecordEntryDao.Properties.Type.eq(type)));
      qb.orderDesc(RecordEntryDao.Properties.Time);
      return qb.list();
   }

   @Override
   public List<RecordEntry> listForOwnerAndKind(long owner, int type, int a)
   {
      RecordEntryDao dao = getDao();
      QueryBuilder<RecordEntry> qb = dao.queryBuilder();
      qb.where(qb.and(RecordEntryDao.Properties.OwnerId.eq(owner), RecordEntryDao.Properties.Type.eq(type),
                      RecordEntryDao.Properties.Category.eq(a)));
      qb.orderDesc(RecordEntryDao.Properties.Time);
      return qb.list();
   }

   @Override
   public List<RecordEntry> listInRange(long owner, int type, int a)
   {
      // The window comes from getRangeStart and getRangeEnd for type and a; type and a are not
      // filters here, only the owner and the Time bounds, both inclusive.
      Date start = getRangeStart(type, a);
      Date end = getRangeEnd(type, a);

      RecordEntryDao dao = getDao();
      QueryBuilder<RecordEntry> qb = dao.queryBuilder();
      qb.where(qb.and(RecordEntryDao.Properties.OwnerId.eq(owner),
                      RecordEntryDao.Properties.Time.ge(start), RecordEntryDao.Properties.Time.le(end)));
      qb.orderDesc(RecordEntryDao.Properties.Time);
      return qb.list();
   }

   @Override
   public List<RecordEntry> listWithCondition(long owner, WhereCondition condition, WhereCondition... conditions)
   {
      RecordEntryDao dao = getDao();
      QueryBuilder<RecordEntry> qb = dao.queryBuilder();
      // condition is required and conditions may be empty; all are ANDed with the owner filter.
      qb.where(qb.and(
         RecordEntryDao.Properties.OwnerId.eq(owner), condition, conditions));
      qb.orderDesc(RecordEntryDao.Properties.Time);
      return qb.list();
   }

   @Override
   public void save(long owner, RecordEntry record)
   {
      if (record == null)
         return;

      boolean fresh = false;
      // unique() throws if more than one row matches, so the owner, type, category and subcategory
      // combination is expected to identify at most one row.
      RecordEntry rc = findExact(owner, record.getType(), record.getCategory(), record.getSubcategory());
      if (rc == null)
      {
         fresh = true;
      }
      if (fresh)
      {
         record.setOwnerId(owner);
         getDao().insert(record);
      }
      else
      {
         // Replaces any id on the passed record with the stored row's id so update writes to that
         // row.
         record.setId(rc.getId());
         update(owner, record);
      }
   }

   @Override
   public void update(long owner, RecordEntry record)
   {
      // Records without an id are ignored, so new records must go through save instead.
      if (record != null && record.getId() != null)
      {
         record.setOwnerId(owner);
         getDao().update(record);
      }
   }

   @Override
   public RecordEntry findExact(long owner, int type, int word, int subcategory)
   {
      RecordEntryDao dao = getDao();
      QueryBuilder<RecordEntry> qb = dao.queryBuilder();
      qb.where(qb.and(
         RecordEntryDao.Properties.OwnerId.eq(owner),
         RecordEntryDao.Properties.Type.eq(type),
         RecordEntryDao.Properties.Category.eq(word),
         RecordEntryDao.Properties.Subcategory.eq(subcategory)));
      return qb.unique();
   }

}
