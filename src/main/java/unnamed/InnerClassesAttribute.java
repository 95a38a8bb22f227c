/*
 * Wraps the raw bytes of a class-file InnerClasses attribute: a 2-byte entry count followed by
 * 8-byte entries. Each entry holds an inner-class index, an outer-class index, an inner-name index
 * and access flags, all as big-endian shorts. Getters and setters find entry n at offset n*8+2
 * through BytesUtil, and the name getters look up nonzero indexes in the constant pool. addEntry
 * and removeEntry rebuild the array one entry larger or smaller and keep the count in step with
 * it. remapConstants copies the entries into a new attribute whose indexes point into another
 * pool.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * InnerClasses属性
 * 
 */
public class InnerClassesAttribute extends Attribute
{
  public static final String NAME = "InnerClasses";

  
  public InnerClassesAttribute(ConstantPool constantpool, byte[] data)
  {
    super(constantpool, NAME, data);
  }


  public InnerClassesAttribute(ConstantPool constantpool)
  {
    // Two zero bytes give an empty attribute whose count is 0.
    this(constantpool, new byte[2]);
    
    BytesUtil.writeShort(0, getData(), 0);
  }


  public InnerClassesAttribute(ConstantPool constantpool, int aName, DataInputStream dis) throws IOException
  {
    super(constantpool, aName, dis);
  }


  public String getInnerClassName(int innerClassNum)
  {
    int index = getInnerClassIndex(innerClassNum);
    
    // Index 0 means no class is recorded, so null is returned instead of doing a pool lookup.
    if(index == 0)
      return null;

    return constantPool.getClassName(index);
  }


  // 数据以2字节的条目数开头，之后每个条目占8字节
  public int getInnerClassIndex(int innerClassNum)
  {
    // For example, entry 2's inner-class index sits at bytes 18-19.
    return BytesUtil.readUnsignedShort(getData(), innerClassNum * 8 + 2);
  }


  public String getOuterClassName(int innerClassNum)
  {
    int index = getOuterClassIndex(innerClassNum);
    
    if(index == 0)
      return null;

    return constantPool.getClassName(index);
  }


  public int getOuterClassIndex(int innerClassNum)
  {
    return BytesUtil.readUnsignedShort(getData(), innerClassNum * 8 + 4);
  }


  public String getInnerName(int innerClassNum)
  {
    int index = getInnerNameIndex(innerClassNum);
    
    if(index == 0)
      return null;

    return constantPool.getUtf8(index);
  }


  public int getInnerNameIndex(int innerClassNum)
  {
    return BytesUtil.readUnsignedShort(getData(), innerClassNum * 8 + 6);
  }


  public int getAccessFlags(int innerClassNum)
  {
    // Flags are the last short of an entry, for example bytes 8-9 for entry 0.
    return BytesUtil.readUnsignedShort(getData(), innerClassNum * 8 + 8);
  }


  public void setInnerClassIndex(int innerClassNum, int index)
  {
    // Setters overwrite bytes in place and do not change the entry count.
    BytesUtil.writeShort(index, getData(), innerClassNum * 8 + 2);
  }


  public void setOuterClassIndex(int innerClassNum, int index)
  {
    BytesUtil.writeShort(index, getData(), innerClassNum * 8 + 4);
  }


  public void setInnerNameIndex(int innerClassNum, int index)
  {
    BytesUtil.writeShort(index, getData(), innerClassNum * 8 + 6);
  }


  public void setAccessFlags(int innerClassNum, int flags)
  {
    BytesUtil.writeShort(flags, getData(), innerClassNum * 8 + 8);
  }


  public int getEntryCount()
  {
    return BytesUtil.readUnsignedShort(getData(), 0);
  }


  public void addEntry(String innerClassName, 
                       String outerClassName, 
                       String innerName,
                       int accessFlags)
  {
    // Each string goes through the constant pool first, and the indexes it returns are appended as
    // a new entry.
    addEntry(constantPool.addClass(innerClassName),
             constantPool.addClass(outerClassName),
             constantPool.addUtf8(innerName),
             accessFlags);
  }

  
  public void addEntry(int innerClassIndex,
                       int outerClassIndex, 
                       int innerNameIndex,
                       int accessFlags)
  {
    byte[] data = getData();
    
    int length = data.length;
    
    byte[] newInfo = new byte[length + 8];
    
    // Bytes from offset 2 on are copied as they are; the count at offset 0 is written below as the
    // old count plus one.
    for(int i = 2; i < length; i++)
    {
      newInfo[i] = data[i];
    }
    
    BytesUtil.writeShort(BytesUtil.readUnsignedShort(data, 0) + 1,
                newInfo, 
                0);
    
    // The new entry starts at the old length, just past the last entry. With one entry (10 bytes)
    // it fills bytes 10-17.
    BytesUtil.writeShort(innerClassIndex, newInfo, length + 0);
    BytesUtil.writeShort(outerClassIndex, newInfo, length + 2);
    BytesUtil.writeShort(innerNameIndex, newInfo, length + 4);
    BytesUtil.writeShort(accessFlags, newInfo, length + 6);
    
    setData(newInfo);
  }


  public int removeEntry(int innerClassNum)
  {
    byte[] data = getData();
    
    int length = data.length;
    
    // Fewer than 10 bytes holds no complete entry, so 0 is returned and the data is left as it is.
    if(length < 10)
      return 0;
    
    int oldEntryCount = BytesUtil.readUnsignedShort(data, 0);
    
    int beginOffset = innerClassNum * 8 + 2;
    
    // An index at or past the count leaves the data unchanged and returns the current count.
    if (oldEntryCount <= innerClassNum)
    {
      return oldEntryCount;
    }
    
    byte[] newInfo = new byte[length - 8];

    BytesUtil.writeShort(oldEntryCount - 1, newInfo, 0);
    
    // Copies every byte except the 8 at the removed entry's offset, so later entries move down one
    // slot. Removing entry 0 of 2 from 18 bytes copies bytes 10-17 into 2-9.
    for(int i = 2, j = 2; i < length; )
    {
      if(i == beginOffset)
      {
        i += 8;
        continue;
      }
      
      newInfo[j++] = data[i++];
    }
    
    setData(newInfo);
    
    return oldEntryCount - 1;
  }


  // implementations of overridden methods.

  @Override
  public Attribute remapConstants(ConstantPool targetConstantPool,
                                  Map conversions)
  {
    byte[] sourceData = getData();
    // The target is the same size, because the count and every entry keep their width.
    byte[] targetData = new byte[sourceData.length];

    ConstantPool sourceConstantPool = getConstantPool();
    Attribute    target             = new InnerClassesAttribute(targetConstantPool, targetData);

    int numClasses = BytesUtil.readUnsignedShort(sourceData, 0);
    BytesUtil.writeShort(numClasses, targetData, 0);

    for(int i = 0, position = 2; i < numClasses; i++)
    {
      int sInnerClassInfoIndex           = BytesUtil.readUnsignedShort(sourceData, position);
      int sOuterClassInfoIndex           = BytesUtil.readUnsignedShort(sourceData, position + 2);
      int sInnerClassNameIndex           = BytesUtil.readUnsignedShort(sourceData, position + 4);
      int sInnerClassAccessFlagsByteAddr =                             position + 6;
      int accessFlags                    = BytesUtil.readUnsignedShort(sourceData,sInnerClassAccessFlagsByteAddr);

      // Zero stays zero because it marks an absent class or name; any other index is copied into
      // the target pool using the conversions map.
      int tInnerClassInfoIndex = sInnerClassInfoIndex == 0 ? 0 : sourceConstantPool.copyConstant(sInnerClassInfoIndex, targetConstantPool, conversions);
      int tOuterClassInfoIndex = sOuterClassInfoIndex == 0 ? 0 : sourceConstantPool.copyConstant(sOuterClassInfoIndex, targetConstantPool, conversions);
      int tInnerClassNameIndex = sInnerClassNameIndex == 0 ? 0 : sourceConstantPool.copyConstant(sInnerClassNameIndex, targetConstantPool, conversions);

      BytesUtil.writeShort(tInnerClassInfoIndex, targetData, position);
      BytesUtil.writeShort(tOuterClassInfoIndex, targetData, position + 2);
      BytesUtil.writeShort(tInnerClassNameIndex, targetData, position + 4);
      // Access flags are not pool references, so they are copied unchanged.
      BytesUtil.writeShort(accessFlags,        targetData, position + 6);
          
      position += 8;
    }
    
    return target;
  }
};
