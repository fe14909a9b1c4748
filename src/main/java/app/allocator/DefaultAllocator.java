package app.allocator;

import app.common.Logger;

import java.util.Arrays;

public final class DefaultAllocator  {
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public int targetBufferSize;
    public int reservedSize;

    public int availableCount;
    public AllocationBlock[] availableAllocations;

    public DefaultAllocator() {
        this.trimOnReset = true;
        // Blocks are 65536 bytes each, and the pool starts with room for 100.
        this.individualAllocationSize = 65536;
        this.availableCount = 0;
        this.availableAllocations = new AllocationBlock[100];
    }


    /**
     * Sets the target buffer size and resets the allocator. If the new target buffer size is lower
     * than the old size, the allocator will attempt to trim its footprint.
     * 設定目標緩衝區大小並重置分配器。如果新的目標緩衝區大小低於
     * 舊大小後，分配器將嘗試減小其占用面積。
     * @param targetBufferSize The target size in bytes.  目標大小（以byte為單位）
     */
    public final synchronized void setTargetBufferSize(int targetBufferSize) {
        // Only a lower target trims; raising it keeps the existing blocks.
        boolean targetBufferSizeReduced = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (targetBufferSizeReduced) {
            trim();
        }
    }

    public final synchronized void trim() {
        // Floored at zero, so a large reservedSize cannot make the count negative.
        int targetAllocationCount = Math.max(0, Logger.divide(targetBufferSize, individualAllocationSize) - reservedSize);
        //目標分配計數=最大數（0，除數（目標緩衝區大小，個別分配大小）-保留的大小）
        if (targetAllocationCount >= availableCount) {
            return;
        }
        // Nulls the surplus slots so the dropped blocks can be collected; kept slots stay in
        // place.
        Arrays.fill(availableAllocations, targetAllocationCount, availableCount, null);
        availableCount = targetAllocationCount;
    }
}
