/*
 * Walks a method's bytecode one instruction at a time, wraps each invocation, field access, object
 * creation, array creation, instanceof and checkcast instruction in an expression object, and
 * passes it to an overridable visit hook; after the instructions it visits each exception-table
 * entry. When a hook marks its expression modified, the expression's required stack depth and
 * extra local slots are folded into a shared StackState, and processMethod writes those values
 * back to the method and rebuilds its frames. A new instruction pushes its class onto a PendingNew
 * chain so that the matching invokespecial is reported as one object creation carrying the new's
 * offset. Subclasses override only the hooks they need; the defaults do nothing.
 */
package unnamed;

public class BytecodeWalker
{

   /**
    * Returns false without walking when the method has no context; otherwise returns true when any
    * instruction or handler expression was modified, and in that case the frames have already been
    * rebuilt.
    */
   public boolean processMethod(ClassFile cf, MethodEntry cfh)
      throws CompileException
   {
      MethodContext ctx = cfh.getMethodContext();

      if (ctx == null)
         return false;

      CodeWriter cw = ctx.codeWriter();

      // Starts from the method's current max depth, so merge can only raise it.
      StackState ss = new StackState(ctx.getMaxDepth());

      boolean changed = false;

      while (cw.hasNext())
      {
         // The loop does not stop at the first change: every instruction is visited, and the flag
         // stays true once set.
         if (processInstruction(cw, cf, cfh, ss))
            changed = true;
      }
      
      HandlerTable exs = ctx.getHandlerTable();
      int count = exs.size();
      // Handlers are visited after all instructions, so they see the code as the instruction hooks
      // left it.
      for (int i=0; i<count; i++)
      {
         HandlerExpr e = new HandlerExpr(exs, i, cw, cf, cfh);
         visitHandler(e);
         if (e.isModified())
         {
            ss.merge(e.getRequiredDepth(), e.getExtraSlots());
            changed = true;
         }
      }

      // Apply the largest depth and the extra slots that were collected.
      if (ctx.getMaxDepth() < ss.maxDepth)
      {
         ctx.setMaxDepth(ss.maxDepth);
      }
      // Extra slots are added to the existing count, while merge keeps only the largest request,
      // e.g. a slot count of 4 with modified expressions asking for 2 and 3 ends at 7.
      ctx.setSlotCount(ctx.getSlotCount() + ss.extraSlots);

      if (changed)
      {
         try
         {
            // Frames are rebuilt only when something changed, since modified code can invalidate
            // them; a parse failure here is rethrown as a CompileException with the cause kept.
            cfh.rebuildFrames(cf.getTypePool(), cf.getClassModel());
         }
         catch (ParseException2 e)
         {
            throw new CompileException(e.getMessage(), e);
         }
      }

      return changed;
   }

   /**
    * Processes instructions from the writer's current position until the next one starts at or
    * after addr, sharing ss with the caller. Since hooks can grow or shrink the code before addr,
    * addr moves by the length change, e.g. addr 20 with code growing from 50 to 53 bytes continues
    * up to 23.
    */
   public boolean walkUntil(ClassFile cf, MethodEntry cfh,
                            StackState ss, CodeWriter cw,
                            int addr)
      throws CompileException
   {
      boolean changed = false;

      while (cw.hasNext() && cw.peekPosition() < addr)
      {
         int before = cw.getCodeLength();
         if (processInstruction(cw, cf, cfh, ss))
         {
            changed = true;
            // Shift the end address if the code length has changed.
            int after = cw.getCodeLength();
            if (before != after)
               addr += (after - before);
         }
      }

      return changed;
   }

   /**
    * Advances the writer by one instruction and dispatches on its opcode; returns true only when
    * the created expression reports itself modified, after merging its depth and slot needs into
    * ss. Opcodes below 0xb2 or not tested here create no expression and return false.
    */
   public final boolean processInstruction(CodeWriter cw, ClassFile cf,
                                           MethodEntry cfh,
                                           StackState ss)
      throws CompileException
   {
      InstructionAdapter ia = null;

      try
      {
         int addr = cw.next();

         int instr = cw.byteAt(addr);

         // The range 0xb2 to 0xbb holds field access, invokes and new; any opcode in it not tested
         // below, such as 0xba, produces no expression.
         if (instr >= 0xb2)
         {
            if (instr < 0xbc)
            {
               // invokestatic, invokeinterface, invokevirtual
               if (instr == 0xb8
                   || instr == 0xb9
                   || instr == 0xb6)
               {
                  MethodCallExpr inst = new MethodCallExpr(addr, cw, cf, cfh);
                  ia = inst;
                  visitInvoke(inst);
               }
               // getfield, getstatic, putfield, putstatic
               else if (instr == 0xb4 || instr == 0xb2
                        || instr == 0xb5 || instr == 0xb3)
               {
                  FieldAccessExpr inst =
                     new FieldAccessExpr(addr, cw, cf, cfh, instr);
                  ia = inst;
                  visitFieldAccess(inst);
               }
               // new: remember the class until its constructor is called
               else if (instr == 0xbb)
               {
                  // The two bytes after the opcode are a constant-pool index to the class; the old
                  // top becomes the link, so nested creations such as new A(new B()) are matched
                  // innermost first.
                  ss.pendingNew =
                     new PendingNew(ss.pendingNew,
                                    addr,
                                    cfh.getConstants()
                                    .getClassName(cw.u16At(addr + 1)));
               }
               // invokespecial
               else if (instr == 0xb7)
               {
                  PendingNew pending = ss.pendingNew;
                  // The invokespecial counts as the object creation only when the constant-pool
                  // check against the most recent pending class returns a positive value.
                  if (pending != null
                      && cfh.getConstants()
                         .matchConstructor(pending.className,
                                           cw.u16At(addr + 1)) > 0)
                  {
                     NewObjectExpr inst =
                        new NewObjectExpr(addr, cw, cf, cfh,
                           pending.className,
                           pending.offset);
                     visitSpecialCall(inst);

                     // Pops the matched entry so an enclosing pending new becomes the next
                     // candidate.
                     ss.pendingNew = pending.previous;

                     ia = inst;
                  }
                  else
                  {
                     MethodCallExpr inst = new MethodCallExpr(addr, cw, cf, cfh);
                     ia = inst;

                     // An <init> call that matches no pending new, such as a super or this
                     // constructor call, is reported as a constructor call rather than as an
                     // invoke.
                     if (inst.getMethodName().equals("<init>"))
                     {
                        ConstructorCallExpr inst2 = new ConstructorCallExpr(addr, cw, cf, cfh);
                        ia = inst2;
                        visitConstructor(inst2);
                     }
                     else
                     {
                        visitInvoke(inst);
                     }
                  }
               }
            }
            // newarray, anewarray, multianewarray
            else if (instr == 0xbc
                     || instr == 0xbd
                     || instr == 0xc5)
            {
               NewArrayExpr inst = new NewArrayExpr(addr, cw, cf, cfh, instr);
               ia = inst;
               visitNewArray(inst);
            }
            else if (instr == 0xc1)
            {
               InstanceOfExpr inst = new InstanceOfExpr(addr, cw, cf, cfh);
               ia = inst;
               visitInstanceOf(inst);
            }
            else if (instr == 0xc0)
            {
               CastExpr inst = new CastExpr(addr, cw, cf, cfh);
               ia = inst;
               visitCheckCast(inst);
            }
         }

         // ia stays null for new and for unhandled opcodes, so those never count as a change.
         if (ia != null && ia.isModified())
         {
            ss.merge(ia.getRequiredDepth(), ia.getExtraSlots());
            return true;
         }

         return false;
      }
      catch (ParseException2 e)
      {
         throw new CompileException(e);
      }
   }

   /** 
    * Override this method to process a check cast instruction.
    */
   public void visitCheckCast(CastExpr inst)
      throws CompileException
   {
   }

   /** 
    * Override this method to process a constructor invocation.
    */
   public void visitConstructor(ConstructorCallExpr inst)
      throws CompileException
   {
   }

   /** 
    * Override this method to process a field access instruction.
    */
   public void visitFieldAccess(FieldAccessExpr instr)
      throws CompileException
   {
   }

   /** 
    * Override this method to process an exception handler.
    */
   public void visitHandler(HandlerExpr inst)
      throws CompileException
   {
   }

   /** 
    * Override this method to process an instanceof instruction.
    */
   public void visitInstanceOf(InstanceOfExpr inst)
      throws CompileException
   {
   }

   /** 
    * Override this method to process an invoke instruction.
    */
   public void visitInvoke(MethodCallExpr inst)
      throws CompileException
   {
   }

   /** 
    * Override this method to process a new array instruction.
    */
   public void visitNewArray(NewArrayExpr inst)
      throws CompileException
   {
   }

   /** 
    * Override this method to process an object creation.
    */
   public void visitSpecialCall(NewObjectExpr inst)
      throws CompileException
   {
   }

   /**
    * Running values shared across one walk: the largest stack depth and largest extra local count
    * requested by modified expressions, plus the top of the pending-new chain.
    */
   public static final class StackState
   {
      public int maxDepth;
      public int extraSlots;
      public PendingNew pendingNew;

      public StackState(int initialStackDepth)
      {
         this.maxDepth = initialStackDepth;
         this.extraSlots = 0;
         pendingNew = null;
      }

      /**
       * Keeps the maximum of each value separately rather than summing, e.g. merges of (5, 1) then
       * (3, 2) leave depth 5 and extra slots 2.
       */
      public void merge(int stackDepth, int nextLocal)
      {
         if (maxDepth < stackDepth)
            maxDepth = stackDepth;
         if (this.extraSlots < nextLocal)
            this.extraSlots = nextLocal;
      }
   }

   /**
    * One entry in a stack-like chain of unmatched new instructions: the bytecode offset of the
    * new, its class name, and the entry it was pushed on top of.
    */
   public static final class PendingNew
   {
      public PendingNew previous;
      public int offset;
      public String className;

      public PendingNew(PendingNew previous, 
                        int offset, String className)
      {
         this.previous = previous;
         this.offset = offset;
         this.className = className;
      }
   }

}
