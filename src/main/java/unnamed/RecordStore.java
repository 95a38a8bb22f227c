/*
 * Generic per-user storage contract for records of type T. Every method takes the owning user id
 * first. Records are selected by a date and time split into fields, by int ranges, by page index,
 * or by greenDAO WhereCondition filters.
 */
package unnamed;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public interface RecordStore<T> {
  void deleteRange(long userId, int begin, int end, int state);

  /**
   * The signature requires at least one condition, and further conditions are optional varargs.
   */
  List<T> queryWhere(long userId, WhereCondition cond, WhereCondition... conds);

  void insertItem(long userId, T item);

  void updateItem(long userId, T item);

  T findRecord(long userId, int year, int month, int day, int hour, int min, int sec);

  List<T> queryPage(long userId, int pageIndex);

  List<T> queryRange(long userId, int begin, int end);

  void removeRecord(long userId, int year, int month, int day, int hour, int min, int sec);

  List<T> queryByTime(long userId, int timestamp, int code);

  List<T> queryBetween(long userId, int begin, int end, int code);
}
