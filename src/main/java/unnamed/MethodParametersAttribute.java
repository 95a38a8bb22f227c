/*
 * Represents the class-file MethodParameters attribute, whose body is a one-byte parameter count
 * followed by a 4-byte entry per parameter: a u2 name index and u2 access flags. The stream
 * constructor keeps the raw bytes through AttributeBase. resolve reads each entry, looks its name
 * up in this attribute's own constant pool, and rebuilds a new attribute against the given pool
 * through the second constructor.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

public class MethodParametersAttribute extends AttributeBase {
      public static final String ATTRIBUTE_NAME = "MethodParameters";

      public MethodParametersAttribute(ConstantPool pool, int bodyLength, DataInputStream input) throws IOException {
         super(pool, bodyLength, input);
      }

      @Override
      public AttributeBase resolve(ConstantPool pool, Map bootstrapMethods) {
         int parameterCount = this.getParameterCount();
         ConstantPool constantPool = this.getConstantPool();
         String[] parameterNames = new String[parameterCount];
         int[] accessFlags = new int[parameterCount];

         for(int i = 0; i < parameterCount; ++i) {
            parameterNames[i] = constantPool.getUtf8(this.getParameterNameIndex(i));
            accessFlags[i] = this.getParameterAccessFlags(i);
         }

         return new MethodParametersAttribute(pool, parameterNames, accessFlags);
      }

      /**
       * Entry i starts at 1 + 4 * i, so its flags sit at 3 + 4 * i; for example, parameter 2 has
       * its name index at 9 and its flags at 11.
       */
      public int getParameterAccessFlags(int index) {
         return AttributeWriter.readU2(this.info, index * 4 + 3);
      }

      public int getParameterNameIndex(int index) {
         return AttributeWriter.readU2(this.info, index * 4 + 1);
      }

      public int getParameterCount() {
         return this.info[0] & 255;
      }

      /**
       * Adds each name to pool as a UTF-8 entry and writes the returned index, so the new bytes
       * refer to that pool.
       */
      public MethodParametersAttribute(ConstantPool pool, String[] parameterNames, int[] accessFlags) {
         super(pool, "MethodParameters");
         byte[] data = new byte[parameterNames.length * 4 + 1];
         data[0] = (byte)parameterNames.length;

         for(int i = 0; i < parameterNames.length; ++i) {
            int nameIndex = pool.addUtf8(parameterNames[i]);
            int offset = i * 4;
            AttributeWriter.writeU2(nameIndex, data, offset + 1);
            AttributeWriter.writeU2(accessFlags[i], data, offset + 3);
         }

         this.setInfo(data);
      }
   }
