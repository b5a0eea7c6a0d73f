/*
 * Extends RecyclerView.Adapter with an abstract getItem, so callers can fetch the AsymmetricItem
 * behind any adapter position.
 */
package com.obvinia.eweishop.weight.magicgridview;

import android.support.v7.widget.RecyclerView;

/**
 * 魔方网格的 RecyclerView 适配器：除了视图外还按位置给出对应的 AsymmetricItem
 */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract AsymmetricItem getItem(int position);
}
