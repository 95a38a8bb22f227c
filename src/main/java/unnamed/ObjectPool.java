package unnamed;

import java.util.List;

public class ObjectPool<T extends ObjectPool.Poolable> {
  /**
   * The object held by the pool
   */
  public T factory;

  /**
   * Current maximum number of objects in the pool
   */
  public int capacity;

  /**
   * Data structure holding the objects
   */
  public Object[] objects;


  /**
   * Location of the next available object, or -1 if empty
   */
  public int top;

  /**
   * Fraction of how full the pool is initially
   */
  public float loadFactor;

  /**
   * The id of this pool instance, allows to differentiate pool of the same class
   */
  public int poolId;

  /**
   * The id for the next pool instance that is created
   */
  public static int nextId;


  public ObjectPool(int maxSize, T obj) {
    if (maxSize <= 0) {
      throw new IllegalArgumentException("Object Pool must be instantiated with a capacity greater than 0!");
    }

    // capacity tracks the array length, and expand doubles both.
    capacity = maxSize;
    objects = new Object[maxSize];
    top = 0;
    factory = obj;

    loadFactor = 1.0F;

    initialize();
  }


  /**
   * Synchronized so each pool gets a distinct id from nextId.
   */
  public static synchronized ObjectPool create(int n, Poolable obj) {
    ObjectPool pool = new ObjectPool(n, obj);
    pool.poolId = nextId;
    nextId++;
    return pool;
  }

  /**
   * Extracted pool logic so the pool can be resized.
   */
  private void initialize() {
    // Initialize pool
    fillToFraction(loadFactor);
  }

  private void fillToFraction(float fraction) {
    int num = capacity;

    // Constrain user defined load factors to within valid range
    int result = (int) (num * fraction);
    // Always fills at least one slot, e.g. capacity 10 with fraction 0.05 still creates 1 object.
    if (result < 1) {
      num = 1;
    } else if (result > num) {
      num = num;
    } else {
      num = result;
    }

    for (int i = 0; i < num; i++) {
      objects[i] = factory.createObject();
    }

    // top points at the last filled slot, so getAvailable returns num.
    top = num - 1;
  }

  private void expand() {
    // cache old size
    int oldSize = capacity;

    // setup new temporary array
    Object[] temp = new Object[(capacity *= 2)];

    for (int i = 0; i < oldSize; i++) {
      temp[i] = objects[i];
    }

    // set new array
    objects = temp;
  }

  @SuppressWarnings("unchecked")
  public synchronized T obtain() {
    // Get the next available object
    if (top == -1) {
      initialize();
    }
    T free = (T) objects[top];
    // Marks the object as out of the pool so recycle accepts it again.
    free.poolId = Poolable.UNASSIGNED;

    top -= 1;
    return free;

  }

  public int getMaxSize() {
    return objects.length;
  }

  public int getAvailable() {
    return top + 1;
  }

  public int getPoolId() {
    return poolId;
  }

  public float getLoadFactor() {
    return loadFactor;
  }


  @SuppressWarnings("unchecked")
  public synchronized void recycle(T obj) {
    // check if the object belongs to a pool
    if (obj.poolId != Poolable.UNASSIGNED) {
      if (obj.poolId == poolId)
        throw new IllegalArgumentException("The object passed is already stored in this pool!");
      else
        throw new IllegalArgumentException("The object to recycle already belongs to poolId " + obj.poolId
                              + ".  Object cannot belong to two different pool instances simultaneously!");
    }

    // resize if needed otherwise ignore
    if (++top >= objects.length) {
      expand();
    }

    // store the object
    obj.poolId = poolId;
    objects[top] = obj;
  }

  /**
   * recycle all objects to pool
   *
   * @param objs
   */
  @SuppressWarnings("unchecked")
  public synchronized void recycleAll(List<T> objs) {
    // Grows up front so every incoming object fits before any is stored.
    while (objs.size() + top + 1 > capacity) {
      expand();
    }

    // copy all elements from old location to new location
    int size = objs.size();
    for (int i = 0; i < size; i++) {
      Poolable obj = objs.get(i);
      // check if the object belongs to a pool
      if (obj.poolId != Poolable.UNASSIGNED) {
        if (obj.poolId == poolId)
          throw new IllegalArgumentException("The object passed is already stored in this pool!");
        else
          throw new IllegalArgumentException("The object to recycle already belongs to poolId " + obj.poolId
                                + ".  Object cannot belong to two different pool instances simultaneously!");
      }

      obj.poolId = poolId;
      objects[1 + top + i] = obj;
    }

    top += size;
  }

  /**
   * Change the load factor of the pool. Correct range is 0.0 to 1.0 inclusive - with low value
   * reduces pool size to 1 and high value allows pool
   * to size up to its maximum.
   *
   * @param loadFactor New load value between 0 and 1
   */
  public void setLoadFactor(float loadFactor) {
    //Constrain the value to within valid load factors
    if (loadFactor > 1.0F) {
      // Out-of-range values are clamped to 0 to 1.
      loadFactor = 1.0F;
    } else if (loadFactor < 0.0F) {
      loadFactor = 0.0F;
    }
    this.loadFactor = loadFactor;
  }

  /**
   * Poolable objects must implement a factory method for producing new objects
   * if the pool is exhausted
   */
  public static abstract class Poolable {
    // A id indicating not assigned to pool.
    public static int UNASSIGNED = -1;

    public int poolId;

    {
      // New objects start unowned, so the first recycle succeeds.
      poolId = Poolable.UNASSIGNED;
    }

    abstract public Poolable createObject();
  }

}
