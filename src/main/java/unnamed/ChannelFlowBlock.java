/*
 * A channel-backed flow whose collection runs a stored block against the collector. Fusing copies
 * the block into a new instance with the new context, capacity and overflow settings. Collection
 * returns either the suspension marker or Unit.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChannelFlowBlock<T> extends BaseChannelFlow<T> {
  @NotNull
  public final ContextErrorCallback<FlowCollector<? super T>, Continuation2<? super Unit>, Object> block;

  /**
   * Bits of {@code mask} select the default value for the corresponding omitted argument.
   */
  public ChannelFlowBlock(ContextErrorCallback block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker marker) {
      // Only bits 2, 4 and 8 are read. For example, mask 6 replaces context with
      // EmptyCoroutineContext and capacity with -2, while keeping the given onBufferOverflow.
      this(block, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? -2 : capacity,
              (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
  }


  public static Object collect(ChannelFlowBlock flow, FlowCollector collector, Continuation2 continuation) {
      Object result = flow.block.invoke(collector, continuation);
      // When the block suspends, its marker is passed up unchanged so the caller suspends too; any
      // other return value is discarded and reported as Unit.
      return result == CoroutineIntrinsics.getCoroutineSuspended() ? result : Unit.INSTANCE;
  }

  @NotNull
  public String toString() {
    return "block[" + this.block + "] -> " + super.toString();
  }

  @Override
  @NotNull
  public BaseChannelFlow<T> fuse(@NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
    // The same block reference is shared between the old and the new flow.
    return new ChannelFlowBlock<>(this.block, context, capacity, onBufferOverflow);
  }

  public ChannelFlowBlock(@NotNull ContextErrorCallback<? super FlowCollector<? super T>, ? super Continuation2<? super Unit>, ? extends Object> block, @NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
    super(context, capacity, onBufferOverflow);
    this.block = (ContextErrorCallback<FlowCollector<? super T>, Continuation2<? super Unit>, Object>) (ContextErrorCallback) block;
  }

  @Override
  @Nullable
  public Object collectTo(@NotNull FlowCollector<? super T> collector, @NotNull Continuation2<? super Unit> continuation) {
    return collect(this, collector, continuation);
  }
}
