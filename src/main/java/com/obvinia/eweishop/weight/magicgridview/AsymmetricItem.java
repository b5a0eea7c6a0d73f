package com.obvinia.eweishop.weight.magicgridview;

/**
 * 魔方网格中的一项。Items handed out by AGVRecyclerViewAdapter.getItem implement this type.
 */
public interface AsymmetricItem {
}
