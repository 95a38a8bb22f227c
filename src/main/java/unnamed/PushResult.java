/*
 * Five outcome constants with no fields or behavior of their own.
 */
package unnamed;

public enum PushResult {
  MISSING,
  
  ERROR,
  
  BUFFER, 
  
  DROP,
  
  LATEST
  
}
